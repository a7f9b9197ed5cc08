/*
 * Routes push broadcasts from the JPush client library. For a custom message, handleMessage reads
 * a numeric push type from the extras JSON. Types 7 and 8 are then forwarded to the watch through
 * WearSync, together with an intent that opens StartupActivity. A tapped notification starts
 * StartupActivity in a new task and passes the whole push bundle along. Registration,
 * notification-received, rich-push and connection-change actions do nothing.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.JsonUtils;
import cn.sylatec.android.aspirin.util.PreferenceUtils;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.android.aspirin.wear.WearSync;
import cn.sylatec.sso.v2.SsoAccount;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Example: extras {"pushType":7} set the DrugAdvisory preference to true, take the
     * new_drug_advisory string as the title and tag the intent "advisory". If the user is logged
     * in, notifyAdvisory then sends them to the watch.
     */
    private void handleMessage(Context context, Bundle extrasBundle) {
        String extras = extrasBundle.getString(JPushInterface.EXTRA_EXTRA);
        // Stays 0 when the extras are empty or are not valid JSON, because the JSONException is
        // swallowed. Neither branch then matches and nothing is sent.
        int pushType = 0;
        Intent pushIntent = new Intent(context, StartupActivity.class);
        try {
            if (!TextUtils.isEmpty(extras))
                pushType = JsonUtils.getInt(new JSONObject(extras), "pushType");
        } catch (JSONException e) {
        }
        String sendContent = "";
        if (pushType == 7) {
            // The flag is stored before the login check, so it is set even when no watch message
            // goes out.
            PreferenceUtils.put(context, "DrugAdvisory", true);
            sendContent = context.getResources().getString(R.string.new_drug_advisory);
            String contentText = context.getResources().getString(R.string.drug_advisory_content);
            pushIntent.putExtra("pushType", "advisory");
        } else if (pushType == 8) {
            sendContent = context.getResources().getString(R.string.vaccine_title);
            String contentText = context.getResources().getString(R.string.new_vaccine);
            pushIntent.putExtra("pushType", "vaccines");
        }
        // 如果没有登陆手表不发信息了
        if (!SsoAccount.getInstance(context).isLoggedIn())
            return;
        // Any other type, including the fallback 0, reaches the end without sending anything.
        if (pushType == 7) {
            WearSync.notifyAdvisory(context, sendContent, pushIntent);
        } else if (pushType == 8) {
            WearSync.notifyVaccine(context, sendContent, pushIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras or an action is dropped before any dispatch.
        if (intent == null || intent.getExtras() == null
                || TextUtils.isEmpty(intent.getAction()))
            return;
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            if (bundle != null) {
                handleMessage(context, bundle);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            Intent i = new Intent(context, StartupActivity.class);
            if (bundle != null)
                i.putExtra("jPushBundle", bundle);
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
            // makes StartupActivity the root of that task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
                .getAction())) {
        }
    }
}
