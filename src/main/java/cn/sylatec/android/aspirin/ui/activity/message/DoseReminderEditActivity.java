/*
 * Edits one stored dose reminder. It loads the reminder and shows its taker, drug, repeat
 * interval, up to four dose times, start date and on/off state, and lets the user change these
 * through picker dialogs before saving or deleting it. The Warn in mWarn is the shared state:
 * setupView copies it into the views, the dialog callbacks change only view text, and
 * updateReminder copies the views back just before the presenter saves. The view text is therefore
 * the working copy, and nothing is written until the toolbar's right button passes validation or
 * the delete dialog is confirmed.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;
import cn.sylatec.android.aspirin.presenter.DoseReminderPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.fragment.DoseRepeatFrequencyFragment;
import cn.sylatec.android.aspirin.ui.fragment.DoseTimeSettingFragment;
import cn.sylatec.android.aspirin.wear.TosWear;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles its own row clicks and takes results from the frequency, time and date dialogs, all of
 * which land back in view text.
 */
public class DoseReminderEditActivity extends BaseActivity implements View.OnClickListener,
        DoseRepeatFrequencyFragment.FreqSettleListener,
        DoseTimeSettingFragment.TimeSettleListener,
        DatePickerDialog.OnDateSetListener{

    private static final String TAG = DoseReminderEditActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar                 mToolbar;
    @Bind(R.id.et_input_member)
    EditText                mEtMember;
    @Bind(R.id.ll_search_drug)
    LinearLayout            mSearchLayout;
    @Bind(R.id.et_input_drug)
    EditText                mEtDrug;
    @Bind(R.id.rl_repeat)
    RelativeLayout          mRepeatLayout;
    @Bind(R.id.rl_dose_times)
    RelativeLayout          mTimesLayout;
    @Bind(R.id.rl_start_date)
    RelativeLayout          mStartDateLayout;
    @Bind(R.id.tv_start_date)
    TextView                mTvStartDate;
    @Bind(R.id.switcher)
    SwitchCompat            mSwitcher;
    @Bind(R.id.ll_del)
    LinearLayout            mDelLayout;
    @Bind(R.id.tv_num_1)
    TextView                mTvTimesEachDay;
    @Bind(R.id.tv_num_2)
    TextView                mTvDayDiv;
    @Bind(R.id.tv_each)
    TextView                mTvEach;
    @Bind(R.id.tv_day)
    TextView                mTvDay;
    @Bind(R.id.tv_time_1)
    TextView                mDoseTime1;
    @Bind(R.id.tv_time_2)
    TextView                mDoseTime2;
    @Bind(R.id.tv_time_3)
    TextView                mDoseTime3;
    @Bind(R.id.tv_time_4)
    TextView                mDoseTime4;

    /**
     * Kept so that their result callbacks can dismiss them; a new one is created each time the
     * matching row is clicked.
     */
    private DoseRepeatFrequencyFragment freqDialog;
    private DoseTimeSettingFragment timeSetDialog;
    /**
     * Built once in onCreate and reused for every start-date click; it opens on the current date,
     * not on the reminder's stored start date.
     */
    private DatePickerDialog mDateDialog;

    private DoseReminderPresenter           mPresenter;
    /**
     * The reminder being edited, loaded in init. The view setup below reads it without a null
     * check.
     */
    private Warn                            mWarn;

    /**
     * Scratch list handed to the time dialog. It is refilled from the four time views before each
     * opening and kept apart from mWarn.timeList, so opening and cancelling the dialog leaves the
     * list that gets saved alone.
     */
    private ArrayList<String> tmpDoseTimes = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dose_alarm_edit);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.cancel));
        mToolbarView.setMiddleTitle( getString(R.string.str_edit_reminder));
        mToolbarView.setRightTitle(getString(R.string.str_confirm));

        // The presenter must exist before init, because init looks the reminder up through it.
        mPresenter = new DoseReminderPresenter(mContext, TAG);

        // Order matters: init loads mWarn, setupView reads it, and listeners are attached last,
        // once the views hold the reminder's data.
        init();
        setupView();
        initDatePickerDialog(savedInstanceState);
        setupListener();
    }

    /**
     * The intent must carry a Warn under "obj", as getCallingIntent provides. Only its requestCode
     * is used, as a string key to fetch the stored copy from the presenter, and that copy replaces
     * the passed object.
     */
    private void init() {
        if (getIntent() != null) {
            mWarn = getIntent().getParcelableExtra("obj");
            mWarn = mPresenter.getRemindByReqCode(String.valueOf(mWarn.requestCode));
        }
    }

    private void setupView() {
        // Null or empty text fields show as blank. The count comes from timeList's size, so
        // timeList must not be null.
        mEtMember.setText(!TextUtils.isEmpty(mWarn.person) ? mWarn.person : "");
        mEtDrug.setText(!TextUtils.isEmpty(mWarn.drugName) ? mWarn.drugName : "");
        mTvTimesEachDay.setText(String.valueOf(mWarn.timeList.size()));
        setDayDivText(mWarn.repeat);
        mTvStartDate.setText(!TextUtils.isEmpty(mWarn.startTime) ? mWarn.startTime : "");
        // Only an isWarn of 1 shows the switch on; any other value shows it off.
        mSwitcher.setChecked(mWarn.isWarn == 1);

        setupTimes(mWarn.timeList);
    }

    private void initDatePickerDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();

        mDateDialog = DatePickerDialog.newInstance(
                DoseReminderEditActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false);
        // After recreation, the FragmentManager restores a date picker that was showing under the
        // tag "date_picker". Its listener is attached again here so that a date picked in it still
        // reaches onDateSet.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag("date_picker");
            if (dpd != null) {
                dpd.setOnDateSetListener(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 20001 is handled. The result intent must then hold a
        // SearchDrugBean under "data", whose common name replaces the drug text.
        if(20001 == resultCode) {
            SearchDrugBean drugBean = data.getParcelableExtra("data");
            mEtDrug.getEditableText().clear();
            mEtDrug.setText(drugBean.getCommonName());
        }
    }

    @Override
    public void onRightClick(View v) {
        // update dose reminder
        if(checkValidate()) {
            // updateReminder must run first so that mWarn holds the edited view values when the
            // presenter saves it. TosWear is then initialised again and the screen closes.
            updateReminder();
            mPresenter.updateDoseReminder(mWarn);
            TosWear.getInstance(this).init();
            finish();
        }else{
            // Shown when either the taker field or the drug field is empty.
            showToastMessage("服药者和药物不能为空，请确认后提交！");
        }
    }

    private void setupListener() {
        // Returning true consumes the event. That happens only for IME_NULL with a key-down event,
        // so such an Enter press triggers nothing further. The actionId test comes first, so event
        // is read only for IME_NULL actions.
        mEtMember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_NULL
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        // Same Enter handling as the taker field.
        mEtDrug.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_NULL
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        mSearchLayout.setOnClickListener(this);
        mRepeatLayout.setOnClickListener(this);
        mTimesLayout.setOnClickListener(this);
        mStartDateLayout.setOnClickListener(this);
        mDelLayout.setOnClickListener(this);
    }

    /**
     * Copies every editable view back into mWarn. times is the count of non-empty time slots, so
     * it is set only after timeList is rebuilt. Empty interval text means the daily case and is
     * stored as "1": a reminder loaded with repeat "0" or "abc" shows as daily and is saved back
     * as "1", while "3" stays "3".
     */
    private void updateReminder() {
        mWarn.person = mEtMember.getText().toString();
        mWarn.drugName = mEtDrug.getText().toString();
        formDoseTimeList(true);
        mWarn.times = String.valueOf(mWarn.timeList.size());
        String repeat = mTvDayDiv.getText().toString();
        mWarn.repeat = TextUtils.isEmpty(repeat) ? "1" : repeat;
        // startTime keeps whatever text the view shows: either the date dialog's formatted string
        // or the value loaded from the reminder.
        mWarn.startTime = mTvStartDate.getText().toString();
        mWarn.isWarn = mSwitcher.isChecked() ? 1 : 0;
    }

    /**
     * TextUtils.isEmpty only rejects null or zero length, so a field holding only spaces passes.
     */
    private boolean checkValidate() {
        String member = mEtMember.getText().toString();
        String drug = mEtDrug.getText().toString();
        if(TextUtils.isEmpty(member) || TextUtils.isEmpty(drug)) return false;
        else return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_drug:
                // The current drug text goes to the search screen as its starting key, and the
                // chosen drug comes back through onActivityResult.
                String key = mEtDrug.getText().toString();
                launchActivityForResult(
                        SearchDrugActivity.getCallingIntent(mContext, key, 1001),
                        20001);
                break;
            case R.id.rl_repeat:
                // mTvDayDiv holds either "" or a value setDayDivText already parsed as greater
                // than 1, so parseInt receives "1" or that number.
                String dayDiv = mTvDayDiv.getText().toString();
                dayDiv = TextUtils.isEmpty(dayDiv) ? "1" : dayDiv;
                freqDialog = DoseRepeatFrequencyFragment.newInstance(
                        Integer.parseInt(dayDiv));
                freqDialog.setFreqSettleListener(this);
                freqDialog.show(getSupportFragmentManager(), "freq_dialog");
                break;
            case R.id.rl_start_date:
                // The picker is reconfigured on each opening; the year range bounds which dates
                // can be chosen.
                mDateDialog.setVibrate(false);
                mDateDialog.setYearRange(1990, 2030);
                mDateDialog.setCloseOnSingleTapDay(false);
                mDateDialog.show(getSupportFragmentManager(), "date_picker");
                break;
            case R.id.rl_dose_times:
                // Refreshes tmpDoseTimes from the visible slots, so the dialog starts from the
                // current times, which may not be saved yet.
                formDoseTimeList(false);
                timeSetDialog = DoseTimeSettingFragment.newInstance(tmpDoseTimes);
                timeSetDialog.setTimeSettleListener(this);
                timeSetDialog.show(getSupportFragmentManager(), "time_dialog");
                break;
            case R.id.ll_del:
                onDelBtnClicked();
                break;
            default:
                break;
        }
    }

    private void onDelBtnClicked() {
        alertForSure();
    }

    /**
     * Deletion happens only from the positive button; the negative button just closes the dialog.
     */
    private void alertForSure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除提醒");
        builder.setMessage("确认删除该条提醒吗？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isWarn is cleared before WarnUtil.setReminder receives the reminder. The
                // presenter then deletes by drug name, not by requestCode.
                mWarn.isWarn = 0;
                WarnUtil.setReminder(DoseReminderEditActivity.this, mWarn);
                mPresenter.delDoseReminder(mWarn.drugName);
                TosWear.getInstance(DoseReminderEditActivity.this).init();
                finish();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        builder.create().show();
    }

    /**
     * true rebuilds mWarn.timeList for saving; false rebuilds only tmpDoseTimes for the dialog.
     * Both paths clear their list first, so earlier entries never pile up.
     */
    private void formDoseTimeList(boolean readyToCommit) {
        if(readyToCommit) {
            mWarn.timeList.clear();
            getTextTimes(mWarn.timeList);
        }else{
            tmpDoseTimes.clear();
            getTextTimes(tmpDoseTimes);
        }
    }

    /**
     * Reads the slots in order 1 to 4 and skips empty ones, so gaps close up. If only slots 1 and
     * 3 hold text, the list has two entries, which setupTimes would then show in slots 1 and 2.
     */
    private void getTextTimes(ArrayList<String> doseTimes) {
        String doseTime1 = mDoseTime1.getText().toString();
        String doseTime2 = mDoseTime2.getText().toString();
        String doseTime3 = mDoseTime3.getText().toString();
        String doseTime4 = mDoseTime4.getText().toString();
        addTimeToList(doseTimes, doseTime1);
        addTimeToList(doseTimes, doseTime2);
        addTimeToList(doseTimes, doseTime3);
        addTimeToList(doseTimes, doseTime4);
    }

    private void addTimeToList(ArrayList<String> doseTimes, String time) {
        if(!TextUtils.isEmpty(time)) doseTimes.add(time);
    }

    /**
     * The dialog is dismissed first; parsing and display of the picked interval are left to
     * setDayDivText.
     */
    @Override
    public void onFreqSettle(String freqId) {
        if (freqDialog != null) freqDialog.dismiss();

        setDayDivText(freqId);
    }

    /**
     * An interval above 1 shows as three parts: "每", the number and "天". A value of 1, 0, a
     * negative or a non-number shows only "每天", with the number view empty. For example, "3" gives
     * "每", "3", "天", and "1" gives "", "", "每天".
     */
    private void setDayDivText(String freqId) {
        try{
            int freqTime = Integer.parseInt(freqId);
            if(freqTime > 1) {
                mTvEach.setText("每");
                mTvDayDiv.setText(freqId);
                mTvDay.setText("天");
            }else{
                mTvEach.setText("");
                mTvDayDiv.setText("");
                mTvDay.setText("每天");
            }
        }catch(NumberFormatException e) {
            mTvEach.setText("");
            mTvDayDiv.setText("");
            mTvDay.setText("每天");
        }
    }

    @Override
    public void onTimeSettle(ArrayList<String> doseTimes) {
        if (timeSetDialog != null) timeSetDialog.dismiss();

        setupTimes(doseTimes);
    }

    /**
     * Clears all four slots, then fills as many as the list has, in order; entries beyond the
     * fourth are dropped. The count view is updated only for a non-empty list, so a null or empty
     * list blanks every slot but leaves the previous count showing.
     */
    public void setupTimes(ArrayList<String> doseTimes) {
        clearTimesText();
        if(doseTimes != null && doseTimes.size() > 0) {
            int size = doseTimes.size();
            mTvTimesEachDay.setText(String.valueOf(size));
            mDoseTime1.setText(doseTimes.get(0));
            if(size > 1) mDoseTime2.setText(doseTimes.get(1));
            if(size > 2) mDoseTime3.setText(doseTimes.get(2));
            if(size > 3) mDoseTime4.setText(doseTimes.get(3));
        }
    }

    private void clearTimesText() {
        mDoseTime1.setText("");
        mDoseTime2.setText("");
        mDoseTime3.setText("");
        mDoseTime4.setText("");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker counts months from 0, as Calendar does, so month is raised by one before
        // formatting: a month value of 0 shows as 1月.
        mTvStartDate.setText(String.format("%d年%d月%d日", year, ++month, day));
    }

    /**
     * Stores the Warn under "obj", the key that init reads back with getParcelableExtra.
     */
    public static Intent getCallingIntent(Context context, Warn warn) {
        Intent intent = new Intent(context, DoseReminderEditActivity.class);
        intent.putExtra("obj", warn);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
