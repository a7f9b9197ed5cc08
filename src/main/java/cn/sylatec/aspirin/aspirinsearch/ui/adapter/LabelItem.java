/*
 * Carries one string resource id that LabelAdapter shows as a row title.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.annotation.StringRes;

/**
 * 搜索-全部标签
 */
public class LabelItem {

    @StringRes
    public int titleRes;

    public LabelItem(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
