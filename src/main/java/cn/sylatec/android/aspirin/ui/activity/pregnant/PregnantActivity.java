/*
 * Entry screen for the pregnancy drug lookup, with two buttons handled by this activity's own
 * onClick. The first opens SearchActivity with type 1, category 3 and action bar type 3. The
 * second opens the barcode CaptureActivity with action bar type 3 and no extra bundle.
 */
package cn.sylatec.android.aspirin.ui.activity.pregnant;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.common.SearchActivity;
import cn.sylatec.android.aspirin.ui.activity.zxing.CaptureActivity;
import cn.sylatec.android.util.ActivityNavigator;

public class PregnantActivity extends BaseActivity implements View.OnClickListener {
    
    private void initViews() {
        setActionBarStyle(ActionBarHelper.getActionBarStyle(getIntent().getIntExtra("actionbar_type",
                0)));
        Button drugBtn1 = (Button)findViewById(R.id.search_input_1);
        drugBtn1.setOnClickListener(this);
        Button drugBtn2 = (Button)findViewById(R.id.search_input_2);
        drugBtn2.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        Bundle args;
        switch (view.getId()) {
            case R.id.search_input_1:
                args = new Bundle();
                // Type 1 with category 3 is one of the combinations SearchActivity.search()
                // accepts, so a valid keyword entered from here reaches SearchResultListActivity.
                args.putInt("type", 1);
                args.putInt("category", 3);
                ActivityNavigator.startActivityForResult(activity, SearchActivity.class,
                        3, args);
                break;
            case R.id.search_input_2:
                ActivityNavigator.startActivityForResult(activity, CaptureActivity.class,
                        3);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnant_search_page);
        initViews();
    }
    
}
