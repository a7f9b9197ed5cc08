// Stand-in for Android-PickerView's TimePickerView under the ProGuard name the app uses
// (com.a.a.f.c_2); the library is not served. d() = show: a date dialog limited to the range,
// starting at the preset date, whose confirmation reports the date to the listener.
package com.a.a.f;

import android.app.DatePickerDialog;
import android.content.Context;

import com.a.a.d.g;

import java.util.Calendar;

public class c_2 {

    private final Context context;
    private final g listener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final boolean cancelable;
    private DatePickerDialog dialog;

    public c_2(Context context, g listener, Calendar date, Calendar start, Calendar end,
            boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.start = start;
        this.end = end;
        this.cancelable = cancelable;
    }

    /** show */
    public void d() {
        dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = (Calendar) date.clone();
            picked.set(year, month, dayOfMonth);
            select(picked);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dialog.setCancelable(cancelable);
        dialog.show();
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

    /** Reports a date as the confirm button would. */
    public void select(Calendar picked) {
        if (listener != null) {
            listener.a(picked.getTime(), null);
        }
    }
}
