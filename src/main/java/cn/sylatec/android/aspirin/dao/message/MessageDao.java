package cn.sylatec.android.aspirin.dao.message;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** The local store of the chat messages kept on the device (table message); signing out clears it. */
public class MessageDao {

    private static MessageDao instance;
    private final FamilyDatabase database;

    private MessageDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized MessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDao(context);
        }
        return instance;
    }

    public void deleteAll() {
        database.getWritableDatabase().delete("message", null, null);
    }
}
