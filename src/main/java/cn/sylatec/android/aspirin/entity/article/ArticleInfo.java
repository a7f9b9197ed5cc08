/*
 * Holds the article shown on the web article screen. Several setters carry different names from
 * the fields they fill: setPicture feeds getImageUrl, and setAuthor feeds getAuthorName.
 */
package cn.sylatec.android.aspirin.entity.article;

/**
 * The article the web article screen shows, from the opening screen's extras: id, title,
 * time, picture, author and source.
 */
public class ArticleInfo {
    private int id;
    private String title;
    private String time;
    private String imageUrl;
    private String authorName;
    private String authorAvatar;
    private String source;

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

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Stores the picture as imageUrl, which getImageUrl returns.
     */
    public void setPicture(String picture) {
        this.imageUrl = picture;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Stores the author as authorName, which getAuthorName returns.
     */
    public void setAuthor(String author) {
        this.authorName = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getSource() {
        return source;
    }
}
