/*
 * Lists drug components parsed from a JSON disease detail passed in the intent, with no network
 * request. readIntentData must run before initViews, because initViews attaches an adapter only
 * when that parse produced components. Item events go to itemListener. Page start and end are
 * reported under the same analytics name that AboutDrugListActivity uses.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.android.aspirin.entity.disease.DiseaseDetail;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdapterListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugDisplayAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class DrugDisplayListActivity extends BaseActivity {
    private List<DiseaseComponent> drugs;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Given to the adapter so item events are handled by this activity's listener.
     */
    private DrugAdapterListener itemListener = new DrugDisplayItemListener(this);

    private void readIntentData() {
        if (getIntent() != null) {
            String drugListJsonString = getIntent().getStringExtra("drugListJsonObject");
            if (!TextUtils.isEmpty(drugListJsonString)) {
                try {
                    // A parse failure is swallowed and drugs stays null, which initViews handles
                    // as an empty list.
                    DiseaseDetail detail = DiseaseDetail.parse(new JSONObject(drugListJsonString));
                    if (detail != null)
                        drugs = detail.components;
                } catch (Exception ignore) {
                }
            }
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.drug_display_toolbar);
        toolbar.setTitle("相关药品");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.drug_display_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no components no adapter is set, so the list shows nothing.
        if (null != drugs && drugs.size() > 0) {
            DrugDisplayAdapter adapter = new DrugDisplayAdapter(context, drugs, itemListener);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_display_list);
        readIntentData();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume under the same page name.
        MobclickAgent.onPageEnd("Page_com_related_drugs");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_com_related_drugs");
    }
}
