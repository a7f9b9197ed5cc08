/*
 * Plain data holder for one search entry: id, text and time, set by the full constructor or by
 * setters and read back unchanged.
 */
package cn.sylatec.android.aspirin.model.db.entity;

/**
 * One search text with the time (ms) it was last searched.
 */
public class SearchHisory {

    private Long id;
    private String content;
    /**
     * Boxed, so it is null when the no-argument constructor is used and setTime is never called.
     */
    private Long time;

    public SearchHisory() {
    }

    public SearchHisory(Long id, String content, Long time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
