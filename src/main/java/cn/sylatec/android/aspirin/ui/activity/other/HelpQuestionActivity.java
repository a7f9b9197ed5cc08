/*
 * Shows one help category's questions and answers in an ExpandableListView. The category name and
 * list arrive as the "name" and "list" extras. readIntent must run before initViews, which uses
 * both for the toolbar title and the adapter. A group-expand listener built with this activity can
 * reach the package-visible listView and adapter. The feedback menu item opens FeedBackActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.helpquestion.QuestionAnswerItem;
import cn.sylatec.android.aspirin.ui.adapter.QuestionAnswerAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HelpQuestionActivity extends BaseActivity {

    private Toolbar toolbar;

    ExpandableListView listView;
    private ArrayList<QuestionAnswerItem> answerItems;
    QuestionAnswerAdapter adapter;
    private String title;

    /**
     * Built with this activity so it can use listView and adapter, which are package-visible for
     * that reason.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandListener = new QuestionGroupExpandListener(this);

    private void readIntent() {
        // With no extras, title and answerItems stay null, and the adapter is then created with a
        // null list.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("name");
            answerItems = getIntent().getParcelableArrayListExtra("list");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.help_question_toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.help_title_bg));
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ExpandableListView) findViewById(R.id.listView);
        // The adapter is built once from the intent list, and nothing here replaces it later.
        adapter = new QuestionAnswerAdapter(context, answerItems);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(groupExpandListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_question);
        // Order matters: title and answerItems must be read before initViews uses them.
        readIntent();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_feedback:
                // The feedback item opens the screen directly, without logging an analytics event.
                openActivity(new Intent(context, FeedBackActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_help_faq");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_help_faq");
    }
}
