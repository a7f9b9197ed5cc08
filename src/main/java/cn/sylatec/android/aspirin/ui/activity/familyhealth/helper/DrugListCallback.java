package cn.sylatec.android.aspirin.ui.activity.familyhealth.helper;

/** The answer of a drug box change sent to the server. */
public interface DrugListCallback {
    void onResult(boolean success, String message);
}
