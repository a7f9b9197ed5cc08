/*
 * Shows a read-only list of related questions that the caller passes in as JSON. onCreate inflates
 * the layout, then readIntentExtras parses the "questionListJsonObject" extra into questions, then
 * initViews builds the toolbar and list. That order matters because initViews only attaches an
 * adapter when questions already holds items. Page start and end are reported to analytics on
 * resume and pause.
 */
package cn.sylatec.android.aspirin.ui.activity.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;
import cn.sylatec.android.aspirin.ui.adapter.FaqListAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 相关常见问题
 *
 */
public class AboutFaqListActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<Faq> questions;
    int showWhichType;

    /**
     * If the extra is missing or empty, or parsing throws, questions stays null. showWhichType
     * falls back to 1 when the extra is absent.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            String jsonString = getIntent().getStringExtra("questionListJsonObject");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    questions = Faq.parseList(new JSONObject(jsonString));
                }catch (Exception e){}
            }
            showWhichType = getIntent().getIntExtra("showWhichType", 1);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.aboutFaqToolbar);
        toolbar.setTitle(getString(R.string.about_faq));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.aboutFaqRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // With a null or empty list no adapter is set at all, so the RecyclerView simply shows
        // nothing.
        if (questions != null && questions.size() > 0) {
            FaqListAdapter adapter = new FaqListAdapter(context, questions, false, listener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Field initializers run before onCreate, so listener is already set by the time initViews
     * hands it to the adapter.
     */
    private FaqClickListener listener = new FaqItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_faq);
        readIntentExtras();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_com_related_faq");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_com_related_faq");
    }
}
