/*
 * Lists drug search results that arrive through the intent, without fetching them. The
 * serializable "drugSearch" list feeds a DrugResultAdapter, which TrueOrFalseResultListAdapter
 * wraps before it is set on the ListView. The "keywords" extra is shown above the list, and
 * "params" is kept in a field.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.ui.adapter.DrugResultAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import java.util.ArrayList;

public class TrueOrFalseResultListActivity extends BaseActivity {
    private TrueOrFalseResultListAdapter resultAdapter;
    DrugResultAdapter drugAdapter;
    ArrayList drugSearchResults;
    AspirinParams params;

    private void initViews() {
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        initActionBar(ActionBarHelper.forType(actionBarType));
        TextView tipsView = (TextView)findViewById(R.id.result_sub_title);
        ListView resultList = (ListView)findViewById(R.id.result_list);

        Bundle intentExtras = getIntent().getExtras();
        params = (AspirinParams)intentExtras.getParcelable("params");
        drugSearchResults = (ArrayList)intentExtras.getSerializable("drugSearch");
        // Whatever text the caller put under "keywords" is shown as is above the list.
        CharSequence tips = intentExtras.getCharSequence("keywords");
        tipsView.setText(tips);
        if (intentExtras != null) {
            // The inner adapter gets the same action bar type that set up this screen's action
            // bar, and the outer adapter takes it as its row source.
            drugAdapter = new DrugResultAdapter(activity, drugSearchResults, actionBarType, false);
            resultAdapter = new TrueOrFalseResultListAdapter(this, this,
                    drugAdapter);
            resultList.setAdapter(resultAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truefalse_result_list);
        initViews();
    }

}
