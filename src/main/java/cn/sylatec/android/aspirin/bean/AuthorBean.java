/*
 * Holds an author's id, name, URL, avatar and remarks as plain fields with matching setters and
 * getters and no other logic. author_id reads 0 and each String reads null until its setter runs,
 * so callers that show the avatar or link should check for null first.
 */
package cn.sylatec.android.aspirin.bean;

public class AuthorBean {
    private int author_id;
    private String author;
    private String author_url;
    private String author_avatar;
    private String author_remarks;

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_url(String author_url) {
        this.author_url = author_url;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setAuthor_remarks(String author_remarks) {
        this.author_remarks = author_remarks;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_url() {
        return author_url;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_remarks() {
        return author_remarks;
    }
}
