/*
 * Declares the injection targets of the lecture feature: six screens and the music service, each
 * with an inject overload that fills its members. LectureComponent implements it and is obtained
 * through its Builder.
 */
package cn.sylatec.aspirin.lecture.injection;

import cn.sylatec.aspirin.lecture.audioplay.MusicService;
import cn.sylatec.aspirin.lecture.buy.LecturePayActivity;
import cn.sylatec.aspirin.lecture.category.LectureIndexActivity;
import cn.sylatec.aspirin.lecture.category.LectureListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureCommentListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureDetailActivity;
import cn.sylatec.aspirin.lecture.play.LecturePlayActivity;

/**
 * Overloads are chosen by static type, so callers pass the concrete class.
 */
public interface LectureInjector {
    void inject(LectureIndexActivity activity);

    void inject(LectureCommentListActivity activity);

    void inject(LectureListActivity activity);

    void inject(LectureDetailActivity activity);

    void inject(LecturePlayActivity activity);

    void inject(LecturePayActivity activity);

    void inject(MusicService musicService);
}
