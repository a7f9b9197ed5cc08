// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), not served by
// any registry. Works like the ProGuard-named stand-in com.a.a.f.b_2, which it drives: showing
// walks through up to three plain list dialogs (one per level) and reports the chosen indexes.
package com.bigkoo.pickerview.view;

import com.a.a.f.b_2;

import java.util.List;

public class OptionsPickerView<T> {

    private final b_2<T> picker;

    public OptionsPickerView(b_2<T> picker) {
        this.picker = picker;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        picker.a(options1, options2, options3);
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
