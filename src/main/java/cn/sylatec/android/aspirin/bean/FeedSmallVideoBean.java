/*
 * Plain holder of a video entry's author details, title, summary, video URL, length, preview
 * image, duration text and tag.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedSmallVideoBean {
    public int id;
    public String author;
    public String author_remarks;
    public String title;
    public String summary;
    public String video_url;
    public int video_length;
    public String video_preview;
    public String author_avatar;
    public String duration_str;
    public String tag;
}
