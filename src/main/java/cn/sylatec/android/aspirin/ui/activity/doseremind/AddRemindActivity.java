/*
 * Creates a medication reminder or edits an existing one, depending on the "flag" extra, and keeps
 * one Warn object in step with the form as the user works. onCreate reads the intent and then
 * builds the views. The picker callbacks and the drug popup write straight into warn, and the
 * summary line is rebuilt from warn.repeat and warn.times. Saving checks the two text fields,
 * stores the reminder through MedicationRemindDBManager, schedules its alarm under
 * warn.requestCode and syncs reminders to the wearable.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.dao.drugitem.DrugItemDao;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugItem;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.ImageLoadCallback;
import cn.sylatec.android.aspirin.ui.fragment.NewsErrorListener;
import cn.sylatec.android.aspirin.ui.fragment.ReminderPickerListener;
import cn.sylatec.android.aspirin.ui.fragment.WarnItemClickListener;
import cn.sylatec.android.aspirin.util.RemindAlarmHelper;
import cn.sylatec.android.aspirin.wear.WearSync;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AddRemindActivity
    extends BaseActivity
    implements View.OnClickListener, NewsErrorListener, ReminderPickerListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Tapping these three rows opens the frequency dialog, the times picker and the date picker.
     */
    private RelativeLayout daysLayout;
    private RelativeLayout timesLayout;
    private RelativeLayout dateLayout;

    TextView frequencyText;
    private TextView timesCountText;
    private TextView dateText;
    private TextView drugLabelText;
    private ImageView drugSearchIcon;
    private EditText drugEdit;
    TextView summaryText;
    private EditText patientEdit;
    private TextView drugPickerText;
    private Switch enabledSwitch;
    private Button deleteButton;

    /**
     * Both pickers are created once in initViews and start at the current date and time.
     */
    private TimePickerDialog timePicker;
    private DatePickerDialog datePicker;
    /**
     * Shown as a dialog fragment. It is fed the current times array from the times row and hands
     * the result back through onTimesChanged.
     */
    private ImageLoadCallback timesPickerFragment;
    private WarnItemClickListener drugPickerFragment;

    /**
     * The count chosen in onTimesPerDayPicked, kept until onTimeSet passes it back to the times
     * fragment with the chosen hour and minute.
     */
    private int timesPerDay = 0;
    /**
     * Starts as one default time, which seeds warn.timeList for a new reminder; bindWarnToViews
     * replaces it with the stored list when editing.
     */
    private String[] times = new String[] { "08:00" };

    private Toolbar toolbar;

    /**
     * Set only when the "flag" extra equals "edit". It sets the title, the form contents, whether
     * the delete button shows, whether the options menu appears and how saving works.
     */
    private boolean isEdit = false;
    /**
     * The reminder being built. Every picker and the validation step write into it directly, and
     * the same object is what gets stored.
     */
    Warn warn;

    private ImageView drugDropdownIcon;

    ListPopupWindow drugPopup;
    List<DrugBox> drugBoxes;
    /**
     * The drug box picked from the popup, or found by patient name in loadDrugItems. Once it is
     * set, that lookup is skipped.
     */
    private DrugBox selectedDrug;

    /**
     * Puts the box's name into the patient field and copies its name and sex into warn. The box is
     * remembered so the drug picker lists that box's items.
     */
    void selectDrug(DrugBox drug) {
        patientEdit.setText(drug.name);
        warn.person = drug.name;
        warn.sex = drug.sex;
        selectedDrug = drug;
        drugPopup.dismiss();
    }

    /**
     * In edit mode warn must arrive as a parcelable extra, because bindWarnToViews reads it
     * without a null check; in add mode it may be absent.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            String flag = getIntent().getStringExtra("flag");
            if ("edit".equals(flag)) {
                isEdit = true;
            }
            warn = getIntent().getParcelableExtra("warn");
        }
    }

    /**
     * Saves only after validateInput has copied the patient, drug and enabled state into warn.
     */
    private void saveWarn() {
        if (validateInput()) {
            if (isEdit) {
                // Updates the stored reminder and sets the alarm again under its existing
                // requestCode, then opens UpdateRemindActivity with the edited warn.
                MedicationRemindDBManager.getInstance(context).updateRemind(warn);

                RemindAlarmHelper.setAlarm(context, warn.requestCode, warn);
                showToast("修改提醒成功");
                WearSync.syncReminders(context);
                Intent intent = new Intent(context, UpdateRemindActivity.class);
                intent.putExtra("warn", warn);
                openActivity(intent, true);

            } else {
                // The new alarm id is assigned before addRemind, so the stored reminder carries
                // the same id that setAlarm uses.
                warn.requestCode = RemindAlarmHelper.nextAlarmId(context);
                MedicationRemindDBManager.getInstance(context).addRemind(warn);
                RemindAlarmHelper.setAlarm(context, warn.requestCode, warn);
                showToast("添加提醒成功");
                WearSync.syncReminders(context);
                finish();
            }
        }
    }

    /**
     * Fills warn as it checks the fields. The patient name is written before the drug field is
     * checked, so a failed check can still leave warn.person changed. It returns false at the
     * first empty field and shows a toast for it.
     */
    private boolean validateInput() {
        boolean result = true;
        if (patientEdit == null || "".equals(patientEdit.getText().toString())) {
            showToast("请输入服药者");
            result = false;
            return result;
        }
        warn.person = patientEdit.getText().toString();
        if (drugEdit == null || "".equals(drugEdit.getText().toString())) {
            showToast("请输入药物");
            result = false;
            return result;
        }

        warn.drugName = drugEdit.getText().toString();

        // The switch is stored as an int flag: 1 when checked, 0 when not.
        if (enabledSwitch.isChecked()) {
            warn.isWarn = 1;
        } else {
            warn.isWarn = 0;
        }

        return result;
    }

    /**
     * Must run after readIntentExtras, because the title and bindWarnToViews depend on isEdit and
     * warn.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        if (isEdit) {
            toolbar.setTitle("编辑提醒");
        } else {
            toolbar.setTitle("新增提醒");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel_white_24dp);

        daysLayout = (RelativeLayout) findViewById(R.id.frequency_layout);
        timesLayout = (RelativeLayout) findViewById(R.id.times_layout);
        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);

        frequencyText = (TextView) findViewById(R.id.frequency_text);
        timesCountText = (TextView) findViewById(R.id.times_text);
        dateText = (TextView) findViewById(R.id.date_text);
        drugLabelText = (TextView) findViewById(R.id.drug_label_text);
        drugSearchIcon = (ImageView) findViewById(R.id.drug_search_icon);
        drugEdit = (EditText) findViewById(R.id.drug_edit);
        patientEdit = (EditText) findViewById(R.id.patient_edit);
        enabledSwitch = (Switch) findViewById(R.id.remind_enabled);
        summaryText = (TextView) findViewById(R.id.summary_text);
        deleteButton = (Button) findViewById(R.id.delete_button);
        drugPickerText = (TextView) findViewById(R.id.drug_picker);
        drugDropdownIcon = (ImageView) findViewById(R.id.drug_dropdown_icon);
        drugPickerText.setOnClickListener(this);
        drugDropdownIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        daysLayout.setOnClickListener(this);
        timesLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        drugLabelText.setOnClickListener(this);
        drugSearchIcon.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // The pickers open on the current time and date, not on the reminder's stored values.
        timePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), false);

        timesPickerFragment = new ImageLoadCallback();
        drugPickerFragment = new WarnItemClickListener();

        // Drug boxes are read once here, so boxes added while this screen is open do not appear in
        // the popup.
        drugBoxes = DrugBoxDao.getInstance(context).getAll();
        drugPopup = new ListPopupWindow(this);
        // 设置适配器，设置显示的内容来源
        drugPopup.setContentWidth(200);
        drugPopup.setAdapter(new DrugBoxAdapter(this, drugBoxes));
        // 设置点击事件
        drugPopup.setOnItemClickListener(new DrugBoxItemClickListener(this));

        // Called last because it writes into the views found above.
        bindWarnToViews();
    }

    /**
     * Edit mode copies the stored warn into the form and shows the delete button. Add mode creates
     * a warn if none was passed and gives it defaults: every 1 day, once a day, the default time
     * list, today's start date, enabled and sex 1.
     */
    private void bindWarnToViews() {
        if (isEdit) {
            patientEdit.setText(warn.person);
            drugEdit.setText(warn.drugName);
            frequencyText.setText(warn.repeat + "天");
            timesCountText.setText(warn.times + "次");
            summaryText.setText("每" + warn.repeat + "天服用" + warn.times + "次");
            // Replaces the default times, so the times picker opens with the stored list.
            times = warn.timeList.toArray(new String[warn.timeList.size()]);
            dateText.setText(warn.startTime);
            if (warn.isWarn == 1) {
                enabledSwitch.setChecked(true);
            } else {
                enabledSwitch.setChecked(false);
            }
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            if (warn == null) {
                warn = new Warn();
            }
            frequencyText.setText("每天");
            warn.repeat = "1";

            timesCountText.setText("1次");
            warn.times = "1";

            summaryText.setText("每" + warn.repeat + "天服用" + warn.times + "次");

            // warn.timeList starts as a copy of the times array.
            warn.timeList = new ArrayList<String>(Arrays.asList(times));

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so January (0) is stored as "1月".
            warn.startTime = year + "年" + (month + 1) + "月" + day + "日";
            dateText.setText(year + "年" + (month + 1) + "月" + day + "日");

            enabledSwitch.setChecked(true);
            warn.isWarn = 1;
            warn.sex = 1;
        }
    }

    /**
     * Returns the items of the selected drug box; when none is selected, it first looks up a box
     * whose name matches the trimmed patient text. It returns null when no box is found, and that
     * null is passed on to the drug picker.
     */
    private List<DrugItem> loadDrugItems() {
        if (selectedDrug == null) {
            String patient = patientEdit.getText().toString().trim();
            if (patient != null) {
                selectedDrug = DrugBoxDao.getInstance(context).findByName(patient);
            }
        }
        return selectedDrug != null
            ? DrugItemDao.getInstance(context).findByBoxId(Long.valueOf(selectedDrug.createTime))
            : null;
    }

    @Override
    public void onTimesChanged(int count, String[] times) {
        timesCountText.setText(count + "次");
        this.times = times;
        warn.times = count + "";
        summaryText.setText("每" + warn.repeat + "天服用" + warn.times + "次");
        warn.timeList = new ArrayList<String>(Arrays.asList(times));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0 and is shifted by one, in the same format bindWarnToViews uses
        // for startTime.
        dateText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
        warn.startTime = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        timesPickerFragment.setTime(hour, minute, timesPerDay);
        timesPickerFragment.show(getSupportFragmentManager(), "AddRemindActivity");
    }

    @Override
    public void onTimesPerDayPicked(int times) {
        timesPerDay = times;
        timesPickerFragment.dismiss();
        timePicker.show(getSupportFragmentManager(), "AddRemindActivity");
    }

    @Override
    public void onDrugNamePicked(String drugName) {
        drugEdit.setText(drugName);
        warn.drugName = drugName;
        drugPickerFragment.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drug_picker:
            case R.id.drug_dropdown_icon:
                // The anchor is set before the delayed show, so the popup is placed against
                // whichever of the two views was tapped.
                drugPopup.setAnchorView(v);
                v.postDelayed(new ShowDrugPopupRunnable(this), 100);
                break;
            case R.id.frequency_layout:
                int selected = 0;
                // The dialog opens with warn.repeat minus one selected, so repeat "1" selects
                // index 0. If repeat is not all digits, index 0 is used.
                if (TextUtils.isDigitsOnly(warn.repeat)) {
                    selected = Integer.valueOf(warn.repeat) - 1;
                }
                new MaterialDialog.Builder(this).title(R.string.frequency_label)
                    .items(R.array.frequency_array)
                    .itemsCallbackSingleChoice(
                        selected,
                        new FrequencyChoiceCallback(this))
                    .positiveText(R.string.cancel_label)
                    .negativeText(R.string.ok_label)
                    .positiveColorRes(R.color.theme_primary)
                    .negativeColorRes(R.color.theme_primary)
                    .show();
                break;
            case R.id.times_layout:
                timesPickerFragment.setTimes(times);
                timesPickerFragment.show(getSupportFragmentManager(), "AddRemindActivity");
                break;
            case R.id.date_layout:
                datePicker.show(getSupportFragmentManager(), "AddRemindActivity");
                break;
            case R.id.drug_label_text:
            case R.id.drug_search_icon:
                // Items come from the selected or name-matched drug box; see loadDrugItems.
                List<DrugItem> items = loadDrugItems();
                drugPickerFragment.setDrugItems(items);

                drugPickerFragment.show(getSupportFragmentManager(), "AddRemindActivity");
                break;
            case R.id.delete_button:
                new MaterialDialog.Builder(this).content(R.string.message_delete)
                    .positiveText(R.string.cancel_label)
                    .negativeText(R.string.ok_label)
                    .positiveColorRes(R.color.theme_primary)
                    .negativeColorRes(R.color.theme_primary)
                    .callback(new DeleteRemindCallback(this))
                    .show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remind);

        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is added only in edit mode, so action_cancel can appear only when editing.
        if (isEdit) {
            getMenuInflater().inflate(R.menu.menu_update_reminder, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button, drawn with the cancel icon, saves the reminder instead of going
            // back. action_cancel closes the screen without saving.
            case android.R.id.home:
                saveWarn();
                break;
            case R.id.action_cancel:
                finish();
                break;
        }
        return true;
    }

}
