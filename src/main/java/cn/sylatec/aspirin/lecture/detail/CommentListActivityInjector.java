package cn.sylatec.aspirin.lecture.detail;

import dagger.MembersInjector;

/**
 * Writes the activity's presenter field directly, so that field must stay non-private.
 */
public final class CommentListActivityInjector implements MembersInjector<LectureCommentListActivity> {

    public static void injectPresenter(LectureCommentListActivity instance, CommentPresenter presenter) {
        instance.presenter = presenter;
    }
}
