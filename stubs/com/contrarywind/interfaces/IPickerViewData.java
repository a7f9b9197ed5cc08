// Stand-in for the Android-PickerView wheel's item interface
// (com.contrarywind.interfaces.IPickerViewData); the library is not served.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
