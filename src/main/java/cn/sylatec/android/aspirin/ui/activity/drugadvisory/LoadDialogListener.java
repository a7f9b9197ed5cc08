/*
 * Lists the user's drug box in DrugAdvisoryActivity's chat once the reply arrives, closing the
 * loading dialog first.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's drugs for DrugAdvisoryActivity: the loading dialog closes and the drugs are listed
 * in the chat (or that the drug box is empty).
 */
class LoadDialogListener implements Response.Listener<JSONObject> {

    private final DrugAdvisoryActivity activity;
    private final MaterialDialog dialog;

    LoadDialogListener(DrugAdvisoryActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject reply) {
        // Dismissed before anything else so the dialog closes on both the failure and the success
        // path.
        dialog.dismiss();
        if (!AdvisoryReplies.ok(reply)) {
            activity.showToast(AdvisoryReplies.message(reply, "加载失败"));
            return;
        }
        // Non-object entries are skipped; the names are joined with "、", e.g.
        // [{"name":"A"},{"name":"B"}] becomes "A、B".
        JSONArray drugs = AdvisoryReplies.items(reply);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < drugs.length(); i++) {
            JSONObject drug = drugs.optJSONObject(i);
            if (drug != null) {
                names.append(names.length() == 0 ? "" : "、").append(drug.optString("name"));
            }
        }
        // No names gives the empty-box sentence; otherwise the names follow the "您的药箱：" prefix,
        // e.g. "您的药箱：A、B".
        activity.addMessage(DrugMessage.TYPE_ANSWER,
                names.length() == 0 ? "您的药箱里还没有药品" : "您的药箱：" + names);
    }
}
