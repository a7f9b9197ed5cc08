package cn.sylatec.aspirin.lecture.category;

/**
 * Assigns the field directly, so presenter must stay non-private and within this package.
 */
public final class LectureListActivity_MembersInjector implements dagger.MembersInjector<LectureListActivity> {
	public static void injectPresenter(LectureListActivity instance, ListPresenter presenter) {
		instance.presenter = presenter;
	}
}
