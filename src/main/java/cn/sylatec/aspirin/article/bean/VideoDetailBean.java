/*
 * Plain holder of a video's URL, ids, title, summary, author details, length, preview and
 * article_tag.
 */
package cn.sylatec.aspirin.article.bean;

public class VideoDetailBean {

    public String video_url;
    public String title;
    public String summary;
    public int id;
    public String video_Id;
    public String author_name;
    public String author_remarks;
    public String author_avatar;
    public int author_id;
    public int video_length;
    public String video_preview;
    public String article_tag;
}
