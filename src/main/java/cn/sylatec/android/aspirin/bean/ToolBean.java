/*
 * Holds a tool entry as three strings, type, content and params, each stored and returned
 * unchanged.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ToolBean {
    private String type;
    private String content;
    /**
     * params is a single string; this class does not split or parse it.
     */
    private String params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
