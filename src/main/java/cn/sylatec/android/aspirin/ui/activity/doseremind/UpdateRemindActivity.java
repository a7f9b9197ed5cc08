/*
 * Shows a read-only summary of one reminder passed in the "warn" extra, as AddRemindActivity sends
 * it after a successful edit. The warn must be read before initViews, which fills the patient,
 * drug, frequency and start date fields from it. Toolbar menu clicks go to
 * UpdateRemindMenuItemListener, built with this activity.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class UpdateRemindActivity
    extends BaseActivity {

    private TextView patientNameText;
    private TextView drugNameText;
    private TextView frequencyText;
    private TextView dateText;

    /**
     * Package-visible so UpdateRemindMenuItemListener, built with this activity, can use it.
     */
    Warn warn;
    private Toolbar toolbar;

    private Toolbar.OnMenuItemClickListener menuItemListener = new UpdateRemindMenuItemListener(this);

    private void readWarnFromIntent() {
        warn = getIntent().getParcelableExtra("warn");
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的提醒");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);

        patientNameText = (TextView) findViewById(R.id.patient_text);
        drugNameText = (TextView) findViewById(R.id.drug_text);
        frequencyText = (TextView) findViewById(R.id.update_frequency_text);
        dateText = (TextView) findViewById(R.id.update_date_text);

        // Without a warn extra, the text views keep whatever the layout sets.
        if (warn != null) {
            patientNameText.setText(warn.person);
            drugNameText.setText(warn.drugName);
            // Same summary format as AddRemindActivity: repeat "1" and times "2" give "每1天服用2次".
            frequencyText.setText("每" + warn.repeat + "天服用" + warn.times + "次");
            dateText.setText(warn.startTime);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_remind);

        readWarnFromIntent();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_warn, menu);
        return true;
    }
}
