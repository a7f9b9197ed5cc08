/*
 * Holds one article comment with its author, flags and like state, plus a list of quoted earlier
 * comments. It is plain data with no logic and no Parcelable support.
 */
package cn.sylatec.aspirin.bean.articlebean;

import java.util.List;

/**
 * 文章评论详情
 *
 */

public class ArticleCommentBean {
    public int id;
    public int user_id;
    public String nick_name;
    public String head_img_url;
    public String content;
    public int type;
    public boolean is_editor;
    public boolean is_author;
    public String address;
    public String create_time;
    public int from_type;
    public String from_type_name;
    public int quote_user_id;
    public String quote_nick_name;
    public List<QuotesEntity> quotes;
    public int like_count;
    public boolean is_like;

    /**
     * Each quote carries its own content, author flags and quoted user, but no like data.
     */
    public static class QuotesEntity {
        public int id;
        public String content;
        public String head_img_url;
        public boolean is_editor;
        public boolean is_author;
        public String nick_name;
        public String address;
        public int quote_user_id;
        public String quote_nick_name;
    }
}
