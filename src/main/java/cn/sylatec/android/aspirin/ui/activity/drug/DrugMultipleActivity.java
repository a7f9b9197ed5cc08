/*
 * Shows a drug's summary screen: header facts, a warnings block (prescription, safety text,
 * special ingredients, pregnancy level, interactions), manual fields, and short lists of related
 * drugs, diseases, articles and FAQs. onCreate reads the intent, binds the views, checks favorite
 * state against the local medicine boxes and collections, and queues a drug-info request through
 * RequestManager. Once drugItem is set, bindDrugInfo fills the header and warnings and calls
 * refreshSections, which renders each cached list or else requests it. The show methods trim each
 * list, size its RecyclerView to fit and toggle the section. Clicks open follow-up screens with
 * the loaded JSON and drugItem fields as extras, and returning from the detail screen re-checks
 * the favorite icon.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.util.Logger;
import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.dao.drugitem.DrugItemDao;
import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.entity.drug.DrugAction;
import cn.sylatec.android.aspirin.entity.drug.DrugInfoItem;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.entity.drug.Ingredient;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.entity.familyhealth.FamilyDrugItem;
import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.adapter.ArticleAdapter;
import cn.sylatec.android.aspirin.ui.adapter.ArticleClickListener;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;
import cn.sylatec.android.aspirin.ui.adapter.FaqListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.AboutArticleListActivity;
import cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleCallback;
import cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager;
import cn.sylatec.android.aspirin.ui.activity.disease.AboutDiseaseListActivity;
import cn.sylatec.android.aspirin.ui.activity.drugadvisory.DrugAdvisoryActivity;
import cn.sylatec.android.aspirin.ui.activity.faq.AboutFaqListActivity;
import cn.sylatec.android.aspirin.ui.fragment.FavoriteListener;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.sso.v2.SsoAccount;
import cn.sharesdk.framework.ShareSDK;

import com.avos.avoscloud.AVAnalytics;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Serves as the click handler for section buttons and warning rows, and as a FavoriteListener so
 * the toolbar favorite icon can be switched from outside.
 */
public class DrugMultipleActivity extends BaseActivity implements View.OnClickListener, FavoriteListener{

    // 只将字号设置为16
    private static int textSize = 16;

    /**
     * Comma-joined ingredient codes built in bindDrugInfo, e.g. codes x and y give "x,y". It is
     * sent as "ids" when the special-ingredient row is tapped, and stays null when the drug has no
     * ingredients.
     */
    private String          drugIds; // 用以传递给特殊组合，安全性

    /**
     * Null until onCreateOptionsMenu runs, so every icon update checks it first.
     */
    private MenuItem        favoriteItem;  // 收藏

    /**
     * Intent extra. The value "vaccines" hides the share action, and any non-empty value is
     * forwarded to the detail screen.
     */
    String source;

    /**
     * Trimmed in place to its first five entries by showFaqs, so afterwards the field holds at
     * most five.
     */
    List<Faq> faqs;

    List<Disease> diseases;

    /**
     * Cut to five by showDrugs. A null or empty list makes refreshSections call loadDrugDetail
     * instead, once drugItem exists.
     */
    List<DrugItem> drugs;

    /**
     * Cut to two by showArticles. When empty and drugItem is present, refreshSections requests
     * articles by keyword.
     */
    List<Article2> articles;

    /**
     * Serialized to a string and passed to the more-drugs screen; when null, that screen opens
     * without it.
     */
    JSONObject drugListJson;

    JSONObject diseaseListJson;
    JSONObject articleJson;
    JSONObject faqJson;

    /**
     * Defaults to 0 when the intent has no "id". A value of 0 skips the favorite lookup and is not
     * forwarded to the detail screen.
     */
    int drugId;

    /**
     * Intent extra used as the "key" extra when drug advisory is opened after request 103 returns.
     */
    String showName;

    DrugItem drugItem;

    /**
     * Starts empty, but getStringExtra returns null for a missing key, so after readIntentExtras
     * it can be null and is forwarded as such.
     */
    String company = "";

    /**
     * Holds the result of the last isFavorite call and is read when the options menu is built to
     * pick the icon.
     */
    private boolean favorited = false;
    /**
     * Resolves images embedded in the manual HTML rendered by buildManualItemView.
     */
    private Html.ImageGetter imageGetter = new ManualImageGetter(this);

    private DiseaseClickListener  diseaseListener = new DiseaseItemClick(this);
    private ArticleClickListener  articleListener = new ArticleItemClick(this);
    private DrugItemListener      drugListener    = new DrugItemClick(this);

    private Toolbar.OnMenuItemClickListener menuListener  = new MenuItemClick(this);

    Handler            handler         = new DrugHandler(this);
    private FaqClickListener      faqListener     = new FaqItemClick(this);

    /**
     * Each branch builds an explicit intent for one row or button. Extras are added only when
     * their source value is present, so the target screens must cope with any of them missing.
     */
    @Override
    public void onClick(final View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.more_faq: // 更多沙龙问答
                intent = new Intent(context, AboutFaqListActivity.class);
                // Without faqJson the FAQ list still opens, but with neither the list JSON nor the
                // type 3 marker.
                if (faqJson != null) {
                    intent.putExtra("questionListJsonObject", faqJson.toString());
                    intent.putExtra("showWhichType", 3);
                }
                openActivity(intent);
                break;
            case R.id.more_article:
                // No screen opens when the keyword is empty, because the keyword is the only extra
                // the article list receives.
                if (drugItem != null && !TextUtils.isEmpty(drugItem.keyword)) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, AboutArticleListActivity.class));
                    intent.putExtra("keyWord", drugItem.keyword);
                    openActivity(intent);
                }
                break;
            case R.id.more_drug:
                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, AboutDrugListActivity.class));
                if (drugListJson != null) {
                    intent.putExtra("drugListJsonObject", drugListJson.toString());
                }
                // Constant marker extra, also sent by the more-disease branch below.
                intent.putExtra("DrugSimpleManual", "DrugSimpleManual");
                openActivity(intent);
                break;
            case R.id.more_disease:
                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, AboutDiseaseListActivity.class));
                if (diseaseListJson != null) {
                    intent.putExtra("diseaseListJsonObject", diseaseListJson.toString());
                }
                intent.putExtra("DrugSimpleManual", "DrugSimpleManual");
                openActivity(intent);
                break;
            case R.id.precause_layout:// 安全警示
                if (drugItem != null) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, DrugToWarnActivity.class));
                    if (!TextUtils.isEmpty(drugItem.name)) {
                        intent.putExtra("name", drugItem.name);
                    }
                    // warningIds is sent as the "ids" extra here, while the special-ingredient
                    // branch sends drugIds under the same key to the same screen with a different
                    // title.
                    if (!TextUtils.isEmpty(drugItem.warningIds)) {
                        intent.putExtra("ids", drugItem.warningIds);
                    }
                    intent.putExtra("actionBarTitle", "安全警示");
                    openActivity(intent);
                }
                break;
            case R.id.spe_combine_layout:// 特殊成分警示
                if (drugItem != null) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, DrugToWarnActivity.class));
                    if (!TextUtils.isEmpty(drugItem.name)) {
                        intent.putExtra("name", drugItem.name);
                    }
                    if (!TextUtils.isEmpty(drugIds)) {
                        intent.putExtra("ids", drugIds);
                    }
                    intent.putExtra("actionBarTitle", "特殊成分警示");
                    openActivity(intent);
                } else {
                    AppUtils.showToast(context, "暂无相关资讯");
                }
                break;
            case R.id.fda_layout:// 妊娠期用药安全等级

                if (drugItem != null) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, DrugToSafeActivity.class));
                    if (!TextUtils.isEmpty(drugItem.name)) {
                        intent.putExtra("drugName", drugItem.name);
                    }

                    if (!TextUtils.isEmpty(drugItem.component)) {
                        intent.putExtra("component", drugItem.component);
                    }

                    // bindDrugInfo may already have shortened drugItem.fda by cutting it at the
                    // first "(", so the shortened form is what gets sent.
                    if (!TextUtils.isEmpty(drugItem.fda)) {
                        intent.putExtra("fda", drugItem.fda);
                    }
                    openActivity(intent);
                }
                break;
            case R.id.display_more:
                // The same event name is reported to both analytics services.
                AVAnalytics.onEvent(context, "event_drug_simple_to_detail");
                MobclickAgent.onEvent(context, "event_drug_simple_to_detail");
                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, DrugDetailManualActivity.class));
                // An id of 0 means none was given, so the extra is left out rather than sent as 0.
                if (drugId > 0) {
                    intent.putExtra("id", drugId);
                }
                if (drugItem != null) {
                    intent.putExtra("DrugItem", drugItem);
                }
                if (drugItem != null && !TextUtils.isEmpty(drugItem.showName)) {
                    intent.putExtra("showName", drugItem.showName);
                }
                if (drugItem != null) {
                    intent.putExtra("company", company);
                }

                if (!TextUtils.isEmpty(source)) {
                    intent.putExtra("source", source);
                }
                // Request code 104 makes onActivityResult re-run isFavorite and redraw the menu
                // icon when this screen returns.
                openActivityForResult(intent, 104);
                break;
            default:
                break;
        }
    }

    /*
     * 刷新界面
     */
    private void refreshSections() {
        // For each of the three sections, a non-empty cached list is rendered directly. Otherwise
        // a request is sent, but only once drugItem exists, because every loader reads its fields.
        // An empty drug list triggers loadDrugDetail, an empty disease list loadSimpleManual, and
        // an empty article list loadKeywordArticles.
        if (drugs != null && drugs.size() > 0) {
            showDrugs();
        } else {
            if(drugItem != null){
                loadDrugDetail();
            }
        }

        if (diseases != null && diseases.size() > 0) {
            showDiseases();
        } else {
            if(drugItem != null){
                loadSimpleManual();
            }
        }

        if (articles != null && articles.size() > 0) {
            showArticles();
        } else {
            if(drugItem != null){
                loadKeywordArticles();
            }
        }
    }

    /**
     * 加载药品简要信息
     */
    private void loadSimpleManual() {
        // Fills a format resource with the drug's name and id, the id turned into a string by
        // concatenation, then passes the result through AppEnvironment.server before queuing the
        // request.
        final String format = getResources().getString(R.string.alibaba_drug_simple);
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", drugItem.name);
        params.put("id", drugItem.id+"");
        String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.formatUrl(format, params));
        Logger.debug("DrugSimpleManual", "url:" + url);
        JsonRequest jsonRequest = new JsonRequest(0, url, new ManualSuccessListener(this), new ManualErrorListener(this));
        RequestManager.add(jsonRequest);
    }

    /**
     * 药品详情 - 专业手册
     */
    private void loadDrugDetail() {
        // Both the manual id and the manual type are needed. If either is empty, no request is
        // sent and showDrugs runs at once, which with an empty list hides the drug section.
        if (!TextUtils.isEmpty(drugItem.manualId) && !TextUtils.isEmpty(drugItem.manualType)) {
            final String format = getResources().getString(R.string.drug_detail);
            DrugDetailRequest request = new DrugDetailRequest(this, 1, format, new DrugDetailSuccessListener(this), new DrugDetailErrorListener(this));
            RequestManager.add(request);
        } else {
            showDrugs();
        }
    }

    /**
     * 加载 关键字文章
     */
    private void loadKeywordArticles() {
        final String baseUrl = getResources().getString(R.string.url_keyword);

        Map<String, String> params = new HashMap<String, String>();
        // drugItem must be non-null here; refreshSections checks this before calling.
        params.put("q", drugItem.keyword);
        String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.formatUrl(baseUrl, params));

        Logger.debug("DrugSimpleManual", "url:" + url);

        JsonRequest faqRequest = new JsonRequest(url, new ArticleSuccessListener(this), new ArticleErrorListener(this));
        RequestManager.add(faqRequest);
    }

    /*
     * 刷新药品数据
     */
    void showDrugs() {
        // Follows the same pattern as the other show methods: more than five items keeps the first
        // five and shows the more button. Rows are 72 dp each, so 8 drugs become 5 rows and a 360
        // dp list with the button shown, while 3 drugs give 216 dp and no button.
        if (drugs != null && drugs.size() > 0) {
            if (drugs.size() > 5) {
                // subList replaces the field with a view of the first five, so the field keeps at
                // most five entries after this call.
                drugs = drugs.subList(0, 5);
                drugMoreButton.setVisibility(View.VISIBLE);
            } else {
                drugMoreButton.setVisibility(View.GONE);
            }
            // The height is the row count times 72 dp, converted to pixels, so the list is sized
            // to show every kept row at that row height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppUtils.dpToPx(context, drugs.size() * 72));
            drugList.setLayoutParams(params);
            DrugListAdapter adapter = new DrugListAdapter(context, drugs, true, drugListener);
            drugList.setAdapter(adapter);
            drugLayout.setVisibility(View.VISIBLE);
        } else {
            drugLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 刷新疾病数据
     */
    void showDiseases() {
        // Works like showDrugs with 48 dp rows, e.g. 7 diseases become 5 and a 240 dp list with
        // the more button shown.
        if (diseases != null && diseases.size() > 0) {
            if (diseases.size() > 5) {
                diseases = diseases.subList(0, 5);
                diseaseMoreButton.setVisibility(View.VISIBLE);
            } else {
                diseaseMoreButton.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppUtils.dpToPx(context, diseases.size() * 48));
            diseaseList.setLayoutParams(params);
            DiseaseAdapter adapter = new DiseaseAdapter(context, diseases, true, diseaseListener);
            diseaseList.setAdapter(adapter);
            diseaseLayout.setVisibility(View.VISIBLE);
        } else {
            diseaseLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 刷新文章数据
     */
    void showArticles() {
        // Articles keep at most two rows of 84 dp: 4 articles give a 168 dp list with the more
        // button, and one article gives 84 dp without it.
        if (articles != null && articles.size() > 0) {
            if (articles.size() > 2) {
                articles = articles.subList(0, 2);
                articleMoreButton.setVisibility(View.VISIBLE);
            } else {
                articleMoreButton.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppUtils.dpToPx(context, articles.size() * 84));
            articleList.setLayoutParams(params);
            ArticleAdapter adapter = new ArticleAdapter(context, null, articles, false, articleListener);
            articleList.setAdapter(adapter);
            articleLayout.setVisibility(View.VISIBLE);
        } else {
            articleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_detail_manual_multiple);
        // Initializes the sharing library with this context before the menu's share action can be
        // used.
        ShareSDK.initSDK(context);

        // The order matters: extras must be read before initViews, because initViews calls
        // isFavorite, which depends on drugId. At this point drugItem and the lists are still
        // null, so refreshSections sends nothing; it runs again from bindDrugInfo.
        readIntentExtras();
        initViews();
        loadDiseaseList();
        refreshSections();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.drug_detail_menu, menu);
        // The icon follows favorited from the last isFavorite call.
        favoriteItem = menu.findItem(R.id.favorite);
        if (favorited) {
            favoriteItem.setIcon(R.drawable.ic_mini_collected);
        } else {
            favoriteItem.setIcon(R.drawable.ic_mini_uncollected);
        }

        // Vaccine entries hide the share action, and a missing share item is tolerated.
        if (!TextUtils.isEmpty(source) && source.equals("vaccines")) {
            MenuItem menuItem = menu.findItem(R.id.action_share);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name so the analytics service can pair them
        // across pause and resume.
        MobclickAgent.onPageEnd("Page_drugs_com_detail");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_drugs_com_detail");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * View references are filled once in initViews. The show and bind methods assume initViews has
     * already run.
     */
    private Toolbar      toolbar;
    private ObservableScrollView scrollView;
    private TextView     titleText;
    private TextView     ratingText;
    private TextView     statusText;
    private TextView     companyText;
    private LinearLayout ratingLayout;
    private LinearLayout manualContainer;
    private FloatingActionButton fab;
    private TextView     ingredientsText;
    private TextView     fdaText;
    private TextView     safetyText;
    private TextView     detailButton;
    private RelativeLayout prescriptionLayout;
    private RelativeLayout ingredientsLayout;
    private RelativeLayout safetyLayout;
    private RelativeLayout fdaLayout;
    private RelativeLayout warningsLayout;
    private LinearLayout   interactionContainer;
    private LinearLayout   diseaseLayout;
    private LinearLayout   drugLayout;
    private LinearLayout   articleLayout;
    private LinearLayout   faqLayout;
    private RecyclerView   diseaseList;
    private RecyclerView   drugList;
    private RecyclerView   articleList;
    private RecyclerView   faqList;
    private Button         diseaseMoreButton;
    private Button         drugMoreButton;
    private Button         articleMoreButton;
    private Button         faqMoreButton;

    private View buildInteractionView(final DrugAction action) {
        // The HTML template renders the interacting drug's description in black, and Html.fromHtml
        // turns the font tag into styled text.
        final String format = "该药物与家庭药箱中的<font color=\"#000000\">%s</font>等有相互作用，建议咨询医生后服用";
        String formatted = String.format(format, action.description);

        View view = LayoutInflater.from(context).inflate(R.layout.item_drug_interaction_list, null);
        TextView descriptionText = (TextView) view.findViewById(R.id.interaction_text);
        descriptionText.setText(Html.fromHtml(formatted));
        // Each row gets its own click listener bound to its action.
        view.setOnClickListener(new InteractionClick(this, action));

        return view;
    }

    private View buildManualItemView(final String title, final String value) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drug_manual_detail, null);

        TextView titleText = (TextView) view.findViewById(R.id.manual_text_title);
        HtmlTextView descriptionText = (HtmlTextView) view.findViewById(R.id.manual_text_description);
        // Title and body both use the fixed textSize in sp units, so they scale with the user's
        // font-size setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        titleText.setText("【" + title + "】");
        // A null or empty value leaves the body as the layout defines it. Non-empty values are
        // parsed as HTML, with embedded images resolved through imageGetter.
        if (value != null && !"".equals(value)) {
            descriptionText.setText(Html.fromHtml(value, imageGetter, null));
        }

        return view;
    }

    private void readIntentExtras() {
        // Missing extras leave drugId at 0 and the string fields null.
        if (getIntent() != null) {
            drugId = getIntent().getIntExtra("id", 0);
            showName = getIntent().getStringExtra("showName");
            company = getIntent().getStringExtra("company");
            source = getIntent().getStringExtra("source");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Toolbar menu clicks are routed to menuListener.
        toolbar.setOnMenuItemClickListener(menuListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);

        titleText = (TextView) findViewById(R.id.title_text);
        statusText = (TextView) findViewById(R.id.medicine_status);
        companyText = (TextView) findViewById(R.id.enterprise_text);
        ratingLayout = (LinearLayout) findViewById(R.id.medicine_rating_layout);
        ratingText = (TextView) findViewById(R.id.medicine_rating_num);
        fab = (FloatingActionButton) findViewById(R.id.manual_fab);
        manualContainer = (LinearLayout) findViewById(R.id.detail_manual_container);

        prescriptionLayout = (RelativeLayout) findViewById(R.id.prescription_layout);
        ingredientsLayout = (RelativeLayout) findViewById(R.id.spe_combine_layout);
        safetyLayout = (RelativeLayout) findViewById(R.id.precause_layout);
        fdaLayout = (RelativeLayout) findViewById(R.id.fda_layout);
        warningsLayout = (RelativeLayout) findViewById(R.id.warnings_layout);
        interactionContainer = (LinearLayout) findViewById(R.id.interaction_container);

        ingredientsText = (TextView) findViewById(R.id.special_component);
        fdaText = (TextView) findViewById(R.id.pregnant_safe_level);
        safetyText = (TextView) findViewById(R.id.safe_warn_text);
        detailButton = (TextView) findViewById(R.id.display_more);

        diseaseLayout = (LinearLayout) findViewById(R.id.disease_layout);
        diseaseList = (RecyclerView) findViewById(R.id.disease_list);
        diseaseMoreButton = (Button) findViewById(R.id.more_disease);
        diseaseList.setLayoutManager(new LinearLayoutManager(context));
        diseaseMoreButton.setOnClickListener(this);

        drugLayout = (LinearLayout) findViewById(R.id.drug_layout);
        drugList = (RecyclerView) findViewById(R.id.drug_list);
        drugMoreButton = (Button) findViewById(R.id.more_drug);
        drugList.setLayoutManager(new LinearLayoutManager(context));
        drugMoreButton.setOnClickListener(this);

        articleLayout = (LinearLayout) findViewById(R.id.article_layout);
        articleList = (RecyclerView) findViewById(R.id.article_list);
        articleMoreButton = (Button) findViewById(R.id.more_article);
        articleList.setLayoutManager(new LinearLayoutManager(context));
        articleMoreButton.setOnClickListener(this);

        faqLayout = (LinearLayout) findViewById(R.id.faq_layout);
        faqList = (RecyclerView) findViewById(R.id.faq_list);
        faqMoreButton = (Button) findViewById(R.id.more_faq);
        faqList.setLayoutManager(new LinearLayoutManager(context));
        // Only the FAQ list gets an item animator.
        faqList.setItemAnimator(new DefaultItemAnimator());
        faqMoreButton.setOnClickListener(this);

        // All these rows share onClick, which switches on the view id. Interaction rows get their
        // own listener in buildInteractionView instead.
        prescriptionLayout.setOnClickListener(this);
        ingredientsLayout.setOnClickListener(this);
        safetyLayout.setOnClickListener(this);
        fdaLayout.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        fab.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));

        fab.setOnClickListener(new FabClickListener(this));
        scrollView.setOnScrollChangedListener(new ScrollChangeListener(this));
        // Runs after readIntentExtras, so drugId is already set. The result is stored in favorited
        // for the menu.
        isFavorite();
    }

    /**
     * A drug counts as a favorite if any family medicine box contains it or if either collection
     * reports its id. Boxes are looked up by createTime parsed as a long, so a non-numeric
     * createTime throws NumberFormatException.
     */
    private boolean isFavorite() {
        favorited = false;
        if (drugId != 0) {
            List<DrugBox> drugBoxes = DrugBoxDao.getInstance(context).getAll();
            for (DrugBox box : drugBoxes) {
                // The loop stops at the first box that holds the drug; without the break, a later
                // box would overwrite true with false.
                favorited = DrugItemDao.getInstance(context).isDrugInBox(Long.valueOf(box.createTime).longValue(), drugId);
                if (favorited) break;
            }
            // The collection checks only ever raise favorited to true, so running them after the
            // box loop keeps any earlier match.
            if (DrugCollectionDao.getInstance(context).isCollected(drugId)) {
                favorited = true;
            }
            if (DiseaseCollectionDao.getInstance(context).isCollected(drugId)) {
                favorited = true;
            }
        }

        return favorited;
    }

    private void loadDiseaseList() {
        // Unlike the other loaders, this request reads no drugItem fields, so it can be sent from
        // onCreate before the drug is known.
        DrugInfoRequest request = new DrugInfoRequest(this, 1, getDrugInfoUrl(), new DrugInfoSuccessListener(this), new DrugInfoErrorListener(this));
        RequestManager.add(request);
    }

    /* 绑定药品信息 */
    void bindDrugInfo() {
        // drugItem must be non-null. refreshSections runs first, so the list sections are loaded
        // or requested for the now-known drug.
        refreshSections();
        titleText.setText(drugItem.showName);
        companyText.setText(drugItem.company);
        // Type 0 hides the status label, and types 1 and 2 pick the domestic or imported text. Any
        // other value leaves the label as laid out.
        if (drugItem.type == 0) {
            statusText.setVisibility(View.GONE);
        } else if (drugItem.type == 1) {
            statusText.setText(getString(R.string.medicine_domestic));
        } else if (drugItem.type == 2) {
            statusText.setText(getString(R.string.medicine_imported));
        }
        // A rating of 0 or less leaves the rating row as the layout defines it; the row is never
        // hidden here.
        if (drugItem.rating > 0) {
            ratingLayout.setVisibility(View.VISIBLE);
            ratingText.setText(String.valueOf(drugItem.rating));
        }
        // ratingType 1 shows the prescription row; any other value hides it.
        if (drugItem.ratingType == 1) {
            prescriptionLayout.setVisibility(View.VISIBLE);
        } else {
            prescriptionLayout.setVisibility(View.GONE);
        }

        if (drugItem.safety != null && !"".equals(drugItem.safety)) {
            safetyText.setText(drugItem.safety);
            safetyLayout.setVisibility(View.VISIBLE);
        } else {
            safetyLayout.setVisibility(View.GONE);
        }

        // Ingredient names are joined with "、" for display and codes with "," into drugIds, and
        // the last separator is cut off. Names A and B with codes x and y give "A、B" and "x,y";
        // because that text contains "、", the plural string is chosen. A single ingredient A gives
        // "A" and the singular string.
        if (drugItem.ingredients != null && drugItem.ingredients.size() > 0) {
            StringBuffer ids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (Ingredient ingredient : drugItem.ingredients) {
                ids.append(ingredient.name);
                ids.append("、");

                names.append(ingredient.code);
                names.append(",");
            }
            ids = new StringBuffer(ids.substring(0, ids.length() - 1));
            drugIds = names.substring(0, names.length() - 1);
            String formatted;
            if (ids.toString().contains("、")) {
                formatted = getString(R.string.medicine_contain_specials, ids.toString());
            } else {
                formatted = getString(R.string.medicine_contain_special, ids.toString());
            }

            ingredientsLayout.setVisibility(View.VISIBLE);
            ingredientsText.setText(Html.fromHtml(formatted));
        } else {
            ingredientsLayout.setVisibility(View.GONE);
        }

        String fdaInfo = "";
        // The pregnancy row starts hidden and is shown only if the steps below produce some text.
        fdaLayout.setVisibility(View.GONE);
        if (drugItem.fda != null && !"".equals(drugItem.fda)) {
            // Levels containing A, B or N produce no text, so the row stays hidden for them.
            if (drugItem.fda.contains("A") || drugItem.fda.contains("B") || drugItem.fda.contains("N")) {
            } else {
                // A trailing part in parentheses is dropped, e.g. "C(note)" becomes "C". This
                // writes back into drugItem.fda, so later uses such as the fda_layout click see
                // the shortened value. Index 0 is excluded, so a value starting with "(" is kept
                // whole.
                int index = drugItem.fda.indexOf("(");
                if (index > 0) {
                    drugItem.fda = drugItem.fda.substring(0, index);
                }

                String fdaName = null;
                boolean hasPregnancy = false;
                // The first box with pregnancy set to 1 supplies the name used in the message.
                // Without such a box, the message shows the level alone.
                List<DrugBox> drugBoxes = DrugBoxDao.getInstance(context).getAll();
                for (final DrugBox drugBox : drugBoxes) {
                    if (drugBox.pregnancy == 1) {
                        hasPregnancy = true;
                        fdaName = drugBox.name;
                        break;
                    }
                }

                if (!hasPregnancy) {
                    fdaInfo = context.getResources().getString(R.string.drug_fda_no, drugItem.fda);
                } else {
                    // For a split level such as "C/D", only the part after the first "/" counts:
                    // "D" gives the caution text, "X" gives the danger text, and anything else
                    // gives no text. Without a slash, a level containing C, D or X gives the
                    // danger text.
                    if (drugItem.fda.contains("/")) {
                        String afterStr = drugItem.fda.substring(drugItem.fda.indexOf("/") + 1, drugItem.fda.length());
                        if (afterStr.equals("D")) {
                            fdaInfo = String.format(context.getResources().getString(R.string.drug_fda_caution), drugItem.fda, fdaName);
                        }
                        if (afterStr.equals("X")) {
                            fdaInfo = String.format(context.getResources().getString(R.string.drug_fda_danger), drugItem.fda, fdaName);
                        }
                    } else if (drugItem.fda.contains("C")) {
                        fdaInfo = String.format(context.getResources().getString(R.string.drug_fda_danger), drugItem.fda, fdaName);
                    } else if (drugItem.fda.contains("D")) {
                        fdaInfo = String.format(context.getResources().getString(R.string.drug_fda_danger), drugItem.fda, fdaName);
                    } else if (drugItem.fda.contains("X")) {
                        fdaInfo = String.format(context.getResources().getString(R.string.drug_fda_danger), drugItem.fda, fdaName);
                    }
                }
            }

            // fdaInfo stays empty when no case matched, which keeps the row hidden.
            if (!"".equals(fdaInfo)) {
                fdaLayout.setVisibility(View.VISIBLE);
                fdaText.setText(Html.fromHtml(fdaInfo));
            }
        } else {
            fdaLayout.setVisibility(View.GONE);
        }

        if (drugItem.actions != null && drugItem.actions.size() > 0) {
            interactionContainer.setVisibility(View.VISIBLE);
            // Each action gets its own row built by buildInteractionView, appended in list order.
            for (int i = 0; i < drugItem.actions.size(); i++) {
                DrugAction action = drugItem.actions.get(i);
                interactionContainer.addView(buildInteractionView(action));
            }
        } else {
            interactionContainer.setVisibility(View.GONE);
        }

        // This must run after all five sub-rows have set their visibility. The whole warnings
        // block is hidden only when every one of them is gone.
        if (prescriptionLayout.getVisibility() == View.GONE && interactionContainer.getVisibility() == View.GONE && fdaLayout.getVisibility() == View.GONE && ingredientsLayout.getVisibility() == View.GONE && safetyLayout.getVisibility() == View.GONE) {
            warningsLayout.setVisibility(View.GONE);
        } else {
            warningsLayout.setVisibility(View.VISIBLE);
        }

        // engName and cnName lines are buffered with line breaks and emitted only when a
        // commonName item is reached, together with it, as one "药品名称" block. For example, English
        // X, Chinese Y and common Z become three lines in one block. Items with empty values are
        // skipped, and every other key becomes its own titled block, added in list order.
        if (drugItem.infoItems != null && drugItem.infoItems.size() > 0) {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < drugItem.infoItems.size(); i++) {
                DrugInfoItem item = drugItem.infoItems.get(i);
                if (item.value == null || "".equals(item.value)) {
                    continue;
                }
                if ("engName".equals(item.key)) {
                    sb.append(item.title + ": " + item.value).append("<br/>");
                } else if ("cnName".equals(item.key)) {
                    sb.append(item.title + ": " + item.value).append("<br/>");
                } else if ("commonName".equals(item.key)) {
                    sb.append(item.title + ": " + item.value);
                    View view = buildManualItemView("药品名称", sb.toString());
                    manualContainer.addView(view);
                } else {
                    View view = buildManualItemView(item.title, item.value);
                    manualContainer.addView(view);
                }
            }
        }

    }

    /**
     * Collects every drug name from every family box, each followed by "|", so boxes holding A and
     * B give "A|B|". No boxes, or no named drugs, give an empty string. Each box's createTime must
     * parse as a long.
     */
    String joinFamilyDrugNames() {

        StringBuilder names = new StringBuilder();

        List<DrugBox> boxes = DrugBoxDao.getInstance(context).getAll();
        for (final DrugBox box : boxes) {
            List<FamilyDrugItem> drugItems = DrugItemDao.getInstance(context).getDrugsByBox(Long.valueOf(box.createTime).longValue());
            for (final FamilyDrugItem drugItem : drugItems) {
                if (!TextUtils.isEmpty(drugItem.drugName)) {
                    names.append(drugItem.drugName).append("|");
                }
            }
        }

        return names.toString();
    }

    /**
     * Build drug info load URL
     */
    private String getDrugInfoUrl() {
        // Returns the resource string unchanged; no query parameters are added.
        return getString(R.string.drugs_multipletables);
    }

    /**
     * Disease List for Drug Detail
     */
    void loadDrugInfo() {
        // Requests related diseases by the drug's keyword with items_per_page set to 1000.
        // drugItem must be non-null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", drugItem.keyword);
        params.put("items_per_page", "1000");
        String baseUrl = getString(R.string.url_drugs_diseaselist);
        String url = cn.sylatec.aspirin.AppEnvironment.server(AppUtils.formatUrl(baseUrl, params));

        JsonRequest drugsRequest = new JsonRequest(url, new DiseaseSuccessListener(this), new DiseaseErrorListener(this));
        RequestManager.add(drugsRequest);
    }

    /*
     * 刷新FAQ数据
     */
    void showFaqs() {
        // Uses the same trimming as the other sections: more than five FAQs keep the first five
        // and show the more button. Rows are 48 dp each, so 6 FAQs give a 240 dp list.
        if (faqs != null && faqs.size() > 0) {
            if (faqs.size() > 5) {
                faqs = faqs.subList(0, 5);
                faqMoreButton.setVisibility(View.VISIBLE);
            } else {
                faqMoreButton.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppUtils.dpToPx(context, faqs.size() * 48));
            faqList.setLayoutParams(params);
            FaqListAdapter adapter = new FaqListAdapter(context, faqs, false, faqListener);
            faqList.setAdapter(adapter);
            faqLayout.setVisibility(View.VISIBLE);
        } else {
            faqLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFavoriteIcon(final boolean favorite) {
        // Before the menu exists there is no item to update, so the call does nothing.
        if (favoriteItem != null) {
            if (favorite) {
                favoriteItem.setIcon(R.drawable.ic_mini_collected);
            } else {
                favoriteItem.setIcon(R.drawable.ic_mini_uncollected);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = null;
        // Request 103 opens drug advisory only when the result code is 20000, the network is
        // available and the user is logged in; otherwise nothing happens.
        if (requestCode == 103) {
            if (resultCode == 20000) {
                if (AppUtils.isNetworkAvailable(context) && SsoAccount.getInstance(context).isLogin()) {
                    intent = new Intent(context, DrugAdvisoryActivity.class);
                    intent.putExtra("key", showName);
                    // 统计"购药前咨询"的点击
                    AVAnalytics.onEvent(context, "event_drug_counseling_drugs");
                    MobclickAgent.onEvent(context, "event_drug_counseling_drugs");
                    // Clears the article manager's callback before leaving for the advisory
                    // screen.
                    ArticleManager.getInstance(context).setCallback((ArticleCallback) null);
                    openActivity(intent);
                }
            }
        } else if (requestCode == 104) {
            // Returning from the detail screen opened by display_more recomputes favorite state
            // from the local stores and redraws the icon, which is skipped while no menu exists.
            if (favoriteItem != null) {
                boolean favorite = isFavorite();
                updateFavoriteIcon(favorite);
            }
        }
    }
}
