/*
 * Plain data for one author: id, name, url, remarks and avatar.
 */
package cn.sylatec.aspirin.bean.articlebean;

/**
 * 作者
 *
 */

public class AuthorBean {
    public int author_id;
    public String author;
    public String author_url;
    public String author_remarks;
    public String author_avatar;
}
