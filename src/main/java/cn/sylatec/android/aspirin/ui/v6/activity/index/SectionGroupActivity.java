/*
 * Shows a SectionGroupFragment below a toolbar with a fixed title string. It first looks the
 * fragment up by its class name tag and adds a new one only if none is found, so a recreated
 * activity reuses the restored fragment instead of stacking a second one. startForResult opens the
 * screen for a result.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.fragment.SectionGroupFragment;

public class SectionGroupActivity extends BaseActivity{
    SectionGroupFragment sectionGroupFragment;
    Toolbar toolbar;

    /**
     * Must run after setContentView, or findViewById returns null and initToolBar gets no toolbar.
     */
    void bindViewId() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        bindViewId();
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.tip_re_select_section));
        FragmentManager fm = getSupportFragmentManager();
        sectionGroupFragment = (SectionGroupFragment) fm.findFragmentByTag(SectionGroupFragment.class.getName());
        if(sectionGroupFragment == null) {
            sectionGroupFragment = new SectionGroupFragment();
            fm
                    .beginTransaction()
                    .add(R.id.fl_simply_content, sectionGroupFragment, SectionGroupFragment.class.getName())
                    .commit();
        }
    }

    /**
     * context must be an Activity, or the cast throws. The caller's onActivityResult has to check
     * for request code 55555.
     */
    public static void startForResult(Context context) {
        Intent starter = new Intent(context, SectionGroupActivity.class);
        ((Activity) context).startActivityForResult(starter, 55555);
    }

}
