/*
 * Shows a plain list of drug names for a set of tags. onCreate builds the list and asks
 * DrugSearchPresenter to search, and the result comes back through showDrugResults. That method
 * refills the drugs list and the adapter's name strings together, in the same order. A tap maps
 * the row position back into drugs, so the two lists must stay in step. This screen shows nothing
 * for the FAQ and detail callbacks of DrugSearchView.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.drug;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.clovedoctor.presenter.drug.DrugSearchPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DrugSearchView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route /clovedoctor/drug/list, opened from a find-drug banner with its name ("title") and tags
 * ("tags"): the drugs the drug search finds for the tags; a tap opens the drug's page.
 */
public class DrugListActivity extends BaseSupportActivity implements DrugSearchView {

    /**
     * Runs parallel to the adapter's strings: entry i here is the drug whose name is shown in row
     * i.
     */
    private final List<SearchDrugBean> drugs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // position indexes drugs directly, because both lists are filled together in
        // showDrugResults.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SearchDrugBean drug = drugs.get(position);
            ARouter.getInstance().build("/clovedoctor/drug/multiple")
                    .withInt("drugId", drug.id)
                    .withString("drugName", drug.getShowName())
                    .navigation();
        });
        setContentView(listView);
        setTitle(getIntent().getStringExtra("title"));
        String tags = getIntent().getStringExtra("tags");
        // With no tags no search runs, and the list stays empty.
        if (tags != null && tags.length() > 0) {
            new DrugSearchPresenter(this, this).searchDrugs(tags);
        }
    }

    @Override
    public void showDrugResults(ArrayList<SearchDrugBean> result, int total) {
        // Both lists are cleared together, so a later result replaces the earlier one instead of
        // being appended, and positions stay aligned.
        drugs.clear();
        adapter.clear();
        // A null result leaves the list empty.
        if (result != null) {
            for (SearchDrugBean drug : result) {
                drugs.add(drug);
                adapter.add(drug.getShowName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFaqResults(ArrayList<SearchFaqBean> result, int total) {
    }

    @Override
    public void showDrugDetail(DrugBean drugBean) {
    }
}
