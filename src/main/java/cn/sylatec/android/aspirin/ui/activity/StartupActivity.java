package cn.sylatec.android.aspirin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Launcher screen (route /app/startup). On the first start it opens the user-info collection page,
 * handing it the extras and data URI that were meant for the main screen; afterwards it opens the
 * main screen with them directly. It closes itself either way.
 */
public class StartupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        String dataUri = intent != null && intent.getData() != null ? intent.getData().toString() : null;

        if (!AppPreferences.hasShownUserInfoCollection(this)) {
            ARouter.getInstance().build("/app/user/info/collection")
                    .withBundle("startMainBundle", extras)
                    .withString("startMainDataUriStr", dataUri)
                    .navigation(this);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (extras != null) {
                mainIntent.putExtras(extras);
            }
            if (intent != null && intent.getData() != null) {
                mainIntent.setData(intent.getData());
            }
            startActivity(mainIntent);
        }
        finish();
    }
}
