package cn.sylatec.android.db.dao;

import android.content.Context;

/**
 * The drug boxes under the older package name the health-food screen imports: the same store as
 * cn.sylatec.android.data.dao.DrugBoxDao, reached through its getInstance.
 */
public class DrugBoxDao extends cn.sylatec.android.data.dao.DrugBoxDao {
    private DrugBoxDao(Context context) {
        super(context);
    }
}
