/*
 * Holds one article in the feed, with its own author fields and an optional doctor object that
 * takes priority when present.
 */
package cn.sylatec.aspirin.bean.feed;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

import java.util.List;

/**
 * 文章
 */
public class FeedArticleBean  {
    public int id; //80,
    public String title; //"标题文章类型",
    public String url; //"url",
    public String brief; //"摘要",
    public String cover; //"封面",
    public String cover_small; //封面小图
    public List<String> cover_smalls; // 封面小图
    public String duration_str; //用于展示音频、视频的播放时长
    public String author; //"作者",
    public String author_avatar; //"作者头像"
    public String author_remarks; //作者备注

    public DiseaseTagNameBean disease_tag; // 标签

    public DoctorFullBean doctor; // 作者数据，可能不返回，优先使用这个作者数据

    /**
     * Prefers doctor.avatar, even when that is null, whenever doctor exists; otherwise returns
     * author_avatar.
     */
    public String getAvatar() {
        return doctor != null ? doctor.avatar : this.author_avatar;
    }

    /**
     * With a doctor, joins nickname and job title by a space, so a missing title gives the
     * nickname plus a trailing space; otherwise joins author and author_remarks, where a null part
     * becomes the text null.
     */
    public String getNameAndJob() {
        String info;
        if (doctor != null) {
            String jobTitleString = "";
            if (!TextUtils.isEmpty(doctor.job_title_name)) {
                jobTitleString = doctor.job_title_name;
            }
            info = doctor.nickname + " " + jobTitleString ;
        } else {

            info = author + " " + author_remarks;
        }
        return info;
    }

}
