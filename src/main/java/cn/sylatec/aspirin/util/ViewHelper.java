package cn.sylatec.aspirin.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Prepares item views that are built in code instead of inflated. Such views have no layout
 * params, so each gets width MATCH_PARENT and height WRAP_CONTENT before it is used as a row.
 */
public class ViewHelper {

    public static void initLayoutParams(View itemView) {
        if (itemView == null) {
            return;
        }
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void prepareItemView(View itemView) {
        initLayoutParams(itemView);
    }

    public static void apply(View itemView) {
        initLayoutParams(itemView);
    }

    public static void applyStyle(View itemView) {
        initLayoutParams(itemView);
    }

    public static void applyDefaults(View itemView) {
        initLayoutParams(itemView);
    }

    public static <T extends View> T wrapItemView(T itemView) {
        initLayoutParams(itemView);
        return itemView;
    }
}
