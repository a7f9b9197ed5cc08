package cn.sylatec.android.aspirin.ui.fragment;

/**
 * A screen whose "favourite" menu icon follows whether its drug is kept. The older manual screen
 * takes the news as setFavorite, the drug detail as updateFavoriteIcon; each overrides its own.
 */
public interface FavoriteListener {

    default void setFavorite(boolean isFav) {
    }

    default void updateFavoriteIcon(boolean favorite) {
    }
}
