/*
 * Shows every stored medication reminder in a vertical RecyclerView, or an empty view when there
 * are none. The list is reloaded and a new adapter is set on every onResume, so changes made on
 * other screens appear when the user comes back. Item actions go to RemindItemActionListener and
 * toolbar menu clicks to DrugRemindMenuItemListener; both are built with this activity. Umeng page
 * tracking starts in onResume and ends in onPause.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.NewsSuccessListener;
import cn.sylatec.android.aspirin.ui.adapter.RetryClickListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DrugRemindActivity
    extends BaseActivity {

    private RecyclerView reminderList;
    private RelativeLayout emptyView;
    private Toolbar toolbar;

    private NewsSuccessListener reminderAdapter;

    private List<Warn> warns;
    
    /**
     * Handed to every adapter that loadReminders creates, so item actions reach this activity.
     */
    private RetryClickListener itemClickListener = new RemindItemActionListener(this);

    private Toolbar.OnMenuItemClickListener menuItemListener = new DrugRemindMenuItemListener(this);

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.inflate_toolbar);
        toolbar.setTitle(getString(R.string.title_reminder));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        reminderList = (RecyclerView) findViewById(R.id.reminder_list);
        reminderList.setLayoutManager(new LinearLayoutManager(context));

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
    }

    /**
     * Fetches the full list from MedicationRemindDBManager. When it is non-empty, it shows the
     * list with a new adapter; otherwise it hides the list and shows the empty view.
     */
    private void loadReminders() {
        warns = new ArrayList<Warn>();
        warns = MedicationRemindDBManager.getInstance(context).getRemindList();
        if (warns.size() > 0) {
            reminderList.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            reminderAdapter = new NewsSuccessListener(context, warns, itemClickListener);
            reminderList.setAdapter(reminderAdapter);
        } else {
            reminderList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reminder, menu);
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

        loadReminders();
        MobclickAgent.onPageStart("Page_take_medicine_reminder");
    }

}
