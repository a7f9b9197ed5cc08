// Stand-in for Android-PickerView's OnOptionsSelectListener under the ProGuard name the app uses
// (com.a.a.d.*); the library is not served. a(...) = onOptionsSelect(options1, options2,
// options3, view).
package com.a.a.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
