/*
 * Shows one reminder read-only, taken from the "warn" Intent extra. It fills a title with the
 * person's name, the drug, the start date, a repeat-and-count summary and one row per stored time.
 * The reminder checkbox is checked when isWarn is 1. If the extra is absent, the text views keep
 * their layout contents and no rows are added.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;

/**
 * @Description:提醒详情页面
 */
public class WarnDetailActivity extends BaseActivity {
    Button confirmButton;

    Warn warn;

    boolean initialized;

    private TextView titleText;

    private TextView drugText;

    private TextView dateText;

    private TextView repeatText;

    private LinearLayout timeContainer;

    private CheckBox warnCheckBox;

    private OnClickListener clickListener = new WarnDetailClickListener(this);

    // 初始化视图
    private void initViews() {
        // May be null, which the check below handles by skipping all filling.
        warn = (Warn) getIntent().getParcelableExtra("warn");
        View titleBarView = findViewById(R.id.titlebar);
        titleBar = new TitleBar(activity, titleBarView, false, true, false, false, "提醒详情", null,
                getString(R.string.text_edit), -1, clickListener);
        titleText = (TextView) findViewById(R.id.titleText);
        drugText = (TextView) findViewById(R.id.txt_drug);
        dateText = (TextView) findViewById(R.id.txt_date);
        repeatText = (TextView) findViewById(R.id.txt_repeat);
        timeContainer = (LinearLayout) findViewById(R.id.time_list_container);

        warnCheckBox = (CheckBox) findViewById(R.id.warn_detail_checkbox);

        confirmButton = (Button) findViewById(R.id.confirm_button);

        // 给Button标注事件
        confirmButton.setOnClickListener(clickListener);
        if (warn != null) {
            titleText.setText(warn.person + "的服药");
            drugText.setText(warn.drugName);
            dateText.setText(warn.startTime);
            // Repeat "1" reads "每天" plus the count. Any other interval n reads "每n天"; for example,
            // repeat "3" and times "2" give "每3天2次".
            if ("1".equals(warn.repeat)) {
                repeatText.setText("每天" + warn.times + "次");
            } else {
                repeatText.setText("每" + warn.repeat + "天" + warn.times + "次");
            }
            // 循环地添加内容
            for (int i = 0; i < warn.timeList.size(); i++) {
                // Each stored time gets its own inflated row, added in list order.
                View timeView = layoutInflater.inflate(R.layout.layout_time_item, null);
                TextView timeText = (TextView) timeView.findViewById(R.id.txt_time);
                timeText.setText(warn.timeList.get(i));
                timeContainer.addView(timeView);
            }

            // Only isWarn 1 checks the box. Any other value leaves the checkbox as the layout sets
            // it.
            if (warn.isWarn == 1) {
                warnCheckBox.setChecked(true);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_detail);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initViews();
    }

}
