/*
 * Edits a family member record, a DrugBox received as a parcel extra, checks the form, and writes
 * the result either to the server or to the local DrugBox table. onCreate must read the extras
 * before initViews, because initViews fills the form from drugBox and hides the delete row based
 * on allowDelete. On save, validateInput copies the form into fields that fillDrugBox then writes
 * into drugBox, and then saveWithSync runs, possibly after a confirmation dialog. Deletion marks
 * the record with source 4 and removes the rows tied to it. Local saving and deletion both end in
 * finishWithResult, which returns the box with result code 2049.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.dao.drugitem.DrugItemDao;
import cn.sylatec.android.aspirin.dao.drugname.DrugNameDao;
import cn.sylatec.android.aspirin.dao.memberdata.MemberDataDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.pref.AppPreferences;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugBoxSyncer;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.SyncCallback;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.util.ClickUtils;
import cn.sylatec.android.aspirin.util.DateUtils;
import cn.sylatec.android.aspirin.util.StringUtils;
import cn.sylatec.sso.v2.SsoAccount;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateMemberActivity extends BaseActivity {
    /**
     * When false, initViews hides the delete row; the extra defaults to true if it is absent but
     * other extras exist.
     */
    private boolean allowDelete;

    private Toolbar toolbar;
    private EditText nameEdit;
    TextView birthdayText;
    EditText ageEdit;
    private RadioGroup genderGroup;
    private RadioGroup subtypeGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton subtypeOneButton;
    private RadioButton subtypeTwoButton;
    RelativeLayout subtypeLayout;
    private View nameBackgroundView;
    private View headerBackgroundView;
    private LinearLayout deleteLayout;
    private TextView deleteText;
    private LinearLayout relationLayout;

    private String nameValue;
    String birthdayValue;
    /**
     * Set in fillDrugBox from the birthday text and compared there with drugBox.bornTime.
     */
    long birthdayMillis;
    /**
     * 1 for the male button and 2 for the female button, matching drugBox.sex as read in
     * initViews.
     */
    int genderType;
    /**
     * 1 or 2 from the second radio group for female members; always 2 for male members.
     */
    int subtypeType;

    Calendar calendar;

    DateFormat dateFormatter;

    DrugBox drugBox;

    int calendarYear;

    private View.OnClickListener clickListener = new UpdateMemberClickListener(this);

    com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener = new MemberDateSetListener(this);

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new MemberCheckedChangeListener(this);

    // 和服务器通信回调
    private SyncCallback saveCallback = new MemberSaveHandler(this);

    SyncCallback syncCallback = new MemberSyncHandler(this);

    @Override
    protected int getPageType() {
        return 1;
    }

    /**
     * With no extras at all, drugBox stays null and allowDelete keeps its field default of false.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            drugBox = (DrugBox) getIntent().getParcelableExtra("drugBox");
            allowDelete = getIntent().getBooleanExtra("isAllowDelete", true);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.update_member_toolbar);
        toolbar.setTitle(getString(R.string.add_member_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEdit = (EditText) findViewById(R.id.update_member_name_edit);
        nameBackgroundView = findViewById(R.id.update_member_name_bg);

        birthdayText = (TextView) findViewById(R.id.update_member_birthday_text);
        ageEdit = (EditText) findViewById(R.id.update_member_age_edit);
        headerBackgroundView = findViewById(R.id.update_member_name_bg);

        genderGroup = (RadioGroup) findViewById(R.id.update_member_gender_group);
        maleButton = (RadioButton) findViewById(R.id.update_member_gender_male);
        femaleButton = (RadioButton) findViewById(R.id.update_member_gender_female);
        subtypeGroup = (RadioGroup) findViewById(R.id.update_member_subtype_group);
        subtypeOneButton = (RadioButton) findViewById(R.id.update_member_subtype_one);
        subtypeTwoButton = (RadioButton) findViewById(R.id.update_member_subtype_two);
        subtypeLayout = (RelativeLayout) findViewById(R.id.update_member_subtype_layout);
        relationLayout = (LinearLayout) findViewById(R.id.update_member_birthday_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.update_member_delete_layout);
        deleteText = (TextView) findViewById(R.id.update_member_delete_text);

        relationLayout.setOnClickListener(clickListener);
        genderGroup.setOnCheckedChangeListener(checkedChangeListener);
        subtypeGroup.setOnCheckedChangeListener(checkedChangeListener);
        deleteLayout.setOnClickListener(clickListener);

        // 初始化控件
        if (drugBox != null && !TextUtils.isEmpty(drugBox.name)) {
            // Places the cursor after the last character of the prefilled name.
            nameEdit.setText(drugBox.name);
            nameEdit.setSelection(drugBox.name.length());
        }
        if (!allowDelete) {
            deleteLayout.setVisibility(View.GONE);
        }
        // When the name equals the fixed literal, the name field is disabled and shown in the hint
        // colour; any other name gets the accent colour.
        if ("我".equals(drugBox.name)) {
            nameEdit.setEnabled(false);
            nameBackgroundView.setBackgroundColor(getResources().getColor(R.color.header_hint));
        } else {
            nameBackgroundView.setBackgroundColor(getResources().getColor(R.color.theme_accent));
        }
        // sex 1 checks male; sex 2 checks female, shows the subtype row and selects the subtype
        // for pregnancy 1 or 2. Any other value leaves gender unchecked, so validateInput will ask
        // for it.
        if (drugBox.sex == 1) {
            maleButton.setChecked(true);
        } else if (drugBox.sex == 2) {
            femaleButton.setChecked(true);
            subtypeLayout.setVisibility(View.VISIBLE);
            if (drugBox.pregnancy == 1) {
                subtypeOneButton.setChecked(true);
            } else if (drugBox.pregnancy == 2) {
                subtypeTwoButton.setChecked(true);
            }
        }
        // A bornTime of 0 means there is no birthday: the birthday text stays empty and the age
        // shows 0. Otherwise the date is formatted as yyyy-MM-dd and the age is worked out from
        // that string.
        if (drugBox.bornTime != 0) {
            String birthday = DateUtils.formatDate(drugBox.bornTime, "yyyy-MM-dd");
            birthdayText.setText(birthday);
            ageEdit.setText(String.valueOf(DateUtils.getAge(birthday, "yyyy-MM-dd")));
        } else {
            ageEdit.setText("0");
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails, showing its toast. As it
     * goes it sets nameValue, birthdayValue, genderType and subtypeType, which fillDrugBox reads,
     * so it must run first.
     */
    private boolean validateInput() {
        nameValue = nameEdit.getText().toString();
        if (TextUtils.isEmpty(nameValue)) {
            showToast(getString(R.string.toast_no_name));
            nameEdit.setFocusable(true);
            return false;
        }
        // A name longer than 12, as measured by StringUtils.getLength, is rejected and its
        // background is set to the accent colour.
        if (StringUtils.getLength(nameValue) > 12) {
            showToast(getString(R.string.toast_name_invalid));
            nameEdit.setFocusable(true);
            nameBackgroundView.setBackgroundResource(R.color.theme_accent);
            return false;
        }
        birthdayValue = birthdayText.getText().toString();
        if (TextUtils.isEmpty(birthdayValue)) {
            showToast(getString(R.string.toast_no_birthday));
            return false;
        }
        // For the male button, subtype is forced to 2 without reading the subtype group; if no
        // button is checked, the input is rejected.
        int checkedId = genderGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.update_member_gender_male:
                genderType = 1;
                subtypeType = 2;
                break;
            case R.id.update_member_gender_female:
                genderType = 2;
                break;
            default:
                showToast(getString(R.string.toast_no_gender));
                return false;
        }
        // Only female members must also pick a subtype; if none is checked, the input is rejected.
        if (genderType == 2) {
            int subtypeId = subtypeGroup.getCheckedRadioButtonId();
            switch (subtypeId) {
                case R.id.update_member_subtype_one:
                    subtypeType = 1;
                    break;
                case R.id.update_member_subtype_two:
                    subtypeType = 2;
                    break;
                default:
                    showToast(getString(R.string.toast_no_subtype));
                    return false;
            }
        }
        return true;
    }

    /**
     * Writes the values from validateInput into drugBox; the age is worked out again from the
     * birthday string on every save.
     */
    private void fillDrugBox() {
        drugBox.name = nameValue;
        drugBox.sex = genderType;
        drugBox.pregnancy = subtypeType;
        drugBox.age = DateUtils.getAge(birthdayValue, "yyyy-MM-dd");
        birthdayMillis = DateUtils.parseDate(birthdayValue);
        // Example: a box with bornTime 0 that now has a birthday gets selected set to true and
        // bornTime updated; if the parsed date equals the stored one, selected keeps whatever
        // value it already had.
        if (drugBox.bornTime != birthdayMillis) {
            // 饮食建议修改一下生日，也触发饮食建议的修改
            drugBox.selected = true;
            drugBox.bornTime = birthdayMillis;
        }
        // The modify time is stored as a string of the current epoch milliseconds.
        drugBox.modifyTime = String.valueOf(System.currentTimeMillis());
        // 如果有Id说明已经在服务器保存过是修改，否则是新添加的
        if (drugBox.drugBoxId > 0) {
            drugBox.source = 2;
        } else {
            drugBox.source = 1;
        }
    }

    /**
     * The server path hands the box to DrugBoxSyncer with saveCallback and does not write locally
     * in this branch; only the offline or logged-out path saves and finishes directly.
     */
    final void saveWithSync() {
        if (AppUtils.isNetworkAvailable(context) && SsoAccount.getInstance(context).isLoggedIn()) {
            // 登录状态下通过网络接口保存
            if (drugBox.drugBoxId > 0) {
                // 在服务器上已有，调用修改接口
                DrugBoxSyncer.updateDrugBox(context, drugBox, saveCallback);
            } else {
                // 还没有添加到服务器调用添加接口
                DrugBoxSyncer.addDrugBox(context, drugBox, saveCallback);
            }
        } else {
            // 没网络或未登录环境下，直接操作本地数据
            saveLocally();
        }
    }

    /**
     * Both branches save the same object; a box with no server id has its source reset to 1 before
     * the save.
     */
    final void saveLocally() {
        if (drugBox.drugBoxId > 0) {
            DrugBoxDao.getInstance(context).save(drugBox);
        } else {
            drugBox.source = 1;
            DrugBoxDao.getInstance(context).save(drugBox);
        }
        finishWithResult();
    }

    /**
     * Deletion does not remove the box row: it saves the box with source 4, then deletes the data
     * linked to it, with no server call here.
     */
    final void deleteMember() {
        drugBox.source = 4;
        DrugBoxDao.getInstance(context).save(drugBox);
        // 删除和药盒关联的数据
        deleteRelatedData();
        finishWithResult();
    }

    /**
     * The diet is rebuilt only when selected is set and DrugNameDao reports the box's createTime
     * as in use. The caller then receives result code 2049 with the updated box under the
     * "drugBox" key.
     */
    final void finishWithResult() {
        // 如果在饮食建议生效中更改了药盒请求一次重建饮食建议
        if (drugBox.selected && DrugNameDao.getInstance(context).isInUse(Long.valueOf(drugBox.createTime).longValue())) {
            DrugBoxSyncer.rebuildDiet(context, drugBox);
        }
        Intent intent = new Intent();
        intent.putExtra("drugBox", drugBox);
        setResult(2049, intent);
        finish();
    }

    /**
     * 删除药盒时需要删除的关联数据
     */
    private void deleteRelatedData() {
        // Drug items and drug names are linked by the box's createTime parsed as a long, while
        // member data is linked by the member's name.
        DrugItemDao.getInstance(context).deleteByBox(Long.valueOf(drugBox.createTime));
        MemberDataDao.getInstance(context).deleteByName(drugBox.name);
        DrugNameDao.getInstance(context).deleteByBox(Long.valueOf(drugBox.createTime).longValue());
        // If the stored current member is the deleted name, the preference is cleared to null so
        // it no longer points at a removed member.
        String box = AppPreferences.getInstance(context).getCurrentMember();
        if (box != null && box.equals(drugBox.name)) {
            AppPreferences.getInstance(context).setCurrentMember(null);
        }
    }

    /**
     * Reads the year from a new Calendar on each call, not from the calendar field.
     */
    final int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_member);
        // The calendar and the yyyy-MM-dd formatter are created before the extras and views are
        // set up.
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_update_member_save:
                // A second tap that comes too quickly is consumed, doing nothing, so one press
                // cannot save twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return true;
                }
                // createTimestamp stays 0 if createTime cannot be parsed, because the exception is
                // ignored.
                long createTimestamp = 0;
                try {
                    createTimestamp = Long.valueOf(drugBox.createTime);
                } catch (Exception e) {
                }
                if (validateInput()) {
                    fillDrugBox();
                    // selected may have been set by fillDrugBox or carried in with the extra. The
                    // confirmation dialog appears only when the box is also in use; otherwise the
                    // box is saved straight away, and after the dialog DietChangeDialogCallback
                    // takes over.
                    if (drugBox.selected) {
                        // 正在饮食建议使用中时弹窗提醒一下
                        if (DrugNameDao.getInstance(context).isInUse(createTimestamp)) {
                            new MaterialDialog.Builder(this).content(R.string.change_diet_dialog_summary).
                                    title(R.string.change_diet_dialog_title).
                                    positiveText(R.string.change_diet_dialog_ok).
                                    positiveColorRes(R.color.dialog_button).
                                    negativeColorRes(R.color.dialog_button).
                                    callback(new DietChangeDialogCallback(this)).
                                    show();
                        } else {
                            saveWithSync();
                        }
                    } else {
                        saveWithSync();
                    }
                }

                break;
        }
        // After the save branch, control still passes to the superclass, as it does for every
        // other item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 非Fragment手动代码
     */
    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page record that onResume opened.
        MobclickAgent.onPageEnd("Page_member_drugs_mod");
    }

    /**
     * 非Fragment手动代码
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_member_drugs_mod");
    }
}
