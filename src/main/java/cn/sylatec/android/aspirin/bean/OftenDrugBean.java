/*
 * Mutable holder for five String fields. drugId and type are held as text rather than numbers, so
 * any comparison or parsing of them happens outside this class. Each getter returns exactly what
 * its setter stored, and unset fields are null.
 */
package cn.sylatec.android.aspirin.bean;

public class OftenDrugBean {
    private String cnName;
    private String commonName;
    private String remark;
    private String drugId;
    private String type;

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getRemark() {
        return remark;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getType() {
        return type;
    }
}
