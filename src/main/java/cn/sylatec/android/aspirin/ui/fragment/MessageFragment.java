/*
 * Shows a two-page message screen, questions and notices, in a ViewPager tied to a sliding tab
 * bar, and controls a badge on each tab. onCreateView finds the tab bar and pager. onViewCreated
 * builds the pager, applies the state for the first page, decides whether the questions tab starts
 * with a badge and registers for EventBus; onDestroyView unregisters. Badges depend on whether all
 * questions are read and on first-show flags in AppPreferences, and they change on page selection
 * and on ModeConfig events. selectTab is the single place where a badge is shown or hidden.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.askdoctor.ui.filter.MyQuestionListFragment;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.QuestionReadState;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;

import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息提醒tab
 */
@AConfig(statusBarColor = "#ffffff", statusBarTextIsDark = true)
public class MessageFragment extends BaseToolbarFragment {

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_fragment_message, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.fea_aspirinTabLayout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    /**
     * Back closes the whole host activity. The null check covers a fragment that is no longer
     * attached.
     */
    @Override
    public void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViewPager();

        // Called by hand because the pager does not report a selection for the page it starts on.
        onTabPageSelected(0);
        applyTabVisibility();
        // EventBus throws when one subscriber is registered twice, so the check guards against
        // onViewCreated running while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupViewPager() {
        // The child fragment manager makes the page fragments belong to this fragment.
        TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager()
                , context);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabPageSelected(position);
            }
        });
        // The tab bar reads its pages and titles from the pager's adapter, so this call must come
        // after setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 更新tab状态，只更新首次展示状态（tab变长滚动动效）
     */
    private void applyTabVisibility() {
        // A badge is put on the questions tab when some question is unread or the first-show flag
        // is still set. Otherwise tab 0 keeps the state left by onTabPageSelected(0).
        boolean isRead = QuestionReadState.allViewed(context);
        boolean isFirst = AppPreferences.isMessageTabFirstShow(context);
        // 未读过问题消息 或者 tab可视未访问过
        if (!isRead || isFirst) {
            selectTab(0, 10);
        }
    }

    private void onTabPageSelected(int position) {
        // On the questions page, the badge is cleared and its first-show flag reset only when
        // every question is read; with unread questions the badge stays. Any other page clears the
        // notice first-show flag and its badge unconditionally.
        if (position == 0) {
            //已读过问题消息 且 第一次点击问题消息（消除滚动动画）
            if (QuestionReadState.allViewed(context)) {
                selectTab(0, 0);
                AppPreferences.setAskTabFirstShow(context, false);
            }
        } else {
            //去除"通知"第一次展示状态
            AppPreferences.setNoticeTabFirstShow(context, false);
            selectTab(position, 0);
        }
        String event;
        if (position == 0) {
            event = "";
        } else {
            event = "";
        }
        StatEvents.onEvent(context, "", event);
    }

    /**
     * anmTime acts only as a switch: any positive value shows the badge, and zero or less hides
     * it. The shown path also sets every tab to half the screen width in dp, so 1080 px at density
     * 3 gives 360 dp and tabs of 180 dp. It then removes tab padding, sets the badge margins and
     * shows the badge with count 0.
     */
    private void selectTab(int position, int anmTime) {
        if (anmTime > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float density = dm.density;
            float v2 = dm.widthPixels / density / 2;
            tabLayout.setTabWidth(v2);
            tabLayout.setTabPadding(0);
            tabLayout.setMsgMargin(position,
                    1.0F, 0.0F);
            tabLayout.showMsg(position, 0);
        } else {
            tabLayout.hideMsg(position);
        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager, so getItem runs only for a
     * page that has no fragment yet. The default branches repeat position 0 and are not reached
     * while getCount returns 2.
     */
    private static class TabAdapter extends FragmentPagerAdapter {

        /**
         * Used only to resolve the tab title strings.
         */
        Context context;

        TabAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MyQuestionListFragment.newInstance(true, "");
                case 1:
                    return NoticeListFragment.newInstance();
                default:
                    return MyQuestionListFragment.newInstance(true, "");
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.tab_title_ask);
                case 1:
                    return context.getString(R.string.tab_title_notice);
                default:
                    return context.getString(R.string.tab_title_ask);
            }
        }
    }


    @Subscribe
    public void onEvent(ModeConfig modeConfig) {
        // Only status -1 and 1 are handled; other statuses leave the badges alone. Mode 2 targets
        // the questions tab, and any other mode shows the badge on the notices tab. For mode 2 the
        // badge is hidden only when all questions are read and the first-show flag is cleared, so
        // read questions with the flag still set give a badge. Status -1 with enabled false hides
        // it regardless.
        switch (modeConfig.status) {
            case -1: {
                if (modeConfig.mode == 2) {
                    if (modeConfig.enabled) {
                        boolean isRead = QuestionReadState.allViewed(context);
                        boolean isFirst = AppPreferences.isMessageTabFirstShow(context);
                        boolean isUpdate = isRead && !isFirst;
                        if (isUpdate) {
                            selectTab(0, 0);
                        } else {
                            selectTab(0, 10);
                        }

                    } else {
                        selectTab(0, 0);
                    }
                } else {
                    selectTab(1, 10);
                }

            }
            break;
            case 1: {
                if (modeConfig.mode == 2) {
                    boolean isRead = QuestionReadState.allViewed(context);
                    boolean isFirst = AppPreferences.isMessageTabFirstShow(context);
                    boolean isUpdate = isRead && !isFirst;
                    if (isUpdate) {
                        selectTab(0, 0);
                    } else {
                        selectTab(0, 10);
                    }

                } else {
                    selectTab(1, 10);
                }
            }
            break;
        }
    }

    /**
     * Unregistering here pairs with the registration in onViewCreated, so events stop reaching
     * selectTab once the tab views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
