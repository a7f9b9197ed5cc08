/*
 * Handles an intent whose "gpush" string extra holds a JSON object of strings. It rebroadcasts
 * those entries as extras with action CLICK_MESSAGE inside the app's package, then finishes at
 * once without showing any UI. PushReceiver picks that broadcast up to report the click.
 */
package cn.sylatec.library.getui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.sylatec.library.getui.push.PushLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 获取离线通知，透传格式
 */
public class OfflineLauncherActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String message = getIntent().getStringExtra("gpush");
    PushLog.logDebug(message);

    if (!TextUtils.isEmpty(message)) {
      // Any exception while parsing or broadcasting, such as JSON that is not an object, is caught
      // and logged, and the activity still finishes.
      try {
        Gson gson = new Gson();
        Map<String, String> map =
          gson.fromJson(message, new TypeToken<Map<String, String>>() {}.getType());

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
          bundle.putString(entry.getKey(), entry.getValue());
        }

        Intent intent = new Intent("cn.sylatec.getui.push.CLICK_MESSAGE");
        intent.putExtras(bundle);
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
      } catch (Exception e) {
        PushLog.logError(e.getMessage());
      }
    }

    // Reached on every path, including an empty or missing extra, so the activity always closes
    // inside onCreate.
    this.finish();
  }
}
