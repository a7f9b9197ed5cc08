/*
 * Builds the form for one medication reminder: a Warn passed in the "warn" Intent extra, or a new
 * empty one. The form reads that Warn and writes defaults back into it. onCreate calls initViews,
 * which reads the extras, then builds the date picker, the repeat dialog and the times dialog in
 * that order. The times dialog keeps a column of time rows in step with warn.times through
 * syncTimeViews, and customTimes records row texts keyed by row index. Person and drug search
 * popups are filled from local DAOs. onActivityResult writes a returned drug name into the drug
 * field. Clicks go to listener classes that receive this activity and call back into its
 * package-private methods.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.data.dao.DrugBoxDao;
import cn.sylatec.android.data.dao.DrugFavoriteDao;
import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.PersonListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddWarnActivity extends BaseActivity {

    Button confirmButton;

    /**
     * 选择用药人
     */
    Button personButton;

    /**
     * 选择提醒用的药品（搜索）
     */
    Button drugButton;

    /**
     * 用药人输入框
     */
    EditText personEdit;

    /**
     * 药品名输入框
     */
    EditText drugEdit;
    /**
     * 日期选择器
     */
    DatePickerDialog datePicker;

    /**
     * 重复日期
     */
    Dialog repeatDialog;

    /**
     * 每天次数
     */
    Dialog timesDialog;

    /**
     * 按天重复
     */
    Button repeatButton;

    /**
     * 每天服药次数
     */
    Button timesButton;

    /**
     * 提醒选择框
     */
    CheckBox warnCheckBox;

    /**
     * 日期
     */
    TextView dateText;

    /**
     * 用于显示重复 次数 的概要
     */
    TextView summaryText;

    /**
     * 搜索：服药人
     */
    PopupWindow personPopup;

    /**
     * 搜索：药品
     */
    PopupWindow drugPopup;

    /**
     * 搜索：关键词
     */
    String keyword;

    /**
     * 通过Intent传入的Warn
     */
    Warn warn;

    /**
     * 是否为编辑模式（非编辑模式则为新增）
     */
    boolean editMode;

    /**
     * 用于存放已改过的时间
     */
    public Map customTimes = new HashMap();

    boolean saveRequested;

    private Button addTimeButton;
    private Button removeTimeButton;

    /**
     * One listener instance serves the title bar, the form buttons, the date text and the
     * favourites row of the drug popup, so it must tell them apart by view.
     */
    private OnClickListener clickListener = new AddWarnClickListener(this);

    /**
     * 新建服药时间控件
     */
    private View createTimeView(int number) {
        // 获得每个View的容器（自定义View）
        View theTime = layoutInflater.inflate(R.layout.view_timepicker, null);
        // 获得时间文本
        TextView timePicker = (TextView) theTime.findViewById(R.id.picktime);
        // 可操作的时间文本
        timePicker.setOnClickListener(new TimeTextClickListener(this, timePicker));
        // Slot number n (1 to 5) takes warn.timeList entry n-1 when the list is long enough and
        // that entry is non-empty, else a fixed default. For example, a two-entry list gives slot
        // 3 the default "18:00". Any other number leaves the text as the layout sets it.
        switch (number) {
            case 1:
                if (warn.timeList.size() > 0 && AppUtil.isNotEmptyString(warn.timeList.get(0))) {
                    // 如果有预设值而且有值的话就设置，没有就用默认值
                    timePicker.setText(warn.timeList.get(0));
                } else {
                    timePicker.setText("08:00");
                }
                break;
            case 2:
                if (warn.timeList.size() > 1 && AppUtil.isNotEmptyString(warn.timeList.get(1))) {
                    timePicker.setText(warn.timeList.get(1));
                } else {
                    timePicker.setText("12:30");
                }
                break;
            case 3:
                if (warn.timeList.size() > 2 && AppUtil.isNotEmptyString(warn.timeList.get(2))) {
                    timePicker.setText(warn.timeList.get(2));
                } else {
                    timePicker.setText("18:00");
                }
                break;
            case 4:
                if (warn.timeList.size() > 3 && AppUtil.isNotEmptyString(warn.timeList.get(3))) {
                    timePicker.setText(warn.timeList.get(3));
                } else {
                    timePicker.setText("19:00");
                }
                break;
            case 5:
                if (warn.timeList.size() > 4 && AppUtil.isNotEmptyString(warn.timeList.get(4))) {
                    timePicker.setText(warn.timeList.get(4));
                } else {
                    timePicker.setText("20:00");
                }
                break;
        }
        return theTime;
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    private void initViews() {
        View titleBarView = findViewById(R.id.titlebar);
        // Edit mode changes only the title bar text and disables the inputs further down; the same
        // warn fields fill the form in both modes.
        editMode = getIntent().getBooleanExtra("edit", false);
        if (editMode) {
            titleBar = new TitleBar(activity, titleBarView, false, true, true, false, "提醒详情", null,
                    "编辑", R.drawable.btn_header_edit, clickListener);
        } else {
            titleBar = new TitleBar(activity, titleBarView, false, true, true, false, "新增提醒", null,
                    "确认", R.drawable.btn_header_edit, clickListener);
        }
        personButton = (Button) findViewById(R.id.person_button);
        drugButton = (Button) findViewById(R.id.drug_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        personEdit = (EditText) findViewById(R.id.person_edit);
        drugEdit = (EditText) findViewById(R.id.drug_edit);
        dateText = (TextView) findViewById(R.id.startdate_text);
        summaryText = (TextView) findViewById(R.id.summary_text);
        repeatButton = (Button) findViewById(R.id.repeat_setting_button);
        timesButton = (Button) findViewById(R.id.times_setting_button);
        warnCheckBox = (CheckBox) findViewById(R.id.warn_checkbox);

        personButton.setOnClickListener(clickListener);
        drugButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        repeatButton.setOnClickListener(clickListener);
        timesButton.setOnClickListener(clickListener);
        dateText.setOnClickListener(clickListener);

        // warn must be set before the three init calls below, because each reads it and writes
        // defaults such as startTime, repeat and times back into it.
        warn = (Warn) getIntent().getParcelableExtra("warn");
        if (warn == null) {
            warn = new Warn();
        }
        // 默认为有提醒
        warnCheckBox.setChecked(true);

        // Order matters: initTimesDialog assigns addTimeButton and removeTimeButton before it
        // calls syncTimeViews, and the summary line just after this reads the button texts these
        // calls set.
        initDatePicker();
        initRepeatDialog();
        initTimesDialog();

        // warn传过来时
        summaryText.setText(repeatButton.getText().toString() + timesButton.getText().toString());
        // Person and drug fields are filled only for non-empty values, so a new Warn leaves the
        // layout hints in place.
        if (AppUtil.isNotEmptyString(warn.person)) {
            personEdit.setText(warn.person);
        }
        if (AppUtil.isNotEmptyString(warn.drugName)) {
            drugEdit.setText(warn.drugName);
        }
        // 编辑模式下禁用所有控件
        if (editMode) {
            // Every input except confirmButton is disabled, so the form is read-only in edit mode.
            personEdit.setEnabled(false);
            personButton.setEnabled(false);
            drugButton.setEnabled(false);
            drugEdit.setEnabled(false);
            repeatButton.setEnabled(false);
            timesButton.setEnabled(false);
            dateText.setEnabled(false);
            warnCheckBox.setEnabled(false);
        }
    }

    /**
     * EditText content is normally Spannable, so the caret moves to the end; any other
     * CharSequence is left untouched.
     */
    private void moveCursorToEnd(EditText editText) {
        // 设置光标在最后
        CharSequence ontext = editText.getText();
        if (ontext instanceof Spannable) {
            Spannable spanText = (Spannable) ontext;
            Selection.setSelection(spanText, ontext.length());
        }
    }

    /**
     * Brings the container's rows to exactly warn.times rows. Child index i shows slot i+1, so
     * existing rows keep their edited text and only missing rows are created from warn.timeList or
     * defaults.
     */
    void syncTimeViews(LinearLayout container) {
        // warn.times must hold a decimal integer; Integer.parseInt throws NumberFormatException
        // for null or other text. Only values 1 to 5 match a case below.
        int times = Integer.parseInt(warn.times);
        // 每天次数比子控件数少的话，移除多出的已改时间
        int oldCount = container.getChildCount();
        // When shrinking, customTimes keys for the trailing rows are dropped while the child count
        // is still the old one. For example, with oldCount 4 and times 2, keys 3 and 2 are
        // removed.
        if (times < oldCount) {
            int deletedCount = oldCount - times;
            for (int i = 0; i < deletedCount; i++) {
                customTimes.remove(container.getChildCount() - 1 - i);
            }
        }
        // The outer switch picks the target count and the inner one the current count. A matching
        // count hits no case and changes nothing.
        switch (times) {
            case 1:
                switch (container.getChildCount()) {
                    case 0:
                        container.addView(createTimeView(1), 0);
                        break;
                    case 2:
                        container.removeViewAt(1);
                        break;
                    case 3:
                        container.removeViewAt(1);
                        container.removeViewAt(2);
                        break;
                    case 4:
                        container.removeViewAt(1);
                        container.removeViewAt(2);
                        container.removeViewAt(3);
                        break;
                    case 5:
                        container.removeViewAt(1);
                        container.removeViewAt(2);
                        container.removeViewAt(3);
                        container.removeViewAt(4);
                        break;
                }
                break;
            case 2:
                // For two or more rows, extra rows are removed from the highest index downward, so
                // each removeViewAt still points at an existing child.
                switch (container.getChildCount()) {
                    case 0:
                        container.addView(createTimeView(1), 0);
                        container.addView(createTimeView(2), 1);
                        break;
                    case 1:
                        container.addView(createTimeView(2), 1);
                        break;
                    case 3:
                        container.removeViewAt(2);
                        break;
                    case 4:
                        container.removeViewAt(3);
                        container.removeViewAt(2);
                        break;
                    case 5:
                        container.removeViewAt(4);
                        container.removeViewAt(3);
                        container.removeViewAt(2);
                        break;
                }
                break;
            case 3:
                switch (container.getChildCount()) {
                    case 0:
                        container.addView(createTimeView(1), 0);
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        break;
                    case 1:
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        break;
                    case 2:
                        container.addView(createTimeView(3), 2);
                        break;
                    case 4:
                        container.removeViewAt(3);
                        break;
                    case 5:
                        container.removeViewAt(4);
                        container.removeViewAt(3);
                        break;
                }
                break;
            case 4:
                switch (container.getChildCount()) {
                    case 0:
                        container.addView(createTimeView(1), 0);
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        break;
                    case 1:
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        break;
                    case 2:
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        break;
                    case 3:
                        container.addView(createTimeView(4), 3);
                        break;
                    case 5:
                        container.removeViewAt(4);
                        break;
                }
                break;
            case 5:
                switch (container.getChildCount()) {
                    case 0:
                        container.addView(createTimeView(1), 0);
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        container.addView(createTimeView(5), 4);
                        break;
                    case 1:
                        container.addView(createTimeView(2), 1);
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        container.addView(createTimeView(5), 4);
                        break;
                    case 2:
                        container.addView(createTimeView(3), 2);
                        container.addView(createTimeView(4), 3);
                        container.addView(createTimeView(5), 4);
                        break;
                    case 3:
                        container.addView(createTimeView(4), 3);
                        container.addView(createTimeView(5), 4);
                        break;
                    case 4:
                        container.addView(createTimeView(5), 4);
                        break;
                }
                break;
        }

        // 每天次数比子控件要多的话，保留删除前修改了的时间
        if (times > oldCount && oldCount >= 1) {
            int deletedCount = times - oldCount;
            for (int i = 0; i < deletedCount; i++) {
                TextView cusTime = (TextView) container.getChildAt(container.getChildCount() - 1 - i)
                        .findViewById(R.id.picktime);
                customTimes.put(container.getChildCount() - 1 - i, cusTime.getText().toString());
            }
        }

        // 加减按钮的info
        if (times == 5) {
            addTimeButton.setBackgroundResource(R.drawable.btn_addtime_focus);
        } else {
            addTimeButton.setBackgroundResource(R.drawable.btn_addtime);
            if (times == 1) {
                removeTimeButton.setBackgroundResource(R.drawable.btn_removetime_disabled);
            } else {
                removeTimeButton.setBackgroundResource(R.drawable.btn_removetime);
            }
        }
    }

    void showTimePicker(final TextView timescriptView) {
        String orignTimeStr = timescriptView.getText().toString();
        // 提取字符串中的小时和分钟
        String hour = orignTimeStr.substring(0, orignTimeStr.indexOf(":"));
        // The text must contain ':'. Hour is what comes before the first colon, minute is
        // everything after it.
        String minute = orignTimeStr.substring(orignTimeStr.indexOf(":") + 1, orignTimeStr.length());
        // NumberFormat.parse reads the leading digits, so "08" parses to 8. On a ParseException
        // the value keeps 0.
        NumberFormat numFormat = NumberFormat.getInstance();
        int hourSet = 0;
        int minuteSet = 0;
        try {
            // 字符串转换成数字
            hourSet = numFormat.parse(hour).intValue();
            minuteSet = numFormat.parse(minute).intValue();
        } catch (ParseException e) {
            e.toString();
        }
        // The dialog runs in 24-hour mode. TimeSetListener gets the same TextView, so the chosen
        // time is written back into the row that opened it.
        TimePickerDialog timeDialog = new TimePickerDialog(activity, new TimeSetListener(this, timescriptView),
                hourSet, minuteSet, true);
        // 当前时间
        timescriptView.setText((String.valueOf(hourSet).length() < 2 ? "0" + hourSet + "" : hourSet + "") + ":"
                + (String.valueOf(minuteSet).length() < 2 ? "0" + minuteSet + "" : minuteSet + ""));
        // Before showing, the text is rewritten with zero padding. For example, "8:5" becomes
        // "08:05", and unparsable parts become "00".
        timeDialog.show();
    }

    /**
     * Rebuilds the rows from warn.timeList alone, dropping all edits. The customTimes parameter
     * hides the field of the same name, so callers choose which map is cleared.
     */
    void resetTimes(Map customTimes, TextView summaryText, LinearLayout timeContainer) {
        int realTimes = warn.timeList.size();
        // An empty list still yields one row with the slot-1 default, and warn.times becomes "1".
        if (realTimes == 0) {
            // 初始化（0次时为1次），手工清除缓存
            timeContainer.removeAllViews();
            timeContainer.addView(createTimeView(1), 0);
            summaryText.setText("1次");
            warn.times = String.valueOf(1);
        } else if (realTimes > 0) {
            // 重置按钮，清空所有，写入初次值
            timeContainer.removeAllViews();
            // Each list entry gets a row at its own index. For example, three stored times give
            // three rows, "3次", and warn.times "3".
            for (int i = 0; i < realTimes; i++) {
                timeContainer.addView(createTimeView(i + 1), i);
            }
            summaryText.setText(realTimes + "次");
            warn.times = String.valueOf(realTimes);
        }
        // 修改结果
        timesButton.setText(summaryText.getText());
        // Cleared last, after the rows are rebuilt, so no key points at a row that no longer
        // exists.
        customTimes.clear();
    }

    /**
     * 服药人搜索面板
     */
    final void showPersonPopup() {
        View view = layoutInflater.inflate(R.layout.layout_popup, null);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.popup_listitem);
        // Candidate persons come from DrugBoxDao.queryPersons. Picks are handled by
        // PersonSelectListener.
        PersonListAdapter adapter = new PersonListAdapter(activity, list, DrugBoxDao.getInstance(activity).queryPersons());
        adapter.setOnItemSelectListener(new PersonSelectListener(this));
        Display display = ((BaseActivity) activity).getWindowManager().getDefaultDisplay();
        // Width is three fifths of the display. For example, a 720-pixel display gives a 432-pixel
        // popup.
        personPopup = new PopupWindow(view, display.getWidth() * 3 / 5, LayoutParams.WRAP_CONTENT);
        // 点击其他地方隐藏PopupWindow
        personPopup.setOutsideTouchable(true);
        int xNeedFix = 0;
        if (display.getWidth() >= 720) {
            // 针对宽度不小于720的屏幕做修正
            xNeedFix = 31;
        }
        // The popup drops 10 pixels below personButton and shifts left by a third of the display
        // width, plus 31 on wide displays. On a 720-pixel display the x offset is -240 - 31 =
        // -271.
        personPopup.showAsDropDown(personButton, -display.getWidth() * 1 / 3 - xNeedFix, 10);
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard(EditText textInput) {
        // The window token of the given field picks the window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }

    /**
     * 药品搜索面板
     */
    final void showDrugPopup() {
        // Uses the same popup layout as the person panel, but fills it with drug favourites and
        // makes the favourites row clickable.
        View view = layoutInflater.inflate(R.layout.layout_popup, null);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.popup_listitem);

        RelativeLayout drugfavitem = (RelativeLayout) view.findViewById(R.id.drugfavitem_container);
        View divider = view.findViewById(R.id.drug_fav_divider);
        drugfavitem.setOnClickListener(clickListener);
        // 根据关键词获得收藏列表
        List favoriteList = DrugFavoriteDao.getInstance(activity).queryByKeyword(keyword);
        // With no favourites matching keyword, only the divider is hidden; the favourites row
        // itself stays visible.
        if (favoriteList.size() <= 0) {
            // 隐藏历史按钮的可见与不可见
            divider.setVisibility(View.GONE);
        }

        // 给列表赋值
        DrugListAdapter adapter = new DrugListAdapter(activity, list, favoriteList);
        adapter.setOnItemSelectListener(new DrugSelectListener(this));
        // 焦点回到药品输入框并隐藏键盘
        drugEdit.requestFocus();
        // Focus moves to drugEdit first and then the keyboard is hidden, so the dropdown is not
        // covered by the soft keyboard.
        hideKeyboard(drugEdit);
        Display display = ((BaseActivity) activity).getWindowManager().getDefaultDisplay();
        // Size and offset follow the same rule as showPersonPopup, anchored to drugButton instead.
        drugPopup = new PopupWindow(view, display.getWidth() * 3 / 5, LayoutParams.WRAP_CONTENT);
        // 点击其他地方隐藏PopupWindow
        drugPopup.setOutsideTouchable(true);
        int xNeedFix = 0;
        if (display.getWidth() >= 720) {
            // 针对宽度不小于720的屏幕做修正
            xNeedFix = 31;
        }
        drugPopup.showAsDropDown(drugButton, -display.getWidth() * 1 / 3 - xNeedFix, 10);
    }

    /**
     * 显示键盘
     */
    final void showKeyboard(EditText textInput) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it. The field normally needs focus for this
        // to take effect.
        imm.showSoftInput(textInput, 0);
    }

    private void initDatePicker() {
        // Defaults to the current day. Calendar months are zero-based, hence the -1 and +1
        // conversions below.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A stored start date is parsed from its 年, 月 and 日 markers. 月 and 日 must be present, or
        // substring throws.
        if (AppUtil.isNotEmptyString(warn.startTime)) {
            String currentDate = warn.startTime;
            int start = 0;
            // The year part is optional. Without 年 the month starts at index 0 and the current
            // year is kept; for example, "3月5日" gives month index 2 and day 5.
            if (currentDate.contains("年")) {
                year = Integer.valueOf(currentDate.substring(0, currentDate.indexOf("年")));
                start = currentDate.indexOf("年") + 1;
            }

            String defaultMonth = currentDate.substring(start, currentDate.indexOf("月"));

            String defaultDay = currentDate.substring(currentDate.indexOf("月") + 1, currentDate.indexOf("日"));

            month = Integer.valueOf(defaultMonth) - 1;
            day = Integer.valueOf(defaultDay);
        }

        // DateSetListener receives this activity and handles the picked date.
        datePicker = new DatePickerDialog(this, new DateSetListener(this), year, month, day);
        if (AppUtil.isNotEmptyString(warn.startTime)) {
            // Only the part after 年 is shown. Without 年, indexOf returns -1, so the whole string
            // is shown.
            dateText.setText(warn.startTime.substring(warn.startTime.indexOf("年") + 1, warn.startTime.length()));
        } else {
            // A new reminder gets today as month and day text, and startTime stores the full form,
            // year plus that text.
            dateText.setText((month + 1) + "月" + day + "日");
            warn.startTime = year + "年" + dateText.getText().toString();
        }
    }

    private void initRepeatDialog() {
        // 自定义对话框
        View repeatView = layoutInflater.inflate(R.layout.view_repeat, null);
        RadioButton rb1 = (RadioButton) repeatView.findViewById(R.id.repeatRadio1);
        RadioButton rb2 = (RadioButton) repeatView.findViewById(R.id.repeatRadio2);
        RadioButton rb3 = (RadioButton) repeatView.findViewById(R.id.repeatRadio3);
        RadioButton rb4 = (RadioButton) repeatView.findViewById(R.id.repeatRadio4);
        RadioButton rb5 = (RadioButton) repeatView.findViewById(R.id.repeatRadio5);
        RadioButton rb6 = (RadioButton) repeatView.findViewById(R.id.repeatRadio6);
        RadioButton rb7 = (RadioButton) repeatView.findViewById(R.id.repeatRadio7);

        Button btnCancel = (Button) repeatView.findViewById(R.id.btnRepCancel);
        Button btnOK = (Button) repeatView.findViewById(R.id.btnRepOK);

        // warn.repeat is the day interval, 1 to 7, and checks the matching radio button. Other
        // numbers check none, and non-numeric text throws NumberFormatException.
        if (AppUtil.isNotEmptyString(warn.repeat)) {
            int repeatDay = Integer.valueOf(warn.repeat);
            switch (repeatDay) {
                case 1:
                    rb1.setChecked(true);
                    break;
                case 2:
                    rb2.setChecked(true);
                    break;
                case 3:
                    rb3.setChecked(true);
                    break;
                case 4:
                    rb4.setChecked(true);
                    break;
                case 5:
                    rb5.setChecked(true);
                    break;
                case 6:
                    rb6.setChecked(true);
                    break;
                case 7:
                    rb7.setChecked(true);
                    break;
            }

        }

        ((BaseActivity) activity).getWindowManager().getDefaultDisplay().getWidth();
        repeatDialog = new Dialog(activity, R.style.dialog);
        repeatDialog.setContentView(repeatView);
        Window window = repeatDialog.getWindow();
        LayoutParams layoutParams = window.getAttributes();
        Display d = ((BaseActivity) activity).getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.CENTER);
        // The dialog is the display width minus 96 pixels, centred.
        layoutParams.width = d.getWidth() - 96;
        window.setAttributes(layoutParams);
        repeatDialog.setCanceledOnTouchOutside(true);

        if (AppUtil.isNotEmptyString(warn.repeat)) {
            // An interval of 1 reads "每天"; any other value n reads "每n天".
            repeatButton.setText(warn.repeat.equals("1") ? "每天" : "每" + warn.repeat + "天");
        } else {
            repeatButton.setText(rb1.getText()); // 活动的Button也要同时改变文字
            // With no stored interval, the default is daily: the button copies rb1's label and rb1
            // is checked.
            warn.repeat = "1";
            rb1.setChecked(true);
        }

        btnCancel.setOnClickListener(new RepeatCancelListener(this));
        // The confirm listener gets all seven buttons so it can read which one is checked.
        btnOK.setOnClickListener(new RepeatConfirmListener(this, rb1, rb2, rb3, rb4, rb5, rb6, rb7));
    }

    private void initTimesDialog() {
        // 自定义对话框
        View everydayTimeView = layoutInflater.inflate(R.layout.view_everyday_txt, null);
        TextView everydayTimeText = (TextView) everydayTimeView.findViewById(R.id.txt_everyday);
        // Assigned here, before syncTimeViews runs just below, because syncTimeViews sets their
        // backgrounds.
        addTimeButton = (Button) everydayTimeView.findViewById(R.id.addTime);
        removeTimeButton = (Button) everydayTimeView.findViewById(R.id.removeTime);
        LinearLayout containerView = (LinearLayout) everydayTimeView.findViewById(R.id.picktime_container);
        Button btnOK = (Button) everydayTimeView.findViewById(R.id.btnTimesOK);
        Button btnCancel = (Button) everydayTimeView.findViewById(R.id.btnTimesCancel);

        // The count label and timesButton both show warn.times followed by 次. syncTimeViews then
        // builds the initial rows in containerView.
        everydayTimeText.setText(warn.times + "次");
        timesButton.setText(everydayTimeText.getText());

        // 修改编辑框内容
        syncTimeViews(containerView);

        // 创建对话框
        ((BaseActivity) activity).getWindowManager().getDefaultDisplay().getWidth();
        timesDialog = new Dialog(activity, R.style.dialog);
        timesDialog.setContentView(everydayTimeView);
        Window window = timesDialog.getWindow();
        LayoutParams layoutParams = window.getAttributes();
        Display d = ((BaseActivity) activity).getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.CENTER);
        // Same sizing as the repeat dialog: display width minus 96 pixels, centred.
        layoutParams.width = d.getWidth() - 96;
        window.setAttributes(layoutParams);
        timesDialog.setCanceledOnTouchOutside(true);

        // 时间增减按钮
        TimesListener l = new TimesListener(this, everydayTimeText, containerView);
        // One TimesListener handles add, remove, OK and cancel, sharing the count label and the
        // row container.
        addTimeButton.setOnClickListener(l);
        removeTimeButton.setOnClickListener(l);
        btnOK.setOnClickListener(l);
        btnCancel.setOnClickListener(l);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the activity, including moves, closes both search popups before
        // normal dispatch continues.
        if (personPopup != null) {
            personPopup.dismiss();
        }
        if (drugPopup != null) {
            drugPopup.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selectedShowName = null;
        // requestCode and resultCode are not checked. A Drug or HealthFood under the "result"
        // extra supplies the name, and any other type leaves it null.
        if (data != null && data.getExtras() != null) {
            // 返回的数据
            Serializable entity = data.getExtras().getSerializable("result");
            if (entity instanceof Drug) {
                selectedShowName = ((Drug) entity).showName;
            } else if (entity instanceof HealthFood) {
                selectedShowName = ((HealthFood) entity).showName;
            }
        } else if (MyApplication.lockObject != null) {
            // Without extras, MyApplication.lockObject must hold a Drug, or the cast throws
            // ClassCastException. pendingRequestCode is set back to -1.
            selectedShowName = ((Drug) MyApplication.lockObject).showName;
            // 重置
            MyApplication.pendingRequestCode = -1;
        }

        // drugEdit is changed only for a non-empty name, so a cancelled pick keeps the current
        // text.
        if (AppUtil.isNotEmptyString(selectedShowName)) {
            drugEdit.setText(selectedShowName);
        }

        // Closes the drug popup only if it was created and is still showing.
        if (drugPopup != null && drugPopup.isShowing()) {
            drugPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addwarn);
        // The navigation bar is made opaque before initViews builds the form.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initViews();
    }
}
