// Stand-in for Android-PickerView's OptionsPickerView under the ProGuard name the app uses
// (com.a.a.f.b_2); the library is not served. a(l1, l2, l3) = setPicker, d() = show. Showing
// walks through up to three plain list dialogs (one per level) and reports the chosen indexes.
package com.a.a.f;

import android.app.AlertDialog;
import android.content.Context;

import com.a.a.d.e;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class b_2<T> {

    private final Context context;
    private final e listener;
    private final String title;
    private final boolean cancelable;
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private AlertDialog dialog;

    public b_2(Context context, e listener, String title, boolean cancelable, int o1, int o2, int o3) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
        selected[0] = o1;
        selected[1] = o2;
        selected[2] = o3;
    }

    /** setPicker: the three linked option levels (later ones may be null). */
    public void a(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** show */
    public void d() {
        showLevel(0);
    }

    /** isShowing */
    public boolean e() {
        return dialog != null && dialog.isShowing();
    }

    /** dismiss */
    public void f() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Reports a choice as a tap on the confirm button would. */
    public void select(int o1, int o2, int o3) {
        selected[0] = o1;
        selected[1] = o2;
        selected[2] = o3;
        if (listener != null) {
            listener.a(o1, o2, o3, null);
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
