/*
 * Shows one vaccine's details and, when it is opened for a family member, lets the user mark that
 * vaccine done or undone for them. One of two getCallingIntent overloads supplies either a
 * VaccineBean with a Memberbean or a plain id and name. onCreate reads all four extras and calls
 * initPage, which renders the member header and status and asks VaccineDetailPresenter to load.
 * The activity is handed to the presenter as its VaccineDetailView, and the view methods
 * showDetail, showArticleList and showFaqList fill the text views and the article and FAQ
 * containers.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.bean.VaccineDetailBean;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.VaccineDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.SearchArticleFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchFaqFragment;
import cn.sylatec.android.aspirin.ui.view.VaccineDetailView;

import java.util.ArrayList;

public class VaccineDetailActivity extends BaseActivity implements VaccineDetailView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.ll_member)
    LinearLayout llMember;
    @Bind(R.id.tv_vaccine_name)
    TextView tvVaccineName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.tv_vaccine_time)
    TextView tvVaccineTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_vaccine_disease)
    TextView tvVaccineDisease;
    @Bind(R.id.ll_disease)
    LinearLayout llDisease;
    @Bind(R.id.tv_vaccine_tip)
    TextView tvVaccineTip;
    @Bind(R.id.ll_tip)
    LinearLayout llTip;
    @Bind(R.id.tv_vaccine_target)
    TextView tvVaccineTarget;
    @Bind(R.id.ll_target)
    LinearLayout llTarget;
    @Bind(R.id.ll_about_article)
    LinearLayout llAboutArticle;
    @Bind(R.id.ll_about_faq)
    LinearLayout llAboutFaq;
    @Bind(R.id.tv_member)
    TextView tvMember;
    @Bind(R.id.tv_state)
    TextView tvState;

    /**
     * Created in onCreate before initPage runs, because both branches of initPage call it.
     */
    private VaccineDetailPresenter vaccineDetailPresenter;
    /**
     * Overwritten on every initPage call, so a later click acts on the most recent bean.
     */
    private VaccineBean mVaccineBean;
    private Memberbean memberbean;
    /**
     * id and name matter only when the vaccine or member extra is missing.
     */
    private String id;
    private String name;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_detail);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.vaccine_detail));
        vaccineDetailPresenter = new VaccineDetailPresenter(mContext, this);
        // Normally only one overload's extras are present; the keys of the other overload come
        // back null.
        mVaccineBean = getIntent().getParcelableExtra("vaccine");
        memberbean = getIntent().getParcelableExtra("member");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        initPage(mVaccineBean);

    }

    /**
     * 有成员和 mVaccineBean 时显示接种状态，否则根据 id 和 name 获取详情
     *
     * @param vaccineBean
     */
    @Override
    public void initPage(final VaccineBean vaccineBean) {
        // initPage is also part of VaccineDetailView, so it can be re-run with a new bean; storing
        // it first keeps the click handler below working on the latest one.
        mVaccineBean = vaccineBean;
        // Member mode needs both parcelables. If either is missing, the code falls through to the
        // id and name lookup, and if those are empty too, nothing is loaded.
        if (mVaccineBean != null && memberbean != null) {
            vaccineDetailPresenter.initPage(mVaccineBean);
            String date = DateUtil.millisToDate(memberbean.getBornTime());
            String sex;
            // Sex code 1 gives "男"; any other value, such as 0 or 2, gives "女".
            if (memberbean.getSex() == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            // Html.fromHtml turns the font tag into a colored span, so the sex and birth date
            // after the member's name render in the accent color.
            String detailTitle = memberbean.getName() + ": <font color=\"#41B2A6\">" + sex + "," + date + "出生</font>";
            tvMember.setText(Html.fromHtml(detailTitle));

            // A finished vaccine with finish type 1 (from the birthday) or 2 (from a mutually
            // exclusive vaccine) was completed automatically, can be cancelled, and gets tag 0. A
            // finished vaccine with any other type has its action hidden. An unfinished vaccine
            // gets tag 1 for completing.
            if (mVaccineBean.getIsFinish()) {
                if (mVaccineBean.getFinishType() == 1) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText("取消完成");
                    tvSubTitle.setTag(0);
                    tvState.setText("接种状态：根据生日计算，自动完成");
                } else if (mVaccineBean.getFinishType() == 2) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText("取消完成");
                    tvSubTitle.setTag(0);
                    tvState.setText("接种状态：互斥疫苗完成，自动完成");
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                    tvState.setText("接种状态：已完成");
                }
            } else {
                tvState.setText("接种状态：未完成");
                tvSubTitle.setText("完成接种");
                tvSubTitle.setTag(1);
            }

            // The listener reads the tag stored above rather than the bean, so its action follows
            // the state shown when initPage last ran; each call replaces the previous listener.
            tvSubTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int tag = (int) v.getTag();
                    if (tag == 0) {
                        vaccineDetailPresenter.cancleVaccine(mVaccineBean, memberbean);
                    } else {
                        vaccineDetailPresenter.completeVaccine(mVaccineBean, memberbean);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            // This mode has no member, so the header is hidden and the presenter fetches the
            // details by id and name.
            llMember.setVisibility(View.GONE);
            vaccineDetailPresenter.initPage(id, name);
        }
    }

    public static Intent getCallingIntent(Context context, Memberbean memberbean, VaccineBean vaccineBean) {
        Intent intent = new Intent(context, VaccineDetailActivity.class);
        intent.putExtra("vaccine", vaccineBean);
        intent.putExtra("member", memberbean);
        return intent;
    }

    public static Intent getCallingIntent(Context context, String id, String name) {
        Intent intent = new Intent(context, VaccineDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    public void showArticleList(ArrayList<SearchArticleBean> mList, int count, String key) {
        // The new fragment replaces whatever sits in the article container, so repeated calls show
        // only the newest results.
        replaceFragment(R.id.ll_about_article, SearchArticleFragment.newInstance(mList, count, key, false, null, SearchArticleFragment.PAGE_FROM_VACCINE));
    }

    @Override
    public void showFaqList(ArrayList<SearchFaqBean> mList, int count, String key) {
        replaceFragment(R.id.ll_about_faq, SearchFaqFragment.newInstance(mList, count, key, false, null, SearchFaqFragment.PAGE_FROM_VACCINE));
    }

    @Override
    public void showDetail(VaccineDetailBean vaccineDetailBean) {
        // Name, effect and injection number are set as plain text, while the introduction and
        // vaccination text are parsed as HTML.
        tvVaccineName.setText(vaccineDetailBean.getName());
        tvVaccineDisease.setText(vaccineDetailBean.getEffect());
        tvVaccineTime.setText(vaccineDetailBean.getInjectionNumber());
        tvVaccineTip.setText(Html.fromHtml(vaccineDetailBean.getIntroduction()));
        tvVaccineTarget.setText(Html.fromHtml(vaccineDetailBean.getVaccination()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These page-start calls pair with the page-end calls in onPause and must use the same
        // page keys there.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUGBOX_VACCINE_DETAILS);
        UmengAnalyticsUtil.PageResumeAnalytics(VaccineDetailActivity.this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_DrugsBox_Vaccine_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUGBOX_VACCINE_DETAILS);
        UmengAnalyticsUtil.PagePauseAnalytics(VaccineDetailActivity.this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_DrugsBox_Vaccine_details");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears every bound view field.
        ButterKnife.unbind(this);
    }

}
