package cn.sylatec.android.aspirin.ui.activity.familyhealth.sync;

/** The answer of a drug sent to the server's drug box. */
public interface DrugSyncCallback {
    void onSynced(boolean success, String message);
}
