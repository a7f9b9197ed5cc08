// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), not served by
// any registry. Showing walks through up to three plain list dialogs (one per level) and reports
// the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean cancelable;
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
            boolean cancelable, int option1, int option2, int option3) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    /** The three linked option levels (later ones may be null). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        showLevel(0);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Reports a choice as a tap on the confirm button would. */
    private void select(int o1, int o2, int o3) {
        selected[0] = o1;
        selected[1] = o2;
        selected[2] = o3;
        if (listener != null) {
            // The view argument is null here, whereas the library passes the view that was
            // clicked.
            listener.onOptionsSelect(o1, o2, o3, null);
        }
    }

    private List<T> levelItems(int level) {
        if (level == 0) {
            return options1;
        }
        if (level == 1) {
            return options2 == null || selected[0] >= options2.size() ? null : options2.get(selected[0]);
        }
        if (options3 == null || selected[0] >= options3.size()) {
            return null;
        }
        List<List<T>> second = options3.get(selected[0]);
        return second == null || selected[1] >= second.size() ? null : second.get(selected[1]);
    }

    /**
     * Cancelling any of these dialogs reports nothing; a level with no items ends the walk and
     * reports 0 for the levels not reached, e.g. (3, 0, 0) when item 3 is tapped and there is no
     * second level.
     */
    private void showLevel(final int level) {
        final List<T> items = levelItems(level);
        if (items == null || items.isEmpty()) {
            if (level > 0) {
                select(selected[0], level > 1 ? selected[1] : 0, 0);
            }
            return;
        }
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setItems(labels, (d, which) -> {
                    selected[level] = which;
                    if (level < 2) {
                        showLevel(level + 1);
                    } else {
                        select(selected[0], selected[1], selected[2]);
                    }
                })
                .create();
        dialog.show();
    }
}
