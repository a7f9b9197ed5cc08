/*
 * Shows a list of related diseases that the launching screen passes in as a JSON string extra,
 * under a toolbar with an up button whose clicks go to AboutDiseaseNavigationListener. The intent
 * has to be read before the views are built, because initViews attaches an adapter only when
 * readIntentData produced a non-empty list. Analytics page-start and page-end events mark each
 * period the screen is in the foreground.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class AboutDiseaseListActivity extends BaseActivity {
  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private List<Disease> diseases;
  private DiseaseClickListener diseaseListener = new AboutDiseaseClickListener(this);

  /**
   * Leaves diseases untouched when the intent or the JSON extra is missing or empty.
   */
  private void readIntentData() {
    if(getIntent() != null){
      String jsonObject = getIntent().getStringExtra("diseaseListJsonObject");
      String Drug = getIntent().getStringExtra("DrugSimpleManual");
      if(!TextUtils.isEmpty(jsonObject)) {
        // If the string is not valid JSON or either parser throws, the exception is dropped and
        // diseases keeps its earlier value, which is null on a fresh screen.
        try {
          // Any non-empty "DrugSimpleManual" extra, whatever its content, selects the drug-manual
          // parser; otherwise the JSON is parsed as a plain disease list.
          if (!TextUtils.isEmpty(Drug)) {
            diseases = Disease.parseFromDrugManual(new JSONObject(jsonObject));
          } else {
            diseases = Disease.parseList(new JSONObject(jsonObject));
          }
        } catch (Exception e) {
        }
      }
    }

  }

  private void initViews() {
    toolbar = (Toolbar)findViewById(R.id.toolbar);
    toolbar.setTitle("相关疾病");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(new AboutDiseaseNavigationListener(this));
    recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    DiseaseAdapter adapter = null;
    // A null or empty list gets no adapter, so the RecyclerView stays blank instead of showing an
    // empty adapter.
    if( diseases != null && diseases.size() > 0){
      adapter = new DiseaseAdapter(context, diseases, false, diseaseListener);
      recyclerView.setAdapter(adapter);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_disease_list);

    // This order matters: initViews reads diseases, which only readIntentData fills.
    readIntentData();
    initViews();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Page_com_related_diease");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("Page_com_related_diease");
  }
}
