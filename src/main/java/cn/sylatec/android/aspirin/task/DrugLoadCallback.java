package cn.sylatec.android.aspirin.task;

import cn.sylatec.sso.callback.ProgressCallback;

/**
 * Callback of the drug tasks (DrugLoadTask, DrugQueryTask, BarcodeQueryTask and the symptom
 * tasks): onAfter gets the parsed drugs, or success false with the error message.
 */
public abstract class DrugLoadCallback extends ProgressCallback {
}
