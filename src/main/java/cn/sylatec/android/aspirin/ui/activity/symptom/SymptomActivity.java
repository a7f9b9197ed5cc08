/*
 * Shows a symptom search screen whose mode comes from the "actionbar_type" intent extra. Type 4
 * and type 5 each pick their own hint and their own searchType/category pair, while any other
 * value leaves the hint unset. onCreate reads that extra first, then wires the views and starts a
 * background task that fills the list. Results and child clicks go to the same-package callback
 * and listener objects built with this activity. Submitting a keyword packs it into AspirinParams,
 * hands off to SearchResultListActivity and closes this screen.
 */
package cn.sylatec.android.aspirin.ui.activity.symptom;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.SymptomApi;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.SymptomListTask;
import cn.sylatec.android.aspirin.task.SymptomSearchTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.common.SearchResultListActivity;
import cn.sylatec.android.aspirin.ui.app.AspirinListView;
import cn.sylatec.android.aspirin.ui.adapter.SymptomListAdapter;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SymptomActivity extends BaseActivity {
    /**
     * Package-private so the same-package listener and callback classes built with this activity
     * can reach these fields.
     */
    int actionBarType;
    /**
     * Set only in initViews: 3/4 for type 4 and 4/2 for type 5 (resultType/resultCategory); other
     * action bar types leave both at 0.
     */
    int resultCategory;
    int resultType;
    private EditText searchInput;
    List items;
    SymptomListAdapter adapter;
    AspirinListView resultList;

    private DrugLoadCallback taskCallback = new SymptomTaskCallback(this);

    private ExpandableListView.OnChildClickListener childClickListener = new SymptomChildClickListener(this);

    /**
     * Puts params under the "params" key and finishes this activity after starting the target, so
     * Back from the results skips this screen.
     */
    void startResultActivity(int actionBarType, AspirinParams params, Class cls) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", params);
        ActivityNavigator.start(activity, cls, actionBarType, bundle);
        finish();
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search_text_edit);
        Button searchBtn = (Button) findViewById(R.id.search_symptom_btn);
        resultList = (AspirinListView) findViewById(R.id.symptom_list);
        items = new ArrayList();
        resultList.setOnChildClickListener(childClickListener);
        String hint = null;
        if (actionBarType == 4) {
            hint = "疾病名称或症状,\u5982:高血压"; // 疾病名称或症状,如:高血压
            resultType = 3;
            resultCategory = 4;
        } else if (actionBarType == 5) {
            hint = "症状或保健功能,\u5982:减肥"; // 症状或保健功能,如:减肥
            resultType = 4;
            resultCategory = 2;
        }
        searchInput.setHint(hint);
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        searchInput.setOnEditorActionListener(new SearchInputActionListener(this));
        searchBtn.setOnClickListener(new SearchButtonClickListener(this));
        searchInput.requestFocus();
    }

    /**
     * Keywords are trimmed first, so "  a " becomes "a", fails the two-character minimum and only
     * shows a toast; a blank input gets the other toast instead.
     */
    final void submitSearch() {
        String keywords = searchInput.getText().toString().trim();
        if (AppUtil.isNotEmpty(keywords)) {
            if (keywords.trim().length() < 2) {
                AppUtil.showToast(context, "请输入至少2个中文或英文字母"); // "请输入至少2个中文或英文字母"
                return;
            }

            AspirinParams params = new AspirinParams();
            params.keyword = keywords;

            // Repeats the type-to-searchType/category mapping from initViews; any other action bar
            // type sends params with those fields unset.
            if (actionBarType == 4) {
                params.searchType = 3;
                params.category = 4;
            } else if (actionBarType == 5) {
                params.category = 2;
                params.searchType = 4;
            }
            startResultActivity(actionBarType, params, SearchResultListActivity.class);
        } else {
            AppUtil.showToast(context, "请输入内容");
        }
    }

    final void loadData() {
        // Type 4 uses SymptomSearchTask; every other value, including the default 0, uses
        // SymptomListTask with a SymptomApi; both report through taskCallback.
        if (actionBarType == 4) {
            SymptomSearchTask task = new SymptomSearchTask(taskCallback, activity, context);
            task.execute();
        } else {
            SymptomListTask task = new SymptomListTask(taskCallback, new SymptomApi(context), activity);
            task.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptom);
        // Must be read before initViews and loadData, which both branch on it; a missing extra
        // gives 0.
        actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        initActionBar(ActionBarHelper.forType(actionBarType));
        initViews();
        loadData();
    }

}
