package cn.sylatec.aspirin.lecture.category;

/**
 * Assigns the field directly, so indexPresenter must stay non-private and within this package.
 */
public final class LectureIndexActivity_MembersInjector implements dagger.MembersInjector<LectureIndexActivity> {
	public static void injectIndexPresenter(LectureIndexActivity instance, IndexPresenter indexPresenter) {
		instance.indexPresenter = indexPresenter;
	}
}
