/*
 * Handles a tap on the update notification by passing its two download URLs to
 * UpdateDialog.goToDownload and logging a click event.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.library.update.UpdateDialog;

public class VersionUpdateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action matches the one WarnService puts on the notification's click intent; any
		// other action is ignored.
		if (intent.getAction().equals("notification_clicked")) {
			String channelUrl = intent.getStringExtra("channel_url");
			String defaultUrl = intent.getStringExtra("default_url");
			UpdateDialog.goToDownload(context, channelUrl, defaultUrl);
			UmengAnalyticsUtil.EventAnalytics(context,
					"event_update_local_push_click");
		}
	}
}
