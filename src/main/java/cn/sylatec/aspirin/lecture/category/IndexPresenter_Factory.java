/*
 * Creates IndexPresenter instances for the injection graph. Each get() asks both providers for
 * their current values and constructs a new presenter.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexPresenter_Factory implements Factory<IndexPresenter> {
	private Provider<Context> contextProvider;
	private Provider<LectureApi> apiProvider;

	public IndexPresenter_Factory(Provider<Context> contextProvider, Provider<LectureApi> apiProvider) {
		this.contextProvider = contextProvider;
		this.apiProvider = apiProvider;
	}

	@Override
	public IndexPresenter get() {
		return create();
	}

	public IndexPresenter create() {
		return newInstance(contextProvider, apiProvider);
	}

	public static IndexPresenter newInstance(Provider<Context> contextProvider, Provider<LectureApi> apiProvider) {
		return new IndexPresenter(contextProvider.get(), apiProvider.get());
	}

	/**
	 * Overload that takes ready-made values instead of providers.
	 */
	public static IndexPresenter newInstance(Context context, LectureApi api) {
		return new IndexPresenter(context, api);
	}
}
