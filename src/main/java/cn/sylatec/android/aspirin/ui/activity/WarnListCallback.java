/*
 * Handles the answer to the warning request. On failure it shows the server's message, or a fixed
 * text when there is none. Otherwise it builds a new WarnListAdapter over the result and sets it
 * on the activity's list.
 */
package cn.sylatec.android.aspirin.ui.activity;

import cn.sylatec.android.aspirin.ui.adapter.WarnListAdapter;
import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.sso.callback.ProgressCallback;

import java.util.List;

/**
 * Answer of DrugToWarnActivity's warning request: the warnings fill the list; a failure is shown.
 */
class WarnListCallback extends ProgressCallback {

    private final DrugToWarnActivity activity;

    WarnListCallback(DrugToWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAfter(boolean isSuccess, Object result, String info) {
        // A null result counts as a failure even when isSuccess is true, so the unchecked cast
        // below never gets null.
        if (!isSuccess || result == null) {
            activity.showToast(info != null ? info : "数据加载失败");
            return;
        }
        // The adapter is also kept in resultAdapter because WarnItemClickListener reads the tapped
        // warning from it.
        activity.resultAdapter = new WarnListAdapter(activity, (List<WarningInfoBean>) result);
        activity.listView.setAdapter(activity.resultAdapter);
    }
}
