/*
 * Entry screen for authenticity checks that offers two routes, a text search and a camera scan,
 * each opened through ActivityNavigator with action bar type 2.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.zxing.CaptureActivity;
import cn.sylatec.android.util.ActivityNavigator;

public class TrueOrFalseActivity extends BaseActivity implements View.OnClickListener {

    private void initViews() {
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        initActionBar(ActionBarHelper.forType(actionBarType));
        Button searchBtn = (Button)findViewById(R.id.truefalse_words_search_button);
        searchBtn.setOnClickListener(this);
        Button camerabBtn = (Button)findViewById(R.id.camera_search_button);
        camerabBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, and any other id falls through the switch
        // and does nothing. This activity is not finished, so Back returns here from either route.
        switch (v.getId()) {
        case R.id.truefalse_words_search_button:
            ActivityNavigator.start(activity, TrueOrFalseWordsActivity.class, 2);
            break;
        case R.id.camera_search_button:
            ActivityNavigator.start(activity, CaptureActivity.class, 2);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trueorfalse);
        initViews();
    }

}
