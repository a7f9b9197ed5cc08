// Stand-in for Android-PickerView's OptionsPickerBuilder under the ProGuard name the app uses
// (com.a.a.b.a_2); the library is not served. The styling setters are accepted and kept; c(String)
// is the title, a(int, int, int) the initially selected options, b(boolean) whether the dialog
// may be cancelled, a() builds the picker (com.a.a.f.b_2).
package com.a.a.b;

import android.content.Context;
import android.view.ViewGroup;

import com.a.a.d.e;
import com.a.a.f.b_2;

public class a_2 {

    private final Context context;
    private final e listener;
    private String submitText;
    private String cancelText;
    private String title;
    private boolean cancelable = true;
    private int option1;
    private int option2;
    private int option3;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setSubmitText */
    public a_2 a(String text) {
        this.submitText = text;
        return this;
    }

    /** setCancelText */
    public a_2 b(String text) {
        this.cancelText = text;
        return this;
    }

    /** setTitleText */
    public a_2 c(String text) {
        this.title = text;
        return this;
    }

    /** setSubmitColor */
    public a_2 a(int color) {
        return this;
    }

    /** setCancelColor */
    public a_2 b(int color) {
        return this;
    }

    /** setBgColor */
    public a_2 c(int color) {
        return this;
    }

    /** setTitleBgColor */
    public a_2 d(int color) {
        return this;
    }

    /** setTitleColor */
    public a_2 e(int color) {
        return this;
    }

    /** setSubCalSize */
    public a_2 f(int size) {
        return this;
    }

    /** setTitleSize */
    public a_2 g(int size) {
        return this;
    }

    /** setContentTextSize */
    public a_2 h(int size) {
        return this;
    }

    /** setTextColorCenter */
    public a_2 i(int color) {
        return this;
    }

    /** setLabels */
    public a_2 a(String label1, String label2, String label3) {
        return this;
    }

    /** setCyclic */
    public a_2 a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    /** setSelectOptions */
    public a_2 a(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    /** setOutSideCancelable */
    public a_2 b(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** isCenterLabel */
    public a_2 c(boolean centerLabel) {
        return this;
    }

    /** isDialog */
    public a_2 a(boolean dialog) {
        return this;
    }

    /** isRestoreItem */
    public a_2 d(boolean restore) {
        return this;
    }

    /** setDecorView */
    public a_2 a(ViewGroup decorView) {
        return this;
    }

    /** build */
    public <T> b_2<T> a() {
        return new b_2<>(context, listener, title, cancelable, option1, option2, option3);
    }
}
