/*
 * Declares the two lifecycle calls, start and stop, that the views and fragments here make on a
 * presenter.
 */
package cn.sylatec.aspirin.feature.common.favorites.contract;

public interface FavoritesPresenter {

    void stop();

    void start();

}
