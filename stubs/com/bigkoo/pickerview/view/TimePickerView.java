// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), not served by any
// registry. Works like the ProGuard-named stand-in com.a.a.f.c_2, which it drives: a date dialog
// limited to the range, starting at the preset date, whose confirmation reports the date.
package com.bigkoo.pickerview.view;

import com.a.a.f.c_2;

public class TimePickerView {

    private final c_2 picker;

    public TimePickerView(c_2 picker) {
        this.picker = picker;
    }

    public void show() {
        picker.d();
    }

    public boolean isShowing() {
        return picker.e();
    }

    public void dismiss() {
        picker.f();
    }
}
