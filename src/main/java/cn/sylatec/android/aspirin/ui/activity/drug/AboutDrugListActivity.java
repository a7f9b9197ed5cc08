/*
 * Shows a list of drugs in a RecyclerView, taken from a JSON list passed in the intent or, when
 * that yields nothing, requested through RequestManager. onCreate runs readIntentData before
 * initViews because the title it sets is what the toolbar shows. It then chooses between binding
 * the passed list and queuing the request. setupAdapter binds drugList to a DrugListAdapter that
 * reports item events to adapterListener. Page start and end are reported to analytics in onResume
 * and onPause.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;
import cn.sylatec.network.RequestManager;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class AboutDrugListActivity extends BaseActivity {
    private String title;
    List<DrugItem> drugList;
    /**
     * Takes the intent's "source" extra, or 1 when the extra is absent.
     */
    int source;
    /**
     * Given to each adapter that setupAdapter builds, so item events go to the same listener.
     */
    private DrugItemListener adapterListener = new AboutDrugItemListener(this);
    DiseaseComponent diseaseComponent;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Extras are read only when the intent carries some. A JSON list gives the fixed title. If
     * parsing fails, drugList stays null and onCreate falls back to the request. Without the JSON,
     * the title comes from the disease component, if one was passed (the drug detail's "more"
     * passes only its marker while its related drugs have not arrived).
     */
    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            diseaseComponent = (DiseaseComponent) getIntent().getSerializableExtra("diseaseComponentItem");
            source = getIntent().getIntExtra("source", 1);
            String drugListJsonString = getIntent().getStringExtra("drugListJsonObject");
            if (!TextUtils.isEmpty(drugListJsonString)) {
                try {
                    title = "相关药品";
                    drugList = DrugItem.parseList(new JSONObject(drugListJsonString));
                } catch (Exception ignore) {
                }
            } else if (diseaseComponent != null) {
                title = diseaseComponent.name;
            }
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.about_drug_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.about_drug_recycler_view);
        // Turns a null title into "", which happens when the intent carries neither a JSON list
        // nor a disease component.
        title = TextUtils.isEmpty(title) ? "" : title;
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar on the line
        // above, so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void requestDrugList() {
        // The response is handled only by the two listeners passed here; this method returns at
        // once after queuing.
        RequestManager.add(new RelatedDrugsRequest(this,
                1,
                getNoDataText(),
                new RelatedDrugsSuccessListener(this),
                new RelatedDrugsErrorListener(this)));
    }

    /**
     * Final and package-visible so other classes in this package can call it; it needs initViews
     * to have set recyclerView, and it builds a new adapter on every call.
     */
    final void setupAdapter() {
        DrugListAdapter adapter = new DrugListAdapter(context, drugList, false, adapterListener);
        recyclerView.setAdapter(adapter);
    }

    private String getNoDataText() {
        return getString(R.string.error_music);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up the toolbar and recycler view by ID, so this layout must contain
        // both.
        setContentView(R.layout.activity_disease_detail);
        readIntentData();
        initViews();

        // use the list passed in, otherwise load it from the server
        if (drugList != null && drugList.size() > 0) {
            setupAdapter();
        } else {
            requestDrugList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the analytics start and end events pair up.
        MobclickAgent.onPageEnd("Page_com_related_drugs");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_com_related_drugs");
    }
}
