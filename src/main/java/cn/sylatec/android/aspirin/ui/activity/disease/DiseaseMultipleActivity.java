/*
 * Shows one disease's detail page. onCreate reads the id, title and source from the intent, wires
 * five sections (drugs, hospitals, related diseases, articles and FAQs), each with a container, a
 * RecyclerView and a "more" button, and then requests the detail. Once diseaseDetail is set,
 * showDetail fills the description and the drug section, and queues four more requests: article,
 * drug and FAQ searches keyed on the title, plus a hospital request. The package-visible fields
 * hold the shared state that the show methods and onClick read. Each show method caps its list,
 * gives the RecyclerView a height of the row count times a fixed dp value, and hides the section
 * when there is nothing to show.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.util.Logger;
import cn.sylatec.android.aspirin.util.StringUtils;
import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.entity.disease.DiseaseDetail;
import cn.sylatec.android.aspirin.entity.hospital.HospitalSummaryEntity;
import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.adapter.ArticleAdapter;
import cn.sylatec.android.aspirin.ui.adapter.ArticleClickListener;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugDisplayAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;
import cn.sylatec.android.aspirin.ui.adapter.FaqListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.HospitalSummaryAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdapterListener;
import cn.sylatec.android.aspirin.ui.activity.article.AboutArticleListActivity;
import cn.sylatec.android.aspirin.ui.activity.drug.DrugDisplayListActivity;
import cn.sylatec.android.aspirin.ui.activity.faq.AboutFaqListActivity;
import cn.sylatec.android.aspirin.ui.activity.hospital.AboutHospitalListActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DiseaseMultipleActivity extends cn.sylatec.android.aspirin.ui.activity.BaseActivity implements View.OnClickListener {
  private Toolbar toolbar;
  TextView titleView;
  private TextView summaryView;
  private TextView descriptionView;
  private LinearLayout detailContainer;
  private LinearLayout drugContainer;
  private RecyclerView drugList;
  LinearLayout hospitalContainer;
  private RecyclerView hospitalList;
  private LinearLayout diseaseContainer;
  private RecyclerView diseaseList;
  private LinearLayout articleContainer;
  private RecyclerView articleList;
  private LinearLayout faqContainer;
  private RecyclerView faqList;

  private Button drugButton;
  Button hospitalButton;
  private Button diseaseButton;
  private Button articleButton;
  private Button faqButton;

  /**
   * Each listener is built with this activity, and the matching adapters in the show methods
   * receive them.
   */
  private DrugAdapterListener drugAdapterListener = new DetailDrugListener(this);
  private DiseaseClickListener diseaseClickListener = new DetailDiseaseListener(this);
  private ArticleClickListener articleClickListener = new DetailArticleListener(this);
  private FaqClickListener faqClickListener = new DetailFaqListener(this);
  private DrugItemListener drugItemListener = new DetailDrugItemListener(this);
  /**
   * Defaults to 0 when the extra is absent; removeCurrentDisease uses it to drop this disease from
   * the related list.
   */
  int diseaseId;
  private int source;
  /**
   * Starts empty, but readIntentData replaces it with the raw string extra, which may be null.
   * showDetail later fills an empty or null title from the detail.
   */
  String title = "";
  DiseaseDetail diseaseDetail;
  List<Disease> diseases;
  List<Article2> articles;
  /**
   * Despite the name, this holds Faq items and feeds the FAQ section through showFaqs, not the
   * hospital section.
   */
  List<Faq> hospitals;
  /**
   * These JSON objects are read only by onClick, which passes them to the "more" screens; a null
   * object means that extra is left off the intent.
   */
  JSONObject drugJson;
  JSONObject diseaseJson;
  JSONObject articleJson;
  JSONObject faqJson;
  HospitalSummaryEntity hospitalSummary;


  /**
   * A null summary, or a null or empty hospital list, hides the whole section. Otherwise at most
   * five hospitals are shown, each given 72 dp of list height. This method never changes
   * hospitalButton's visibility.
   */
  void showHospitals(HospitalSummaryEntity summaryEntity) {
    List hospitalEntities = null;
    if (summaryEntity != null) {
      hospitalEntities = summaryEntity.hospitals;
    }
    if (hospitalEntities == null || hospitalEntities.size() == 0) {
      hospitalContainer.setVisibility(View.GONE);
      return;
    }

    // subList returns a view of the first five entries; the summary's own list is not copied or
    // shortened.
    if (hospitalEntities.size() > 5) {
      hospitalEntities = hospitalEntities.subList(0, 5);
    }

    HospitalSummaryAdapter hospitalSummaryAdapter =
      new HospitalSummaryAdapter(context, hospitalEntities, new HospitalItemClickListener(this), false);
    // The height is fixed from the row count, for example 3 hospitals × 72 = 216 dp, which dpToPx
    // converts to pixels.
    hospitalList.setLayoutParams(
      new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        AppUtils.dpToPx(context, hospitalEntities.size() * 72)));
    hospitalList.setAdapter(hospitalSummaryAdapter);
    hospitalContainer.setVisibility(View.VISIBLE);
  }


  /**
   * Missing extras fall back to id 0 and source 1; the title has no fallback.
   */
  private void readIntentData() {
    Logger.debug(DiseaseMultipleActivity.class.getSimpleName(), "getIntentExtra()");
    if (getIntent() != null) {
      diseaseId = getIntent().getIntExtra("id", 0);
      title = getIntent().getStringExtra("title");
      source = getIntent().getIntExtra("source", 1);
    }
  }

  /**
   * Every section's button is routed to this activity's onClick, which tells them apart by view
   * id. The summary view is hidden from the start, and showDetail never shows it again.
   */
  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    // An empty title leaves the layout's toolbar title in place until showDetail can supply the
    // disease's own title.
    if (!TextUtils.isEmpty(title)) {
      toolbar.setTitle(title);
    }
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    toolbar.setNavigationOnClickListener(new DiseaseDetailNavigationListener(this));

    titleView = (TextView) findViewById(R.id.textview_title);
    detailContainer = (LinearLayout) findViewById(R.id.linearlayout_detail);
    summaryView = (TextView) findViewById(R.id.textview_summary);
    descriptionView = (TextView) findViewById(R.id.textview_description);
    summaryView.setVisibility(View.GONE);

    faqContainer = (LinearLayout) findViewById(R.id.linearlayout_faq);
    faqList = (RecyclerView) findViewById(R.id.recyclerview_faq);
    faqButton = (Button) findViewById(R.id.button_faq);
    faqList.setLayoutManager(new LinearLayoutManager(context));
    faqList.setItemAnimator(new DefaultItemAnimator());
    faqButton.setOnClickListener(this);

    diseaseContainer = (LinearLayout) findViewById(R.id.linearlayout_disease);
    diseaseList = (RecyclerView) findViewById(R.id.recyclerview_disease);
    diseaseButton = (Button) findViewById(R.id.button_disease);
    diseaseList.setLayoutManager(new LinearLayoutManager(context));
    diseaseList.setItemAnimator(new DefaultItemAnimator());
    diseaseButton.setOnClickListener(this);

    drugContainer = (LinearLayout) findViewById(R.id.linearlayout_drug);
    drugList = (RecyclerView) findViewById(R.id.recyclerview_drug);
    drugButton = (Button) findViewById(R.id.button_drug);
    drugList.setLayoutManager(new LinearLayoutManager(context));
    drugList.setItemAnimator(new DefaultItemAnimator());
    drugButton.setOnClickListener(this);

    articleContainer = (LinearLayout) findViewById(R.id.linearlayout_article);
    articleList = (RecyclerView) findViewById(R.id.recyclerview_article);
    articleButton = (Button) findViewById(R.id.button_article);
    articleList.setLayoutManager(new LinearLayoutManager(context));
    articleList.setItemAnimator(new DefaultItemAnimator());
    articleButton.setOnClickListener(this);

    hospitalContainer = (LinearLayout) findViewById(R.id.linearlayout_hospital);
    hospitalList = (RecyclerView) findViewById(R.id.recyclerview_hospital);
    hospitalButton = (Button) findViewById(R.id.button_hospital);
    hospitalList.setLayoutManager(new LinearLayoutManager(context));
    hospitalList.setItemAnimator(new DefaultItemAnimator());
    hospitalButton.setOnClickListener(this);
  }


  /**
   * Does nothing while diseaseDetail is null. Package-visible and final so it can be called once
   * the detail has been filled.
   */
  final void showDetail() {
    if (diseaseDetail != null) {
      detailContainer.setVisibility(View.VISIBLE);

      // With no description, both the summary and description views are hidden. Otherwise the text
      // goes through StringUtils.formatText and is rendered as HTML.
      if (TextUtils.isEmpty(diseaseDetail.description)) {
        summaryView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
      } else {
        descriptionView
          .setText(Html.fromHtml(StringUtils.formatText(diseaseDetail.description)));
      }

      // The title fallback has to run before the loads below, because the article, drug and FAQ
      // searches all use title as their query.
      if (TextUtils.isEmpty(title)) {
        title = diseaseDetail.title;
        toolbar.setTitle(title);
      }
      // The drug section is filled at once from the detail's own drug list; loadDrugs then queues
      // a separate title search whose results go to DrugSearchResponseListener.
      showDrugs();
      loadArticles();
      loadDrugs();
      loadHospitals();
      loadFaqs();
    }
  }

  /**
   * When there is no network, only a message is shown and no request is queued, so showDetail
   * never runs and every section stays as the layout defines it.
   */
  private void loadDiseaseDetail() {
    String url = getDetailUrl();
    if (AppUtils.isNetworkAvailable(context)) {
      DiseaseDetailRequest request = new DiseaseDetailRequest(this, 1, url,
        new DiseaseDetailResponseListener(this),
        new DiseaseDetailErrorListener(this));
      cn.sylatec.network.RequestManager.add(request);
    } else {
      showMessage(getString(R.string.err_msg_network_unavaiable));
    }
  }

  /**
   * Builds the FAQ search URL from a template with q set to title, then passes it through
   * AppEnvironment.server before queuing a plain JSON request.
   */
  private void loadFaqs() {
    Map<String, String> params = new HashMap<>();
    params.put("q", title);

    // If title is null here, the q entry is null too; what buildUrl does with it is up to that
    // helper.
    String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(this.getString(R.string.url_faq_roundtable_search), params));
    cn.sylatec.network.RequestManager.add(new JsonRequest(
      url,
      new FaqSearchResponseListener(this),
      new FaqSearchErrorListener(this)));
  }


  private String getDetailUrl() {
    return getString(R.string.url_disease_detail);
  }

  /**
   * Unlike the search loads, the hospital request uses the resource URL directly, with no title
   * parameter.
   */
  private void loadHospitals() {
    cn.sylatec.network.RequestManager.add(new HospitalRequest(this, 1, this.getString(R.string.url_disease_hospital),
      new HospitalResponseListener(this),
      new HospitalErrorListener(this)));
  }

  private void loadDrugs() {
    Map<String, String> params = new HashMap<>();
    params.put("q", title);
    // Requests up to 1000 results in one page, so the full match set comes back in a single
    // response.
    params.put("items_per_page", "1000");
    String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(this.getString(R.string.url_drug_search), params));
    cn.sylatec.network.RequestManager.add(new JsonRequest(
      url,
      new DrugSearchResponseListener(this),
      new DrugSearchErrorListener(this)));
  }

  private void loadArticles() {
    String urlTemplate = this.getResources().getString(R.string.url_inner_article_search);
    Map<String, String> params = new HashMap<>();
    // The q parameter is added only when title is non-null; otherwise the search is sent without a
    // query.
    if (title != null) {
      params.put("q", title);
    }
    String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.buildUrl(urlTemplate, params));
    Logger.debug(DiseaseMultipleActivity.class.getSimpleName(), "url:" + url);
    cn.sylatec.network.RequestManager.add(new JsonRequest(
      url,
      new ArticleSearchResponseListener(this),
      new ArticleSearchErrorListener(this)));
  }

  /**
   * Needs a non-null diseaseDetail, which showDetail already checks. For example, 8 drugs show the
   * first 5 in a list of 5 × 48 = 240 dp and make the "more" button visible; 3 drugs show all
   * three in 144 dp and hide the button.
   */
  void showDrugs() {
    if (diseaseDetail.drugs != null && diseaseDetail.drugs.size() > 0) {
      List drugs = diseaseDetail.drugs;
      if (drugs.size() > 5) {
        drugs = drugs.subList(0, 5);
        drugButton.setVisibility(View.VISIBLE);
      } else {
        drugButton.setVisibility(View.GONE);
      }

      drugList.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, drugs.size() * 48)));

      DrugDisplayAdapter adapter = new DrugDisplayAdapter(this.context, drugs, drugAdapterListener);
      drugList.setAdapter(adapter);
      drugContainer.setVisibility(View.VISIBLE);
    } else {
      drugContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Keeps only the entries whose id differs from diseaseId, writing them back into the same list
   * so any other holder of the reference sees the change. For example, ids [3, 7, 3] with
   * diseaseId 3 become [7].
   */
  private void removeCurrentDisease() {
    if (diseases != null && diseases.size() > 0) {
      List<Disease> result = new ArrayList<>();
      for (Disease disease : diseases) {
        if (disease.id != diseaseId) {
          result.add(disease);
        }
      }
      diseases.clear();
      diseases.addAll(result);
    }
  }

  /**
   * The current disease is removed before the size checks, so it never counts toward the cap. For
   * example, 6 entries that include the current disease leave 5, and the "more" button stays
   * hidden.
   */
  final void showDiseases() {
    removeCurrentDisease();
    if (diseases != null && diseases.size() > 0) {
      if (diseases.size() > 5) {
        // Replaces the field with a five-item view, so any later call works on that shortened
        // view.
        diseases = diseases.subList(0, 5);
        diseaseButton.setVisibility(View.VISIBLE);
      } else {
        diseaseButton.setVisibility(View.GONE);
      }

      diseaseList.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, diseases.size() * 48)));

      DiseaseAdapter adapter = new DiseaseAdapter(this.context, diseases, true, diseaseClickListener);
      diseaseList.setAdapter(adapter);
      diseaseContainer.setVisibility(View.VISIBLE);
    } else {
      diseaseContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Articles are capped at two rather than five, with 84 dp per row; for example, 4 articles show
   * 2 in 168 dp and make the button visible.
   */
  final void showArticles() {
    if (articles != null && articles.size() > 0) {
      if (articles.size() > 2) {
        articles = articles.subList(0, 2);
        articleButton.setVisibility(View.VISIBLE);
      } else {
        articleButton.setVisibility(View.GONE);
      }
      articleList.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, articles.size() * 84)));

      ArticleAdapter adapter =  new ArticleAdapter(
        this.context, null, articles, false, false, articleClickListener);

      articleList.setAdapter(adapter);
      articleContainer.setVisibility(View.VISIBLE);
    } else {
      articleContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Reads the FAQ items held in the hospitals field. It caps them at five with 48 dp per row, the
   * same as drugs and diseases.
   */
  final void showFaqs() {
    if (hospitals != null && hospitals.size() > 0) {
      if (hospitals.size() > 5) {
        hospitals = hospitals.subList(0, 5);
        faqButton.setVisibility(View.VISIBLE);
      } else {
        faqButton.setVisibility(View.GONE);
      }

      faqList.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, hospitals.size() * 48)));

      FaqListAdapter adapter = new FaqListAdapter(this.context, hospitals,true,faqClickListener);
      faqList.setAdapter(adapter);
      faqContainer.setVisibility(View.VISIBLE);
    } else {
      faqContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Each button opens the matching full-list screen. Data extras are added only when that
   * section's JSON was stored, so the target screen gets an intent without them otherwise.
   */
  @Override
  public void onClick(View view) {

    Intent intent;
    switch (view.getId()) {
      case R.id.button_disease:
        intent = new Intent(context, AboutDiseaseListActivity.class);
        if (diseaseJson != null) {
          intent.putExtra("diseaseListJsonObject", diseaseJson.toString());
        }
        openActivity(intent);
        break;
      case R.id.button_drug:
        intent = new Intent(context, DrugDisplayListActivity.class);
        if (drugJson != null) {
          intent.putExtra("drugListJsonObject", drugJson.toString());
        }
        openActivity(intent);
        break;
      case R.id.button_article:
        intent = new Intent(context, AboutArticleListActivity.class);
        // The article screen receives the title as its keyword rather than the JSON, and only when
        // articleJson has been set.
        if (articleJson != null) {
          intent.putExtra("keyWord", title);
        }
        openActivity(intent);
        break;
      case R.id.button_faq:

        intent = new Intent(context, AboutFaqListActivity.class);
        if (faqJson != null) {
          intent.putExtra("questionListJsonObject", faqJson.toString());
          intent.putExtra("showWhichType", 1);
        }
        openActivity(intent);
        break;
      case R.id.button_hospital:
        // With five or fewer hospitals in total, the summary's location postcode and level are
        // passed along with the title; with more than five, only the title is passed. For example,
        // a count of 3 sends the location extras, while a count of 12 does not.
        if (hospitalSummary.count <= 5) {
          intent = new Intent(this, AboutHospitalListActivity.class);
          intent.putExtra("diseaseTitle", title);
          intent.putExtra("postCode", hospitalSummary.location.postCode);
          intent.putExtra("locationLevel", hospitalSummary.location.locationLevel);
          openActivity(intent);
        } else if (hospitalSummary.count > 5) {
          intent = new Intent(this, AboutHospitalListActivity.class);
          intent.putExtra("diseaseTitle", title);
          openActivity(intent);
        }
        break;
      default:
        break;
    }
  }

  /* override */

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug(DiseaseMultipleActivity.class.getSimpleName(), "onCreate()");

    setContentView(R.layout.activity_disease_multiple);
    // The intent has to be read first because initViews uses title for the toolbar, and the views
    // have to exist before the detail request so its response has views to fill.
    readIntentData();
    initViews();
    loadDiseaseDetail();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Page_disease_com_detail");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("Page_disease_com_detail");
  }
}
