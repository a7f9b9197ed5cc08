/*
 * Shows search results for the params passed in and lets the user search again in place. initViews
 * takes AspirinParams from the "params" extra and gives it a new page. It puts the keyword into
 * the input box and builds a DrugListAdapter over the results list, wrapped in a
 * SearchResultAdapter that is given this activity. search() rewrites the keyword, replaces the
 * page, clears the list, resets and notifies both adapters, and then hides the soft keyboard. The
 * back button in the nav bar only finishes the activity.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchResultListActivity extends BaseActivity implements View.OnClickListener {
    
    private EditText keywordInput;
    
    List results;
    
    DrugListAdapter resultAdapter;
    
    private SearchResultAdapter listAdapter;
    
    TextView resultCountView;
    
    AspirinParams params;
    
    private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);
    
    int actionBarType;
    
    private void initViews() {
        actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBarStyle(ActionBarHelper.getActionBarStyle(actionBarType));
        keywordInput = (EditText)findViewById(R.id.result_keyword_input);
        Button backBtn = (Button)findViewById(R.id.nav_action_back_button);
        backBtn.setOnClickListener(this);
        resultCountView = (TextView)findViewById(R.id.result_tips);
        // A "params" extra is required. With no extras at all this line throws a
        // NullPointerException, and without the "params" key the next line does.
        params = getIntent().getExtras().getParcelable("params");
        // A fresh PageBean makes the listing start from its default page instead of any page state
        // carried in the parcel.
        params.page = new PageBean();
        keywordInput.setText(params.keyword);
        // Moves the cursor to the end of the keyword so that typing appends to it.
        keywordInput.setSelection(keywordInput.getText().length());
        ListView resultList = (ListView)findViewById(R.id.result_list);
        // results is the same list object handed to DrugListAdapter, so clearing it in search()
        // empties the adapter's data without building a new list.
        results = new ArrayList();
        resultAdapter = new DrugListAdapter(results, inflater);
        listAdapter = new SearchResultAdapter(this, this, resultAdapter);
        resultList.setAdapter(listAdapter);
        resultList.setOnItemClickListener(itemClickListener);
        keywordInput.setOnEditorActionListener(new ResultEditorActionListener(this));
    }
    
    final void search() {
        if (AppUtil.isNotEmpty(keywordInput.getText().toString())) {
            if (keywordInput.getText().toString().length() < 2) {
                AppUtil.showToast(context, "请输入至少2个汉字或英文字母");
                return;
            }
            params.keyword = keywordInput.getText().toString();
            params.page = new PageBean();
            results.clear();
            // The inner adapter is given the now-empty list and notified first, and only then is
            // the wrapping adapter reset and notified.
            resultAdapter.setItems(results);
            resultAdapter.notifyDataSetChanged();
            listAdapter.reset();
            listAdapter.notifyDataSetChanged();
            keywordInput.setSelection(keywordInput.getText().length());
        } else {
            AppUtil.showToast(context, "请输入名称");
        }
        // The keyboard is hidden after a successful search and after the empty-input toast. The
        // too-short case returns early and leaves it open.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // getCurrentFocus is null when no view has focus; in that case there is no window token to
        // use and the keyboard is left alone.
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_action_back_button:
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_list_page);
        initViews();
    }
    
}
