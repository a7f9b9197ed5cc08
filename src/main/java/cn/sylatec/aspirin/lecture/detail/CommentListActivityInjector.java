/*
 * Injects a CommentPresenter into a LectureCommentListActivity by writing its presenter field
 * directly. injectMembers takes a fresh value from the provider on each call, while the static
 * injectPresenter sets a presenter the caller already holds.
 */
package cn.sylatec.aspirin.lecture.detail;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CommentListActivityInjector implements MembersInjector<LectureCommentListActivity> {
    private final Provider<CommentPresenter> presenterProvider;

    public CommentListActivityInjector(Provider<CommentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LectureCommentListActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }


    public static void injectPresenter(LectureCommentListActivity instance, CommentPresenter presenter) {
        instance.presenter = presenter;
    }
}
