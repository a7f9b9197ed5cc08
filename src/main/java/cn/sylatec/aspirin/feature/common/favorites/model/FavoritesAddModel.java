package cn.sylatec.aspirin.feature.common.favorites.model;

/**
 * Reply to adding a favorite; id is the stored favorite's id, greater than zero on success.
 */
public class FavoritesAddModel {
    public int id;
}
