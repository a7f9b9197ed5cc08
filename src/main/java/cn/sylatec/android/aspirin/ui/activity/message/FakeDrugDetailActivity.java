/*
 * Shows one fake drug record that is passed in through the launching intent. getCallingIntent
 * packs five strings as extras. onCreate binds the views, sets up the toolbar, reads the extras
 * back into fields and then fills the title, producer and description text. Page analytics start
 * on resume and end on pause under one page name, and the bound views are released on destroy.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/**
 * 假药详情页.
 */
public class FakeDrugDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_fake_drug_title)
    TextView tvTitle;
    @Bind(R.id.tv_fake_drug_producer)
    TextView tvProducer;
    @Bind(R.id.tv_fake_drug_info)
    TextView tvInfo;

    private String productName;
    private String commonName;
    private String manufacturer;
    private String source;
    private String publishYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_drug_detail);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.fake_drug_left_title));
        // initIntent must run before initView, because initView only reads the fields that
        // initIntent fills.
        initIntent();
        initView();
    }

    private void initView() {
        // With no product name, the three text views keep their layout text. For example,
        // productName "A" and commonName "B" give the title "A（B）", and a null commonName prints
        // as "A（null）".
        if (!TextUtils.isEmpty(productName)) {
            tvTitle.setText(String.format("%s（%s）", productName, commonName));
            tvProducer.setText(manufacturer);
            tvInfo.setText(String.format("%s生产的%s（%s）被认定为虚假医疗广告。\n曝光来源：%s%s", manufacturer, productName, commonName, source, publishYear));
        }
    }

    private void initIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            productName = intent.getStringExtra("productName");
            commonName = intent.getStringExtra("commonName");
            manufacturer = intent.getStringExtra("manufacturer");
            source = intent.getStringExtra("source");
            publishYear = intent.getStringExtra("publishYear");
        }
    }

    /**
     * These five keys must stay identical to the ones read in initIntent, or the detail page
     * receives null fields.
     */
    public static Intent getCallingIntent(Context context, String productName, String commonName, String manufacturer,
                                          String source, String publishYear) {
        Intent intent = new Intent(context, FakeDrugDetailActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("commonName", commonName);
        intent.putExtra("manufacturer", manufacturer);
        intent.putExtra("source", source);
        intent.putExtra("publishYear", publishYear);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_fakeDrug_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_fakeDrug_details");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate so the finished activity no longer refers to them.
        ButterKnife.unbind(this);
    }
}
