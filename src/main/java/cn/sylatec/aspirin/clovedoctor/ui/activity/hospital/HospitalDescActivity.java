/*
 * Shows the text passed to start in a padded TextView with 1.3 line spacing inside a ScrollView.
 * Nothing else is loaded, so the page shows exactly what the caller passed.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.hospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

/**
 * The full hospital introduction that the detail page shows shortened ("更多医院信息"). The text
 * arrives under "about" and is shown as it is, in a scrolling page.
 */
public class HospitalDescActivity extends BaseSupportActivity {

    private static final String EXTRA_ABOUT = "about";

    public static void start(Context context, String about) {
        Intent intent = new Intent(context, HospitalDescActivity.class);
        intent.putExtra(EXTRA_ABOUT, about);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels, rounded; at density 3.0 this is 48.
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        ScrollView scrollView = new ScrollView(this);
        TextView aboutText = new TextView(this);
        aboutText.setPadding(padding, padding, padding, padding);
        aboutText.setLineSpacing(0, 1.3f);
        // A missing extra gives null, which TextView shows as empty text.
        aboutText.setText(getIntent().getStringExtra(EXTRA_ABOUT));
        scrollView.addView(aboutText);
        setContentView(scrollView);
        setTitle(getString(R.string.str_hospital_desc));
    }
}
