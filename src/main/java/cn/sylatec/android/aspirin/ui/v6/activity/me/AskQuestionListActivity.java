/*
 * Shows a QuestionListFragment under a toolbar titled from the me_ask_question string. onCreate
 * must bind views before initToolBar, because that call reads the bound toolbar; the views are
 * unbound again in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.fragment.QuestionListFragment;

public class AskQuestionListActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question_list);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.me_ask_question));
        initFragment();
    }

    public void initFragment() {
        // replace removes any fragment already in the ll_fragment container before adding the new
        // list.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, new QuestionListFragment()).commit();
    }

    @Override protected void onPause() {
        super.onPause();
        // Records this page's statistics tag in a static application field each time the page is
        // paused.
        AspirinApplication.STATISTICS_RPG = "app_p_Mine_question";
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, AskQuestionListActivity.class);
    }
}
