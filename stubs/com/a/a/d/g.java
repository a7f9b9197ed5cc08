// Stand-in for Android-PickerView's OnTimeSelectListener under the ProGuard name the app uses
// (com.a.a.d.g); the library is not served. a(date, view) = onTimeSelect.
package com.a.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
