/*
 * Plain mutable bean for one configured share channel, holding its tag, numeric id, app key, sort
 * value and redirect URL, with a getter and setter for each.
 */
package cn.sylatec.library.share.entity;

/**
 * One channel entry of assets/DXYShareConfig.xml.
 */
public class Share {

    private String tag;
    /**
     * Numeric fields read as 0 and strings as null until their setters run.
     */
    private int id;
    private String appKey;
    private int sort;
    private String redirectUrl;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
