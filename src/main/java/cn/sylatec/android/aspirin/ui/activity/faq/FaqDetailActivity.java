/*
 * Shows the question-and-answer list for one disease and expands the entry the caller asked for.
 * onCreate initialises the sharing SDK, reads the extras, then initViews binds an initially empty
 * expandable adapter and calls loadFaqDetail, which queues a search request; FaqResponseListener
 * is built with this activity, and showFaqList puts a result list into the adapter. The share menu
 * action builds its text from diseaseName, categoryName and articleId. showWhichType is read once
 * from the intent and picks both the share prefix and the analytics page name reported on resume
 * and pause.
 */
package cn.sylatec.android.aspirin.ui.activity.faq;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.FaqExpandableAdapter;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sharesdk.framework.ShareSDK;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题详情
 *
 */
public class FaqDetailActivity extends BaseActivity {
    private Toolbar toolbar;
    private String diseaseName; // 传递过来的标题
    ExpandableListView expandableList;
    FaqExpandableAdapter adapter;
    private ArrayList<Faq> faqs;
    private String articleId; // 可能传过来的是article_id
    private String title; // title
    private String categoryName;
    private int showWhichType;

    /**
     * Hands the list to the adapter, then expands and selects every group whose title equals the
     * title extra. For example, if item 2's title matches, group 2 is expanded and selected; if
     * several match, each is expanded and the last one stays selected. A null title expands
     * nothing, and a null or empty list leaves the adapter as it was.
     */
    void showFaqList(List<Faq> questions) {
        if (questions != null && questions.size() > 0) {
            adapter.setItems(questions);

            for (int i = 0; i < questions.size(); i++) {
                Faq faq = questions.get(i);
                if (title != null && title.equals(faq.title)) {
                    expandableList.expandGroup(i);
                    expandableList.setSelectedGroup(i);
                }
            }
        }
    }

    /**
     * 分享的内容
     * 第一行: 疾病: 疾病名
     */
    private void shareFaq() {
        AVAnalytics.onEvent(context, "event_disease_faq_share");
        MobclickAgent.onEvent(activity, "event_disease_faq_share");

        // Example: showWhichType 2 makes categoryName the s_disease text built with
        // vaccines_category, so description becomes "<that>: <diseaseName>". For type 0
        // categoryName is null and description is just diseaseName.
        String description = categoryName != null ? categoryName + ": " + diseaseName : diseaseName;
        String introduction = getString(R.string.faq_shares_intro);
        // articleId fills the shares_faq format; a null articleId is written as the text "null" by
        // String.format.
        String webUrl = String.format(getResources().getString(R.string.shares_faq), articleId);
        // The same jump URL is passed to the dialog and also appended to the share text.
        String jumpUrl = webUrl + "?source=Android";
        String shareContent = description + " " + jumpUrl + " @ExampleClinic";
        ShareDialogFragment.newInstance(null, description, introduction, jumpUrl, shareContent).show(getSupportFragmentManager(), "FaqDetailActivity");
    }

    private void readIntentExtras() {
        // Only when the intent has extras; otherwise every field stays null and showWhichType
        // stays 0.
        if (getIntent().getExtras() != null) {
            diseaseName = getIntent().getStringExtra("diseaseName");
            articleId = getIntent().getStringExtra("articleId");
            title = getIntent().getStringExtra("title");
            showWhichType = getIntent().getIntExtra("showWhichType", 0);
           // Types 1, 2 and 3 map to the disease, vaccine and drug categories; any other value,
           // including the default 0, leaves categoryName null.
           if(showWhichType == 1){
               categoryName = getString(R.string.s_disease, getString(R.string.disease_category));
           }else if(showWhichType == 2){
               categoryName = getString(R.string.s_disease, getString(R.string.vaccines_category));
           }else if(showWhichType == 3){
               categoryName = getString(R.string.s_disease, getString(R.string.drugs_category));
           }
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.faqDetailToolbar);
        toolbar.setTitle(getString(R.string.s_disease, diseaseName));
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        expandableList = (ExpandableListView) findViewById(R.id.expandableList);
        // faqs is created here if still null, so the adapter starts with a non-null, empty list
        // before any results arrive.
        if (faqs == null) {
            faqs = new ArrayList<>();
        }
        adapter = new FaqExpandableAdapter(context, faqs);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupExpandListener(groupExpandListener);

        // Loading starts from initViews, so it relies on diseaseName and articleId having been
        // read by readIntentExtras first.
        loadFaqDetail();
    }

    private ExpandableListView.OnGroupExpandListener groupExpandListener = new FaqGroupExpandListener(this);

    private void loadFaqDetail() {
        // 自己凑url吧，先搜索疾病，然后比对要显示哪一条
        Map<String, String> params = new HashMap<>();
        // The "" + prefix turns a null diseaseName into the text "null" instead of putting a null
        // value in the map.
        params.put("q", "" + diseaseName);
        params.put("article_id", articleId);
        // A single page of up to 1000 items is requested; this screen loads no further pages.
        params.put("items_per_page", "1000");
        params.put("add_br", "true");
        String url = AppUtils.buildUrl(AppEnvironment.server(getString(R.string.url_search_question)), params);
        RequestManager.addRequest(new JsonRequest(url, new FaqResponseListener(this), new FaqErrorListener(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);

        // The sharing SDK is set up here in onCreate, before the share menu item can be pressed.
        ShareSDK.initSDK(context);

        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faq_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                shareFaq();
                break;
            default:
                break;
        }
        // The share item is handled and the call still goes to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These page names mirror onResume, so each start is matched by an end with the same name.
        // A type outside 0 to 3 reports neither, though the session pause below still runs.
        if (showWhichType == 0) {
            MobclickAgent.onPageEnd("Page_faq_detail");
        } else if (showWhichType == 1) {
            MobclickAgent.onPageEnd("Page_disease_faq_detail");
        } else if(showWhichType == 2){
            MobclickAgent.onPageEnd("Page_vaccine_faq_detail");
        }else if(showWhichType == 3){
            MobclickAgent.onPageEnd("Page_drugs_faq_detail");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showWhichType == 0) {
            MobclickAgent.onPageStart("Page_faq_detail");
        } else if (showWhichType == 1) {
            MobclickAgent.onPageStart("Page_disease_faq_detail");
        }else if(showWhichType == 2){
            MobclickAgent.onPageStart("Page_vaccine_faq_detail");
        }else if(showWhichType == 3){
            MobclickAgent.onPageStart("Page_drugs_faq_detail");
        }
        MobclickAgent.onResume(this);
    }
}
