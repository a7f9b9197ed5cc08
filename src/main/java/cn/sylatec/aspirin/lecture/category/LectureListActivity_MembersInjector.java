/*
 * Injects ListPresenter into LectureListActivity by assigning its package-private field. A fresh
 * value is taken from the provider on each injectMembers call.
 */
package cn.sylatec.aspirin.lecture.category;

import javax.inject.Provider;

public final class LectureListActivity_MembersInjector implements dagger.MembersInjector<LectureListActivity> {
	private final Provider<ListPresenter> presenterProvider;

	public LectureListActivity_MembersInjector(Provider<ListPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(LectureListActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(LectureListActivity instance, ListPresenter presenter) {
		instance.presenter = presenter;
	}
}
