/*
 * One node of a province, city and district tree. children holds the next level, and the picker
 * shows name.
 */
package cn.sylatec.aspirin.store.bean;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceCityAreaBean implements IPickerViewData {
    public String id;
    public String name;
    public String postcode;
    public List<ProvinceCityAreaBean> children;

    @Override
    public String getPickerViewText() {
        // Returns "" for a null or empty name, so the picker never gets null.
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
