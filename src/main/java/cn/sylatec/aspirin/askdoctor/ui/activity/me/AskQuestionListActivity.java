/*
 * Shows the user's asked questions as tabbed pages and logs which tab the user opens. The adapter
 * is built from the fragment manager and from the prescription clinic flag in AppPreferences. The
 * tab layout is bound to the pager and starts on the "position" extra from the intent. After that,
 * this activity listens to page changes and logs an event carrying the selected page's title.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.QuestionPagerAdapter;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

import com.flyco.tablayout.SlidingTabLayout;

public class AskQuestionListActivity extends BaseSupportActivity implements ViewPager.OnPageChangeListener {
    private QuestionPagerAdapter adapter;

    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private int position;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.fea_aspirinTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_ask_question_list);

        initViews();
        initToolbar(toolbar);

        titleBar.setLeftTitle(getString(R.string.me_item_ask_question));

        // Defaults to -1 when the caller passes no position; the value goes to setCurrentTab
        // unchanged.
        position = getIntent().getIntExtra("position", -1);
        boolean isOpen = AppPreferences.getFeatureControlInfo(this).prescription_clinic_status;
        adapter = new QuestionPagerAdapter(getSupportFragmentManager(), isOpen);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // With a limit of 3, the pager keeps up to three pages on each side of the current one
        // alive, so switching tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // This runs before the listener is added below, so any page change caused by choosing the
        // starting tab never reaches onPageSelected and is not logged.
        tabLayout.setCurrentTab(position);
        // Paired with viewPager.removeOnPageChangeListener(this) in onDestroy.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // An event is only logged when the page has a non-null title, which becomes the "name"
        // value.
        if (adapter != null) {
            CharSequence title = adapter.getPageTitle(position);
            if (title != null) {
                PatientInfoEvents.onEvent(context, "event_my_asked_question", "name", title.toString());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
