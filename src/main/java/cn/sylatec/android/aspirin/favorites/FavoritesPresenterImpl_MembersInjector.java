/*
 * Sets the package-private favoritesRepository field of FavoritesPresenterImpl; the static
 * injectFavoritesRepository is what FavoritesPresenterImpl_Factory calls after building a
 * presenter.
 */
package cn.sylatec.android.aspirin.favorites;

import cn.sylatec.aspirin.feature.doctor.DoctorApi;

import dagger.MembersInjector;

public final class FavoritesPresenterImpl_MembersInjector
        implements MembersInjector<FavoritesPresenterImpl> {

    // Injection goes through injectFavoritesRepository
    @Override
    public void injectMembers(FavoritesPresenterImpl instance) {
    }

    public static void injectFavoritesRepository(
            FavoritesPresenterImpl instance, DoctorApi favoritesRepository) {
        instance.favoritesRepository = favoritesRepository;
    }
}
