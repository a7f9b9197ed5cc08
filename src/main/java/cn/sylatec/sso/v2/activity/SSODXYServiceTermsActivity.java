/*
 * Builds the terms screen entirely in code: a toolbar, the terms text in a scroll view that takes
 * the remaining height, and a right-aligned row of two buttons. The only state it reads is
 * PrivacyHelper's consent flag, checked once in onCreate, and the Agree button writes that flag
 * before returning. The three static starters differ only in whether a result is expected, and
 * that decides whether a user who already agreed skips the screen.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.privacy.PrivacyHelper;

/**
 * The service terms and privacy policy with Agree / Disagree. Agree records the consent
 * (PrivacyHelper) and returns RESULT_OK; Disagree or Back returns RESULT_CANCELED. Started for a
 * result (the profile screens ask until agreed), it returns RESULT_OK at once once the user has
 * agreed; started to be read (About, sign-in), it always shows.
 */
public class SSODXYServiceTermsActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SSODXYServiceTermsActivity.class);
        // An activity started from a non-Activity context, such as the application, needs NEW_TASK
        // or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SSODXYServiceTermsActivity.class), requestCode);
    }

    /**
     * Started through the Fragment, the result is delivered to that fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), SSODXYServiceTermsActivity.class),
                requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCallingActivity is non-null only when the screen was started for a result, so start()
        // always shows the terms, even after consent.
        if (getCallingActivity() != null && PrivacyHelper.isPrivacyProtocolAgreed(this)) {
            setResult(RESULT_OK);
            finish();
            // Returning here skips building views for an activity that is already finishing.
            return;
        }
        setTitle(R.string.sso_dxy_service_title);
        // 16dp converted to pixels and truncated, for example 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The app's theme has no action bar: the title shows on a toolbar of the screen's own.
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar);
        setSupportActionBar(toolbar);

        ScrollView scrollView = new ScrollView(this);
        TextView terms = new TextView(this);
        terms.setPadding(padding, padding, padding, padding);
        terms.setText(R.string.sso_dxy_service_terms);
        scrollView.addView(terms);
        // A height of 0 with weight 1 gives the scroll view whatever space the toolbar and buttons
        // leave, so long text never pushes the buttons off screen.
        root.addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        // Half the padding above and below the button row, for example 16 px at density 2.0.
        buttons.setPadding(padding, padding / 2, padding, padding / 2);
        Button disagree = new Button(this);
        disagree.setText("不同意");
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button agree = new Button(this);
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is recorded before the result is set, so a later start for a result
                // finds it and returns RESULT_OK at once.
                PrivacyHelper.agreePrivacyProtocol(SSODXYServiceTermsActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        });
        buttons.addView(disagree);
        buttons.addView(agree);
        root.addView(buttons);
        setContentView(root);
    }
}
