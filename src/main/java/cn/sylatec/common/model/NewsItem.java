/*
 * Serializable entry for one news listing or push message; each News parser fills a different
 * subset of these public fields and leaves the rest at null or 0.
 */
package cn.sylatec.common.model;

import java.io.Serializable;

public class NewsItem implements Serializable {
    private static final long serialVersionUID = -3281699298309160180L;
    public int id;
    public String title;
    public String description;
    public int cateId;
    public String cateName;
    public String thumb;
    public String time;
    public String recommend;
    public int pushType;
    public long newsId;
    public String topicId;
    public int tag;

    public int code_type;

}
