/*
 * Stacks a row of equal-width text tabs over a dimmed full-size container holding every drop-down
 * view, all hidden at first. setDropDownMenu pairs tab i with drop-down i, so the child index in
 * both layouts is the same and switchMenu and closeMenu depend on that. currentTab is the shared
 * state: -1 means closed, any other value is the open tab. Tab texts live only in the tab views,
 * so setTabText changes what is shown, not the list passed in.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs, each opening its own drop-down view below the row. Tapping the open tab again,
 * the dimmed area below the drop-down, or closeMenu() closes it. setTabText renames the open tab.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabLayout;
    private final FrameLayout popupContainer;
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(Color.parseColor("#88000000"));
        // GONE until a tab opens, so a closed menu takes only the tab row's height.
        popupContainer.setVisibility(GONE);
        popupContainer.setOnClickListener(v -> closeMenu());
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Checked first, so a mismatch throws before the old tabs are removed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("each tab needs one popup view");
        }
        tabLayout.removeAllViews();
        popupContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> switchMenu(index));
            // Zero width with weight 1 shares the row equally among the tabs.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        // Tapping the open tab closes it; another tab, e.g. tab 2 while tab 0 is open, shows only
        // drop-down 2 and selects only tab 2 in one pass.
        if (currentTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        popupContainer.setVisibility(VISIBLE);
        currentTab = index;
    }

    public void setTabText(String text) {
        if (currentTab >= 0 && currentTab < tabLayout.getChildCount()) {
            ((TextView) tabLayout.getChildAt(currentTab)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTab >= 0;
    }

    public void closeMenu() {
        if (currentTab < 0) {
            return;
        }
        // Only the open pair needs hiding, as switchMenu keeps every other drop-down hidden.
        popupContainer.getChildAt(currentTab).setVisibility(GONE);
        tabLayout.getChildAt(currentTab).setSelected(false);
        popupContainer.setVisibility(GONE);
        currentTab = -1;
    }
}
