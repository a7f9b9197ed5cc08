// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout.SlidingTabLayout), which is
// not served. A horizontally scrolling row of text tabs bound to a ViewPager: one tab per page
// title, a tap selects the page, paging selects the tab, and a tab can carry a message count.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tabs here are plain TextViews whose only selection cue is setSelected. Unlike FlycoTabLayout, no
 * indicator, underline, divider or selected text colour is drawn, and paging never scrolls the
 * selected tab into view.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean tabSpaceEqual;
    private float tabWidthDp = -1;
    private float tabPaddingDp = 20;
    private final SparseIntArray messages = new SparseIntArray();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab);
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabs() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (tabPaddingDp * density);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp;
            if (tabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            } else if (tabWidthDp > 0) {
                lp = new LinearLayout.LayoutParams((int) (tabWidthDp * density), LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            tab.setLayoutParams(lp);
            tab.setPadding(padding, 0, padding, 0);
            tab.setSelected(i == currentTab);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        // Returns the tab view itself, which here is the TextView. In FlycoTabLayout, the title
        // TextView sits inside each tab's inflated layout.
        return (TextView) tabsContainer.getChildAt(position);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabs();
    }

    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        updateTabs();
    }

    public void setTabPadding(float tabPaddingDp) {
        this.tabPaddingDp = tabPaddingDp;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows a message count on a tab; 0 shows a plain dot. */
    public void showMsg(int position, int num) {
        // The count is only stored, and nothing is drawn on the tab, whereas FlycoTabLayout shows
        // a badge there.
        messages.put(position, num);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        messages.delete(position);
    }

    /** The message count shown on a tab, or -1 when none is shown. */
    public int getMsgCount(int position) {
        return messages.get(position, -1);
    }

    /**
     * The arguments are ignored here, since no badge exists to move.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
