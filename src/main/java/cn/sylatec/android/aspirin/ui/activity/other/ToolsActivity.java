/*
 * Sets up a screen from the activity_tools layout, binds its six views with ButterKnife and hands
 * the toolbar to the base class. The bound fields are written only by the generated binder.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

public class ToolsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collection)
    ImageView collection;
    @Bind(R.id.iv_detail)
    ImageView ivDetail;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.vaccine_layout)
    RelativeLayout vaccineLayout;
    @Bind(R.id.activity_tools)
    LinearLayout activityTools;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // Binding must come after setContentView so every id is found, and before initToolBar
        // reads the toolbar field.
        ButterKnife.bind(this);
        initToolBar(toolbar);
    }
}
