/*
 * Mutable holder for one record with an int id and six String fields, reached only through
 * matching getters and setters that store and return values unchanged. is_faq is held as a String,
 * not a boolean, so callers compare its text themselves. cover and cover_small are independent, so
 * setting one leaves the other as it was.
 */
package cn.sylatec.android.aspirin.bean;

public class RecommendArticleBean {
    private int id;
    private String title;
    private String content_brief;
    private String cover;
    private String cover_small;
    private String from;
    private String is_faq;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent_brief(String content_brief) {
        this.content_brief = content_brief;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_small(String cover_small) {
        this.cover_small = cover_small;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIs_faq(String is_faq) {
        this.is_faq = is_faq;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent_brief() {
        return content_brief;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_small() {
        return cover_small;
    }

    public String getFrom() {
        return from;
    }

    public String getIs_faq() {
        return is_faq;
    }
}
