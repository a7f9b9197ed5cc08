/*
 * Collects a new dose reminder from a form and saves it. Member and drug come from text inputs,
 * and the drug can also be filled from a search screen's result; the repeat interval, up to four
 * daily dose times and the start date come from dialogs whose callbacks write into labels on the
 * form. Those labels are the form's only state: on confirm, updateReminder reads them back into a
 * fresh Warn, the presenter stores it, TosWear is initialised and the screen closes. Confirming
 * needs non-empty member and drug text; otherwise a toast appears and nothing is saved.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.sylatec.android.aspirin.presenter.DoseReminderPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.fragment.DoseRepeatFrequencyFragment;
import cn.sylatec.android.aspirin.ui.fragment.DoseTimeSettingFragment;
import cn.sylatec.android.aspirin.wear.TosWear;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class DoseReminderAddActivity extends BaseActivity implements View.OnClickListener,
    DoseRepeatFrequencyFragment.FreqSettleListener, DoseTimeSettingFragment.TimeSettleListener,
    DatePickerDialog.OnDateSetListener {

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.et_input_member) EditText mEtMember;
  @Bind(R.id.et_input_drug) EditText mEtDrug;
  @Bind(R.id.ll_search_drug) LinearLayout mSearchDrugLayout;
  @Bind(R.id.tv_num_1) TextView mTvTimesEveryDay;
  @Bind(R.id.tv_num_2) TextView mTvTimesDayDiv;
  @Bind(R.id.tv_each) TextView mTvEach;
  @Bind(R.id.tv_day) TextView mTvDay;

  @Bind(R.id.tv_time_1) TextView mDoseTime1;
  @Bind(R.id.tv_time_2) TextView mDoseTime2;
  @Bind(R.id.tv_time_3) TextView mDoseTime3;
  @Bind(R.id.tv_time_4) TextView mDoseTime4;

  @Bind(R.id.rl_repeat) RelativeLayout mRepeatLayout;
  @Bind(R.id.rl_times) RelativeLayout mTimesLayout;
  @Bind(R.id.rl_start_date) RelativeLayout mStartDateLayout;
  @Bind(R.id.tv_start_date) TextView mTvStartDate;
  @Bind(R.id.switch_alarm) SwitchCompat mAlarmSwitch;

  private static final String TAG = DoseReminderAddActivity.class.getSimpleName();

  /**
   * Scratch list rebuilt from the time slots each time the time dialog opens and passed to it as
   * the current selection.
   */
  private ArrayList<String> tmpDoseTimes = new ArrayList<>();
  /**
   * Rebuilt on every confirm by updateReminder; null until the first one.
   */
  private Warn mWarn;
  private DatePickerDialog mDateDialog;
  /**
   * Dialog references are kept so the settle callbacks can dismiss the dialog that reported.
   */
  private DoseRepeatFrequencyFragment freqDialog;
  private DoseTimeSettingFragment timeSetDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dose_alarm_add);
    ButterKnife.bind(this);
    initToolBar(mToolbar);
    mToolbarView.setLeftTitle(getString(R.string.str_add_reminder));
    mToolbarView.setRightTitle(getString(R.string.str_confirm));

    // New reminders start with the alarm switched on.
    mAlarmSwitch.setChecked(true);
    initDatePickerDialog(savedInstanceState);
    setupListener();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only when the result code is 20001, the same number the drug search is launched with in
    // onClick; the chosen drug's common name replaces whatever was typed.
    if (20001 == resultCode) {
      SearchDrugBean drugBean = (SearchDrugBean) data.getParcelableExtra("data");
      mEtDrug.getEditableText().clear();
      mEtDrug.setText(drugBean.getCommonName());
    }
  }

  private void initDatePickerDialog(Bundle savedInstanceState) {
    final Calendar calendar = Calendar.getInstance();
    // The picker opens on today's date; Calendar.MONTH is zero-based and passed unchanged,
    // matching the month that onDateSet later receives.
    mDateDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
    // Shows today as the default start date, adding 1 to the zero-based month: a Calendar in March
    // has MONTH 2, displayed as 3.
    mTvStartDate.setText(String.format("%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)));
    // After recreation the fragment manager restores the dialog tagged "date_picker" by itself;
    // its listener is pointed at this new instance so a picked date reaches the current form.
    if (savedInstanceState != null) {
      DatePickerDialog dpd =
          (DatePickerDialog) getSupportFragmentManager().findFragmentByTag("date_picker");
      if (dpd != null) {
        dpd.setOnDateSetListener(this);
      }
    }
  }

  @Override
  public void onRightClick(View v) {
    // Order matters: validate, build mWarn from the form, store it, then initialise TosWear and
    // close the screen.
    if (checkValidate()) {
      updateReminder();
      DoseReminderPresenter mPresenter = new DoseReminderPresenter(mContext, TAG);
      mPresenter.addDoseReminder(mWarn);
      TosWear.getInstance(this).init();
      finish();
    } else {
      showToastMessage("服药者和药物不能为空，请确认后提交！");
    }
  }

  private void setupListener() {
    mEtMember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only a key-down from a hardware Enter (IME_NULL), so that key is swallowed;
        // other editor actions return false and take their normal path. Because && short-circuits,
        // event is read only when actionId is IME_NULL.
        return (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN);
      }
    });
    mEtDrug.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN);
      }
    });
    mSearchDrugLayout.setOnClickListener(this);
    mRepeatLayout.setOnClickListener(this);
    mTimesLayout.setOnClickListener(this);
    mStartDateLayout.setOnClickListener(this);
  }

  private boolean checkValidate() {
    String member = mEtMember.getText().toString();
    String drug = mEtDrug.getText().toString();
    // TextUtils.isEmpty checks only for zero length, so whitespace-only input passes.
    return !TextUtils.isEmpty(member) && !TextUtils.isEmpty(drug);
  }

  private void updateReminder() {
    // mWarn must exist before formDoseTimeList(true), which fills mWarn.timeList.
    mWarn = new Warn();
    mWarn.person = mEtMember.getText().toString();
    mWarn.drugName = mEtDrug.getText().toString();
    formDoseTimeList(true);
    // times is the count of non-empty slots: slots "08:00", "", "20:00", "" give a list of two and
    // times "2".
    mWarn.times = String.valueOf(mWarn.timeList.size());
    String repeat = mTvTimesDayDiv.getText().toString();
    // An empty interval label, which onFreqSettle leaves for a frequency of 1, is stored as "1".
    mWarn.repeat = TextUtils.isEmpty(repeat) ? "1" : repeat;
    mWarn.startTime = mTvStartDate.getText().toString();
    mWarn.isWarn = mAlarmSwitch.isChecked() ? 1 : 0;
    // Set last, once every other field holds its value, from the object's hashCode.
    mWarn.requestCode = mWarn.hashCode();
  }

  /**
   * true fills the reminder's own list for saving; false fills tmpDoseTimes for the time dialog.
   * The target list is cleared first so repeated calls don't pile up times.
   */
  private void formDoseTimeList(boolean readyToCommit) {
    if (readyToCommit) {
      mWarn.timeList.clear();
      getTextTimes(mWarn.timeList);
    } else {
      tmpDoseTimes.clear();
      getTextTimes(tmpDoseTimes);
    }
  }

  /**
   * Slots are read in order 1 to 4 and empty ones are skipped, so the list keeps slot order with
   * no gaps.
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
    if (!TextUtils.isEmpty(time)) {
      doseTimes.add(time);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_search_drug:
        String key = mEtDrug.getText().toString();
        launchActivityForResult(SearchDrugActivity.getCallingIntent(mContext, key, 1001),
            20001);
        break;
      case R.id.rl_repeat:
        // An empty label means every day, so it defaults to "1" and parseInt gets a number for the
        // dialog's starting choice.
        String dayDiv = mTvTimesDayDiv.getText().toString();
        dayDiv = TextUtils.isEmpty(dayDiv) ? "1" : dayDiv;
        freqDialog = DoseRepeatFrequencyFragment.newInstance(Integer.parseInt(dayDiv));
        freqDialog.setFreqSettleListener(this);
        freqDialog.show(getSupportFragmentManager(), "freq_dialog");
        break;
      case R.id.rl_times:
        // Gathers the current slots so the dialog opens with the times already set.
        formDoseTimeList(false);
        timeSetDialog = DoseTimeSettingFragment.newInstance(tmpDoseTimes);
        timeSetDialog.setTimeSettleListener(this);
        timeSetDialog.show(getSupportFragmentManager(), "time_dialog");
        break;
      case R.id.rl_start_date:
        // These options are applied on every open, right before show.
        mDateDialog.setVibrate(false);
        mDateDialog.setYearRange(1990, 2030);
        mDateDialog.setCloseOnSingleTapDay(false);
        mDateDialog.show(getSupportFragmentManager(), "date_picker");
        break;
    }
  }

  @Override
  public void onFreqSettle(String freqId) {
    if (freqDialog != null) {
      freqDialog.dismiss();
    }
    // freqId must be an integer string or parseInt throws. Above 1 the interval phrase is shown,
    // so "3" fills the three labels with 每, 3 and 天; 1 or less clears the interval label and shows
    // 每天 alone, which updateReminder saves as "1".
    int times = Integer.parseInt(freqId);
    if (times > 1) {
      mTvEach.setText("每");
      mTvTimesDayDiv.setText(freqId);
      mTvDay.setText("天");
    } else {
      mTvEach.setText("");
      mTvTimesDayDiv.setText("");
      mTvDay.setText("每天");
    }
  }

  @Override
  public void onTimeSettle(ArrayList<String> doseTimes) {
    if (timeSetDialog != null) {
      timeSetDialog.dismiss();
    }
    setupTimes(doseTimes);
  }

  /**
   * Clears all four slots first so a shorter list leaves no stale times; only the first four
   * entries are shown, while the count label gets the full list size. For a null or empty list the
   * slots end up blank and the count label keeps its previous text.
   */
  public void setupTimes(ArrayList<String> doseTimes) {
    clearTimesText();
    if (doseTimes != null && doseTimes.size() > 0) {
      int size = doseTimes.size();
      mTvTimesEveryDay.setText(String.valueOf(size));
      mDoseTime1.setText(doseTimes.get(0));
      if (size > 1) {
        mDoseTime2.setText(doseTimes.get(1));
      }
      if (size > 2) {
        mDoseTime3.setText(doseTimes.get(2));
      }
      if (size > 3) {
        mDoseTime4.setText(doseTimes.get(3));
      }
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
    // The picker's month is zero-based like Calendar's, so 1 is added for display.
    mTvStartDate.setText(String.format("%d年%d月%d日", year, month + 1, day));
  }

  /**
   * A plain explicit intent with no extras; the form opens empty apart from today's date and the
   * switched-on alarm.
   */
  public static Intent getCallingIntent(Context context) {
    Intent i = new Intent(context, DoseReminderAddActivity.class);
    return i;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding after destroy nulls every bound view field.
    ButterKnife.unbind(this);
  }
}
