/*
 * Holds one article's fields as public values: text, cover images, URL, publish time, author
 * details, and type and special ids. It also holds a list of ChannelsBean entries, each with an
 * id, a name and a status.
 */
package cn.sylatec.aspirin.article.bean;

import java.util.List;

/**
 * @describe 文章详情单条数据实体类
 */

public class ArticleSingleBean {
    public int id;
    public String title;
    public String cover;
    public String cover_small;
    public String content;
    public String content_brief;
    public String url;
    public String publish_time;
    public List<ChannelsBean> channels;
    public int author_user_id;
    public String author;
    public String author_remarks;
    public String author_avatar;
    public int author_id;
    public int type;
    public int special_id;
    public String special_name;
    public String author_url;
    public int ask_user_id;

    public static class ChannelsBean {
        public int id;
        public String name;
        public int status;
    }

}
