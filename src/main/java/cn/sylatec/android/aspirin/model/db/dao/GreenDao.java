package cn.sylatec.android.aspirin.model.db.dao;

import android.content.Context;

/**
 * Holds the one greenDAO session of the process, opened on first use.
 */
public class GreenDao {

    private static final String DB_NAME = "aspirin_green.db";

    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper =
                    new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
