/*
 * Screen for adding a delivery address or editing an existing one; a positive address_id extra
 * selects edit mode. It binds views, reads extras and wires listeners. It then asks the presenter
 * to load the saved address in edit mode and to preload the province, city and district picker
 * data. The save button is enabled only when name, phone, detail and location are filled. A tap on
 * it validates the form and sends it as an add or an update, and the presenter's callbacks fill
 * the form, open the picker or finish with the saved address.
 */
package cn.sylatec.aspirin.store.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.ProvinceCityAreaBean;
import cn.sylatec.aspirin.feature.common.glide.KeyboardUtil;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.sso.v2.util.PhoneValidator;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class AddressEditActivity extends DsfPresenterActivity<AddressEditContract.AddressEditPresenter>
        implements AddressEditContract.AddressEditView {

    /**
     * True when the caller marks this address as the current default; it hides the default switch
     * and presets it on.
     */
    private boolean isDefaultAddress = false;

    private View addressRootLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView locationText;
    private EditText detailAddressEdit;
    private View defaultLayout;
    private SwitchCompat defaultSwitch;
    private TextView saveButton;
    /**
     * Read from the address_id extra; it stays 0 when the extra is absent, which selects add mode.
     */
    private int addressId;

    /**
     * Location from the picker or from the loaded address. The ids and postcode are sent with the
     * address, and the names are shown in locationText.
     */
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String district;
    private String districtId;
    private String postcode;

    /**
     * Created on the first focus of the detail field and then reused, so the same instance can
     * later be removed from the view tree observer.
     */
    private KeyboardScrollListener layoutListener;

    /**
     * Shared by the three text fields, so any edit rechecks whether saving is allowed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // Order matters: setupViews uses the bound views and the isDefaultAddress value set by
        // readExtras.
        bindViews();
        readExtras();
        setupViews();
        // A positive id loads the stored address to prefill the form; otherwise the empty form
        // gets the add title.
        if (addressId > 0) {
            presenter.loadAddress(addressId);
            titleBar.setLeftTitle(getString(R.string.activity_title_address_edit));
        } else {
            titleBar.setLeftTitle(getString(R.string.activity_title_address_add));
        }
        // Preloads the picker data so that a later tap on the location can reuse the cache.
        presenter.loadPickerData();
    }

    private void bindViews() {
        addressRootLayout = findViewById(R.id.address_edit_root_layout);
        nameEdit = (EditText) findViewById(R.id.consignee_name);
        phoneEdit = (EditText) findViewById(R.id.consignee_phone);
        locationText = (TextView) findViewById(R.id.consignee_address_location);
        detailAddressEdit = (EditText) findViewById(R.id.consignee_detail_address);
        defaultLayout = findViewById(R.id.default_layout);
        defaultSwitch = (SwitchCompat) findViewById(R.id.consignee_address_switch_default);
        saveButton = (TextView) findViewById(R.id.consignee_save);
        // While the detail field has focus, a layout listener scrolls the root so the save button
        // stays above the soft keyboard. Losing focus detaches the listener and scrolls back to
        // the top.
        detailAddressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (layoutListener == null) {
                    layoutListener = new KeyboardScrollListener(addressRootLayout, saveButton);
                }
                addressRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                addressRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                addressRootLayout.scrollTo(0, 0);
            }
        });
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isDefaultAddress = bundle.getBoolean("is_default_address", false);
            // Bundle.getInt returns 0 for a missing key, which the rest of the activity treats as
            // a new address.
            addressId = bundle.getInt("address_id");
        }
    }

    private void setupViews() {
        initToolbar((Toolbar) findViewById(R.id.toolbar));
        locationText.setOnClickListener(v -> {
            // The soft keyboard is hidden before the picker opens over the content view.
            KeyboardUtil.hideSoftInput(this);
            presenter.requestPickerData();
        });
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        detailAddressEdit.addTextChangedListener(textWatcher);
        saveButton.setOnClickListener(v -> {
            // Collects the text fields and the picker fields into a new bean; status 1 marks it as
            // the default address.
            AddressBean newAddress = new AddressBean();
            newAddress.consignee = nameEdit.getText().toString();
            newAddress.phone_number = phoneEdit.getText().toString();
            newAddress.province_id = provinceId;
            newAddress.city_id = cityId;
            newAddress.district_id = districtId;
            newAddress.province = province;
            newAddress.city = city;
            newAddress.district = district;
            newAddress.detail_address = detailAddressEdit.getText().toString();
            newAddress.status = defaultSwitch.isChecked() ? 1 : 0;
            newAddress.postcode = postcode;
            String errorMessage = validateAddress(newAddress);
            // The first validation failure is shown as a toast, and nothing is sent.
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // Any nonzero id is sent as an update, and a zero id as a new address.
            if (addressId != 0) {
                presenter.updateAddress(addressId, newAddress);
            } else {
                presenter.saveAddress(newAddress);
            }
        });
        // For the current default address the switch is hidden and preset on; showAddress later
        // sets it from the loaded status.
        defaultLayout.setVisibility(isDefaultAddress ? View.GONE : View.VISIBLE);
        defaultSwitch.setChecked(isDefaultAddress);
    }

    private void updateSaveButtonState() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String address = detailAddressEdit.getText().toString();
        String location = locationText.getText().toString();
        // The location counts as unset while its text is still the literal 请选择. The picker
        // callback calls this method itself because locationText has no text watcher.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address) || TextUtils.equals("请选择", location)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void showAddress(AddressBean address) {
        // Setting the texts fires textWatcher, which rechecks the save button. The location fields
        // are copied so that an unchanged save sends the stored ids back.
        nameEdit.setText(address.consignee);
        phoneEdit.setText(address.phone_number);
        showLocation(address.province, address.city, address.district);
        detailAddressEdit.setText(address.detail_address);
        defaultSwitch.setChecked(address.status == 1);
        province = address.province;
        provinceId = address.province_id;
        city = address.city;
        cityId = address.city_id;
        district = address.district;
        districtId = address.district_id;
        postcode = address.postcode;
    }

    /**
     * Runs the checks in a fixed order and returns the first message; an empty string means the
     * input is valid. The name must have 2 to 25 characters, the phone must pass PhoneValidator, a
     * province id must be set, and the detail must have 5 to 50 characters. For example, a
     * one-letter name returns the too-short message before the phone is checked.
     */
    private String validateAddress(AddressBean newAddress) {
        if (TextUtils.isEmpty(newAddress.consignee)) {
            return getString(R.string.valid_input_name_empty);
        } else if (newAddress.consignee.length() < 2) {
            return getString(R.string.valid_input_name_too_short);
        } else if (newAddress.consignee.length() > 25) {
            return getString(R.string.valid_input_name_too_long);
        } else if (TextUtils.isEmpty(newAddress.phone_number)) {
            return getString(R.string.valid_input_phone_empty);
        } else if (!PhoneValidator.isValidPhone(newAddress.phone_number)) {
            return getString(R.string.valid_input_phone_ill);
        } else if (TextUtils.isEmpty(newAddress.province_id)) {
            return getString(R.string.valid_input_address_empty);
        } else if (TextUtils.isEmpty(newAddress.detail_address)) {
            return getString(R.string.valid_input_address_detail_empty);
        } else if (newAddress.detail_address.length() < 5) {
            return getString(R.string.valid_input_address_detail_too_short);
        } else if (newAddress.detail_address.length() > 50) {
            return getString(R.string.valid_input_address_detail_too_long);
        }
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void showPicker(List<ProvinceCityAreaBean> provinceBeans,
                            List<List<ProvinceCityAreaBean>> cityBeans, List<List<List<ProvinceCityAreaBean>>> areaBeans) {
        // Every opening starts at the first entry of each column (select options 0,0,0 with
        // restore off), and the picker is attached to the content view rather than shown as a
        // dialog.
        OptionsPickerView pvNoLinkage;
        // Receives the selected index of each column; the lists are indexed in parallel, so
        // cityBeans.get(i) holds the second column for province i.
        pvNoLinkage = new OptionsPickerBuilder(AddressEditActivity.this, (options1, option2, options3, v) -> {
            // Clearing first keeps a city or district from an earlier choice out of a new,
            // shallower selection.
            province = null;
            provinceId = null;
            postcode = null;
            city = null;
            cityId = null;
            district = null;
            districtId = null;
            ProvinceCityAreaBean provinceCityAreaBean = provinceBeans.get(options1);
            ProvinceCityAreaBean cityCityAreaBean = cityBeans.get(options1).get(option2);
            province = provinceCityAreaBean.getPickerViewText();
            provinceId = provinceCityAreaBean.id;
            postcode = provinceCityAreaBean.postcode;
            // A level 2 entry is a city, and the third column may hold its district. A level 3
            // entry in the second column is a district directly under the province, and city stays
            // null. The postcode ends as that of the deepest chosen level; for example, choosing
            // province, city and district gives the district's postcode.
            if (cityCityAreaBean.level == 2) {
                city = cityCityAreaBean.getPickerViewText();
                cityId = cityCityAreaBean.id;
                postcode = cityCityAreaBean.postcode;
                ProvinceCityAreaBean districtCityAreaBean = areaBeans.get(options1).get(option2).get(options3);
                if (districtCityAreaBean.level == 3) {
                    district = districtCityAreaBean.getPickerViewText();
                    districtId = districtCityAreaBean.id;
                    postcode = districtCityAreaBean.postcode;
                }
            } else if (cityCityAreaBean.level == 3) {
                district = cityCityAreaBean.getPickerViewText();
                districtId = cityCityAreaBean.id;
                postcode = cityCityAreaBean.postcode;
            }
            showLocation(province, city, district);
            updateSaveButtonState();
        })
                .setSubmitText("确定").setCancelText("取消")
                .setTitleText("城市选择").setSubCalSize(18).setContentTextSize(20)
                .setTitleColor(getResources().getColor(R.color.color_999999))
                .setSubmitColor(getResources().getColor(R.color.color_28b7a3))
                .setCancelColor(getResources().getColor(R.color.color_eaeaea))
                .setTitleBgColor(getResources().getColor(R.color.color_fcfcfc))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .setTitleSize(20)
                .setTextColorCenter(getResources().getColor(R.color.color_28b7a3))
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The three lists must share the presenter's parallel indexing, because the callback looks
        // up the same indices in all of them.
        pvNoLinkage.setPicker(provinceBeans, cityBeans, areaBeans);
        pvNoLinkage.show();
    }


    private void showLocation(String province, String city, String district) {
        // Joins the non-empty parts with single spaces; for example, a province and a district
        // with no city give "Province District". The text is then recolored and left-aligned.
        String location = province;
        if (!TextUtils.isEmpty(city)) {
            location += " " + city;
        }
        if (!TextUtils.isEmpty(district)) {
            location += " " + district;
        }
        locationText.setText(location);
        locationText.setTextColor(ContextCompat.getColor(context, R.color.grey_3));
        locationText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public void showPickerData(ProvinceCityAreaLists data) {
        showPicker(data.provinces, data.cities, data.areas);
    }

    @Override
    public void onAddSuccess(AddressBean address) {
        showToastMessage("添加成功");
        // The address returned by the server goes back to the caller under o_address with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("o_address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onEditSuccess(AddressBean address) {
        showToastMessage("编辑成功");
        Intent intent = new Intent();
        intent.putExtra("o_address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Global layout listener that measures the soft keyboard from the visible frame and scrolls
     * anchorView just far enough to show the save button.
     */
    private class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

        View saveButton;
        View anchorView;

        KeyboardScrollListener(View anchorView, View saveButton) {
            this.anchorView = anchorView;
            this.saveButton = saveButton;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            anchorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = anchorView.getRootView().getHeight();
            // Pixels of the root hidden below the visible frame; more than 200 is taken to mean
            // the keyboard is open.
            int heightDiff = screenHeight - r.bottom;
            if (heightDiff > 200) {//键盘出现
                int[] location = new int[2];
                saveButton.getLocationInWindow(location);
                // How far the button's bottom reaches below the visible area. For example, a root
                // of 1920, a visible bottom of 1100 and a button at 1300 with height 100 give 300,
                // so the root scrolls by 320 with the 20-pixel margin.
                int keyboardSavePanelHeight = (location[1] + saveButton.getHeight()) - r.bottom;
                if (keyboardSavePanelHeight > 0) {
                    anchorView.scrollTo(0, keyboardSavePanelHeight + 20);
                }
            } else {//键盘隐藏
                // Keyboard closed: undo any earlier scroll.
                anchorView.scrollTo(0, 0);
            }
        }
    }
}
