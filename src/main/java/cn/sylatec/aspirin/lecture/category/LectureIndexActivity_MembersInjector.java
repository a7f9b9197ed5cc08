/*
 * Injects IndexPresenter into LectureIndexActivity by assigning its package-private field from a
 * provider. A fresh value is taken from the provider on each injectMembers call.
 */
package cn.sylatec.aspirin.lecture.category;

import javax.inject.Provider;

public final class LectureIndexActivity_MembersInjector implements dagger.MembersInjector<LectureIndexActivity> {
	private final Provider<IndexPresenter> indexPresenterProvider;

	public LectureIndexActivity_MembersInjector(Provider<IndexPresenter> indexPresenterProvider) {
		this.indexPresenterProvider = indexPresenterProvider;
	}

	@Override
	public void injectMembers(LectureIndexActivity instance) {
		injectIndexPresenter(instance, indexPresenterProvider.get());
	}

	public static void injectIndexPresenter(LectureIndexActivity instance, IndexPresenter indexPresenter) {
		instance.indexPresenter = indexPresenter;
	}
}
