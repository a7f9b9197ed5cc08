/*
 * Adds or edits a family member's health profile and returns the saved member's id to the calling
 * screen. Callers pick a mode through start or startForEdit. These pass a status code (0 plain
 * add, 1 add from the ask-question flow, 2 edit), an optional member, and whether to show the
 * FamilyInfoView section. onCreate reads these, adapts the title bar and bottom button, and
 * prefills the form when a member is given. The right title runs onRightClick validation, then
 * saveData calls FamilyMemberPresenter with this activity as the callback, so onDataLoaded or
 * onError completes the flow.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.FamilyMemberPresenter;
import cn.sylatec.aspirin.askdoctor.widget.FamilyInfoView;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.common.glide.DecimalInputFilter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.util.DateUtil;
import cn.sylatec.aspirin.util.TextFormat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FamilyMemberAddActivity extends BaseSupportActivity
        implements DataCallback<CommonItemArray<TinyBean>>, OnTimeSelectListener {
    private FamilyMemberPresenter presenter;

    /**
     * Every entry point goes through here, so the three extras always use the keys that
     * readIntentExtras reads back; member is null in both add modes.
     */
    private static void launch(Activity activity, int requestCode, int status, FamilyMemberListBean member, boolean showInfoView) {
        Intent intent = new Intent(activity, FamilyMemberAddActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("bean", member);
        intent.putExtra("is_show_info_view", showInfoView);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * addFromAskQuestion selects status 1, otherwise 0; status 1 gets the "下一步" right title and
     * skips the liver, renal and fertility checks in onRightClick.
     */
    public static void start(Activity activity, int requestCode, boolean addFromAskQuestion, boolean showInfoView) {
        launch(activity, requestCode, addFromAskQuestion ? 1 : 0, null, showInfoView);
    }

    /**
     * Edit mode always shows the info view, so the member's extra statuses can be shown and
     * checked again.
     */
    public static void startForEdit(Activity activity, int requestCode, FamilyMemberListBean member) {
        launch(activity, requestCode, 2, member, true);
    }

    private Toolbar toolbar;
    private TextView button;
    private EditText et_name;
    private RadioGroup rg_sex;
    private RadioButton radio_male;
    private RadioButton radio_female;
    private TextView tv_birthday;
    private EditText et_weight;
    private TextView tv_weight;
    private RadioGroup allergy_radio_group;
    private RadioButton radio_have;
    private RadioButton radio_none;
    private View allergy_info_layout;
    private EditText allergy_info;
    private TextView allergy_info_tips;
    private EditText et_disease_info;
    private TextView tv_disease_tips;
    private FamilyInfoView family_info_view;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        button = (TextView) findViewById(R.id.button);
        et_name = (EditText) findViewById(R.id.et_name);
        rg_sex = (RadioGroup) findViewById(R.id.sex_radio_group);
        radio_male = (RadioButton) findViewById(R.id.radio_male);
        radio_female = (RadioButton) findViewById(R.id.radio_female);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday_tips);
        et_weight = (EditText) findViewById(R.id.et_weight);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        allergy_radio_group = (RadioGroup) findViewById(R.id.allergy_radio_group);
        radio_have = (RadioButton) findViewById(R.id.radio_have);
        radio_none = (RadioButton) findViewById(R.id.radio_none);
        allergy_info_layout = findViewById(R.id.allergy_info_layout);
        allergy_info = (EditText) findViewById(R.id.allergy_info);
        allergy_info_tips = (TextView) findViewById(R.id.allergy_info_tips);
        et_disease_info = (EditText) findViewById(R.id.et_disease);
        tv_disease_tips = (TextView) findViewById(R.id.et_disease_tips);
        family_info_view = (FamilyInfoView) findViewById(R.id.family_info_view);

        // Keeps FamilyInfoView's sex in step with the radio group; this also fires when fillForm
        // checks a radio in code, so a loaded member updates the view too.
        rg_sex.setOnCheckedChangeListener((group, checkedId) -> family_info_view.setSex(checkedId == R.id.radio_male));
    }

    private void initListeners() {
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the typed weight with a unit, e.g. "65" shows "65 kg"; clearing the
                // field clears the label.
                if (TextUtils.isEmpty(s)) {
                    tv_weight.setText("");
                } else {
                    tv_weight.setText(s + " kg");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String inputInfo = s.toString();
                    // Only whole-number text is clamped. "260" becomes "250", with the cursor
                    // placed after its third character. That setText re-enters this watcher, where
                    // 250 no longer exceeds the limit, so it stops there. Text with a decimal
                    // point such as "260.5" fails isDigitsOnly and is left as typed.
                    if (!TextUtils.isEmpty(inputInfo) && TextUtils.isDigitsOnly(inputInfo)) {
                        float input = Float.valueOf(inputInfo);
                        if (input > 250) {
                            et_weight.setText("250");
                            et_weight.setSelection(3);
                        }
                    }
                } catch (Exception e) { }
            }
        });

        allergy_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 20, e.g. "7/20"; this watcher only reports the
                // count and does not cut the text.
                allergy_info_tips.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_disease_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the disease field, against 50, e.g. "12/50".
                tv_disease_tips.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_birthday.setOnClickListener(v -> showBirthdayPicker());

        // The allergy detail field is visible only while "have" is checked; fillForm relies on
        // this listener to reveal it for a member with allergy_type 1.
        allergy_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_have) {
                allergy_info_layout.setVisibility(View.VISIBLE);
            } else {
                allergy_info_layout.setVisibility(View.GONE);
            }
        });
    }

    private void showBirthdayPicker() {
        // 设置可以选择的最早时间
        Calendar startAge = Calendar.getInstance();
        startAge.set(1890, Calendar.JANUARY, 1);
        // 设置可以选择的最晚时间
        Calendar endAge = Calendar.getInstance();

        // Without a birthday already shown, the picker opens on the current date.
        final Calendar selectAge = Calendar.getInstance();
        final String defaultBirthday = tv_birthday.getText().toString();
        // Reopening the picker starts from the date already shown, which onTimeSelect(Date, View) or fillForm
        // wrote.
        if (!TextUtils.isEmpty(defaultBirthday)) {
            selectAge.setTime(DateUtil.parseDate(defaultBirthday));
        }

        // Only the year, month and day columns are shown; because this activity is passed as the
        // listener, the chosen date comes back through onTimeSelect.
        new TimePickerBuilder(this, this)
                .setSubCalSize(18).setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleColor(getResources().getColor(R.color.grey_4))
                .setSubmitColor(getResources().getColor(R.color.green_1))
                .setCancelColor(getResources().getColor(R.color.grey_6))
                .setTitleBgColor(getResources().getColor(R.color.color_fcfcfc))
                .setBgColor(getResources().getColor(R.color.white))
                .setTextColorCenter(getResources().getColor(R.color.green_1)).isCyclic(false)
                .isCenterLabel(false)
                .setRangDate(startAge, endAge).setDate(selectAge).isDialog(false).build().show();
    }

    private FamilyMemberListBean member;
    private int status;
    private boolean showInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_family_add);
        initViews();
        initListeners();
        initToolbar(toolbar);
        // Must run after initListeners: fillForm's checks and setText calls rely on those
        // listeners to reveal the allergy field, sync the info view's sex and fill the kg label.
        readIntentExtras();
        titleBar.setDisplayLeft(true);

        // A status outside 0 to 2 leaves the title bar texts and the button as the layout defines
        // them.
        switch (status) {
            case 0:
                titleBar.setLeftTitle(getString(R.string.activity_title_family_add));
                titleBar.setRightTitle("完成");
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                button.setVisibility(View.INVISIBLE);
                break;
            case 1:
                titleBar.setLeftTitle(getString(R.string.activity_title_family_add));
                titleBar.setRightTitle("下一步");
                button.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleBar.setLeftTitle(getString(R.string.activity_title_family_edit));
                titleBar.setRightTitle("完成");
                button.setVisibility(View.VISIBLE);
                button.setText("删除");
                // Uses the member read from the intent; the dialog only sends the request when
                // that member is non-null.
                button.setOnClickListener((v) -> showDeleteDialog(this, member));
                break;
        }

        // When hidden, the liver, renal and fertility inputs cannot be filled, yet onRightClick
        // still checks them for status 0 and 2.
        if (showInfoView) {
            family_info_view.setVisibility(View.VISIBLE);
        } else {
            family_info_view.setVisibility(View.GONE);
        }

        et_weight.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // Created last, but only click handlers and the delete dialog use it, and those run after
        // onCreate returns.
        presenter = new FamilyMemberPresenter(context);
    }

    /**
     * On confirm, member.id goes to presenter.loadFamilyMemberTiny. Any loaded reply, even a null
     * array, sets RESULT_OK with no data and closes the screen. Errors and toast messages are
     * ignored, leaving the screen open.
     */
    private void showDeleteDialog(Context context, FamilyMemberListBean member) {
        new MaterialDialog.Builder(context).title(R.string.tip).content("确认删除该问诊人信息吗？")
                .positiveText("确认").negativeText(R.string.cancel).onPositive((dialog, which) -> {
            dialog.dismiss();
            if (member != null) {
                presenter.loadFamilyMemberTiny(new DataCallback<CommonItemArray<TinyBean>>() {
                    @Override
                    public void onDataLoaded(CommonItemArray<TinyBean> array) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void showToastMessage(String toast) {

                    }
                }, member.id);
            }
        }).onNegative((dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Without any extras the field defaults stay: status 0, info view hidden, no member.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            status = getIntent().getIntExtra("status", 0);
            showInfoView = getIntent().getBooleanExtra("is_show_info_view", false);
            member = getIntent().getParcelableExtra("bean");

            if (member != null) {
                fillForm(member);
            }
        }
    }

    /**
     * An empty name or birthday leaves that field blank. Sex 0 checks female and any other value
     * checks male, matching saveData's 0/1 encoding. An allergy_type other than 1 or 2 leaves both
     * allergy radios unchecked, so onRightClick will ask the user to choose.
     */
    private void fillForm(FamilyMemberListBean member) {
        if (!TextUtils.isEmpty(member.name)) {
            et_name.setText(member.name);
            // Places the cursor at the end of the prefilled name.
            int pos = et_name.getText().length();
            et_name.setSelection(pos);
        }

        if (!TextUtils.isEmpty(member.birthday)) {
            tv_birthday.setText(member.birthday);
        }

        if (member.sex == 0) {
            radio_female.setChecked(true);
        } else {
            radio_male.setChecked(true);
        }

        String weight = TextFormat.trimTrailingZeros(String.valueOf(member.weight));
        // Setting this text runs the weight watcher, which also fills the kg label.
        et_weight.setText(weight);

        switch (member.allergy_type) {
            case 1:
                radio_have.setChecked(true);
                if (!TextUtils.isEmpty(member.allergy)) {
                    allergy_info.setText(member.allergy);
                }
                break;
            case 2:
                radio_none.setChecked(true);
                break;
        }

        if (!TextUtils.isEmpty(member.disease_info)) {
            et_disease_info.setText(member.disease_info);
        }

        family_info_view.bindMember(member);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // Checks run in order and stop at the first failure with one toast; e.g. with both name
        // and weight empty, only the name prompt appears. Name, weight and allergy detail also
        // receive focus.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(context, "请填写姓名", Toast.LENGTH_SHORT).show();
            et_name.requestFocus();
        } else if (rg_sex.getCheckedRadioButtonId() == -1) {
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
            Toast.makeText(context, "请选择出生年月", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_weight.getText().toString())) {
            Toast.makeText(context, "请填写体重", Toast.LENGTH_SHORT).show();
            et_weight.requestFocus();
        } else if (allergy_radio_group.getCheckedRadioButtonId() == -1) {
            Toast.makeText(context, "请填写过敏史", Toast.LENGTH_SHORT).show();
        } else if (radio_have.isChecked() && TextUtils.isEmpty(allergy_info.getText().toString())) {
            Toast.makeText(context, "请填写过敏史", Toast.LENGTH_SHORT).show();
            allergy_info.requestFocus();
        }
        // 状态 0 和 2 时还需填写肝功能、肾功能和备孕情况
        else if (status == 0 || status == 2) {
            // A zero from these getters means no choice was made; status 1 skips all three checks
            // and saves whatever the view reports.
            if (family_info_view.getLiverStatus() == 0) {
                Toast.makeText(context, "请填写肝功能状况", Toast.LENGTH_SHORT).show();
            } else if (family_info_view.getRenalStatus() == 0) {
                Toast.makeText(context, "请填写肾功能状况", Toast.LENGTH_SHORT).show();
            } else if (family_info_view.getFertilityStatus() == 0) {
                Toast.makeText(context, "请填写备孕情况", Toast.LENGTH_SHORT).show();
            } else {
                saveData();
            }
        } else {
            saveData();
        }
    }

    private void saveData() {
        String name = et_name.getText().toString();
        // Sex is sent as 1 for male and 0 for female.
        int sex = radio_male.isChecked() ? 1 : 0;
        String birthday = tv_birthday.getText().toString();
        float weight = Float.valueOf(et_weight.getText().toString());

        // Allergy type is 1 for "have" and 2 for "none"; with 2 the allergy text is sent as ""
        // even if the hidden field still holds text.
        int allergyType = radio_have.isChecked() ? 1 : 2;
        String allergy = "";
        if (allergyType == 1) {
            allergy = allergy_info.getText().toString();
        }

        String disease = et_disease_info.getText().toString();
        int liverStatus = family_info_view.getLiverStatus();
        int renalStatus = family_info_view.getRenalStatus();
        int fertileStatus = family_info_view.getFertilityStatus();
        // Runs in every mode, including status 1: when FamilyMemberListBean.isMan accepts the sex
        // code, a fertility status of 3 or more is rejected with the fertility prompt and nothing
        // is sent.
        if (FamilyMemberListBean.isMan(sex)) {
            if (fertileStatus >= 3) {
                Toast.makeText(context, "请填写备孕情况", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 状态 0、1 添加成员，2 修改成员
        switch (status) {
            case 0:
            case 1:
                presenter.addFamilyMember(this, name, sex, birthday, weight, allergyType, allergy, disease, liverStatus, renalStatus, fertileStatus);
                // The request is sent first; onDataLoaded and onError both call dismissDialog when
                // the reply arrives.
                showError("正在添加成员...");
                break;
            case 2:
                // member comes from the intent, which startForEdit always fills for status 2.
                int id = member.id;
                presenter.updateFamilyMember(this, id, name, sex, birthday, weight, allergyType, allergy, disease, liverStatus, renalStatus, fertileStatus);
                showError("正在修改成员信息...");
                break;
        }
    }

    @Override
    public void onDataLoaded(CommonItemArray<TinyBean> array) {
        // A null or empty reply only closes the dialog: there is no toast, no result, and the
        // screen stays open.
        dismissDialog();
        if (array != null && array.hasData()) {
            switch (status) {
                case 0:
                case 1:
                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Only the first item's id is returned, under "family_id" with RESULT_OK, so the
            // caller can pick up the added or edited member.
            TinyBean bean = array.getFirstItem();
            Intent intent = new Intent();
            intent.putExtra("family_id", bean.id);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onError(String toast) {
        dismissDialog();
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(context, "" + toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // e.g. 5 March 1990 becomes "1990-03-05"; this text is what onRightClick checks, saveData
        // sends and showBirthdayPicker parses when reopened.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = format.format(date);
        tv_birthday.setText(dateStr);
    }
}
