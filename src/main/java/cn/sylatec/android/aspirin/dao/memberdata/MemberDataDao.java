/*
 * Deletes a family member's rows from the member_data table of the shared FamilyDatabase, matching
 * on the member's name; one instance per process.
 */
package cn.sylatec.android.aspirin.dao.memberdata;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** Data kept per family member under the member's name (table member_data). */
public class MemberDataDao {

    private static MemberDataDao instance;
    private final FamilyDatabase database;

    private MemberDataDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized MemberDataDao getInstance(Context context) {
        if (instance == null) {
            instance = new MemberDataDao(context);
        }
        return instance;
    }

    public void deleteByName(String name) {
        // String.valueOf turns a null name into "null", so a null name matches rows whose name is
        // that text instead of throwing.
        database.getWritableDatabase().delete("member_data", "name = ?", new String[] { String.valueOf(name) });
    }
}
