package cn.sylatec.android.aspirin.dao.notice;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** The local store of the message list (notices) kept on the device (table notice); signing out clears it. */
public class NoticeDao {

    private static NoticeDao instance;
    private final FamilyDatabase database;

    private NoticeDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized NoticeDao getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeDao(context);
        }
        return instance;
    }

    public void deleteAll() {
        database.getWritableDatabase().delete("notice", null, null);
    }
}
