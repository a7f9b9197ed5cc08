/*
 * Shows one disease's details and five related lists, and lets the user subscribe to the disease.
 * onCreate reads the id and name extras and asks the presenter for the detail by id and for the
 * related FAQ, article, drug, hospital and disease lists by name. The presenter answers through
 * the DiseaseDetailView callbacks, which fill text views or put fragments into containers. The
 * loading view stays up until the detail answer arrives, or until a missing id is found.
 * Subscription state lives in mDiseaseTagId: it is fetched after the detail, then toggled by the
 * button, which first asks users who are not logged in to log in.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.android.aspirin.bean.DiseaseDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.DiseaseDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchHospitalActivity;
import cn.sylatec.android.aspirin.ui.fragment.SearchArticleFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchDiseaseFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchDrugFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchFaqFragment;
import cn.sylatec.android.aspirin.ui.fragment.SearchHospitalFragment;
import cn.sylatec.android.aspirin.ui.view.DiseaseDetailView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * 疾病详情界面
 * 跳转到疾病详情界面，需要传递疾病ID和疾病名称两个参数。
 *
 * 疾病名称用来搜索相关内容
 * 1.搜索相关疾病
 * 2.二次搜索相关文章
 * 3.二次搜索相关问答
 * 4.二次搜索相关医院
 */
public class DiseaseDetailActivity extends BaseActivity implements DiseaseDetailView {

    private static final String TAG = DiseaseDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_disease_detail_name)
    TextView diseaseNameView;//疾病名称
    @Bind(R.id.tv_disease_detail_content)
    TextView diseaseContentView;//简介内容
    @Bind(R.id.ll_disease_detail_article)
    LinearLayout aboutArticleView;//相关文章
    @Bind(R.id.ll_disease_detail_faq)
    LinearLayout aboutFaqView;//相关问答
    @Bind(R.id.ll_disease_detail_drug)
    LinearLayout aboutDrugView;//治疗药品
    @Bind(R.id.ll_disease_detail_hospital)
    LinearLayout aboutHospitalView;//推荐医院
    @Bind(R.id.ll_disease_detail_disease)
    LinearLayout aboutDiseaseView;//演变疾病
    @Bind(R.id.tv_disease_detail_tips)
    TextView tipsTextView;//疾病订阅提示语
    @Bind(R.id.ll_disease_detail_btn)
    LinearLayout tipsBtnView;//对应疾病订阅提示语，按钮显示
    @Bind(R.id.iv_disease_detail_subscribeIcon)
    ImageView subscribeImageView;//订阅icon
    @Bind(R.id.tv_disease_detail_subscribeStatus)
    TextView subscribeTextView;//订阅提示语
    @Bind(R.id.ll_disease_detail_concerned)
    LinearLayout concernedRootView;//订阅视图根布局

    @Bind(R.id.sv_disease_detail_content)
    ScrollView contentView;//内容放ScrollView中
    @Bind(R.id.ll_load)
    LinearLayout loadView;//加载失败、加载中、成功统一使用


    /**
     * Set only by showDiseaseDetail when it gets a non-null item; changeSubscribeView reads
     * getCnName from it for the tips text.
     */
    private DiseaseDetailBean mItem;//疾病详情内容

    private DiseaseDetailPresenter mPresenter;

    /**
     * Both come from the extras written by getCallingIntent; they stay null if the intent carries
     * no extras or lacks the key.
     */
    private String mDiseaseId;//疾病ID
    private String mDiseaseName;//疾病名称

    /**
     * Zero means not subscribed; a positive value is the subscription id used to unsubscribe. The
     * click listener chooses between subscribing and unsubscribing only by whether this is above
     * zero.
     */
    private int mDiseaseTagId = 0;//订阅疾病ID
    /**
     * changeViewShow does nothing until this is true, so the loading view is dropped only after
     * the detail answer, or at once when there is no id to load.
     */
    private boolean isLoadDetailData = false;//默认没有加载详情内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_detail);
        // Must follow setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.disease_detail_title));
        loadView.setVisibility(View.VISIBLE);
        // Must run before the presenter requests below, which read mDiseaseId and mDiseaseName.
        getIntentExtra();
        mPresenter = new DiseaseDetailPresenter(mContext, this, TAG);
        // Without an id no detail answer will come, so the flag is set here and the content is
        // shown straight away with the layout's own text.
        if (!TextUtils.isEmpty(mDiseaseId)){
            mPresenter.getDiseaseDetail(mDiseaseId);
        } else{
            isLoadDetailData = true;
            changeViewShow();
        }
        // The related lists depend only on the name, so they are requested even without an id;
        // with an empty name no related callback runs and those sections are left as the layout
        // has them.
        if (!TextUtils.isEmpty(mDiseaseName)){
            mPresenter.getAboutFaqList(mDiseaseName);
            mPresenter.getAboutArticleList(mDiseaseName);
            mPresenter.getAboutDrugList(mDiseaseName);
            mPresenter.getAboutHospitalList(mDiseaseName);
            mPresenter.getAboutDiseaseList(mDiseaseName);
        }
        // The click handler calls mPresenter, which is assigned above.
        tipsBtnView.setOnClickListener(clickListener);
    }

    private void getIntentExtra() {
        if (getIntent().getExtras() != null){
            mDiseaseId = getIntent().getStringExtra("diseaseId");
            mDiseaseName = getIntent().getStringExtra("diseaseName");
        }
    }

    /**
     * 接收疾病详情
     * @param item
     */
    @Override
    public void showDiseaseDetail(DiseaseDetailBean item) {
        // A null item skips the texts and the status request, so concernedRootView is never made
        // visible, but the flag below still ends the loading state.
        if (null != item){
            // mItem is stored before the status request, because changeSubscribeView, reached from
            // that answer, reads mItem's name.
            mItem = item;
            // The view null checks cover answers that arrive after unbind has cleared the fields.
            if (!TextUtils.isEmpty(item.getCnName()) && null != diseaseNameView){
                diseaseNameView.setText(item.getCnName());
            }
            if (!TextUtils.isEmpty(item.getDefinition()) && null != diseaseContentView){
                diseaseContentView.setText(HtmlUtil.filterHtmlTag(item.getDefinition()));
            }
            //订阅状态
            mPresenter.getSubscribeStatus(mDiseaseId);
        }
        // Runs for a null item too, so a failed detail load still leaves the loading state.
        isLoadDetailData = true;
        changeViewShow();
    }

    /**
     * 返回订阅状态
     * @param item
     */
    @Override
    public void showSubscribeStatus(TagSubDetailBean item) {
        // A null item shows the not-subscribed state and leaves mDiseaseTagId as it was. Otherwise
        // the item's id is stored whatever its status, and only status 1 shows the subscribed
        // state.
        if (null != concernedRootView){
            if (null != item){
                mDiseaseTagId = item.getId();
                if (item.getStatus() == 1){//订阅中
                    changeSubscribeView(true);
                } else {//非订阅
                    changeSubscribeView(false);
                }
            } else{
                changeSubscribeView(false);
            }
            // The subscribe row is revealed only here, once the state is known.
            concernedRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回订阅结果
     * @param tagId
     */
    @Override
    public void showAddSubscribeResult(int tagId) {
        // A positive tagId is the new subscription's id and is kept for a later unsubscribe; 0 or
        // a negative value counts as failure, so for example tagId 0 resets the view to not
        // subscribed and shows a toast.
        if ( tagId > 0){
            mDiseaseTagId = tagId;
            changeSubscribeView(true);
        } else{
            changeSubscribeView(false);
            showToastMessage("订阅失败");
        }
    }

    /**
     * 返回退订结果
     * @param isSuccess
     */
    @Override
    public void showDeleteSubscribeResult(boolean isSuccess) {
        // On success the id goes back to 0, so the next click subscribes again; on failure the
        // subscribed view is restored and the id is kept.
        if (isSuccess){
            mDiseaseTagId = 0;
            changeSubscribeView(false);
        } else{
            changeSubscribeView(true);
        }
    }

    private void addSubscribe(){
        // The analytics event is recorded before the request, both for a direct click and when
        // onActivityResult resumes the subscribe.
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_sub_B");
        mPresenter.addSubscribe(mDiseaseId);
    }
    /**
     * 订阅状态切换
     * @param isSubscribe	订阅状态，true：的订阅中,false:未订阅
     */
    private void changeSubscribeView(boolean isSubscribe){
        // Only subscribeImageView is null-checked, since unbind clears every bound view together.
        // From showSubscribeStatus mItem is already set, because the status is requested only
        // after it is stored.
        if (null != subscribeImageView){
            if (isSubscribe){
                subscribeImageView.setVisibility(View.GONE);
                subscribeTextView.setText(getString(R.string.tip_btn_concerned));
                tipsTextView.setText(getString(R.string.disease_detail_concerned, mItem.getCnName()));
            } else{
                subscribeImageView.setVisibility(View.VISIBLE);
                subscribeTextView.setText(getString(R.string.tip_btn_unConcerned));
                tipsTextView.setText(getString(R.string.disease_detail_unConcerned, mItem.getCnName()));
            }
        }
    }

    /**
     * 复用Fragment，并对Fragment传递值
     * @param pageBean
     */
    @Override
    public void showAboutFaqList(PageBean<SearchFaqBean> pageBean) {
        // The section shows only when totalRecords is above zero; a null page or 0 records hides
        // it. The total count, not the size of the page list, goes to the fragment together with
        // the page data and the disease name, and replaceFragment puts it into the FAQ container.
        if (null != aboutFaqView){
            if (null != pageBean && pageBean.getTotalRecords() > 0){
                int count = pageBean.getTotalRecords();
                ArrayList<SearchFaqBean> list = pageBean.getPageDatas();
                replaceFragment(R.id.ll_disease_detail_faq, SearchFaqFragment.newInstance(list, count, mDiseaseName, false, "健康问答", SearchFaqFragment.PAGE_FROM_DISEASE));
                aboutFaqView.setVisibility(View.VISIBLE);
            } else{
                aboutFaqView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAboutArticleList(PageBean<SearchArticleBean> pageBean) {
        // Same rule as the FAQ section: hidden unless totalRecords is above zero, otherwise a
        // SearchArticleFragment is placed in the article container.
        if (null != aboutArticleView){
            if (null != pageBean && pageBean.getTotalRecords() > 0){
                int count = pageBean.getTotalRecords();
                ArrayList<SearchArticleBean> list = pageBean.getPageDatas();
                replaceFragment(R.id.ll_disease_detail_article, SearchArticleFragment.newInstance(list, count, mDiseaseName, false, "科普文章", SearchArticleFragment.PAGE_FROM_DISEASE));
                aboutArticleView.setVisibility(View.VISIBLE);
            } else{
                aboutArticleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAboutDrugList(PageBean<SearchDrugBean> pageBean) {
        // Same rule again, with a SearchDrugFragment placed in the drug container.
        if (null != aboutDrugView){
            if (null != pageBean && pageBean.getTotalRecords() > 0){
                int count = pageBean.getTotalRecords();
                ArrayList<SearchDrugBean> list = pageBean.getPageDatas();
                replaceFragment(R.id.ll_disease_detail_drug, SearchDrugFragment.newInstance(list, count, mDiseaseName, false, "治疗药品", SearchDrugFragment.PAGE_FROM_DISEASE));
                aboutDrugView.setVisibility(View.VISIBLE);
            } else{
                aboutDrugView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAboutDiseaseList(PageBean<SearchDiseaseBean> pageBean) {
        if (null != aboutDiseaseView){
            if (null != pageBean && pageBean.getTotalRecords() > 0){
                // Unlike the other sections, this fragment gets no PAGE_FROM_DISEASE argument.
                replaceFragment(R.id.ll_disease_detail_disease, SearchDiseaseFragment.newInstance(pageBean.getPageDatas(), pageBean.getTotalRecords(), mDiseaseName, false, "演变疾病"));
                aboutDiseaseView.setVisibility(View.VISIBLE);
            } else{
                aboutDiseaseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAboutHospital(HospitalListBean hospitalListBean) {
        if (null != aboutHospitalView){
            // The hospital answer is a whole HospitalListBean, so the check walks through data and
            // then items; a null at any level or an empty items list hides the section, and the
            // whole bean is passed on.
            if (null != hospitalListBean && null != hospitalListBean.getData() && null != hospitalListBean.getData().getItems() && hospitalListBean.getData().getItems().size() > 0){
                replaceFragment(R.id.ll_disease_detail_hospital, SearchHospitalFragment.newInstance(hospitalListBean, mDiseaseName, false, "推荐医院", SearchHospitalFragment.PAGE_FROM_DISEASE));
                aboutHospitalView.setVisibility(View.VISIBLE);
            } else{
                aboutHospitalView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换界面显示
     */
    private void changeViewShow(){
        // contentView being null means the views are unbound; the flag means the detail step is
        // done. Called from onCreate when there is no id, and from showDiseaseDetail.
        if (null != contentView && isLoadDetailData){
            contentView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with a user now logged in carries on with the subscribe, without checking
        // resultCode. Request 1005 with result 20003 reads keyword and currentCity from the
        // returned data and opens SearchHospitalActivity with them.
        if (requestCode == 1000 && SSOUtil.isLogin(mContext)){
            addSubscribe();
        }else if (requestCode == 1005 && resultCode == 20003) {
            CityBean currentCity = data.getParcelableExtra("currentCity");
            launchActivity(SearchHospitalActivity.getCallingIntent(mContext, data.getStringExtra("keyword"), true, currentCity));
        }
    }

    /**
     * 登录对话框监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A logged-in user toggles: a positive mDiseaseTagId is sent as a string to
            // unsubscribe, otherwise a subscribe by disease id is sent. Anyone else gets a confirm
            // dialog whose positive button opens login.
            if (SSOUtil.isLogin(mContext)){
                if (mDiseaseTagId > 0){
                    mPresenter.deleteSubscribe(String.valueOf(mDiseaseTagId));
                } else{
                    addSubscribe();
                }
            } else{
                new MaterialDialog.Builder(mContext)
                        .content(R.string.login_msg_tips)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .positiveColorRes(R.color.color_41b2a6)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                launchLoginActivity();
                            }
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Both extras are strings, and their keys must match those read in getIntentExtra. The id
     * drives the detail and subscription requests, and the name drives the related searches.
     */
    public static Intent getCallingIntent(Context context, String diseaseId, String diseaseName) {
        Intent intent = new Intent(context, DiseaseDetailActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("diseaseName", diseaseName);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; callbacks that run afterwards rely on their null checks.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start calls here pair with the end calls in onPause under the same page names,
        // so the two must change together.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DIEASE_COM_DETAILAS);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_diease_com_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DIEASE_COM_DETAILAS);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_diease_com_details");
    }
}
