/*
 * Shows the pregnancy result list for the drugs passed under "drugSearch". The page is titled with
 * the first drug's name, or with its generic name when the name is empty. The rows are shown
 * through a DrugResultAdapter, wrapped in a PregnantResultAdapter that receives this activity.
 * When no params arrive, default params with a new PageBean are created, so params is never null
 * after initViews.
 */
package cn.sylatec.android.aspirin.ui.activity.pregnant;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.DrugInfo;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.ui.adapter.DrugResultAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PregnantResultListActivity extends BaseActivity {
    
    ArrayList drugs;
    
    DrugResultAdapter adapter;
    
    AspirinParams params;
    
    private PregnantResultAdapter listAdapter;
    
    private void initViews() {
        
        int actionbarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBarStyle(ActionBarHelper.getActionBarStyle(actionbarType));
        TextView name = (TextView)findViewById(R.id.result_drug_name);
        ListView listView = (ListView)findViewById(R.id.pregnant_result_list);
        // The list must be present and non-empty; the drugs.get(0) calls below throw on a null or
        // empty list.
        drugs = (ArrayList)getIntent().getSerializableExtra("drugSearch");
        // getExtras() must be non-null here even though params itself may be absent.
        params = getIntent().getExtras().getParcelable("params");
        // Launches from the type 2 path of PregnantResultActivity carry no params, so this default
        // keeps params usable.
        if (params == null) {
            params = new AspirinParams();
            params.page = new PageBean();
        }
        if (AppUtil.isEmpty(((DrugInfo)drugs.get(0)).getDrugName())) {
            name.setText(((DrugInfo)drugs.get(0)).getGenericName());
        } else {
            name.setText(((DrugInfo)drugs.get(0)).getDrugName());
        }
        // The action bar type read above is passed on to the row adapter together with the drug
        // list.
        adapter = new DrugResultAdapter(activity, drugs, actionbarType, true);
        listAdapter = new PregnantResultAdapter(this, this, adapter);
        listView.setAdapter(listAdapter);
        listView.setFocusable(false);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnant_result_list_page);
        initViews();
    }
    
}
