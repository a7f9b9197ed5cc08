/*
 * Holds one mutable flag, false until set, that reports whether a favorite exists.
 */
package cn.sylatec.aspirin.feature.common.favorites.model

class FavoritesExistModel{
    var exist: Boolean = false
}
