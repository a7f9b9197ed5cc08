/*
 * Maps the integer status codes 0 to 3 to enum constants and back, so GsonIntegerEnumTypeAdapter
 * can store a status as a plain number.
 */
package cn.sylatec.aspirin.bean;

/**
 * 医生状态类型
 *
 * 正常，封禁，降级，休息
 */

public enum DoctorStatus implements GsonIntegerEnum<DoctorStatus> {
    NORMAL(0),
    BLOCKED(1),
    DOWNGRADE(2),
    REST(3);

    private final int type;

    private DoctorStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DoctorStatus parse(int type) {
        switch (type) {
            case 0:
                return NORMAL;
            case 1:
                return BLOCKED;
            case 2:
                return DOWNGRADE;
            case 3:
                return REST;
            // Unknown codes fall back to NORMAL, so parse(7) yields NORMAL, and that serializes
            // back as 0.
            default:
                return NORMAL;
        }
    }

    @Override
    public int serialize() {
        return getType();
    }

    @Override
    public DoctorStatus deserialize(int type) {
        return parse(type);
    }
}
