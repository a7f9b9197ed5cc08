/*
 * Plain data holder for one scan record: its ten fields are filled either by the all-fields
 * constructor or by the no-argument constructor plus setters, and the getters read them back with
 * no checks or conversion.
 */
package cn.sylatec.android.aspirin.model.db.entity;

/**
 * One scanned drug code. scanState 1 means the code resolved to a drug, 0 that it did not (yet); scanTimes counts the look-ups.
 */
public class ScanHistory {

    /**
     * A boxed Long, so it stays null on a record built with the no-argument constructor until
     * setId is called.
     */
    private Long id;
    private String codeNumber;
    /**
     * codeType and drugId are boxed and may be null, while type, scanState and scanTimes are
     * primitive ints that read 0 when never set, which for scanState means not resolved.
     */
    private Integer codeType;
    private Integer drugId;
    private int type;
    private String showName;
    private String company;
    /**
     * Held as a String, so no date format is checked here.
     */
    private String validateDate;
    private int scanState;
    private int scanTimes;

    public ScanHistory() {
    }

    /**
     * Takes the values in field declaration order and stores each one as given, with no
     * validation.
     */
    public ScanHistory(Long id, String codeNumber, Integer codeType, Integer drugId, int type, String showName, String company, String validateDate, int scanState, int scanTimes) {
        this.id = id;
        this.codeNumber = codeNumber;
        this.codeType = codeType;
        this.drugId = drugId;
        this.type = type;
        this.showName = showName;
        this.company = company;
        this.validateDate = validateDate;
        this.scanState = scanState;
        this.scanTimes = scanTimes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public Integer getCodeType() {
        return codeType;
    }

    public void setCodeType(Integer codeType) {
        this.codeType = codeType;
    }

    public Integer getDrugId() {
        return drugId;
    }

    public void setDrugId(Integer drugId) {
        this.drugId = drugId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    public int getScanState() {
        return scanState;
    }

    public void setScanState(int scanState) {
        this.scanState = scanState;
    }

    public int getScanTimes() {
        return scanTimes;
    }

    /**
     * Nothing here keeps the count non-negative or rising, so callers store the new total
     * themselves.
     */
    public void setScanTimes(int scanTimes) {
        this.scanTimes = scanTimes;
    }
}
