/*
 * Home screen. It inflates activity_home and wires five tiles plus the action-bar scan and search
 * buttons to a single click handler. On each click the handler records and flushes a statistics
 * event, then opens the matching screen. On creation it also starts a Umeng update check that is
 * not limited to Wi-Fi, and it carries on if that check throws.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.common.SearchActivity;
import cn.sylatec.android.aspirin.ui.activity.hospital.HospitalMapActivity;
import cn.sylatec.android.aspirin.ui.activity.pregnant.PregnantActivity;
import cn.sylatec.android.aspirin.ui.activity.symptom.SymptomActivity;
import cn.sylatec.android.aspirin.ui.activity.trueorfalse.TrueOrFalseActivity;
import cn.sylatec.android.aspirin.ui.activity.zxing.CaptureActivity;
import cn.sylatec.android.util.ActivityNavigator;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 初始化视图和点击监听
     */
    private void initClickListeners() {
        // Runs only after setContentView, because every findViewById below needs the inflated
        // activity_home layout. A missing id would give null and fail at setOnClickListener.
        setActionBar(ActionBarHelper.create(1));
        LinearLayout layoutOne = (LinearLayout) findViewById(R.id.layout_one);
        LinearLayout layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        LinearLayout layoutThree = (LinearLayout) findViewById(R.id.layout_three);
        LinearLayout layoutFour = (LinearLayout) findViewById(R.id.layout_four);
        LinearLayout layoutFive = (LinearLayout) findViewById(R.id.layout_five);
        Button btnScan = (Button) findViewById(R.id.btn_actionbar_scan);
        Button btnSearch = (Button) findViewById(R.id.btn_actionbar_search);
        // 设置监听事件
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
        layoutFive.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so every view registered in initClickListeners needs a case
        // here. Any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_one:
                // Each branch records and then flushes statistics before navigating. Only the
                // target class and the third navigate argument differ between branches.
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, TrueOrFalseActivity.class, 2);
                break;
            case R.id.layout_two:
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, PregnantActivity.class, 3);
                break;
            case R.id.layout_three:
                statistics.record();
                statistics.flush();
                // Tiles three and four open the same SymptomActivity and differ only in the number
                // passed to navigate.
                ActivityNavigator.navigate(activity, SymptomActivity.class, 4);
                break;
            case R.id.layout_four:
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, SymptomActivity.class, 5);
                break;
            case R.id.layout_five:
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, HospitalMapActivity.class, 6);
                break;
            case R.id.btn_actionbar_scan:
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, CaptureActivity.class, 1);
                break;
            case R.id.btn_actionbar_search:
                statistics.record();
                statistics.flush();
                ActivityNavigator.navigate(activity, SearchActivity.class, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapped so that a failing update call only prints a stack trace, and setContentView
        // below still runs.
        try {
            // (The old SDK's online-config update here, MobclickAgent.updateOnlineConfig, is not in the served Umeng 6.1.4.)
            com.umeng.update.UmengUpdateAgent.update(activity);
            // Passing false means the update is not restricted to Wi-Fi.
            com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_home);
        initClickListeners();
    }
}
