/*
 * Pairs a favorites view, which supplies objId and type and displays the favorited state, with a
 * presenter that adds or removes the favorite.
 */
package cn.sylatec.aspirin.feature.common.favorites

class FavoritesContract {

    interface FavoritesView : cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesView<FavoritesPresenter> {

        val type: Int

        val objId: Int

        fun setFavoritesState(isFavorites: Boolean)

    }

    interface FavoritesPresenter : cn.sylatec.aspirin.feature.common.favorites.contract.FavoritesPresenter {

        fun addFavorite()

        fun removeFavorite()

    }

}
