/*
 * Holds one quote entry as five strings: title, by, url, vc_min and vc_max, each with a plain
 * getter and setter.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class SearchQuoteBean {
    private String title;
    private String by;
    private String url;
    /**
     * vc_min and vc_max are kept as strings. Nothing here parses or compares them, so any
     * comparison between them is left to the code that reads them.
     */
    private String vc_min;
    private String vc_max;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVc_min() {
        return vc_min;
    }

    public void setVc_min(String vc_min) {
        this.vc_min = vc_min;
    }

    public String getVc_max() {
        return vc_max;
    }

    public void setVc_max(String vc_max) {
        this.vc_max = vc_max;
    }
}
