/*
 * Shows the user's purchased doctor cards as a tabbed pager and logs an analytics event with the
 * tab's title when the screen is set up and whenever a tab is selected.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.text.TextUtils;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.feature.ui.activity.tab.TabPagerActivity;

public class DoctorCardListActivity extends TabPagerActivity {

    private DoctorCardPagerAdapter tabAdapter;

    @Override protected void setupViews() {
        // Runs the base setup before touching the inherited titleBar, viewPager and tabLayout.
        super.setupViews();

        titleBar.setLeftTitle(getString(R.string.my_doctor_card_title));

        tabAdapter = new DoctorCardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);

        tabLayout.setViewPager(viewPager);

        trackTabClick(0);
    }

    @Override protected void selectTab(int position) {
        trackTabClick(position);
    }

    private void trackTabClick(int position) {
        // Guards against selectTab arriving while the adapter is still unset; nothing is logged
        // then.
        if (tabAdapter == null) {
            return;
        }

        CharSequence tabName = tabAdapter.getPageTitle(position);
        if (!TextUtils.isEmpty(tabName)) {
            AskDoctorEvents.onEvent(this, "event_purchased_vipcards_tab_click", tabName.toString());
        }

    }
}
