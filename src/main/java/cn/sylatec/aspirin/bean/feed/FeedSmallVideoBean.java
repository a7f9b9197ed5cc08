/*
 * Holds one short video: its title, playback url, preview image, length both as an int and as
 * display text, plus tag, summary and author details.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 小视频
 */
public class FeedSmallVideoBean {
    public int id; //5,
    public String title; //"领带竖屏测试",
    public String video_url; // 视频地址
    public String video_preview; // 预览图地址
    public int video_length; //0,
    public String duration_str; //"00:10",
    public String tag; //"",
    public String summary; //"",
    public String author; // 作者
    public String author_remarks; // 作者备注
    public String author_avatar; // 作者头像
}
