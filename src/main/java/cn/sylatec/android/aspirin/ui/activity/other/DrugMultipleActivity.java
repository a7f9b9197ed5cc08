/*
 * Shows one drug's summary page. It reads the drug id, common name and maker from the launching
 * intent. It then asks DrugMultiplePresenter for the brief instructions, the saved status and
 * three related lists, and fills the bound views as results come back through the DrugMultipleView
 * callbacks. The loading layout stays up until showDrugSimpleInstructions has run. One shared
 * click listener opens further screens, the share and font dialogs, or toggles the saved state,
 * and a scroll detector hides the warning block and shows or hides the ask-doctor tip.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.drugs.ComponentWarningEntity;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchAboutDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.DrugMultiplePresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.FontChangeDialogFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchDrugFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchFaqFragment;
import cn.sylatec.android.aspirin.ui.view.DrugMultipleView;
import com.melnykov.fab.ObservableScrollView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugMultipleActivity extends BaseActivity implements DrugMultipleView {
    private static final String TAG = DrugMultipleActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_drug_name)
    TextView drugNameView;
    @Bind(R.id.tv_drug_company)
    TextView companyView; //生产厂商
    @Bind(R.id.tv_yb)
    TextView ybView; //医保
    @Bind(R.id.tv_cf)
    TextView cfView; //处方或者非处方
    @Bind(R.id.rl_warning_1)
    RelativeLayout warn1RootView; //风险等级
    @Bind(R.id.rl_warning_2)
    RelativeLayout warn2RootView;
    @Bind(R.id.rl_warning_3)
    RelativeLayout warn3RootView;

    @Bind(R.id.tv_warn1_level)
    TextView warnFDAView; //FDA
    @Bind(R.id.tv_warn2_level)
    TextView warnLRCView; //LRC
    @Bind(R.id.ll_aboutFaq)
    LinearLayout aboutFaqRootView; //相关问答
    @Bind(R.id.ll_aboutDrug)
    LinearLayout aboutDrugRootView; //相关药品
    @Bind(R.id.ll_aboutDisease)
    LinearLayout aboutDiseaseRootView; //相关疾病
    @Bind(R.id.rl_toDetail)
    RelativeLayout toDetailRootView; //详情入口
    @Bind(R.id.ll_detail_content)
    LinearLayout contentRootView; //内容布局
    @Bind(R.id.ll_bottom_share_view)
    LinearLayout shareView; //分享
    @Bind(R.id.ll_bottom_collect_view)
    LinearLayout collectView; //收藏
    @Bind(R.id.ll_bottom_font_view)
    LinearLayout fontView; //字体
    @Bind(R.id.tv_warn3_content)
    TextView warnDiseaseView; //疾病禁忌
    @Bind(R.id.tv_collect_text)
    TextView tvCollectText; // 收藏状态文字
    @Bind(R.id.jg1_tv)
    TextView jg1Tv; //是否适合使用用药
    @Bind(R.id.jg2_tv)
    TextView jg2Tv;

    @Bind(R.id.sv_content)
    ObservableScrollView contentView; //整体内容
    @Bind(R.id.ll_load)
    LinearLayout loadView; //loading
    @Bind(R.id.bottomView)
    LinearLayout bottomView; //底部
    @Bind(R.id.tv_drug_warning1)
    TextView drugWarningView1;
    @Bind(R.id.tv_drug_warning2)
    TextView drugWarningView2;
    @Bind(R.id.tv_drug_warning3)
    TextView drugWarningView3;
    @Bind(R.id.ll_drug_warning)
    LinearLayout drugWarningRootView; //警告评级
    @Bind(R.id.ll_drug_warning_askDoctor)
    LinearLayout askDoctorTipsView; //向医生提问布局

    private DrugMultiplePresenter mPresenter;
    /**
     * Collects the name-type entries of the instructions as HTML lines. addDetailContent turns it
     * into one row when the commonName entry arrives, and nothing here clears it.
     */
    private StringBuffer detailContent = new StringBuffer(); //说明书详细信息
    /**
     * Mirrors the state last passed to changeCollectStatus; the collect button reads it to choose
     * between deleting and adding.
     */
    private boolean isCollect = false; //是否收藏
    /**
     * Set at the end of showDrugSimpleInstructions even when its item is null, so changeViewShow
     * removes the loading view once that callback has run.
     */
    private boolean isLoadDetailData = false; //药品详情是否加载完成
    /**
     * Set to true only inside showDrugSimpleInstructions; together they decide which of the three
     * warning lines become visible.
     */
    private boolean isShowWarning1 = false; //是否显示警告1
    private boolean isShowWarning2 = false;
    private boolean isShowWarning3 = false;

    private DrugBean mDrugBean; //简要说明书
    private String mDrugCommonName; //通用名
    private String mCompany; //生产厂商
    /**
     * Zero means no id arrived in the intent. onCreate then skips the instruction and saved-status
     * requests, and sharing omits the title and url.
     */
    private int mDrugId = 0; //药品id
    /**
     * 向上滚动次数
     */
    private int scrollUpTime = 0;
    /**
     * 向下滚动次数
     */
    private int scrollDownTime = 0;
    /**
     * Direction of the last significant scroll: 0 initially and after onScrollUp, 1 after
     * onScrollDown. onScrollDown counts only on a change from 0 to 1, so scrollDownTime counts
     * direction reversals, not scroll events.
     */
    private int scrolltype = 0;

    /**
     * Order matters here. The layout must be set and bound before initToolBar and the listeners
     * use the fields, and getIntentExtra must run before the presenter requests, which are gated
     * on its values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_multiple);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.drug_multiple_title));
        loadView.setVisibility(View.VISIBLE);
        getIntentExtra();
        ShareManager.getInstance().init(this); //初始化分享
        mPresenter = new DrugMultiplePresenter(mContext, this, TAG);
        // The instruction and saved-status requests need a positive id. The three related-content
        // requests need only a non-empty name, and the disease request passes the id as text even
        // when it is 0.
        if (mDrugId > 0) {
            mPresenter.getDrugSimpleInstructions(String.valueOf(mDrugId));
            mPresenter.checkOftenDrugData(mDrugId);
        }
        if (!TextUtils.isEmpty(mDrugCommonName)) {
            mPresenter.getAboutFaqList(mDrugCommonName);
            mPresenter.getAboutDrugList(mDrugCommonName);
            mPresenter.getAboutDiseaseList(mDrugCommonName, String.valueOf(mDrugId));
        }

        // Every clickable view shares clickListener, which dispatches on the view id, so a new
        // clickable needs both a registration here and a case there.
        warn1RootView.setOnClickListener(clickListener);
        warn2RootView.setOnClickListener(clickListener);
        warn3RootView.setOnClickListener(clickListener);
        toDetailRootView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        collectView.setOnClickListener(clickListener);
        fontView.setOnClickListener(clickListener);
        drugWarningView3.setOnClickListener(clickListener);
        cfView.setOnClickListener(clickListener);

        contentView.setOnScrollChangedListener(new ScrollViewScrollDetector() {
            @Override
            void onScrollUp() {
                scrolltype = 0;
            }

            @Override
            void onScrollDown() {
                // Example: down (count 1), down again (still 1, since scrolltype is already 1),
                // up, down (count 2). The tip appears only on that last call.
                if (scrolltype == 0) {
                    scrollDownTime++;
                }
                scrolltype = 1;
                if (null != askDoctorTipsView && scrollDownTime >= 2) {
                    askDoctorTipsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            void onScrollTop() {
                // Reaching the top while the tip is visible queues a hide 4000 ms later that also
                // resets both counters. Each such call while it is still visible queues another.
                // The Runnable checks for null again because the views may be unbound by the time
                // it runs.
                if (null != askDoctorTipsView && askDoctorTipsView.getVisibility() == View.VISIBLE) {
                    askDoctorTipsView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (askDoctorTipsView != null) {
                                askDoctorTipsView.setVisibility(View.GONE); //4秒之后
                                scrollDownTime = 0;
                                scrollUpTime = 0;
                            }
                        }
                    }, 4000);
                }
            }

            @Override
            void onScroll() {
                // Any significant scroll in either direction hides the warning block; only
                // showDrugSimpleInstructions makes it visible again.
                drugWarningRootView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getIntentExtra() {
        // Extras are read only when the intent carries a bundle, and the keys must match those
        // written by getCallingIntent. A missing id stays 0 and a missing string is null.
        if (getIntent().getExtras() != null) {
            mDrugId = getIntent().getIntExtra("drugId", 0);
            mDrugCommonName = getIntent().getStringExtra("drugName");
            mCompany = getIntent().getStringExtra("company");
        }
    }

    /**
     * A null drugNameView means the views were unbound, so a late result is dropped before
     * anything is touched. A null item skips all filling but still marks loading as done, so the
     * page shows with the layout's own contents.
     */
    @Override
    public void showDrugSimpleInstructions(DrugBean item) {
        if (null == drugNameView) return;
        if (null != item) {
            // The click handlers dereference this bean for innFDA, innLRC, commonName,
            // warningInfoId and otc, so those rows act on the last item stored here.
            mDrugBean = item; //赋值使用，传递到OTC用
            //显示药品名称
            if (!TextUtils.isEmpty(item.commonName)) {
                drugNameView.setText(item.commonName);
            } else if (!TextUtils.isEmpty(item.cnName)) {
                drugNameView.setText(item.cnName);
            }

            //生产厂商
            if (!TextUtils.isEmpty(mCompany)) {
                companyView.setText(mCompany);
            }

            //是否医保
            if (item.yb == 1) {
                ybView.setVisibility(View.VISIBLE);
            } else {
                ybView.setVisibility(View.GONE);
            }
            //0 处方 1 OTC 2 OTC甲 3 OTC 乙
            if (item.otc == 0) {
                cfView.setText("处方 >");
                cfView.setVisibility(View.VISIBLE);
            } else if (item.otc == 1) {
                cfView.setText("OTC >");
                cfView.setVisibility(View.VISIBLE);
            } else if (item.otc == 2) {
                cfView.setText("OTC 甲 >");
                cfView.setVisibility(View.VISIBLE);
            } else if (item.otc == 3) {
                cfView.setText("OTC 乙 >");
                cfView.setVisibility(View.VISIBLE);
            } else { //默认的显示
                cfView.setVisibility(View.GONE);
            }

            //FDA
            if (!TextUtils.isEmpty(item.innFDA) && !item.innFDA.toUpperCase().equals("N")) {
                if (item.innFDA.contains("(")) {
                    String fda = item.innFDA;
                    String cutString = fda.substring(0, fda.indexOf("("));
                    warnFDAView.setText(cutString);

                    if(cutString.contains("/")) {//如果带下的话
                        jg1Tv.setText(getJg1Text(cutString.split("/")[1]));
                    } else {
                        jg1Tv.setText(getJg1Text(cutString));
                    }
                } else {
                    warnFDAView.setText(item.innFDA);
                    jg1Tv.setText(getJg1Text(item.innFDA));
                }
                warn1RootView.setVisibility(View.VISIBLE);
            } else {
                warn1RootView.setVisibility(View.GONE);
            }
            //LRC
            if (!TextUtils.isEmpty(item.innLRC)) {
                if (item.innLRC.contains("(")) {
                    String lrc = item.innLRC;
                    String cutString = lrc.substring(0, lrc.indexOf("("));
                    warnLRCView.setText(cutString);

                    if(cutString.contains("/")) {//如果带下的话
                        jg2Tv.setText(getJg2Text(cutString.split("/")[1]));
                    } else {
                        jg2Tv.setText(getJg2Text(cutString));
                    }
                } else {
                    warnLRCView.setText(item.innLRC);
                    jg2Tv.setText(getJg2Text(item.innLRC));
                }
                warn2RootView.setVisibility(View.VISIBLE);
            } else {
                warn2RootView.setVisibility(View.GONE);
            }

            // Any non-empty warningInfoId shows this row with a fixed label. The same id is later
            // passed to the contraindication screen by both the row and the third warning line.
            if (!TextUtils.isEmpty(item.warningInfoId)) {
                warnDiseaseView.setText("安全与禁忌");
                warn3RootView.setVisibility(View.VISIBLE);
            } else {
                warn3RootView.setVisibility(View.GONE);
            }

            //如果是甲类中成药处方
            if (item.isZcyzsy == 1) {
                isShowWarning1 = true;
            }

            //如果说说明中有中成药提示
            if (!TextUtils.isEmpty(item.warning)) {
                if (item.warning.contains("中成药")) {
                    isShowWarning2 = true;
                }
            }

            //合并成分
            if (item.componentWarning != null) {
                List<ComponentWarningEntity> warningItemsList = item.componentWarning;
                if (warningItemsList.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (ComponentWarningEntity warningItem : warningItemsList) {
                        sb.append(warningItem.name).append("、");
                    }
                    String warningDrugName = sb.substring(0, sb.length() - 1);
                    if (warningDrugName.contains("、")) {
                        drugWarningView3.setText(getString(R.string.drug_warning3_more, warningDrugName));
                    } else {
                        drugWarningView3.setText(getString(R.string.drug_warning3_single, warningDrugName));
                    }
                    isShowWarning3 = true;
                }
            }

            if (isShowWarning1) {
                drugWarningView1.setVisibility(View.VISIBLE);
            } else {
                drugWarningView1.setVisibility(View.GONE);
            }

            if (isShowWarning2 && !isShowWarning1) //如果警告1已经被占了就不显示了
            {
                drugWarningView2.setVisibility(View.VISIBLE);
            } else {
                drugWarningView2.setVisibility(View.GONE);
            }

            if (isShowWarning3) {
                drugWarningView3.setVisibility(View.VISIBLE);
            } else {
                drugWarningView3.setVisibility(View.GONE);
            }

            // The block is only ever made visible here, never hidden, so with no flag set it keeps
            // whatever visibility it already had.
            if (isShowWarning1 || isShowWarning2 || isShowWarning3) {
                drugWarningRootView.setVisibility(View.VISIBLE);
            }
            // Each detail entry goes through addDetailContent, so rows are added in the order the
            // entries arrive.
            if (item.detail != null) {
                List<DrugDetailBean> detailList = item.detail;
                if (detailList.size() > 0) {
                    for (DrugDetailBean entity : detailList) {
                        addDetailContent(entity.cnName, entity);
                    }
                }
            }
        }
        isLoadDetailData = true;
        changeViewShow(); //控制Loading
    }

    /**
     * Hides loading and shows the content and bottom bar only once the instructions callback has
     * set its flag; calling it earlier changes nothing.
     */
    private void changeViewShow() {
        if (isLoadDetailData) {
            loadView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * item.engName is dereferenced, so every entry needs one. Three engName values get their own
     * row under the entry's title. engName and cnName entries are appended to detailContent with a
     * line break. The commonName entry appends the last line and emits the combined row under a
     * fixed title, so only name entries that came before it are included. Any other engName is
     * ignored.
     */
    private void addDetailContent(String title, DrugDetailBean item) {
        //如果是适应症、用法用量、不良反应直接放入
        if (item.engName.equals("indication")) {
            addView(title, item.value);
        } else if (item.engName.equals("dosage")) {
            addView(title, item.value);
        } else if (item.engName.equals("adverseReactions")) {
            addView(title, item.value);
        } else {
            //如果是药品名称，英文名，中文名直接作为药品名称放入
            if (item.engName.equals("engName")) {
                detailContent.append(item.cnName + ": " + item.value + "<br/>");
            } else if (item.engName.equals("cnName")) {
                detailContent.append(item.cnName + ": " + item.value + "<br/>");
            } else if (item.engName.equals("commonName")) {
                detailContent.append(item.cnName + ": " + item.value);
                addView("药品名称", detailContent.toString());
            }
        }
    }

    /**
     * Inflates one title/value row and appends it to contentRootView; an empty title or content
     * leaves that text view as inflated.
     */
    private void addView(String title, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_drug_multiple_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.tv_cnName);
        TextView valueView = (TextView) view.findViewById(R.id.tv_value);
        if (!TextUtils.isEmpty(title)) {
            nameView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // The first fromHtml decodes escaped markup such as &lt;br&gt; into literal tags, and
            // toString drops the styling. The second pass then renders those tags. A single pass
            // would show escaped content as raw tag text.
            valueView.setText(Html.fromHtml(Html.fromHtml(content).toString()));
        }
        contentRootView.addView(view);

        // The click reads the title back from the clicked row and opens the detail screen for that
        // section title; a row whose title stayed empty does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView nameView = (TextView) v.findViewById(R.id.tv_cnName);
                if (!TextUtils.isEmpty(nameView.getText())) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_to_detail");
                    launchActivity(DrugDetailActivity.getCallingIntent(mContext, mDrugId, nameView.getText().toString()));
                }
            }
        });
    }

    @Override
    public void showAboutFaqList(PageBean<SearchFaqBean> pageBean) {
        if (null == aboutFaqRootView) return;
        // A positive total replaces whatever fragment sits in the container with a new list built
        // from this page, the total count and the common name. A null page or zero total hides the
        // container instead.
        if (null != pageBean && pageBean.getTotalRecords() > 0) {
            int count = pageBean.getTotalRecords();
            ArrayList<SearchFaqBean> list = pageBean.getPageDatas();
            replaceFragment(R.id.ll_aboutFaq, SearchFaqFragment.newInstance(list, count, mDrugCommonName, false, "相关健康问答", SearchFaqFragment.PAGE_FROM_DRUG));
            aboutFaqRootView.setVisibility(View.VISIBLE);
        } else {
            aboutFaqRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAboutDrugList(PageBean<SearchDrugBean> pageBean) {
        if (null == aboutDrugRootView) return;
        // Same pattern as the questions list above, with its own fragment type and heading.
        if (null != pageBean && pageBean.getTotalRecords() > 0) {
            int count = pageBean.getTotalRecords();
            ArrayList<SearchDrugBean> list = pageBean.getPageDatas();
            replaceFragment(R.id.ll_aboutDrug, SearchDrugFragment.newInstance(list, count, mDrugCommonName, false, "包括同样适应症的药品", SearchDrugFragment.PAGE_FROM_DRUG));
            aboutDrugRootView.setVisibility(View.VISIBLE);
        } else {
            aboutDrugRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAboutDiseaseList(PageBean<SearchAboutDiseaseBean> pageBean) {
        /**
         * 不使用Fragment，直接填充布局显示最多两条相关疾病
         */
        if (null == aboutDiseaseRootView) return;
        // At most the first two results get rows, so five results show two. The 'more' label is
        // formatted with the total record count, not the list size. Each call appends a new block
        // to aboutDiseaseRootView rather than replacing an earlier one.
        if (null != pageBean && pageBean.getTotalRecords() > 0) {
            final int count = pageBean.getTotalRecords();
            final ArrayList<SearchAboutDiseaseBean> list = pageBean.getPageDatas();
            ArrayList<SearchAboutDiseaseBean> showList = new ArrayList<>();
            if (list.size() > 2) {
                showList.addAll(list.subList(0, 2));
            } else {
                showList.addAll(list);
            }
            //寻找View
            View diseaseView = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_disease, null);
            LinearLayout contentView = (LinearLayout) diseaseView.findViewById(R.id.ll_content);
            TextView mTvMore = (TextView) diseaseView.findViewById(R.id.tv_more);
            LinearLayout loadMore = (LinearLayout) diseaseView.findViewById(R.id.ll_loadmore);

            //显示详细
            for (final SearchAboutDiseaseBean item : showList) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_disease_list_item, null);
                TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
                TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                mTitleText.setText(item.getName());
                mSubTitleText.setVisibility(View.GONE);
                // item is final per iteration, so each row's listener opens the detail of its own
                // disease.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_click_diesase");
                        launchActivity(DiseaseDetailActivity.getCallingIntent(mContext, String.valueOf(item.getId()), item.getName()));
                    }
                });
                contentView.addView(itemView);

            }
            mTvMore.setText(String.format(getString(R.string.search_more_disease), count));
            // The 'more' link passes the whole page list, not only the two rows shown.
            loadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_more_disease");
                    launchActivity(DiseaseMoreActivity.getCallingIntent(mContext, list));
                }
            });
            aboutDiseaseRootView.addView(diseaseView);
            aboutDiseaseRootView.setVisibility(View.VISIBLE);
        } else {
            aboutDiseaseRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDrugCollectStatus(boolean isCollect) {
        changeCollectStatus(isCollect);
    }

    /**
     * Returns early once views are unbound, leaving isCollect unchanged; otherwise it stores the
     * state and swaps the icon and label.
     */
    void changeCollectStatus(boolean isCollect) {
        if (tvCollectText == null) return;
        this.isCollect = isCollect;
        String title = "收藏";
        Drawable drawable;
        if (isCollect) {
            drawable = getResources().getDrawable(R.mipmap.foot_collect_after);
            title = "已收藏";
        } else {
            drawable = getResources().getDrawable(R.mipmap.foot_collect);
        }
        // setCompoundDrawables draws each drawable at its own bounds, so they are set from its
        // minimum size first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollectText.setCompoundDrawables(drawable, null, null, null);
        tvCollectText.setText(title);
    }

    // 根据jg1 显示判断不区分 和用药合理性的内容
    private String getJg1Text(String level)
    {
        // Pairs the two resource arrays by index, so the value array must be at least as long as
        // the key array, and a repeated key keeps its last value. An unknown level or an empty
        // value yields "". The map is rebuilt on every call.
        String[] keyString = getResources().getStringArray(R.array.danger1_key);
        String[] valueString = getResources().getStringArray(R.array.danger1_value);
        Map<String, String> dangerLevel = new HashMap<>();
        for (int i = 0; i < keyString.length; i++) {
            dangerLevel.put(keyString[i], valueString[i]);
        }
        return !TextUtils.isEmpty(dangerLevel.get(level)) ? dangerLevel.get(level) : "";
    }
    // 根据jg2 显示判断不区分 和用药合理性的内容
    private String getJg2Text(String level)
    {
        // Same lookup as getJg1Text, over the second pair of arrays.
        String[] keyString = getResources().getStringArray(R.array.danger2_key);
        String[] valueString = getResources().getStringArray(R.array.danger2_value);
        Map<String, String> dangerLevel = new HashMap<>();
        for (int i = 0; i < keyString.length; i++) {
            dangerLevel.put(keyString[i], valueString[i]);
        }
        return !TextUtils.isEmpty(dangerLevel.get(level)) ? dangerLevel.get(level) : "";
    }
    /**
     * 分享监听
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            // The analytics event is sent for every completed share before the toast. Only the
            // copy-link case shows a different message, and a platform not listed shows none.
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_share");
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage("分享成功");
                    break;
                case WECHAT:
                    showToastMessage("分享成功");
                    break;
                case WECHATMOMENT:
                    showToastMessage("分享成功");
                    break;
                case QZONE:
                    showToastMessage("分享成功");
                    break;
                case QQ:
                    showToastMessage("分享成功");
                    break;
                case COPYURL:
                    showToastMessage("复制成功");
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error e) {
            // Every error shows the same failure toast whatever the platform, and a cancel shows
            // nothing.
            showToastMessage("分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
            //空实现
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The warning, contraindication and prescription-label cases read mDrugBean directly,
            // so they expect showDrugSimpleInstructions to have stored a bean.
            switch (v.getId()) {
                case R.id.rl_warning_1: //FDA
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_Pregnancy");
                    // Cuts at the first "(" as the row display does, but passes the whole
                    // remaining text, including any "/" part, to the next screen.
                    String fda = mDrugBean.innFDA;
                    if(fda.contains("(")){
                        fda = fda.substring(0, fda.indexOf("("));
                    }
                    launchActivity(PregnancySafeLvActivity.getCallingIntent(mContext, fda));
                    break;
                case R.id.rl_warning_2: //LRC
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_BreastFeeding");
                    String lrc = mDrugBean.innLRC;
                    if(lrc.contains("(")){
                        lrc = lrc.substring(0, lrc.indexOf("("));
                    }
                    launchActivity(LactationSafeLvActivity.getCallingIntent(mContext, lrc));
                    break;
                case R.id.rl_warning_3: //疾病禁忌症
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_waringInfo");
                    launchActivity(ContraindicationActivity.getCallingIntent(mContext, mDrugBean.commonName, mDrugBean.warningInfoId));
                    break;
                case R.id.rl_toDetail: //药品详情
                    // checkResult returns true when the user is not logged in. A successful login,
                    // or a cancel with isJump set, ends in next(), which opens the full
                    // instructions with the id and maker. A failed login or a plain cancel opens
                    // nothing.
                    ForceLogin.ForceLogin(DrugMultipleActivity.this, 2, new ForceLogin.CallbackListener() {
                        @Override
                        public boolean checkResult() {
                            return !SSOUtil.isLogin(mContext);
                        }

                        @Override
                        public void loginSuccess() {
                            next();
                        }

                        @Override
                        public void loginFail() {
                        }

                        @Override
                        public void loginCancel(boolean isJump) {
                            if (isJump) {
                                next();
                            }
                        }

                        @Override
                        public void next() {
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_to_detail");
                            launchActivity(DrugDetailActivity.getCallingIntent(mContext, mDrugId, mCompany));
                        }
                    });
                    break;
                case R.id.tv_drug_warning3: //疾病禁忌
                    // Opens the contraindication screen only when the bean carries a warning id,
                    // the same test that decided whether the warning row shows.
                    if (!TextUtils.isEmpty(mDrugBean.warningInfoId)) {
                        launchActivity(ContraindicationActivity.getCallingIntent(mContext, mDrugBean.commonName, mDrugBean.warningInfoId));
                    }
                    break;
                case R.id.ll_bottom_share_view: //分享
                    ShareParamsBean mParams = new ShareParamsBean(3);
                    mParams.setText("分享自 示例应用");
                    mParams.setImageUrl("http://assets.cdn.example/app/drugs2/img/108.png?t=1450764774000");
                    // Title and url are added only when there is both a name and a positive id;
                    // otherwise the dialog gets just the fixed text and image.
                    if (!TextUtils.isEmpty(mDrugCommonName) && mDrugId > 0) {
                        mParams.setTitle(getString(R.string.drug_share_title, mDrugCommonName));
                        mParams.setUrl(getString(R.string.drug_share_url, mDrugId) + "?source=Android");
                    }
                    DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                    dialog.setSinaWBShareType(2);
                    dialog.setDXYListener(shareListener);//设置监听
                    dialog.show(getFragmentManager(), TAG);
                    break;
                case R.id.ll_bottom_collect_view: //收藏
                    // Logged-in users delete or add depending on isCollect, and the analytics
                    // event is sent only when adding. Other users get a dialog whose positive
                    // button opens the login screen for a result with request code 1000.
                    if (SSOUtil.isLogin(mContext)) {
                        if (isCollect) {
                            mPresenter.deleteCommonDrug(mDrugId);
                        } else {
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_collection");
                            mPresenter.addCommonDrug(mDrugId);
                        }
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.login_msg_tips)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.now_login)
                                .positiveColorRes(R.color.color_41b2a6)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        dialog.dismiss();
                                        launchActivityForResult(new Intent(mContext, SSODoctorActivity.class),
                                                1000);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    break;
                case R.id.ll_bottom_font_view: //字体
                    // The dialog starts from the stored font size; the listener below saves any
                    // new size.
                    FontChangeDialogFragment fontDialog = FontChangeDialogFragment.newInstance(AppConfig.getDrugInstructionFontSize(mContext));
                    fontDialog.setOnRangBarChangedListener(onRangBarChangedListener);
                    fontDialog.show(getSupportFragmentManager(), TAG);
                    break;
                case R.id.tv_cf:
                    // Opens the OTC info screen with the bean's otc code, the same code that chose
                    // this label's text.
                    launchActivity(OtcInfoActivity.getCallingIntent(mContext, mDrugBean.otc));
                default:
                    break;
            }
        }
    };

    //查看是否改变阅读字体
    private FontChangeDialogFragment.OnRangBarChangedListener onRangBarChangedListener = new FontChangeDialogFragment.OnRangBarChangedListener() {
        @Override
        public void onChanged(int fontSize) {
            AppConfig.setDrugInstructionFontSize(mContext, fontSize);

            // The switch has only a default branch, so the analytics event fires for every size
            // once it has been saved.
            switch (fontSize) {
                default:
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drug_detail_switch_font");
            }
        }
    };

    /**
     * The extra keys must match those read in getIntentExtra; drugId must be positive for the
     * instructions to load.
     */
    public static Intent getCallingIntent(Context context, int drugId, String drugCommonName, String company) {
        Intent intent = new Intent(context, DrugMultipleActivity.class);
        intent.putExtra("drugId", drugId);
        intent.putExtra("drugName", drugCommonName);
        intent.putExtra("company", company);
        return intent;
    }

    @Override
    public void onRightClick(View v) {
        // Tapping the toolbar's right action only records analytics events here.
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SELFDIAG_SMEDICINEDETAIL);
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_selfDiag_from_sMedicineDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, presenter callbacks that arrive late hit the null checks at the top of
        // the show methods.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired for both analytics helpers, so the
        // two methods must stay symmetric.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUGS_COM_DETAILS);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_drugs_com_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUGS_COM_DETAILS);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_drugs_com_details");
    }

    /**
     * 控制上下滚动
     */
    abstract class ScrollViewScrollDetector implements ObservableScrollView.OnScrollChangedListener {
        // 滚动阈值
        private int mScrollThreshold = 40;

        @Override
        public void onScrollChanged(ScrollView who, int x, int y, int oldx, int oldy) {
            // A y of 10 or less counts as top on every call, even without movement past the
            // threshold. Only a change of more than 40 pixels fires onScroll and one direction
            // callback. Example: oldy 100 to y 150 calls onScroll then onScrollUp, 150 to 100
            // calls onScroll then onScrollDown, and 100 to 130 calls neither.
            if (y <= 10) {
                onScrollTop();
            }
            boolean isSignificantDelta = Math.abs(y - oldy) > mScrollThreshold;
            if (isSignificantDelta) {
                onScroll();
                if (y > oldy) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
            }
        }


        abstract void onScrollUp();

        abstract void onScrollDown();

        abstract void onScrollTop();

        abstract void onScroll();

    }


}
