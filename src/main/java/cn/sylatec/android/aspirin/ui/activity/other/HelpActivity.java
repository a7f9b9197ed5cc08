/*
 * Shows a help screen of 14 fixed question entries that all share one click listener, plus a menu
 * item that opens feedback. The category data loads in onCreate before the views are wired. This
 * means findAnswers and findClassifyName, which look up a category by id for the listener, can run
 * as soon as a click arrives. The feedback action logs an event to two analytics services before
 * opening FeedBackActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.helpquestion.QuestionAnswerItem;
import cn.sylatec.android.aspirin.entity.helpquestion.QuestionClassifyItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    private Toolbar toolbar;

    //问题
    private TextView questionItem1;
    private TextView questionItem2;
    private TextView questionItem3;
    private TextView questionItem4;
    private TextView questionItem5;
    private TextView questionItem6;
    private TextView questionItem7;
    private TextView questionItem8;
    private TextView questionItem9;
    private TextView questionItem10;
    private TextView questionItem11;
    private TextView questionItem12;
    private TextView questionItem13;
    private TextView questionItem14;

    /**
     * Assigned in onCreate before initViews, and never reassigned.
     */
    private List<QuestionClassifyItem> classifyItems;

    /**
     * A single instance is attached to all 14 question views, so it has to tell them apart by the
     * clicked view.
     */
    private View.OnClickListener clickListener = new QuestionClickListener(this);

    /**
     * Scans every category without stopping early, so with duplicate ids the last match wins. If
     * no id matches, the result is null. For example, with ids 1, 2, 2, asking for 2 returns the
     * third category's questions.
     */
    ArrayList<QuestionAnswerItem> findAnswers(int classifyId) {
        ArrayList<QuestionAnswerItem> answerItems = null;
        // Needs classifyItems to be loaded, or the loop throws on a null list.
        for (QuestionClassifyItem classifyItem : classifyItems) {
            if (classifyItem.classifyId == classifyId) {
                answerItems = classifyItem.questions;
            }
        }
        return answerItems;
    }

    /**
     * Stops at the first match, so with duplicate ids the first name wins. A missing id returns
     * null. Combined with findAnswers, duplicate ids can pair the first category's name with the
     * last category's questions.
     */
    final String findClassifyName(int classifyId) {
        String classifyName = null;
        for (QuestionClassifyItem classifyItem : classifyItems) {
            if (classifyItem.classifyId == classifyId) {
                classifyName = classifyItem.classifyName;
                break;
            }
        }
        return classifyName;
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.help_toolbar);
        // The toolbar colour comes from a colour resource rather than the theme.
        toolbar.setBackgroundColor(getResources().getColor(R.color.help_title_bg));
        toolbar.setTitle(getString(R.string.setting_help));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionItem1 = (TextView) findViewById(R.id.questionItem1);
        questionItem2 = (TextView) findViewById(R.id.questionItem2);
        questionItem3 = (TextView) findViewById(R.id.questionItem3);
        questionItem4 = (TextView) findViewById(R.id.questionItem4);
        questionItem5 = (TextView) findViewById(R.id.questionItem5);
        questionItem6 = (TextView) findViewById(R.id.questionItem6);
        questionItem7 = (TextView) findViewById(R.id.questionItem7);
        questionItem8 = (TextView) findViewById(R.id.questionItem8);
        questionItem9 = (TextView) findViewById(R.id.questionItem9);
        questionItem10 = (TextView) findViewById(R.id.questionItem10);
        questionItem11 = (TextView) findViewById(R.id.questionItem11);
        questionItem12 = (TextView) findViewById(R.id.questionItem12);
        questionItem13 = (TextView) findViewById(R.id.questionItem13);
        questionItem14 = (TextView) findViewById(R.id.questionItem14);

        // Each view needs its own setOnClickListener call, because the listener is shared but
        // wired view by view.
        questionItem1.setOnClickListener(clickListener);
        questionItem2.setOnClickListener(clickListener);
        questionItem3.setOnClickListener(clickListener);
        questionItem4.setOnClickListener(clickListener);
        questionItem5.setOnClickListener(clickListener);
        questionItem6.setOnClickListener(clickListener);
        questionItem7.setOnClickListener(clickListener);
        questionItem8.setOnClickListener(clickListener);
        questionItem9.setOnClickListener(clickListener);
        questionItem10.setOnClickListener(clickListener);
        questionItem11.setOnClickListener(clickListener);
        questionItem12.setOnClickListener(clickListener);
        questionItem13.setOnClickListener(clickListener);
        questionItem14.setOnClickListener(clickListener);
    }

    private List<QuestionClassifyItem> loadClassifyItems() {
        // Delegates to QuestionClassifyItem, which builds the list from the context.
        return QuestionClassifyItem.loadClassifyItems(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The data must be ready before initViews attaches listeners that query it.
        this.classifyItems = loadClassifyItems();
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
                // The same event name is logged to two analytics services before the feedback
                // screen opens.
                AVAnalytics.onEvent(context, "event_open_feedback");
                MobclickAgent.onEvent(pageContext, "event_open_feedback");
                openActivity(new Intent(context, FeedBackActivity.class));
                break;
        }
        // Every item, including feedback, also goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_help");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_help");
    }
}
