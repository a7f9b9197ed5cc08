/*
 * Pairs a string id with the text of one comment.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class CommentTempBean {
    /**
     * The id is a String here, unlike the int ids of the other beans.
     */
    private String id;
    private String commentValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public void setCommentValue(String commentValue) {
        this.commentValue = commentValue;
    }
}
