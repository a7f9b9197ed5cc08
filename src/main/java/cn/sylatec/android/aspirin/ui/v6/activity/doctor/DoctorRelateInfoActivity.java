/*
 * Shows a bare activity whose only content is a fragment picked at run time by class name. start
 * puts the class name and one string argument into the intent. onCreate builds a container with a
 * generated id and, on first creation, instantiates the named class with that argument copied
 * under the same key into its arguments.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/**
 * Full-screen host for one of the doctor's profile lists (column articles, public questions).
 * The fragment is named by class and gets the doctor id under "key_argument", as its
 * newInstance would give it.
 */
public class DoctorRelateInfoActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT_CLASS = "fragment_class_name";
    private static final String EXTRA_ARGUMENT = "key_argument";

    public static void start(Activity activity, String fragmentClassName, String argument) {
        Intent intent = new Intent(activity, DoctorRelateInfoActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClassName);
        intent.putExtra(EXTRA_ARGUMENT, argument);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The transaction places the fragment by view id, so the container built in code needs
        // one.
        container.setId(View.generateViewId());
        setContentView(container);

        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        // Only added when there is no saved state; a missing class name leaves the screen empty.
        if (savedInstanceState == null && className != null) {
            Bundle args = new Bundle();
            args.putString(EXTRA_ARGUMENT, getIntent().getStringExtra(EXTRA_ARGUMENT));
            Fragment fragment = Fragment.instantiate(this, className, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment)
                    .commit();
        }
    }
}
