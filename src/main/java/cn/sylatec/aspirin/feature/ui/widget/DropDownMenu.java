/*
 * Vertical menu with a row of equal-width tabs above a content area. Tapping a tab opens that
 * tab's Fragment in a pop-up container drawn over a semi-transparent mask. The constructor builds
 * the tab row, an underline and the content FrameLayout from styled attributes. setMenu must then
 * be called to add the tabs, the mask and the pop-up container. onTabClick and closeMenu share
 * selectedPosition and switch fragments through the stored FragmentManager.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.sylatec.aspirin.feature.R;

/**
 * 下拉菜单
 */
public class DropDownMenu extends LinearLayout {
    /**
     * 顶部菜单布局
     */
    private LinearLayout tabLayout;

    /**
     * 弹出框容器
     */
    private FrameLayout popupContainer;

    /**
     * 弹出框对象集合
     */
    private List<Fragment> popupViews;

    /**
     * 遮罩的View
     */
    private View maskView;

    /**
     * 菜单下方的内容布局
     */
    private FrameLayout contentLayout;

    /**
     * 当前选中tab的位置
     **/
    private int selectedPosition = -1;

    /**
     * 分割线颜色
     **/
    private int dividerColor = 0xffcccccc;

    /**
     * 菜单选中文字颜色
     **/
    private int textSelectedColor = 0xff890c85;

    /**
     * 菜单未选中文字颜色
     **/
    private int textUnselectedColor = 0xff111111;

    /**
     * 遮罩颜色
     **/
    private int maskColor = 0x88888888;

    /**
     * 菜单文字大小
     */
    private int menuTextSize = 14;

    /**
     * 菜单选中Icon
     */
    private int menuSelectedIcon;

    /**
     * 菜单未选中Icon
     */
    private int menuUnselectedIcon;

    /**
     * Set by setMenu and used by onTabClick to replace and remove tab fragments, so no tab can be
     * clicked before setMenu runs.
     */
    private FragmentManager fragmentManager;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //为this DropDownMenu设置属性
        setOrientation(VERTICAL);

        //可自定义部分属性的获取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);

        // Each field initialiser above is the default when its attribute is absent. The underline
        // defaults to the same grey as the divider, and the tab row background defaults to 0,
        // which is fully transparent.
        int underlineColor = a.getColor(R.styleable.DropDownMenu_underlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_textSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_textUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_menuBackgroundColor, 0);
        maskColor = a.getColor(R.styleable.DropDownMenu_maskColor, maskColor);
        // The default 14 is returned unchanged as a pixel value and later applied with
        // COMPLEX_UNIT_PX, so without the attribute the tabs use 14px text, not 14sp.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_menuTextSize, menuTextSize);
        // Both icon ids stay 0 when the attributes are missing. addTab, onTabClick and closeMenu
        // load them with getDrawable, so the layout has to supply them.
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_menuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_menuUnselectedIcon, menuUnselectedIcon);

        a.recycle();

        //初始化tabLayout并设置Layout及属性
        tabLayout = new LinearLayout(context);
        LinearLayout.LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(menuBackgroundColor);
        tabLayout.setLayoutParams(tlp);
        // Children of this view sit at fixed indices: 0 is the tab row, 1 the underline and 2 the
        // content layout.
        addView(tabLayout, 0);

        //为tabLayout添加底部的分割线
        View underLine = new View(getContext());
        underLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(0.5f)));
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentLayout, 2);
    }

    /**
     * @param fragmentManager FragmentManager
     * @param tabTexts        tab名称
     * @param popupViews      下拉窗口
     */
    public void setMenu(FragmentManager fragmentManager, List<String> tabTexts, List<Fragment>
            popupViews) {
        // Each tab maps to the popup Fragment at the same list index, so both lists must have the
        // same size.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        /**
         * 中间的内容区域
         */
        //初始化maskView并设置Layout及属性
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        //添加Mask点击事件监听
        maskView.setOnClickListener(v -> closeMenu());

        //为contentLayout添加遮罩层并设置其不可见
        contentLayout.addView(maskView, 0);
        // The mask sits at index 0, below the pop-up container at index 1, so the pop-up draws on
        // top and a tap on the visible mask closes the menu. Both stay hidden until a tab opens
        // them.
        maskView.setVisibility(GONE);

        //初始化popupContainer并设置Layout
        popupContainer = new FrameLayout(getContext());
        // The fragment transactions in onTabClick name this same id as their container, so the two
        // must stay identical.
        popupContainer.setId(R.id.tv_pay_order_price);
        popupContainer.setVisibility(View.GONE);
        //为contentLayout添加弹出框容器并设置其不可见
        contentLayout.addView(popupContainer, 1);

        // 赋值Fragment manager和popupViews
        this.fragmentManager = fragmentManager;
        this.popupViews = popupViews;
    }

    /**
     * 添加tab
     */
    private void addTab(List<String> tabTexts, int position) {
        //初始化tab并设置Layout及属性
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablePadding(6);

        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Width 0 with weight 1 gives every tab an equal share of the row, whatever the length of
        // its text.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tab.setTextColor(textUnselectedColor);
        //为tab设置右侧的未选中图标
        Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        tab.setText(tabTexts.get(position));
        tab.setPadding(dp2px(12f), dp2px(12), dp2px(12), dp2px(12));
        tab.setOnClickListener(v -> onTabClick(tab));
        //添加tab到tabLayout
        tabLayout.addView(tab);

        //为tabLayout添加分隔线除了最后一个tab
        if (position < tabTexts.size() - 1) {
            // Dividers follow every tab but the last, so tabs sit at even child indices. With
            // three tabs the children are tab, divider, tab, divider, tab at indices 0 to 4.
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dp2px(0.5f), dp2px(25f));
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            view.setBackgroundColor(dividerColor);
            tabLayout.addView(view);
        }
    }

    public void setTabText(String text) {
        // selectedPosition is a child index of the tab row, so this renames the open tab. With no
        // tab open the call does nothing.
        if (selectedPosition != -1) {
            ((TextView) tabLayout.getChildAt(selectedPosition)).setText(text);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Nothing happens when no tab is open. The fragment is not removed here: the container is
        // only hidden, and the next tab click replaces its content.
        if (selectedPosition != -1) {
            ((TextView) tabLayout.getChildAt(selectedPosition)).setTextColor(textUnselectedColor);
            ((TextView) tabLayout.getChildAt(selectedPosition)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            popupContainer.setVisibility(View.GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            selectedPosition = -1;
        }
    }

    /**
     * 点击tab
     */
    private void onTabClick(View view) {
        // Steps over the even child indices only, where the tabs are, skipping the dividers. i / 2
        // turns a child index into a tab number; for example, child 4 is the third tab and uses
        // popupViews.get(2).
        for (int i = 0; i < tabLayout.getChildCount(); i += 2) {
            if (view == tabLayout.getChildAt(i)) {
                if (selectedPosition == i) {
                    //点击已展开的tab
                    closeMenu();
                } else {
                    // Only a first opening shows the container and mask with their in-animations.
                    // Switching from one open tab to another just swaps the fragment, since both
                    // are already visible.
                    if (selectedPosition == -1) {
                        //没有展开的menu
                        this.popupContainer.setVisibility(View.VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        // commitAllowingStateLoss lets the transaction run even after the host's
                        // state is saved, at the cost of losing that change if the state is
                        // restored.
                        fragmentManager.beginTransaction().replace(R.id.tv_pay_order_price, popupViews.get(i / 2)).commitAllowingStateLoss();
                    } else {
                        //已经展开
                        fragmentManager.beginTransaction().replace(R.id.tv_pay_order_price, popupViews.get(i / 2)).commitAllowingStateLoss();
                    }
                    // Stores the child index, not the tab number, which closeMenu and setTabText
                    // rely on.
                    selectedPosition = i;
                    ((TextView) tabLayout.getChildAt(i)).setTextColor(textSelectedColor);
                    ((TextView) tabLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(menuSelectedIcon), null);
                }
            } else {
                //其他表头恢复未选中状态
                ((TextView) tabLayout.getChildAt(i)).setTextColor(textUnselectedColor);
                ((TextView) tabLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(menuUnselectedIcon), null);
                // Runs for every other tab on each click, whether or not its fragment was ever
                // shown.
                fragmentManager.beginTransaction().remove(popupViews.get(i / 2)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * dp和px转换
     */
    public int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 0.5dp at
        // density 3.0 gives 1.5 + 0.5 = 2px, where plain truncation would give 1.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, this.getResources().getDisplayMetrics()) + 0.5);
    }
}
