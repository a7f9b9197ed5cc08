/*
 * Collects a search keyword, checks it, and hands it to the result list screen. initViews reads
 * the action bar type, search type and category from the launching intent, fills the history list
 * from the cache, and wires the search button, the editor action and history clicks to listeners
 * that are constructed with this activity. search() builds an AspirinParams from the keyword and
 * the stored type and category. startResultActivity then launches the list screen and finishes
 * this one. initViews looks views up by id, so it must run after setContentView.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.ui.adapter.SearchAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.data.cache.CacheManager;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.sso.util.AppUtil;

@SuppressWarnings("unchecked")
public class SearchActivity extends BaseActivity {
    
    private EditText keywordInput;
    
    SearchAdapter resultAdapter;
    
    int searchType;
    
    int category;
    
    int actionBarType;
    
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
    
    /**
     * The params travel under the "params" key, which is the key SearchResultListActivity reads
     * back with getParcelable.
     */
    private void startResultActivity(int actionbarType, AspirinParams params, Class cls) {
        Bundle args = new Bundle();
        args.putParcelable("params", params);
        ActivityNavigator.startActivityForResult(activity, cls, actionbarType, args);
        // Finishing right after the launch takes this screen off the back stack, so backing out of
        // the results does not return here.
        finish();
    }
    
    private void initViews() {
        actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        // Falls back to an empty Bundle so that a launch without extras still gets the defaults,
        // type 1 and category 1.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        searchType = args.getInt("type", 1);
        category = args.getInt("category", 1);
        setActionBarStyle(ActionBarHelper.getActionBarStyle(actionBarType));
        keywordInput = (EditText)findViewById(R.id.search_keyword_input);
        // Only action bar type 5 changes the input hint; every other type keeps the hint from the
        // layout.
        if (actionBarType == 5) {
            keywordInput.setHint("保健食品名称");
        }
        Button searchBtn = (Button)findViewById(R.id.search_button);
        ListView searchHistory = (ListView)findViewById(R.id.search_history_list);
        resultAdapter = new SearchAdapter(this, CacheManager.getInstance(this).getSearchHistory());
        searchHistory.setAdapter(resultAdapter);
        searchHistory.setOnItemClickListener(itemClickListener);
        searchBtn.setOnClickListener(new SearchButtonClickListener(this));
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        keywordInput.requestFocus();
    }
    
    final void search() {
        // Empty input gets the "enter a name" toast. A one-character keyword gets the
        // minimum-length toast and returns before any params are built. Length counts UTF-16
        // chars, so a single Chinese character is rejected and "ab" passes.
        if (AppUtil.isNotEmpty(keywordInput.getText().toString())) {
            if (keywordInput.getText().toString().length() < 2) {
                AppUtil.showToast(context, "请输入至少2个汉字或英文字母");
                return;
            }
            AspirinParams params = new AspirinParams();
            params.keyword = keywordInput.getText().toString();
            params.type = searchType;
            params.category = category;
            // Only type 3 or 4, or type 1 with category 1 or 3, opens the result list. Any other
            // combination, for example type 1 with category 2, falls through both switches and
            // nothing happens.
            switch (searchType) {
                case 3:
                case 4:
                    startResultActivity(actionBarType, params, SearchResultListActivity.class);
                    break;
                case 1:
                    switch (category) {
                        case 3:
                        case 1:
                            startResultActivity(actionBarType, params, SearchResultListActivity.class);
                            break;
                    }
                    break;
            }
        } else {
            AppUtil.showToast(context, "请输入名称");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        initViews();
    }
    
}
