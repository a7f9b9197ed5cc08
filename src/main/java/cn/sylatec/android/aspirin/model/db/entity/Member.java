/*
 * Holds the values of one MEMBER row as MemberDao reads and writes them. The id is a boxed Long,
 * so null marks an object that has not been inserted yet; after an insert, MemberDao sets it from
 * the row id. Every other numeric field is a primitive, matching a NOT NULL column, so the empty
 * constructor leaves those fields at 0 and name at null.
 */
package cn.sylatec.android.aspirin.model.db.entity;

/**
 * A family member of the logged-in user (userId) whose vaccinations are followed; drugBoxId is the server id of the member.
 */
public class Member {

    private Long id;
    private String name;
    private int sex;
    private int age;
    /**
     * bornTime, createTime and modifyTime are long and are bound and read with bindLong and
     * getLong, so values beyond the int range survive the round trip.
     */
    private long bornTime;
    private int type;
    private int drugBoxId;
    private long createTime;
    private long modifyTime;
    private int pregnancy;
    /**
     * An int, unlike the Long id, so it is read with getInt and holds 0 when never set.
     */
    private int userId;

    public Member() {
    }

    /**
     * Parameters follow column order, the order in which MemberDao.readEntity passes them.
     * Swapping two int parameters would still compile but would store values in the wrong fields.
     */
    public Member(Long id, String name, int sex, int age, long bornTime, int type, int drugBoxId, long createTime, long modifyTime, int pregnancy, int userId) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.bornTime = bornTime;
        this.type = type;
        this.drugBoxId = drugBoxId;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.pregnancy = pregnancy;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBornTime() {
        return bornTime;
    }

    public void setBornTime(long bornTime) {
        this.bornTime = bornTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDrugBoxId() {
        return drugBoxId;
    }

    public void setDrugBoxId(int drugBoxId) {
        this.drugBoxId = drugBoxId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(int pregnancy) {
        this.pregnancy = pregnancy;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
