/*
 * A plain data holder for one vaccine entry belonging to one family member. It has a constructor
 * that takes every field, a no-argument constructor, and a getter and setter for each field.
 * VaccineDetailPresenter reads these rows by memberId through the vaccine DAO. It changes isFinish
 * and finishType, then writes each changed row back with update.
 */
package cn.sylatec.android.aspirin.model.db.entity;

public class Vaccine {
    /**
     * Row key. The presenter never compares it with a VaccineBean; it matches those on vaccineId
     * instead.
     */
    private Long id;
    /**
     * The presenter compares this with VaccineBean.getId() to find the row for the vaccine on
     * screen. It also turns it into a string to look it up in the comma-separated relation lists.
     */
    private Integer vaccineId; //接种ID
    private String aliasName;
    private String effect;
    private String injectionNumber;//注射数量
    private Integer months; //接种月龄
    private String name;//接种名称
    private Integer feeType;  //收费类型
    /**
     * A comma-separated list of vaccineId values, split on "," by the presenter. The ids must have
     * no spaces, because "12, 13" yields " 13", which matches no id string.
     */
    private String sameNameRelationIds;//同种接种都要接种
    /**
     * A comma-separated list of vaccineId values, read the same way as sameNameRelationIds.
     */
    private String mutexRelationIds; //同时接种选择一个
    private Integer recommendType;//推荐类型
    /**
     * Must be non-null for rows that completeVaccine reads, because it unboxes this value directly
     * in an if.
     */
    private Boolean isFinish; //是否完成
    /**
     * The presenter sets 0 on cancel, 2 for a mutex relative, 3 for a same-name relative and 4 for
     * the vaccine itself.
     */
    private Integer finishType; //完成类型
    /**
     * Matches Member.getId(). getVaccineList uses it to select all of a member's rows.
     */
    private Long memberId;

    /**
     * The arguments are taken in the same order as the field declarations.
     */
    public Vaccine(Long id, Integer vaccineId, String aliasName, String effect, String injectionNumber, Integer months, String name, Integer feeType, String sameNameRelationIds, String mutexRelationIds, Integer recommendType, Boolean isFinish, Integer finishType, Long memberId) {
        this.id = id;
        this.vaccineId = vaccineId;
        this.aliasName = aliasName;
        this.effect = effect;
        this.injectionNumber = injectionNumber;
        this.months = months;
        this.name = name;
        this.feeType = feeType;
        this.sameNameRelationIds = sameNameRelationIds;
        this.mutexRelationIds = mutexRelationIds;
        this.recommendType = recommendType;
        this.isFinish = isFinish;
        this.finishType = finishType;
        this.memberId = memberId;
    }

    public Vaccine() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getVaccineId() {
        return this.vaccineId;
    }
    public void setVaccineId(Integer vaccineId) {
        this.vaccineId = vaccineId;
    }
    public String getAliasName() {
        return this.aliasName;
    }
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
    public String getEffect() {
        return this.effect;
    }
    public void setEffect(String effect) {
        this.effect = effect;
    }
    public String getInjectionNumber() {
        return this.injectionNumber;
    }
    public void setInjectionNumber(String injectionNumber) {
        this.injectionNumber = injectionNumber;
    }
    public Integer getMonths() {
        return this.months;
    }
    public void setMonths(Integer months) {
        this.months = months;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Integer getFeeType() {
        return this.feeType;
    }
    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }
    public String getSameNameRelationIds() {
        return this.sameNameRelationIds;
    }
    public void setSameNameRelationIds(String sameNameRelationIds) {
        this.sameNameRelationIds = sameNameRelationIds;
    }
    public String getMutexRelationIds() {
        return this.mutexRelationIds;
    }
    public void setMutexRelationIds(String mutexRelationIds) {
        this.mutexRelationIds = mutexRelationIds;
    }
    public Integer getRecommendType() {
        return this.recommendType;
    }
    public void setRecommendType(Integer recommendType) {
        this.recommendType = recommendType;
    }
    public Boolean getIsFinish(){
        return isFinish;
    }
    public void setIsFinish(Boolean isFinish){
        this.isFinish = isFinish;
    }
    public Integer getFinishType(){
        return finishType;
    }
    public void setFinishType(Integer finishType){
        this.finishType = finishType;
    }
    public Long getMemberId() {
        return this.memberId;
    }
    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
}
