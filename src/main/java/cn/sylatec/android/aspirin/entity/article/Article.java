/*
 * Extends the list item with the detail fields: cover, author, avatar, source and comment count.
 * read fills the inherited fields through super.read first and then adds its own. parseArticles
 * finds the array with the shared items() lookup. getCoverUrl falls back to the list picture, and
 * setImageUrl writes the cover, the pair FavoriteDao uses to store and restore it.
 */
package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An article as the detail screen and the favourites keep it: the list fields plus cover,
 * author, source and comment count.
 */
public class Article extends ArticleItem {
    private String coverUrl;
    private String author;
    private String authorAvatar;
    private String source;
    private int commentCount;

    public Article() {
    }

    /**
     * Only the id is set; the other fields stay null or 0 until set.
     */
    public Article(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /** The cover picture; the list picture when no cover was given. */
    public String getCoverUrl() {
        // Example: coverUrl null and picUrl "a.jpg" gives "a.jpg"; a set cover always wins.
        return coverUrl != null ? coverUrl : picUrl;
    }

    /**
     * Despite its name, this writes the cover that getCoverUrl returns.
     */
    public void setImageUrl(String imageUrl) {
        this.coverUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    void read(JSONObject item) {
        super.read(item);
        // Absent keys leave the fields null, not empty strings.
        coverUrl = item.optString("cover", null);
        author = item.optString("author", null);
        authorAvatar = item.optString("authorAvatar", null);
        source = item.optString("source", null);
        // A missing commentCount reads as 0.
        commentCount = item.optInt("commentCount");
    }

    /** The articles of a list reply, with their detail fields. */
    public static List<Article> parseArticles(JSONObject json) {
        List<Article> list = new ArrayList<>();
        JSONArray items = items(json);
        // A null array from items() leaves the loop at once and gives an empty list.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item != null) {
                Article article = new Article();
                article.read(item);
                list.add(article);
            }
        }
        return list;
    }
}
