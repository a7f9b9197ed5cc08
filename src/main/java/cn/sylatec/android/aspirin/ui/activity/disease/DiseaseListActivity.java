/*
 * Shows the list of common diseases. onCreate builds the views with an adapter over a list the
 * activity owns, then queues a single network request whose response and error listeners hold this
 * activity. Rows are added through appendDiseases, which grows that same list object and tells the
 * adapter to redraw. The toolbar has an options menu, and its item clicks go to
 * DiseaseListMenuListener.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.CommonDisease;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseListListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListActivity extends cn.sylatec.android.aspirin.ui.activity.BaseActivity {
  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private DiseaseListAdapter adapter;
  private List<CommonDisease> diseases;
  private DiseaseListListener adapterListener = new DiseaseListItemListener(this);
  /**
   * Set on the toolbar in initViews; it handles clicks on items from the menu inflated in
   * onCreateOptionsMenu.
   */
  private Toolbar.OnMenuItemClickListener menuItemListener = new DiseaseListMenuListener(this);

  /**
   * Package-visible so helpers in this package can add results. It appends to the very list the
   * adapter was given, so no new adapter is needed. A null batch adds nothing but still triggers a
   * refresh. It must not run before initViews, because diseases and adapter are null until then.
   */
  void appendDiseases(List<CommonDisease> newDiseases) {
    if (newDiseases != null) {
      diseases.addAll(newDiseases);
    }
    adapter.notifyDataSetChanged();
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar_disease_list);
    toolbar.setTitle("常见病症");
    setSupportActionBar(toolbar);
    toolbar.setOnMenuItemClickListener(menuItemListener);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    recyclerView = (RecyclerView) findViewById(R.id.recyclerview_disease_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    // A list that already exists is kept, so appended items are not lost if the views are rebuilt;
    // otherwise an empty list starts the adapter.
    if (diseases == null) {
      diseases = new ArrayList<>();
    }
    // The adapter keeps this list reference; replacing diseases with a new list later would stop
    // the adapter from seeing changes.
    adapter = new DiseaseListAdapter(context, diseases, adapterListener);
    recyclerView.setAdapter(adapter);
  }

  /**
   * The request is queued through the shared request manager with listeners bound to this
   * activity. Its URL comes from getUrl.
   */
  private void loadDiseases() {
    cn.sylatec.network.RequestManager.add(
      new DiseaseListRequest(
        this,
        1,
        getUrl(),
        new DiseaseListResponseListener(this),
        new DiseaseListErrorListener(this)
      )
    );
  }

  /**
   * The URL is taken as-is from a string resource, with no query parameters added.
   */
  private String getUrl() {
    return getString(R.string.url_disease_list);
  }

  /* override */

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_disease_list);

    initViews();

    // It runs after initViews, so the adapter and list already exist when a response comes back.
    loadDiseases();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_disease_list, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Page_common_disease");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("Page_common_disease");
  }
}
