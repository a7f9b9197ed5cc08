/*
 * Builds a drug summary page from three asynchronous results. onCreate shows the loading layout
 * and reads a drug id and name from the intent. It then requests the drug record when the id is
 * positive, and an FAQ search plus a related-drug search when the name is non-empty.
 * showDrugDetail fills the header, badges, warning lines and detail rows from the DrugBean, then
 * hides the loader. The two search callbacks each swap a result fragment into their own container.
 * Click handlers read the stored drugBean and drugId to route to detail, safety-level,
 * contraindication and OTC pages, and the toolbar's right button opens a share dialog.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.drugs.ComponentWarningEntity;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.clovedoctor.presenter.clinic.SearchFaqPresenter;
import cn.sylatec.aspirin.clovedoctor.presenter.drug.DrugSearchPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DrugSearchView;
import cn.sylatec.aspirin.clovedoctor.ui.search.SearchDrugFragment;
import cn.sylatec.aspirin.clovedoctor.ui.search.SearchFaqFragment;
import cn.sylatec.aspirin.clovedoctor.widget.DrugWarnView;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.ObservableScrollView;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ description：药品聚合页
 */

public class DrugMultipleActivity extends BaseSupportActivity implements DrugSearchView {

    private Toolbar toolbar;
    private TextView drugName;
    private TextView drugCompany;
    private TextView ybView;
    private TextView cfView;

    private DrugWarnView drugWarn1;
    private DrugWarnView drugWarn2;
    private DrugWarnView drugWarn3;

    private LinearLayout aboutFaqLayout;
    private LinearLayout aboutDrugLayout;

    private RelativeLayout toDetailLayout;
    private LinearLayout detailContent;
    private ObservableScrollView scrollContent;
    private LinearLayout loadLayout;

    // 禁忌症
    private TextView drugWarning1;
    private TextView drugWarning2;
    private TextView drugWarning3;
    private LinearLayout drugWarningLayout;

    private DrugSearchPresenter detailPresenter;
    private SearchFaqPresenter searchPresenter;

    /**
     * Defaults to 0 when the extra is missing, and a value of 0 or less skips the detail request
     * and blanks out the share link.
     */
    private int drugId;
    /**
     * Starts as the intent's name but is replaced by the record's commonName in showDrugDetail, so
     * later searches' fragments and the share title use the server name once it has arrived.
     */
    private String drugNameArg;

    /**
     * Stays null until showDrugDetail runs with a non-null bean, and every click handler that
     * reads it depends on that.
     */
    private DrugBean drugBean;

    /**
     * Collects the "engName" and "cnName" detail lines across appendDetail calls until a
     * "commonName" entry flushes them into the 药品名称 row.
     */
    private StringBuffer detailHtml = new StringBuffer();

    /**
     * Set only by showDrugDetail, so the loading layout hides only after the drug record arrives,
     * not after the search results.
     */
    private boolean dataLoaded = false;

    /**
     * These flags are only ever set to true in showDrugDetail, and together they decide which
     * warning lines are shown.
     */
    private boolean pregnancyWarn = false;
    private boolean chineseMedicineWarn = false;
    private boolean componentWarn = false;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drugName = (TextView) findViewById(R.id.tv_drug_name);
        drugCompany = (TextView) findViewById(R.id.tv_drug_company);
        ybView = (TextView) findViewById(R.id.tv_yb);
        cfView = (TextView) findViewById(R.id.tv_cf);
        drugWarn1 = (DrugWarnView) findViewById(R.id.drug_warn_1);
        drugWarn2 = (DrugWarnView) findViewById(R.id.drug_warn_2);
        drugWarn3 = (DrugWarnView) findViewById(R.id.drug_warn_3);
        aboutFaqLayout = (LinearLayout) findViewById(R.id.ll_aboutFaq);
        aboutDrugLayout = (LinearLayout) findViewById(R.id.ll_aboutDrug);
        toDetailLayout = (RelativeLayout) findViewById(R.id.rl_toDetail);
        detailContent = (LinearLayout) findViewById(R.id.ll_detail_content);
        scrollContent = (ObservableScrollView) findViewById(R.id.sv_content);
        loadLayout = (LinearLayout) findViewById(R.id.ll_load);
        drugWarning1 = (TextView) findViewById(R.id.tv_drug_warning1);
        drugWarning2 = (TextView) findViewById(R.id.tv_drug_warning2);
        drugWarning3 = (TextView) findViewById(R.id.tv_drug_warning3);
        drugWarningLayout = (LinearLayout) findViewById(R.id.ll_drug_warning);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clove_activity_drug_multiple);
        initViews();
        setupToolbar(toolbar);
        // The loader stays visible until showContent runs after the drug record is handled.
        loadLayout.setVisibility(View.VISIBLE);
        readIntentData();
        FavoritesViewFactory.Companion.create(this, toolbar, getString(R.string.drug_multiple_title), drugId, 8);
        detailPresenter = new DrugSearchPresenter(context, this);
        searchPresenter = new SearchFaqPresenter(context, this);

        // Without a positive id no record request is made, so showDrugDetail, and with it
        // showContent, is never called from here.
        if (drugId > 0) {
            detailPresenter.loadDrug(String.valueOf(drugId));
        }

        if (!TextUtils.isEmpty(drugNameArg)) {
            searchPresenter.searchFaq(drugNameArg);
            detailPresenter.searchDrugs(drugNameArg);
        }

        drugWarn1.setOnClickListener(view -> {
            if (drugBean == null || drugBean.innFDA == null) {
                return;
            }
            // Only the part before the first "(" is passed as the level, so "B(some note)" routes
            // with "B"; a value with no parenthesis is passed whole.
            String level = drugBean.innFDA;
            if (level.contains("(")) {
                level = level.substring(0, level.indexOf("("));
            }
            ARouter.getInstance().build("/clovedoctor/drug/detail/pregnancysafelv").withString("level", level).navigation();
            CloveDoctorSettings.onEvent(context, "event_drugs_detail_safe_click", "妊娠安全等级");
        });

        // Mirrors the pregnancy handler, but uses innLRC and the lactation route.
        drugWarn2.setOnClickListener(view -> {
            if (drugBean == null || drugBean.innLRC == null) {
                return;
            }
            String level = drugBean.innLRC;
            if (level.contains("(")) {
                level = level.substring(0, level.indexOf("("));
            }
            ARouter.getInstance().build("/clovedoctor/drug/detail/lactationsafelv").withString("level", level).navigation();
            CloveDoctorSettings.onEvent(context, "event_drugs_detail_safe_click", "哺乳安全等级");
        });

        // Route keys are used exactly as spelled, "drus_name" and "waring_ids", and must match the
        // receiving page.
        drugWarn3.setOnClickListener(view -> {
            if (drugBean != null) {
                ARouter.getInstance().build("/clovedoctor/drug/detail/contraindication")
                        .withString("drus_name", drugBean.commonName).withString("waring_ids", drugBean.warningInfoId).navigation();

                CloveDoctorSettings.onEvent(context, "event_drugs_detail_safe_click", "禁忌症");
            }
        });
        // One shared listener handles all three views and tells them apart by view id.
        toDetailLayout.setOnClickListener(itemClickListener);
        drugWarning3.setOnClickListener(itemClickListener);
        cfView.setOnClickListener(itemClickListener);
    }

    private void readIntentData() {
        // Extras are read only when the intent carries a bundle; otherwise drugId stays 0 and
        // drugNameArg stays null.
        if (getIntent().getExtras() != null) {
            drugId = getIntent().getIntExtra("drugId", 0);
            drugNameArg = getIntent().getStringExtra("drugName");
        }
    }

    @Override
    public void showDrugDetail(DrugBean drugBean) {
        // A null drugName means the views were never bound, so the update is dropped.
        if (drugName == null) {
            return;
        }
        if (drugBean != null) {
            this.drugBean = drugBean;
            // commonName wins over cnName, and only commonName also replaces drugNameArg.
            if (!TextUtils.isEmpty(drugBean.commonName)) {
                drugName.setText(drugBean.commonName);
                drugNameArg = drugBean.commonName;
            } else if (!TextUtils.isEmpty(drugBean.cnName)) {
                drugName.setText(drugBean.cnName);
            }

            if (!TextUtils.isEmpty(drugBean.company)) {
                drugCompany.setText(drugBean.company);
            }

            if (drugBean.yb == 1) {
                ybView.setVisibility(View.VISIBLE);
            } else {
                ybView.setVisibility(View.GONE);
            }

            // otc values 0 to 3 map to the prescription, OTC, OTC 甲 and OTC 乙 labels; any other
            // value hides the badge, which also makes its OTC click unreachable.
            switch (drugBean.otc) {
                case 0:
                    cfView.setText("处方 >");
                    cfView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    cfView.setText("OTC >");
                    cfView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cfView.setText("OTC 甲 >");
                    cfView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    cfView.setText("OTC 乙 >");
                    cfView.setVisibility(View.VISIBLE);
                    break;
                default:
                    cfView.setVisibility(View.GONE);
                    break;
            }

            // Each safety view gets its raw level string; the click handlers later trim the same
            // strings for routing.
            drugWarn1.setPregnancyLevel(drugBean.innFDA);
            drugWarn2.setNurseLevel(drugBean.innLRC);
            drugWarn3.setTabooLevel(drugBean.warningInfoId);

            if (drugBean.isZcyzsy == 1) {
                pregnancyWarn = true;
            }

            // The Chinese-medicine warning is triggered by the substring "中成药" anywhere in the
            // warning text.
            if (!TextUtils.isEmpty(drugBean.warning) && drugBean.warning.contains("中成药")) {
                chineseMedicineWarn = true;
            }

            if (drugBean.componentWarning != null) {
                List<ComponentWarningEntity> entities = drugBean.componentWarning;
                if (entities.size() > 0) {
                    // Each name is followed by "、", and the last character is cut off. For names A
                    // and B this gives "A、B、", which becomes "A、B"; a single name A gives just
                    // "A".
                    StringBuilder sb = new StringBuilder();
                    for (ComponentWarningEntity entity : entities) {
                        sb.append(entity.name).append("、");
                    }
                    String drugNames = sb.substring(0, sb.length() - 1);
                    // A separator still left after trimming means at least two names, which
                    // selects the plural message; one name selects the singular one.
                    if (drugNames.contains("、")) {
                        drugWarning3.setText(getString(R.string.drug_warning3_more, drugNames));
                    } else {
                        drugWarning3.setText(getString(R.string.drug_warning3_single, drugNames));
                    }
                    componentWarn = true;
                }
            }

            if (pregnancyWarn) {
                drugWarning1.setVisibility(View.VISIBLE);
            } else {
                drugWarning1.setVisibility(View.GONE);
            }

            // The Chinese-medicine line is suppressed whenever the pregnancy line is shown, so at
            // most one of those two appears.
            if (chineseMedicineWarn && !pregnancyWarn) {
                drugWarning2.setVisibility(View.VISIBLE);
            } else {
                drugWarning2.setVisibility(View.GONE);
            }

            if (componentWarn) {
                drugWarning3.setVisibility(View.VISIBLE);
            } else {
                drugWarning3.setVisibility(View.GONE);
            }

            // The container is only ever made visible here and never hidden, so it keeps whatever
            // visibility it had when no warning applies.
            if (pregnancyWarn || chineseMedicineWarn || componentWarn) {
                drugWarningLayout.setVisibility(View.VISIBLE);
            }

            // Entries are processed in list order, and that order decides what the 药品名称 row
            // contains.
            if (drugBean.detail != null) {
                List<DrugDetailBean> beans = drugBean.detail;
                if (beans.size() > 0) {
                    for (DrugDetailBean bean : beans) {
                        appendDetail(bean.cnName, bean);
                    }
                }
            }
        }
        // This runs even for a null bean, so the loader is replaced by the scroll content,
        // possibly empty, either way.
        dataLoaded = true;
        showContent();
    }

    private void showContent() {
        if (dataLoaded) {
            loadLayout.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * engName is compared directly, so each detail entry needs a non-null engName.
     */
    private void appendDetail(String cnName, DrugDetailBean detailBean) {
        // These three sections each get their own row, titled with the passed cnName and showing
        // the entry's value.
        if (detailBean.engName.equals("indication") || detailBean.engName.equals("dosage")
                || detailBean.engName.equals("adverseReactions")) {
            addDetailView(cnName, detailBean.value);
        } else {
            switch (detailBean.engName) {
                // The row is built from everything accumulated so far. For example, an engName
                // line, a cnName line and then commonName give "X: a<br/>Y: b<br/>Z: c". engName
                // or cnName entries that come after commonName never reach a row.
                case "commonName":
                    detailHtml.append(detailBean.cnName).append(": ").append(detailBean.value);
                    addDetailView("药品名称", detailHtml.toString());
                    break;
                case "engName":
                    detailHtml.append(detailBean.cnName).append(": ").append(detailBean.value).append("<br/>");
                    break;
                case "cnName":
                    detailHtml.append(detailBean.cnName).append(": ").append(detailBean.value).append("<br/>");
                    break;
                default:
                    break;
            }
        }
    }

    private void addDetailView(String cnName, String value) {
        // The row is inflated without a parent, so its root layout params from XML are not applied
        // before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.clove_activity_drug_multiple_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_cnName);
        TextView content = (TextView) view.findViewById(R.id.tv_value);

        // An empty name or value leaves the layout's default text in that row.
        if (!TextUtils.isEmpty(cnName)) {
            name.setText(cnName);
        }

        if (!TextUtils.isEmpty(value)) {
            content.setText(HtmlUtil.toSpanned(value));
        }

        detailContent.addView(view);
        // The row's own title text is read back at click time, and only rows with a non-empty
        // title open the full detail page for drugId.
        view.setOnClickListener(v -> {
            TextView tvName = (TextView) v.findViewById(R.id.tv_cnName);
            if (!TextUtils.isEmpty(tvName.getText())) {
                ARouter.getInstance().build("/clovedoctor/drug/detail").withInt("drugId", drugId).navigation();
                CloveDoctorSettings.onEvent(context, "event_drugs_detail_introduce_click");
            }
        });
    }

    @Override
    public void showFaqResults(ArrayList<SearchFaqBean> results, int total) {
        // A null container means the views are not bound, so late results are ignored.
        if (aboutFaqLayout == null) {
            return;
        }
        // A null or empty result list hides the section instead of showing an empty fragment.
        if (results != null && results.size() > 0) {
            replaceFragment(R.id.ll_aboutFaq, SearchFaqFragment.newInstance(results, total, drugNameArg));
            aboutFaqLayout.setVisibility(View.VISIBLE);
        } else {
            aboutFaqLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showFaqResults, but with the drug container and SearchDrugFragment.
     */
    @Override
    public void showDrugResults(ArrayList<SearchDrugBean> results, int total) {
        if (aboutDrugLayout == null) {
            return;
        }
        if (results != null && results.size() > 0) {
            replaceFragment(R.id.ll_aboutDrug, SearchDrugFragment.newInstance(results, total, drugNameArg));
            aboutDrugLayout.setVisibility(View.VISIBLE);
        } else {
            aboutDrugLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(View v) {
        // Title and link stay empty unless both a name and a positive id are known, and the dialog
        // is still shown with those empty strings.
        String shareTitle = "";
        String shareLink = "";
        if (!TextUtils.isEmpty(drugNameArg) && drugId > 0) {
            shareTitle = getString(R.string.drug_share_title, drugNameArg);
            // The id is formatted into the share URL resource, and the source query parameter is
            // appended after it.
            shareLink = getString(R.string.drug_share_url, drugId) + "?source=Android";
        }
        ShareDialog2 shareDialog2 = ShareDialog2.newWebpage(shareTitle, shareLink, "http://assets.cdn.example/app/drugs2/img/108" +
                ".png?t=1450764774000", "分享自 示例应用");
        shareDialog2.setShareHandler(shareListener);
        shareDialog2.show(getSupportFragmentManager(), "DialogShareFragment");
        CloveDoctorSettings.onEvent(context, "event_drugs_detail_share_click");
    }

    /**
     * 分享回调
     */
    private ShareListener shareListener = new ShareListener(this) {
        // The base success handling runs first, then the share event is logged.
        @Override
        public void onShareSuccess(ShareChannel shareChannel) {
            super.onShareSuccess(shareChannel);
            EventTracker.logSimpleEvent(activity, "app_p_v5_drugs_com_details", "app_e_v5_drug_share");
        }
    };

    /**
     * 点击事件
     */

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three ids are the views registered with this listener in onCreate; any other id
            // does nothing.
            int id = v.getId();
            if (id == R.id.rl_toDetail) {
                // Opening the full detail goes through ForceLoginManager with type 2, and the
                // navigation only happens through the callback below.
                ForceLoginManager.checkForceLoginByType(DrugMultipleActivity.this, 2,
                        new ForceLoginManager.ForceLoginCallback() {
                            @Override
                            public void onNoForceLogin() {
                                EventTracker.logSimpleEvent(DrugMultipleActivity.this.context, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_to_detail");
                                ARouter.getInstance()
                                        .build("/clovedoctor/drug/detail")
                                        .withInt("drugId", drugId).navigation();
                            }

                            @Override
                            public void onDismiss() {

                            }

                            // The login gate applies only when SsoHelper reports no logged-in
                            // user.
                            @Override
                            public boolean shouldIntercept() {
                               return !SsoHelper.isLoggedIn(DrugMultipleActivity.this.context);
                            }

                            // A completed login continues with the same logging and navigation as
                            // the no-login path.
                            @Override
                            public void onLoggedIn() {
                                onNoForceLogin();
                            }

                            // When the dialog closes without asking for a refresh, the user stays
                            // on this page.
                            @Override
                            public void onDialogResult(boolean isNeedRefresh) {
                                if (isNeedRefresh) {
                                    onNoForceLogin();
                                }
                            }
                        });
            } else if (id == R.id.tv_drug_warning3) {
                // This line is visible only after a component warning was set, which requires
                // drugBean, and navigation also needs a non-empty warningInfoId.
                if (!TextUtils.isEmpty(drugBean.warningInfoId)) {
                    ARouter.getInstance()
                            .build("/clovedoctor/drug/detail/contraindication")
                            .withString("drus_name", drugBean.commonName)
                            .withString("waring_ids", drugBean.warningInfoId).navigation();
                }
            } else if (id == R.id.tv_cf) {
                // The raw otc code is passed as the level, and the badge is clickable only for
                // codes 0 to 3.
                ARouter.getInstance()
                        .build("/clovedoctor/drug/detail/otc")
                        .withInt("level", drugBean.otc).navigation();
            }
        }
    };

}
