/*
 * Runs one round of member sync. It reads every unsynced DrugBox from DrugBoxDao, picks delete,
 * update or add for each box, and counts the answers in shared fields. Each answer updates the
 * local store and calls done(), and the last answer sets the static synced flag.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth.manager;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugBoxSyncer;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.SyncCallback;

import java.util.List;

/**
 * Sends the family members changed on this device to the server after sign-in: new ones are
 * added, edited ones updated, deleted ones deleted. synced turns true once every answer is in
 * and all were accepted; a refused member keeps its unsynced state for the next sync.
 */
public class FamilyHealthManager {

    /**
     * Static, so any caller can read the outcome of the latest round without the instance.
     */
    public static boolean synced;

    private static FamilyHealthManager instance;
    private final Context context;
    /**
     * pending counts the answers still awaited in the current round; failed records whether any of
     * them was refused.
     */
    private int pending;
    private boolean failed;

    private FamilyHealthManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FamilyHealthManager getInstance(Context context) {
        if (instance == null) {
            instance = new FamilyHealthManager(context);
        }
        return instance;
    }

    public void sync() {
        final DrugBoxDao dao = DrugBoxDao.getInstance(context);
        List<DrugBox> boxes = dao.getUnsynced();
        pending = boxes.size();
        failed = false;
        // With nothing to send, the round ends at once and counts as synced.
        if (pending == 0) {
            synced = true;
            return;
        }
        for (final DrugBox box : boxes) {
            // source 4 marks a box deleted on this device.
            final boolean deleting = box.source == 4;
            SyncCallback callback = new SyncCallback() {
                @Override
                public void onSuccess(DrugBox drugBox) {
                    if (deleting) {
                        // An accepted delete removes the box locally. Any other accepted box is
                        // saved with the synced state and id that DrugBoxSyncer set on it.
                        dao.remove(drugBox);
                    } else {
                        dao.save(drugBox);
                    }
                    done();
                }

                @Override
                public void onFailure(String message) {
                    failed = true;
                    done();
                }
            };
            if (deleting) {
                DrugBoxSyncer.deleteDrugBox(context, box, callback);
            } else if (box.drugBoxId > 0) {
                DrugBoxSyncer.updateDrugBox(context, box, callback);
            } else {
                DrugBoxSyncer.addDrugBox(context, box, callback);
            }
        }
    }

    private void done() {
        pending--;
        if (pending == 0) {
            // Example: with three boxes where the second is refused, pending goes 3, 2, 1, 0 and
            // synced ends false.
            synced = !failed;
        }
    }
}
