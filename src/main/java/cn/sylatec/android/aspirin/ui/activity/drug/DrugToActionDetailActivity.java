/*
 * Shows the interaction details for a pair of drugs that arrive in the launching intent as a
 * serialized DrugAction. onCreate inflates the layout, then calls readIntent, then initViews,
 * which sets up the toolbar and views and ends by queuing a detail request. The request and its
 * success and error listeners are each given this activity. fillViews writes both drug names from
 * action and the two notes held in the package-visible fields, so it needs the views bound and
 * action set.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.drug.DrugAction;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class DrugToActionDetailActivity extends BaseActivity {
    DrugAction action;
    String noteA;
    String noteB;
    private Toolbar toolbar;
    private TextView drugAView;
    private TextView drugBView;
    private TextView noteAView;
    private TextView noteBView;

    /**
     * If there is no intent or no "action" extra, action stays null; fillViews reads action.drugA,
     * so this extra is needed before fillViews runs.
     */
    private void readIntent() {
        if (getIntent() != null) {
            action = (DrugAction) getIntent().getSerializableExtra("action");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.header);
        toolbar.setTitle("相互作用");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        drugAView = (TextView) findViewById(R.id.tv_drug_name);
        drugBView = (TextView) findViewById(R.id.tv_drug_b);
        noteAView = (TextView) findViewById(R.id.tv_note_a);
        noteBView = (TextView) findViewById(R.id.tv_note_b);

        // The request is queued last so every view is bound before any response can arrive.
        loadData();
    }

    final void fillViews() {
        drugAView.setText(action.drugA);
        drugBView.setText(action.drugB);
        // A null or empty note leaves the view showing its layout text.
        if (noteA != null && !"".equals(noteA))
            noteAView.setText(noteA);
        if (noteB != null && !"".equals(noteB))
            noteBView.setText(noteB);
    }

    private String buildUrl() {
        // The URL is the resource string as is; nothing from action is appended to it.
        return context.getResources().getString(R.string.action_detail_url);
    }

    private void loadData() {
        String url = buildUrl();
        // When offline, only a tip is shown and no request is queued, so fillViews is not reached
        // by this path.
        if (AppUtils.isNetworkAvailable(context))
            RequestManager.addRequest(new ActionDetailRequest(this, 1, url, new ActionDetailSuccessListener(this), new ActionDetailErrorListener(this)));
        else
            showMessage(getString(R.string.network_tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_action_detail);

        // readIntent must come first so action is set before the views are built.
        readIntent();
        initViews();
    }
}
