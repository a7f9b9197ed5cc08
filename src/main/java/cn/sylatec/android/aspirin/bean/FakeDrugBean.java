/*
 * Plain mutable holder for one record of 22 fields: text fields, int codes and ids, two long
 * timestamps and one untyped supplierName. Each field has exactly one setter and one getter, and
 * neither checks, converts or defaults the value, so the object holds whatever was last set.
 * Fields never set keep Java defaults: 0 for the int and long fields, and null for the String
 * fields and supplierName. Instances share no state and need no particular order of calls.
 */
package cn.sylatec.android.aspirin.bean;

public class FakeDrugBean {
    private int id;
    private String productName;
    private String commonName;
    private String manufacturer;
    private String media;
    /**
     * mediaType is an int code kept apart from the media string; nothing here ties the two
     * together or limits the code's range.
     */
    private int mediaType;
    private int location;
    private String source;
    /**
     * publishYear and publishTime are Strings that are never parsed, so any format passed to their
     * setters comes back from the getters unchanged.
     */
    private String publishYear;
    private String publishTime;
    private int productType;
    /**
     * productType and fakeType are bare int codes with no range check, so an unknown value is
     * stored like any other.
     */
    private int fakeType;
    private String website;
    private String dieases;
    private int imageId;
    private String remark;
    /**
     * A plain int; nothing here increments it or keeps it non-negative, so it holds only what
     * setBedCommentCount was given.
     */
    private int bedCommentCount;
    private int supplierId;
    private int operatorId;
    /**
     * Both timestamps are long and no unit is fixed here; the setters do not keep modifyTime at or
     * after createTime.
     */
    private long createTime;
    private long modifyTime;
    /**
     * Typed as Object rather than String, so a reader of getSupplierName must check or cast the
     * value before treating it as text.
     */
    private Object supplierName;

    /**
     * Setters store the argument as given, with no null check or copy; a null String simply
     * replaces the previous value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setFakeType(int fakeType) {
        this.fakeType = fakeType;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setDieases(String dieases) {
        this.dieases = dieases;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBedCommentCount(int bedCommentCount) {
        this.bedCommentCount = bedCommentCount;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setSupplierName(Object supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Getters return the stored value or reference directly; for supplierName the caller receives
     * the same object that was set.
     */
    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMedia() {
        return media;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getLocation() {
        return location;
    }

    public String getSource() {
        return source;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getProductType() {
        return productType;
    }

    public int getFakeType() {
        return fakeType;
    }

    public String getWebsite() {
        return website;
    }

    public String getDieases() {
        return dieases;
    }

    public int getImageId() {
        return imageId;
    }

    public String getRemark() {
        return remark;
    }

    public int getBedCommentCount() {
        return bedCommentCount;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public Object getSupplierName() {
        return supplierName;
    }
}
