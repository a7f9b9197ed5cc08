package cn.sylatec.android.db.dao;

import android.content.Context;

/**
 * The drug box favourites under the older package name the health-food screen imports: the same
 * store as cn.sylatec.android.data.dao.DrugFavoriteDao, reached through its getInstance.
 */
public class DrugFavoriteDao extends cn.sylatec.android.data.dao.DrugFavoriteDao {
    private DrugFavoriteDao(Context context) {
        super(context);
    }
}
