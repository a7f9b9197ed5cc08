package cn.sylatec.aspirin.bean;

/**
 * 整形枚举类型
 *
 * E 枚举类型对象
 */
public interface GsonIntegerEnum<E extends Enum<E>> {
    /**
     * 序列化整形枚举
     */
    int serialize();

    /**
     * 反序列化为整形枚举
     */
    E deserialize(int value);
}
