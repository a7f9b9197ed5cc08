/*
 * Shows stored reminders in a grid with RemindGridAdapter, or an empty view when there are none.
 * initViews loads the list and sets the adapter once. After that, onResume checks the stored count
 * and either refreshes the same adapter through setData or hides the content. Grid taps go to
 * RemindItemClickListener and toolbar menu clicks to RemindListMenuItemListener. Umeng page
 * tracking uses the same page name as DrugRemindActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity
    extends BaseActivity
    implements View.OnClickListener {

    private GridView gridView;
    private Toolbar toolbar;
    private LinearLayout contentLayout;
    private RelativeLayout emptyView;

    private RemindGridAdapter reminderAdapter;

    /**
     * Kept as a package field so the listeners in this package, built with this activity, can
     * reach the current list.
     */
    List<Warn> reminders;

    private Toolbar.OnMenuItemClickListener menuItemListener = new RemindListMenuItemListener(this);

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        toolbar.setTitle(getString(R.string.title_reminder));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        gridView = (GridView) findViewById(R.id.home_list);
        reminders = new ArrayList<Warn>();
        // The first load, made when the screen is created; onResume then refreshes it through
        // refreshReminders.
        reminders = MedicationRemindDBManager.getInstance(context).getRemindList();
        reminderAdapter = new RemindGridAdapter(this, reminders);
        gridView.setAdapter(reminderAdapter);
        gridView.setOnItemClickListener(new RemindItemClickListener(this));
    }

    /**
     * Reuses the adapter built in initViews and swaps its data instead of creating a new adapter.
     */
    private void refreshReminders() {
        reminders = MedicationRemindDBManager.getInstance(context).getRemindList();
        reminderAdapter.setData(reminders);
    }

    @Override
    public void onClick(View v) {
        // No view is handled here; every id falls to the default branch.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_list);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reminder_list, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_take_medicine_reminder");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored count decides the layout. The list is fetched again only when there is at
        // least one reminder, so with none the adapter keeps its previous data while hidden.
        if (MedicationRemindDBManager.getInstance(context).getRemindCount() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            refreshReminders();
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart("Page_take_medicine_reminder");
    }
}
