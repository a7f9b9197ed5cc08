/*
 * Holds the result of a scan lookup: a success flag with a message, plus the drug id, type,
 * display name, company, code type and validity date. Unlike the other search beans here it has no
 * parcel support; it is a plain mutable bean filled by setters.
 */
package cn.sylatec.android.aspirin.bean;

public class SearchScanBean {
    private String message;
    /**
     * Defaults to false until set, so a bean that was never filled reports failure.
     */
    private boolean success;
    private int drugId;
    private int type;
    private String showName;
    private String company;
    private String codeType;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String validateDate;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getDrugId() {
        return drugId;
    }

    public int getType() {
        return type;
    }

    public String getShowName() {
        return showName;
    }

    public String getCompany() {
        return company;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getValidateDate() {
        return validateDate;
    }
}
