/*
 * Header for the course playback page. The constructor inflates the layout and keeps its title,
 * cover and MusicPlayerView as final fields. bind shows the current unit's title with the course's
 * rounded cover, and the getters expose the title and player views for the caller to drive.
 */
package cn.sylatec.aspirin.lecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.CourseUnit;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.audioplay.ui.MusicPlayerView;

/**
 * 课程播放页头部
 */
public class LecturePlayHeaderView extends RelativeLayout {

    private final TextView titleText;
    private final ImageView coverView;
    private final MusicPlayerView musicPlayer;

    public TextView getTitleView(){
        return titleText;
    }

    public LecturePlayHeaderView(Context context) {
        this(context, null);
    }

    public LecturePlayHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LecturePlayHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_lecture_play_header, this);
        titleText = findViewById(R.id.title);
        coverView = findViewById(R.id.cover);
        musicPlayer = findViewById(R.id.mpv);
    }

    /**
     * The title comes from the unit and the cover from the course; both arguments must be
     * non-null, since their fields are read directly.
     */
    public void bind(CourseBean course, CourseUnit courseUnit) {
        Context context = getContext();
        titleText.setText(courseUnit.title);
        ImageLoader.loadRounded(context, course.small_image, 4, coverView);
    }

    public MusicPlayerView getPlayerView() {
        return musicPlayer;
    }
}
