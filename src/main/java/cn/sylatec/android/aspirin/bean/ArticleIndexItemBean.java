/*
 * Holds one article entry: its id, title, content, cover, tags, url, show type, the vc_min and
 * vc_max strings, and a nested author.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ArticleIndexItemBean {
    private int id;
    private String title;
    private String content;
    private String cover;
    /**
     * The tags come as one string rather than a list, so any splitting is left to the reader.
     */
    private String tags_str;
    private String url;
    /**
     * show_type is a plain int; no value is checked or limited here.
     */
    private int show_type;
    /**
     * vc_min and vc_max are kept as strings, so comparing them as numbers needs parsing first.
     */
    private String vc_min;
    private String vc_max;
    /**
     * Null until set; a reader has to check for null before reaching the author's name, avatar or
     * remarks.
     */
    private AuthorEntity author;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTags_str() {
        return tags_str;
    }

    public void setTags_str(String tags_str) {
        this.tags_str = tags_str;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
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

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    /**
     * The nested author holds three strings, each null until set.
     */
    public static class AuthorEntity {
        private String name;
        private String avatar;
        private String remarks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

    }
}
