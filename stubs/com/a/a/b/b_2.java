// Stand-in for Android-PickerView's TimePickerBuilder under the ProGuard name the app uses
// (com.a.a.b.b_2); the library is not served. Styling setters are accepted; a(start, end) is the
// allowed range, a(Calendar) the preset date, b(boolean) whether the dialog may be cancelled, and
// a() builds the picker (com.a.a.f.c_2).
package com.a.a.b;

import android.content.Context;

import com.a.a.d.g;
import com.a.a.f.c_2;

import java.util.Calendar;

public class b_2 {

    private final Context context;
    private final g listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean cancelable = true;

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setType: which of year, month, day, hours, minutes, seconds are shown */
    public b_2 a(boolean[] type) {
        return this;
    }

    /** setSubmitColor */
    public b_2 a(int color) {
        return this;
    }

    /** setCancelColor */
    public b_2 b(int color) {
        return this;
    }

    /** setBgColor */
    public b_2 c(int color) {
        return this;
    }

    /** setTitleBgColor */
    public b_2 d(int color) {
        return this;
    }

    /** setTitleColor */
    public b_2 e(int color) {
        return this;
    }

    /** setSubCalSize */
    public b_2 f(int size) {
        return this;
    }

    /** setTitleSize */
    public b_2 g(int size) {
        return this;
    }

    /** setTextColorCenter */
    public b_2 h(int color) {
        return this;
    }

    /** isCenterLabel */
    public b_2 c(boolean centerLabel) {
        return this;
    }

    /** setOutSideCancelable */
    public b_2 b(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** isDialog */
    public b_2 a(boolean dialog) {
        return this;
    }

    /** setRangDate */
    public b_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** setDate */
    public b_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    /** build */
    public c_2 a() {
        return new c_2(context, listener, date, start, end, cancelable);
    }
}
