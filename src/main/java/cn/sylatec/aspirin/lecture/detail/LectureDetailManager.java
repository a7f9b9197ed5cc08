/*
 * Holds process-wide state for the course detail page in one lazily created singleton: the loaded
 * course detail, the chapter in play and a progress value. Each value is set on its own, and the
 * others are left untouched.
 */
package cn.sylatec.aspirin.lecture.detail;

import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;

/**
 * 课程内部设置管理器，维护播放信息
 */

public class LectureDetailManager {
    /**
     * 课程资料
     */
    private CourseDetailBean courseDetail;

    /**
     * 当前的播放内容
     */
    private CourseChapter chapter;
    /**
     * 当前的进度
     */
    private int progress;

    private LectureDetailManager() {
    }

    public void setChapter(CourseChapter chapter) {
        this.chapter = chapter;
    }

    public static LectureDetailManager getInstance() {
        // The nested Holder class is initialized on the first call, so the single instance is
        // created lazily and guarded by class initialization.
        return Holder.INSTANCE;
    }

    public void setCourseDetail(CourseDetailBean courseDetail) {
        this.courseDetail = courseDetail;
    }

    public boolean isCurrentChapter(CourseChapter chapter) {
        // Chapters match by id, and the result is false when either chapter is null.
        return this.chapter != null && chapter != null && this.chapter.id == chapter.id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isPurchased() {
        // Purchased means a buy record with status 1; a missing detail or record counts as not
        // purchased.
        return courseDetail != null && courseDetail.buy_record != null
                && courseDetail.buy_record.status == 1;
    }

    private static final class Holder {
        private static final LectureDetailManager INSTANCE = new LectureDetailManager();
    }
}
