package cn.sylatec.android.aspirin.entity.article;

import java.io.Serializable;

/** The comment a reply quotes: who wrote it, from where, and what. */
public class CommentQuote implements Serializable {
    public int commentId;
    public String username;
    public String content;
    public String location;
}
