/*
 * Sets up a health food list screen from intent extras. It reads the title, function name,
 * category id, search type, search flag and params. It then builds a DrugListAdapter over an empty
 * items list and wraps it in a HealthFoodAdapter that receives this activity and the context. The
 * header depends on the category id: a nonzero id shows the "name" extra and the subtitle, while
 * zero hides the subtitle and titles the page from the function name. onCreate applies the action
 * bar style before initViews runs.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class HealthFoodListActivity extends BaseActivity {
    
    private String title;
    
    private String functionName;
    
    int categoryId;
    
    int searchType;
    boolean isSearch;
    
    List items;
    
    DrugListAdapter adapter;
    
    AspirinParams params;
    
    private HealthFoodAdapter listAdapter;
    
    PageBean page;
    
    private ListView listView;
    
    private TextView titleView;
    
    private TextView subtitleView;
    
    private AdapterView.OnItemClickListener itemClickListener = new HealthFoodItemClickListener(this);
    
    private void initViews() {
        // Extras are required here. If getExtras() returns null, the first getString on the next
        // line throws.
        Bundle args = getIntent().getExtras();
        functionName = args.getString("functionName");
        title = args.getString("name");
        // The category id comes from the "syzId" key and defaults to 0 when that key is absent,
        // which selects the function-name branch below.
        categoryId = args.getInt("syzId", 0);
        searchType = args.getInt("searchType", 0);
        isSearch = args.getBoolean("isSearch", false);
        params = args.getParcelable("params");
        listView = (ListView)findViewById(R.id.common_result_list);
        titleView = (TextView)findViewById(R.id.common_usage);
        subtitleView = (TextView)findViewById(R.id.common_usage_subtitle);
        // page and items are created fresh on every onCreate, so a recreated activity starts with
        // an empty list.
        page = new PageBean();
        items = new ArrayList();
        adapter = new DrugListAdapter(items, inflater);
        listAdapter = new HealthFoodAdapter(this, context, adapter);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);
        
        if (categoryId != 0) {
            titleView.setText(title);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
            // With a null or empty function name, the title view keeps the text from the layout.
            // Otherwise, for example, "X" is shown as "X常用".
            if (AppUtil.isNotEmpty(functionName)) {
                titleView.setText(functionName + "常用");
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthfood_list_page);
        setActionBarStyle(ActionBarHelper.getActionBarStyle(getIntent().getIntExtra("actionbar_type",
                0)));
        initViews();
    }
    
}
