/*
 * A horizontal row of equally weighted tabs that works in one of two modes: following a ViewPager,
 * or reporting clicks to an activity. In pager mode the adapter supplies each tab's icon and
 * label, and a page listener fades both the pager's pages and the two neighbouring tabs as the
 * user swipes. In activity mode the tabs are built from three parallel arrays, and clicks are
 * passed to the activity through OnTabItemListener. In both modes a click gives the chosen tab
 * full alpha and then either moves the pager or notifies the activity. Text size, colours and
 * padding are read once from the TabView styleable attributes in the constructor.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout implements View.OnClickListener {
    private OnTabItemListener mOnTabItemListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private OnItemIconTextSelectListener mListener;
    /**
     * Starts as 12 sp, and mPadding starts as 10 dp; the constructor always replaces both with
     * pixel values.
     */
    private int mTextSize = 12;
    private int mTextColorSelect = 0xff41b2a6;
    private int mTextColorNormal = 0xff777777;
    private int mPadding = 10;
    /**
     * Index i holds the tab for page or entry i, which matches the tag set on it, so list
     * positions, tags and pager positions agree.
     */
    private List<TabItem> mTabItems;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index 0 to 3, so these indices must line up with the entries of
        // R.styleable.TabView.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabView, 0, 0);
        try {
            // The fallback converts 12 sp to pixels using the display metrics, for example 24 px
            // at a scale of 2, and the int cast truncates any fraction.
            mTextSize = (int) a.getDimension(0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics()));
            mTextColorNormal = a.getColor(1, mTextColorNormal);
            mTextColorSelect = a.getColor(2, mTextColorSelect);
            mPadding = (int) a.getDimension(3,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPadding, getResources().getDisplayMetrics()));
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
        mTabItems = new ArrayList<>();
    }

    /**
     * 设置viewpager
     *
     * @param viewPager
     */
    public void setViewPager(final ViewPager viewPager) {
        // A null pager is ignored, and no tabs are built.
        if (viewPager != null) {
            mViewPager = viewPager;
            mPagerAdapter = mViewPager.getAdapter();
            // The adapter must be set on the pager before this call, because the tab count and
            // contents come from it.
            if (mPagerAdapter == null) throw new RuntimeException("\u8bbe\u7f6eTabView\u7684ViewPager\u65f6\uff0c\u8bf7\u5148\u8bbe\u7f6eViewPager\u7684PagerAdapter");
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //滑动事件
                    if (positionOffset > 0) {
                        // For example, at position 2 with offset 0.3 the page at the scroll edge
                        // gets alpha 0.7 and the next page gets 0.3, and tabs 2 and 3 get 0.7 and
                        // 0.3.
                        View v1 = findPageChild(viewPager, false);
                        View v2 = findPageChild(viewPager, true);
                        if (v1 != null) v1.setAlpha(1 - positionOffset);
                        if (v2 != null) v2.setAlpha(positionOffset);
                        mTabItems.get(position).setTabAlpha(1 - positionOffset);
                        mTabItems.get(position + 1).setTabAlpha(positionOffset);
                    } else {
                        // An offset of 0 means the pager has settled on position, so that page is
                        // made fully opaque and its tab gets alpha 1.
                        View v1 = findPageChild(viewPager, false);
                        if (v1 != null) v1.setAlpha(1);
                        mTabItems.get(position).setTabAlpha(1 - positionOffset);
                    }

                    if (mOnPageChangeListener != null)
                        mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    if (mOnPageChangeListener != null)
                        mOnPageChangeListener.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (mOnPageChangeListener != null)
                        mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            });
            // The adapter must implement OnItemIconTextSelectListener, or a RuntimeException is
            // thrown.
            if (mPagerAdapter instanceof OnItemIconTextSelectListener) {
                mListener = (OnItemIconTextSelectListener) mPagerAdapter;
            } else {
                throw new RuntimeException("\u8bf7\u8ba9\u4f60\u7684pageAdapter\u5b9e\u73b0OnItemIconTextSelectListener\u63a5\u53e3");
            }
            // The adapter count is read only now, so pages added later get no tab.
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                TabItem tabItem = new TabItem(getContext());
                // A width of 0 with weight 1 splits the row's width equally among the tabs.
                LayoutParams paras = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                tabItem.setPadding(mPadding, mPadding, mPadding, mPadding);
                tabItem.setIconText(mListener.onIconSelect(i), mListener.onTextSelect(i));
                tabItem.setTextSize(mTextSize);
                tabItem.setTextColorNormal(mTextColorNormal);
                tabItem.setTextColorSelect(mTextColorSelect);
                tabItem.setLayoutParams(paras);
                tabItem.setTag(i);
                tabItem.setOnClickListener(this);
                mTabItems.add(tabItem);
                addView(tabItem);
            }
        }
    }

    /**
     * 此处传人所有的icon和文字
     *
     * @param activity        实现OnTabItemListener的activity
     * @param normalIconArray 普通状态icon
     * @param selectIconArray 选中状态icon
     * @param textArray       文字
     */
    public void setTabActivity(BaseActivity activity, String[] normalIconArray, String[] selectIconArray, String[] textArray) {
        // The activity must implement OnTabItemListener, or a RuntimeException is thrown before
        // any tab is built.
        if (activity instanceof OnTabItemListener) {
            mOnTabItemListener = (OnTabItemListener) activity;
        } else {
            throw new RuntimeException("\u8bf7\u8ba9\u4f60\u7684activity\u5b9e\u73b0OnTabItemListener\u63a5\u53e3");
        }
        // textArray sets the tab count, so normalIconArray and selectIconArray need at least that
        // many entries or indexing throws.
        for (int i = 0; i < textArray.length; i++) {
            TabItem tabItem = new TabItem(getContext());
            LayoutParams paras = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            tabItem.setPadding(mPadding, mPadding, mPadding, mPadding);
            tabItem.setIconText(normalIconArray[i], selectIconArray[i], textArray[i]);
            tabItem.setTextSize(mTextSize);
            tabItem.setTextColorNormal(mTextColorNormal);
            tabItem.setTextColorSelect(mTextColorSelect);
            tabItem.setLayoutParams(paras);
            tabItem.setTag(i);
            tabItem.setOnClickListener(this);
            mTabItems.add(tabItem);
            addView(tabItem);
        }
        // If textArray is empty, this call throws because there is no tab 0.
        setSelectTabItem(0);
    }

    public void showTip(int tabIndex) {
        // Out-of-range indices are ignored, including calls made before any tabs exist.
        if (tabIndex < 0 || tabIndex >= mTabItems.size()) {
            return;
        }
        mTabItems.get(tabIndex).setCircleVisibility(true);
    }

    public void hideTip(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= mTabItems.size()) {
            return;
        }
        mTabItems.get(tabIndex).setCircleVisibility(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param position 选中位置
     */
    public void setSelectTabItem(int position) {
        // Every tab is set to alpha 0 before the chosen one is set to 1, so only one tab looks
        // selected; a position out of range throws.
        for (TabItem tabItem : mTabItems) {
            tabItem.setTabAlpha(0);
        }
        mTabItems.get(position).setTabAlpha(1);
    }

    @Override
    public void onClick(View v) {
        // The tag is the index stored when the tab was built.
        int position = (int) v.getTag();
        setSelectTabItem(position);
        if (mViewPager != null) {
            // The pager moves only if it is not already on this page, and false switches pages
            // without a smooth scroll.
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, false);
            }
        } else {
            // Reached only when no pager is set, which relies on setTabActivity having stored the
            // listener.
            mOnTabItemListener.onItemClick(position);
        }
    }

    // Finds the page at the scroll edge (next == false) or the first page after it (next == true).
    private static View findPageChild(ViewPager pager, boolean next) {
        // The x position where the visible content starts, in the pager's child coordinates.
        int edge = pager.getScrollX() + pager.getPaddingLeft();
        View found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Decor views are not pages, so they are skipped.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) continue;
            int left = child.getLeft();
            // Picks the largest left at or before the edge, or the smallest left after it. For
            // example, with pages at 0, 1080 and 2160 and edge 1300, the results are 1080 and
            // 2160; null is returned if nothing matches.
            if (next ? left > edge && (found == null || left < found.getLeft())
                    : left <= edge && (found == null || left > found.getLeft())) {
                found = child;
            }
        }
        return found;
    }

    /**
     * Used only in activity mode, to report the index of a clicked tab.
     */
    public interface OnTabItemListener {
        public void onItemClick(int index);
    }

    /**
     * Used only in pager mode. It is called once per page while the tabs are built, and its icon
     * array and label are passed to that tab.
     */
    public interface OnItemIconTextSelectListener {
        public int[] onIconSelect(int position);

        public String onTextSelect(int position);
    }
}
