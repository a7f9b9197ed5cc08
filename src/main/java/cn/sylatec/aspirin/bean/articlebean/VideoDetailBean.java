/*
 * Plain data for one video with its preview, url, int length and author details; video_Id is a
 * string kept separate from the int id.
 */
package cn.sylatec.aspirin.bean.articlebean;

/**
 * 视频
 *
 */

public class VideoDetailBean {
    public int id;
    public String title;
    public String summary;
    public String video_preview;
    public String video_url;
    public int video_length;
    public String video_Id;
    public String author_name;
    public String author_remarks;
    public String author_avatar;
    public int author_id;
    public String article_tag;
}
