/*
 * A shared wrapper that sends each call to CollectionDatabase with the DRUGS table, and adds a
 * status filter for reads.
 */
package cn.sylatec.android.aspirin.dao.drugcollection;

import android.content.Context;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The medicine cabinet: drugs the user keeps, each with a status (1 added locally, 2 and 3 synced). */
public class DrugCollectionDao {

    private static DrugCollectionDao instance;
    private final CollectionDatabase database;

    private DrugCollectionDao(Context context) {
        database = CollectionDatabase.getInstance(context);
    }

    public static synchronized DrugCollectionDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugCollectionDao(context);
        }
        return instance;
    }

    public int getCount() {
        return database.count(CollectionDatabase.DRUGS);
    }

    /** The cabinet's drugs whose status is one of statuses, oldest first. */
    public List<DrugItem> getDrugsByStatus(int... statuses) {
        StringBuilder selection = new StringBuilder("status IN (");
        String[] args = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            // One placeholder per status: (2, 3) builds "status IN (?,?)" with the args {"2",
            // "3"}.
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(statuses[i]);
        }
        selection.append(")");
        // Offset 0 returns every match.
        return database.query(CollectionDatabase.DRUGS, selection.toString(), args, 0);
    }

    public boolean contains(int drugId) {
        return database.contains(CollectionDatabase.DRUGS, drugId);
    }

    public boolean isCollected(int drugId) {
        // Gives the same result as contains.
        return contains(drugId);
    }

    public void insert(DrugItem item, int status) {
        // Replaces any row with this drug's id, so the row takes the new status and the drug moves
        // to the end of the oldest-first lists.
        database.save(CollectionDatabase.DRUGS, item, status);
    }
}
