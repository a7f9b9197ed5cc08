/*
 * Builds FavoritesPresenterImpl for dependency injection. provideInstance feeds the context and
 * UserService from their providers into the constructor, then sets the DoctorApi field through the
 * members injector. Each get call resolves the providers again and returns a new presenter, since
 * this class keeps no instance.
 */
package cn.sylatec.android.aspirin.favorites;

import android.content.Context;

import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.aspirin.feature.doctor.DoctorApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FavoritesPresenterImpl_Factory implements Factory<FavoritesPresenterImpl> {
    private Provider<Context> contextProvider;

    private Provider<UserService> userServiceProvider;

    private Provider<DoctorApi> doctorApiProvider;

    public FavoritesPresenterImpl_Factory(Provider<Context> contextProvider,
            Provider<UserService> userServiceProvider, Provider<DoctorApi> doctorApiProvider) {
        this.contextProvider = contextProvider;
        this.userServiceProvider = userServiceProvider;
        this.doctorApiProvider = doctorApiProvider;
    }

    @Override
    public FavoritesPresenterImpl get() {
        return provideFavoritesPresenter();
    }

    public FavoritesPresenterImpl provideFavoritesPresenter() {
        return provideInstance(
                contextProvider,
                userServiceProvider,
                doctorApiProvider);
    }

    public static FavoritesPresenterImpl provideInstance(
            Provider<Context> contextProvider,
            Provider<UserService> userServiceProvider,
            Provider<DoctorApi> doctorApiProvider) {
        FavoritesPresenterImpl presenter = new FavoritesPresenterImpl(
                contextProvider.get(), userServiceProvider.get());
        // This must follow construction: without it favoritesRepository stays null, and
        // deleteFavorite calls methods on it.
        FavoritesPresenterImpl_MembersInjector.injectFavoritesRepository(presenter, doctorApiProvider.get());
        return presenter;
    }

    /**
     * Constructs the presenter from already resolved values, without the field injection that
     * provideInstance performs.
     */
    public static FavoritesPresenterImpl newInstance(Context context, UserService service) {
        return new FavoritesPresenterImpl(context, service);
    }
}
