/*
 * Tracks dialogs through weak references, so the list does not keep them alive, and dismisses the
 * ones still showing on request.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakDialogList {

    private ArrayList<WeakReference<com.afollestad.materialdialogs.MaterialDialog>> dialogs = new ArrayList<>();

    public void addDialog(com.afollestad.materialdialogs.MaterialDialog dialog) {
        if (dialog != null) {
            dialogs.add(new WeakReference<>(dialog));
        }
    }

    public void dismissAll() {
        if (!dialogs.isEmpty()) {
            // The list is swapped before iterating, so dialogs added during dismissal land in the
            // new list instead of changing the one being walked; cleared references and dialogs no
            // longer showing are skipped.
            ArrayList<WeakReference<com.afollestad.materialdialogs.MaterialDialog>> oldList = dialogs;
            dialogs = new ArrayList<>();
            for (WeakReference<com.afollestad.materialdialogs.MaterialDialog> ref : oldList) {
                if (ref != null) {
                    com.afollestad.materialdialogs.MaterialDialog dialog = ref.get();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
