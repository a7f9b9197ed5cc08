package cn.sylatec.android.aspirin.dao.diseasecollection;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.drugcollection.CollectionDatabase;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The drug box of the old screens: drugs the user keeps for the family, oldest first. */
public class DiseaseCollectionDao {

    private static DiseaseCollectionDao instance;
    private final CollectionDatabase database;

    private DiseaseCollectionDao(Context context) {
        database = CollectionDatabase.getInstance(context);
    }

    public static synchronized DiseaseCollectionDao getInstance(Context context) {
        if (instance == null) {
            instance = new DiseaseCollectionDao(context);
        }
        return instance;
    }

    public int getCount() {
        return database.count(CollectionDatabase.BOX);
    }

    /** The box's drugs from position offset on (0 for all). */
    public List<DrugItem> getDrugs(int offset) {
        return database.query(CollectionDatabase.BOX, null, null, offset);
    }

    public boolean isCollected(int drugId) {
        return database.contains(CollectionDatabase.BOX, drugId);
    }

    /** The kept drug with this id, or null. */
    public DrugItem findById(int drugId) {
        List<DrugItem> found = database.query(CollectionDatabase.BOX, "drug_id = ?",
                new String[]{String.valueOf(drugId)}, 0);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Keeps the drug with status, replacing an earlier row of the same drug. */
    public void save(DrugItem item, int status) {
        database.save(CollectionDatabase.BOX, item, status);
    }
}
