package cn.sylatec.aspirin.feature.common.favorites.model;

/**
 * Reply to removing a favorite; deleted is true once the item has been removed.
 */
public class FavoritesDeletedModel {
    public boolean deleted;
}
