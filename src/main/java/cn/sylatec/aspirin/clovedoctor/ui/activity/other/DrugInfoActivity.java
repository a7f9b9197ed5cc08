/*
 * Shows a news-style detail page. onCreate reads a title and an id from the launching intent,
 * fills in the title, and, when the id is non-empty, asks DrugInfoPresenter to load content for
 * it. The presenter reports back through the ConsultView callbacks: showErrorMessage renders the
 * HTML it receives into the body text, and hideProgress shows a request-error toast.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.drug.DrugInfoPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.ConsultView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.util.HtmlUtil;

/**
 * @description 资讯详情
 */
public class DrugInfoActivity extends BaseSupportActivity implements ConsultView {

    private Toolbar toolbar;
    private TextView newsInfoTitle;
    private TextView newsInfo;

    private String title;
    private String id;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        newsInfoTitle = (TextView) findViewById(R.id.news_info_title);
        newsInfo = (TextView) findViewById(R.id.news_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clove_activity_drug_info);
        initViews();
        setupToolbar(toolbar);
        // The toolbar heading is fixed, so the passed title only fills the in-page title view.
        titleBar.setMiddleTitle("资讯");
        readIntentData();
        showTitle();
        // A null or empty id skips the load entirely, so the body text keeps its layout default.
        if (!TextUtils.isEmpty(id)) {
            new DrugInfoPresenter(context, this).loadDrugInfo(id);
        }
    }

    private void showTitle() {
        if (!TextUtils.isEmpty(title)) {
            newsInfoTitle.setText(title);
        }
    }

    private void readIntentData() {
        // Both extras stay null when there is no intent, and showTitle and the load check treat
        // null as absent.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void showErrorMessage(String html) {
        // The exception is printed and swallowed, so a rendering failure leaves the previous body
        // text in place.
        try {
            newsInfo.setText(HtmlUtil.toSpanned(html));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        showToastMessage(getString(R.string.request_error));
    }

    /**
     * Puts the same "title" and "id" extras that readIntentData reads.
     */
    public static Intent getCallingIntent(Context context, String title, String id) {
        Intent intent = new Intent(context, DrugInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        return intent;
    }
}
