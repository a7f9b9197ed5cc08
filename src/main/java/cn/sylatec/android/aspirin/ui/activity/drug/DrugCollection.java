package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** Keeping a drug from the old drug screens: it goes into the medicine cabinet with status 1. */
final class DrugCollection {

    private DrugCollection() {
    }

    /** Keeps drug unless the cabinet holds it already; true when it was added. */
    static boolean keep(Context context, DrugItem drug) {
        DrugCollectionDao dao = DrugCollectionDao.getInstance(context);
        int id = drug.drugId != 0 ? drug.drugId : drug.id;
        if (dao.contains(id)) {
            return false;
        }
        dao.insert(drug, 1);
        return true;
    }
}
