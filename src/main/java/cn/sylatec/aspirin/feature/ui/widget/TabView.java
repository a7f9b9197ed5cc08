/*
 * Lays out a row of equal-width tabs and tracks them in tabItems, whose indices match the tags
 * that onClick reads. It is filled in one of two ways. setViewPager builds tabs from an adapter
 * implementing OnItemIconTextSelectListener and cross-fades tab and page alpha while pages scroll.
 * setTabActivity builds tabs from resource arrays, makes index 1 a CenterCircleView and reports
 * clicks to the activity's OnTabSelectListener. In that mode setBottomBarLineView must be called
 * first, so the line view can be bound to this view and its center circle.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout implements View.OnClickListener {

    /**
     * Line view drawn around the center circle; setTabActivity binds it only if it was set
     * beforehand.
     */
    private BottomBarLineView bottomBarLineView;
    private CenterCircleView tabItemCenterCircle;

    /**
     * textSize starts as an sp value and itemPadding as a dp value; the constructor replaces both
     * with pixel values.
     */
    private int textSize = 12;
    private int textSelectColor = 0xFF41B2A6;
    private int textNormalColor = 0xFF777777;
    private int itemPadding = 10;

    private List<TabItemView> tabItems;

    private PagerAdapter pagerAdapter;

    private OnTabSelectListener tabListener;

    private OnItemIconTextSelectListener itemProvider;

    private ViewPager viewPager;
    /**
     * Receives the page events forwarded by the listener that setViewPager adds, whenever it is
     * non-null.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * 获取中心的圆形图标
     */
    public CenterCircleView getTabItemCenterCircle() {
        return tabItemCenterCircle;
    }

    /**
     * 获取中心的圆形上面的线
     */
    public BottomBarLineView getBottomBarLineView() {
        return bottomBarLineView;
    }

    /**
     * 设置中心的圆形上面的线
     */
    public void setBottomBarLineView(BottomBarLineView mBottomBarLineView) {
        this.bottomBarLineView = mBottomBarLineView;
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TabView, 0, 0);
        try {
            // Attribute values override the defaults. A missing text_size resolves to 12sp in
            // pixels, for example 36px at a scaled density of 3, then truncated to int.
            textSize = (int) ta.getDimension(
                    R.styleable.TabView_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            textSize,
                            getResources().getDisplayMetrics()));

            textNormalColor = ta.getColor(R.styleable.TabView_text_normal_color, textNormalColor);

            textSelectColor = ta.getColor(R.styleable.TabView_text_select_color, textSelectColor);

            itemPadding = (int) ta.getDimension(
                    R.styleable.TabView_item_padding,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            itemPadding,
                            getResources().getDisplayMetrics()));
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            ta.recycle();
        }

        tabItems = new ArrayList<>();
    }

    /**
     * 设置ViewPager联动
     */
    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored. The pager's adapter must be set before this call, or it throws.
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        this.pagerAdapter = viewPager.getAdapter();
        if (this.pagerAdapter == null) {
            throw new RuntimeException("设置TabView的ViewPager时，请先设置ViewPager的PagerAdapter");
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float rate, int leftPx) {
                // A positive rate means pages position and position + 1 are both partly visible.
                // At rate 0.25 the current page and its tab get alpha 0.75 and the next ones get
                // 0.25. tabItems.get(position + 1) relies on a next tab existing whenever rate is
                // positive.
                if (rate > 0) { // 最多两个页面同时显示
                    View currentTab = findPageView(position);
                    View nextTab = findPageView(position + 1);

                    if (currentTab != null) {
                        currentTab.setAlpha(1 - rate);
                    }
                    if (nextTab != null) {
                        nextTab.setAlpha(rate);
                    }

                    tabItems.get(position).setTabAlpha(1 - rate);
                    tabItems.get(position + 1).setTabAlpha(rate);
                } else {// rate = 0, position是当前的tab
                    // At rate 0 only the settled page becomes opaque and its tab gets alpha 1;
                    // other tabs keep whatever alpha they had.
                    View currentTab = findPageView(position);
                    if (currentTab != null) {
                        currentTab.setAlpha(1);
                    }
                    tabItems.get(position).setTabAlpha(1 - rate);
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, rate, leftPx);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });

        // pagerAdapter必须实现该接口
        if (this.pagerAdapter instanceof OnItemIconTextSelectListener) {
            this.itemProvider = (OnItemIconTextSelectListener) this.pagerAdapter;
        } else {
            throw new RuntimeException("请让你的pageAdapter实现OnItemIconTextSelectListener接口");
        }

        // One tab per adapter page, with icon ids and text taken from the adapter at the same
        // index; no tab is selected here.
        final int itemCount = this.pagerAdapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            TabItemView itemView = new TabItemView(getContext());
            // Zero width with weight 1 splits the row equally among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            int[] iconIds = itemProvider.getItemIcons(i);
            String text = itemProvider.getItemText(i);

            itemView.setIconsAndText(iconIds, text);
            itemView.setTextSize(textSize);
            itemView.setTextColorNormal(textNormalColor);
            itemView.setTextColorSelect(textSelectColor);
            itemView.setLayoutParams(params);
            // onClick reads this index tag back as the position.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            this.tabItems.add(itemView);
            addView(itemView);
        }
    }

    /**
     * Finds the child shown at position by dividing its left offset by the page stride (content
     * width plus page margin) and rounding. With a stride of 1080, a left of 2160 maps to page 2.
     * Decor children are skipped. Returns null before layout (stride ≤ 0) or when no child
     * matches.
     */
    private View findPageView(int position) {
        int pageWidth = viewPager.getWidth() - viewPager.getPaddingLeft()
                - viewPager.getPaddingRight() + viewPager.getPageMargin();
        if (pageWidth <= 0) {
            return null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor) {
                continue;
            }
            if (Math.round((child.getLeft() - viewPager.getPaddingLeft()) / (float) pageWidth) == position) {
                return child;
            }
        }
        return null;
    }

    /**
     * 设置tab和页面切换联动
     */
    public void setTabActivity(BaseSupportActivity tabActivity, int[] normalIds, int[] selectIds, int[] textIds) {
        if (tabActivity instanceof OnTabSelectListener) {
            this.tabListener = (OnTabSelectListener) tabActivity;
        } else {
            throw new RuntimeException("请让你的activity实现OnTabItemListener接口");
        }

        // textIds sets the tab count, so normalIds and selectIds need at least as many entries.
        // When no tabs exist yet, textIds must be non-empty, because the final setSelectTabItem(0)
        // reads index 0.
        final int itemCount = textIds.length;
        for (int i = 0; i < itemCount; i++) {
            TabItemView itemView;
            // Index 1 becomes a CenterCircleView, which this assignment shows is a TabItemView. If
            // bottomBarLineView is null the error is only reported, and the line view stays
            // unbound and draws nothing.
            if (i == 1) {
                tabItemCenterCircle = new CenterCircleView(getContext());
                if (bottomBarLineView != null) {
                    bottomBarLineView.bindTabView(this, tabItemCenterCircle);
                } else {
                    ErrorReporter.reportError("TabView", new RuntimeException("mBottomBarLineView为空，请检查" +
                            "setBottomBarLineView setTabActivity 是否搞反了"));
                }
                itemView = tabItemCenterCircle;
            } else {
                itemView = new TabItemView(getContext());
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            itemView.setIconsAndTextRes(normalIds[i], selectIds[i], textIds[i]);
            itemView.setTextSize(textSize);
            itemView.setTextColorNormal(textNormalColor);
            itemView.setTextColorSelect(textSelectColor);
            itemView.setLayoutParams(params);
            itemView.setTag(i);
            itemView.setOnClickListener(this);

            this.tabItems.add(itemView);
            addView(itemView);
        }
        setSelectTabItem(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the LinearLayout pass, the height is forced to the first child's measured height
        // and the width to the spec size in any mode. At least one child must exist when this
        // runs. BottomBarLineView reads this measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View view = getChildAt(0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, view.getMeasuredHeight());
    }

    /**
     * 点击tab项目和改变tab状态
     */
    public void setSelectTabItem(int position) {
        // Hides every tab, then shows the one at position, which must be a valid index.
        for (TabItemView itemView : tabItems) {
            itemView.setTabAlpha(0);
        }
        tabItems.get(position).setTabAlpha(1);
    }

    /**
     * tab点击处理
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        setSelectTabItem(position);

        // With a pager, it switches without animation, and only when the page differs. Without
        // one, the listener set by setTabActivity is notified.
        if (this.viewPager != null) {
            if (this.viewPager.getCurrentItem() != position) {
                this.viewPager.setCurrentItem(position, false);
            }
        } else {
            tabListener.onTabSelected(position);
        }
    }

    /**
     * 监听Tab状态
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * 设置tab的图标和文字
     */
    public static interface OnItemIconTextSelectListener {
        /**
         * Icon ids for the tab at position, passed unchanged to TabItemView.setIconsAndText.
         */
        int[] getItemIcons(int position);

        String getItemText(int position);
    }
}
