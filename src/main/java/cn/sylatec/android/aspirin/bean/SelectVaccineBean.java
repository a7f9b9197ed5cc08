package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class SelectVaccineBean {
    private int id;
    private String title;
    private String tags_str;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags_str() {
        return tags_str;
    }

    public void setTags_str(String tags_str) {
        this.tags_str = tags_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
