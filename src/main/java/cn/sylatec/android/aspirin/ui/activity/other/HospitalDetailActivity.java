/*
 * Shows one hospital's detail screen in a mode chosen by the intent's type extra: hospital_detail
 * lists the hospital's sections, while any other type lists doctors for one section. onCreate
 * reads the extras and asks HospitalDetailPresenter for the detail, the booking options and the
 * section or doctor list. The presenter answers through the HospitalDetailView callbacks, which
 * fill the bound views. A loading view stays up until both the detail and the list callbacks have
 * run, tracked by two flags that changeViewShow checks. Booking rows open a bottom sheet whose
 * items dial, open a browser or share, and the toolbar icons share the page or open feedback.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.HospitalBookingBean;
import cn.sylatec.android.aspirin.bean.HospitalDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalSectionListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.HospitalDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogHospitalBookingToolFragment;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.HospitalDetailView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalDetailActivity extends BaseActivity implements HospitalDetailView {

    /**
     * Passed to the presenter and used as the fragment tag for the share dialog.
     */
    private static final String TAG = HospitalDetailActivity.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in onCreate and reset to null by unbind in
     * onDestroy. They are package-visible so the binder in this package can assign them.
     */
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tv_hospital_name) TextView hospitalNameView;
    @Bind(R.id.tv_hospital_address) TextView addressView;
    @Bind(R.id.rl_hospital_address) RelativeLayout addressBtnView;

    @Bind(R.id.rl_hospital_sub_more) RelativeLayout rlSubMoreRootView;
    @Bind(R.id.tv_hospital_sub_more) TextView tvHospitalSubMore;
    @Bind(R.id.sv_hospital_detail_content) ScrollView contentView;
    @Bind(R.id.ll_load) LinearLayout loadView;
    @Bind(R.id.ll_hospital_sub_list) LinearLayout llHospitalSubList;
    @Bind(R.id.tv_hospital_sub_title) TextView tvHospitalSubTitle;

    @Bind(R.id.tv_specialized_subject) TextView tvSpecializedSubject;
    @Bind(R.id.tv_hospital_grade) TextView tvHospitalGrade;
    @Bind(R.id.tv_hospital_insurance) TextView tvHospitalInsurance;
    @Bind(R.id.iv_hospital_share) ImageView ivHospitalShare;
    @Bind(R.id.iv_hospital_feedback) ImageView ivHospitalFeedback;
    @Bind(R.id.ll_hospital_detail_bottom) LinearLayout llHospitalDetailBottom;

    @Bind(R.id.tv_hospital_phone) TextView hospitalPhone;
    @Bind(R.id.ll_hospital_phone) LinearLayout hospitalRootPhone;
    @Bind(R.id.ll_hospital_booking) LinearLayout llHospitalBooking;
    @Bind(R.id.tv_hospital_booking_title) TextView tvHospitalBookingTitle;
    @Bind(R.id.ll_hospital_booking_list) LinearLayout llHospitalBookingList;


    /**
     * Comes from the id extra. It is used by every presenter request, by the share url and by the
     * screens opened from the lists.
     */
    private String mHospitalId;
    private String mSectionId;
    /**
     * Starts empty and is overwritten by the sectionName extra whenever extras exist.
     * mHospitalName is set only by the detail callback and feeds the share and feedback texts
     * built later.
     */
    private String mSectionName = "";
    private String mHospitalName = "";
    /**
     * Stays hospital_detail unless a non-empty type extra arrives. Some branches test for
     * hospital_detail and others for hospital_detail_recommend, so a type such as other gets the
     * recommend title and the doctor list, but the plain share text and the related-hospital page
     * tracking.
     */
    private String mType = "hospital_detail";
    /**
     * The list callbacks and the detail callback set these flags, and neither is ever reset.
     * changeViewShow reveals the content only when both are true.
     */
    private boolean isLoadListData = false;
    private boolean isLoadDetailData = false;
    private boolean isShowListView = false;
    /**
     * Holds the booking sheet last created by showBookingToolFragment. The sheet's item listeners
     * dismiss it through this field.
     */
    DialogHospitalBookingToolFragment dialogCommentToolFragment;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        // Binding must come after setContentView, and initToolBar below needs the mToolbar that
        // binding fills.
        ButterKnife.bind(this);
        ShareManager.getInstance().init(this);
        initToolBar(mToolbar);
        // The extras must be read first, because the title and the requests below depend on mType
        // and mHospitalId.
        getIntentExtra();
        if (mType.equals("hospital_detail")) {
            mToolbarView.setLeftTitle(getString(R.string.hospital_detail_title));
        } else {
            mToolbarView.setLeftTitle("推荐科室和医生");
        }
        // Stays visible until changeViewShow sees that both the detail and the list have arrived.
        loadView.setVisibility(View.VISIBLE);
        addressBtnView.setOnClickListener(clickListener);
        // Results come back through this activity's HospitalDetailView methods. The booking result
        // has no part in hiding the loading view.
        HospitalDetailPresenter presenter = new HospitalDetailPresenter(mContext, this, TAG);
        //获取医院详情
        presenter.getHospitalDetail(mHospitalId);

        //获取医院在线预约
        presenter.getHospitalBooking(mHospitalId);


        //获取医院科室/推荐
        if (mType.equals("hospital_detail")) {
            // A new PageBean with its default values is sent as the page request for the section
            // list.
            PageBean pageBean = new PageBean();
            presenter.getHospitalSectionList(pageBean,mHospitalId);
        } else {
            // Any type other than hospital_detail loads the doctors for the hospital and the
            // section from the extras.
            presenter.getDoctorList(mHospitalId, mSectionId);
        }

    }

    /**
     * Reads nothing when the intent has no extras, which leaves the ids null and mType at its
     * default. A missing or empty type extra also keeps the default, while a missing sectionName
     * replaces the empty default with null.
     */
    private void getIntentExtra() {
        if (getIntent().getExtras() != null) {
            mHospitalId = getIntent().getStringExtra("id");
            mSectionId = getIntent().getStringExtra("sectionId");
            mSectionName = getIntent().getStringExtra("sectionName");
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }
        }
    }

    /**
     * Handles the two icons wired up in the binder, told apart by view id.
     */
    @OnClick({ R.id.iv_hospital_share, R.id.iv_hospital_feedback }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hospital_share:
                String sharetitle;
                String shareUrl;
                // Only the recommend type gets the section-aware title and a url built from the
                // hospital and section ids. Every other type shares the plain hospital page, and
                // mHospitalName stays empty until showHospitalDetail has run.
                if (mType.equals("hospital_detail_recommend")) {
                    sharetitle = String.format(getString(R.string.format_share_hospital_recommend), mSectionName,
                            mHospitalName);
                    shareUrl = String.format(getString(R.string.format_share_url_hospital_recommend), mHospitalId,
                            mSectionId);
                } else {
                    shareUrl = String.format(getString(R.string.format_share_url_hospital), mHospitalId);
                    sharetitle = String.format(getString(R.string.format_share_hospital), mHospitalName);
                }

                String shareIcon = "http://cdn.example/app/img/108.png?t=1450764774000";
                ShareParamsBean mParams = new ShareParamsBean(3);
                mParams.setTitle(sharetitle);
                mParams.setUrl(shareUrl);
                mParams.setImageUrl(shareIcon);
                mParams.setText(getString(R.string.share_article_detail_desc));
                // The WeiBo text is the title, a space, the url and a fixed handle. For example,
                // title T and url U give T U followed by the handle.
                mParams.setWeiBoText(sharetitle + " " + shareUrl + " @示例账号");
                DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                dialog.setSinaWBShareType(1);
                dialog.setDXYListener(shareListener);
                // Shown with the platform fragment manager, while the booking sheet uses the
                // support manager.
                dialog.show(getFragmentManager(), TAG);
                break;
            case R.id.iv_hospital_feedback:
                String feedbackTips;
                // Here the check is the reverse: only hospital_detail gets the hospital-only
                // message, and every other type adds the section name.
                if (mType.equals("hospital_detail")){
                    feedbackTips = getString(R.string.format_feedback_message1,mHospitalName);
                }else{
                    feedbackTips = getString(R.string.format_feedback_message2,mSectionName,mHospitalName);
                }
                launchActivity(FeedBackActivity.getCallingIntent(mContext, feedbackTips,true));
                break;
        }
    }

    /**
     * Sets no type extra, so the screen opens in hospital_detail mode and lists sections. In that
     * mode sectionId is not used by any request.
     */
    public static Intent getCallingIntent(Context context,String hospitalId,String sectionId) {
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        intent.putExtra("id",hospitalId);
        intent.putExtra("sectionId",sectionId);
        return intent;
    }
    /**
     * The type picks the mode. Passing hospital_detail_recommend enables the section-aware title,
     * share text and page tracking.
     */
    public static Intent getCallingIntent(Context context,String hospitalId,String sectionId , String sectionName , String type) {
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        intent.putExtra("id",hospitalId);
        intent.putExtra("sectionId",sectionId);
        intent.putExtra("sectionName",sectionName);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    public void showHospitalDetail(final HospitalDetailBean item) {
        // A null name view means onDestroy has already unbound the views, so a late response is
        // ignored entirely and the flag is not set.
        if (hospitalNameView != null) {
            // A null item only shows a toast. isLoadDetailData is still set, so the loading view
            // can go away with an empty detail.
            if (item != null) {
                llHospitalDetailBottom.setVisibility(View.VISIBLE);
                // Stored for the share and feedback texts composed later.
                mHospitalName = item.getName();
                // A type other than these two leaves the name view unset.
                switch (mType) {
                    case "hospital_detail":
                        hospitalNameView.setText(item.getName());
                        break;
                    case "hospital_detail_recommend":
                        hospitalNameView.setText(
                                String.format(getString(R.string.format_hospital_detail_name), mSectionName,
                                        item.getName()));
                        break;
                }

                // The grade tag shows only when the grade name is non-empty.
                if (!TextUtils.isEmpty(item.getGrade_name())) {
                    tvHospitalGrade.setVisibility(View.VISIBLE);
                    tvHospitalGrade.setText(item.getGrade_name());
                } else {
                    tvHospitalGrade.setVisibility(View.GONE);
                }

                // Only the value 1 shows the insurance tag, and every other value hides it.
                if (item.getMedical_insurance_type() == 1) {
                    tvHospitalInsurance.setVisibility(View.VISIBLE);
                    tvHospitalInsurance.setText(R.string.tip_hospital_insurance);
                } else {
                    tvHospitalInsurance.setVisibility(View.GONE);
                }

                tvSpecializedSubject.setText(item.getSpecialized_subject());

                addressView.setText(item.getAddress());
                // Without a phone the row keeps the visibility given by the layout. With one, a
                // tap sends ACTION_DIAL with a tel: uri, which opens the dialer prefilled instead
                // of placing the call.
                if (!TextUtils.isEmpty(item.getPhone())) {
                    hospitalPhone.setText(item.getPhone());
                    hospitalRootPhone.setVisibility(View.VISIBLE);
                    hospitalRootPhone.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                            startActivity(intent);
                        }
                    });

                }
            } else {
                showToastMessage("页面加载失败, 请重试!");
            }
            isLoadDetailData = true;
            changeViewShow();
        }
    }

    @Override
    public void showDoctorList(final PageBean<DoctorListBean> list) {
        // Skipped when the page is null or the views are unbound. In that case isLoadListData
        // stays false, and this call does not remove the loading view.
        if (list != null && llHospitalSubList != null) {
            int count = list.getTotalRecords();
            ArrayList<DoctorListBean> showList = new ArrayList<>();
            // At most two rows are shown. A page of five doctors shows the first two, while the
            // more row still reports the full getTotalRecords count.
            if (list.getPageDatas().size() > 2) {
                showList.addAll(list.getPageDatas().subList(0, 2));
            } else {
                showList.addAll(list.getPageDatas());
            }
            tvHospitalSubTitle.setText(
                    String.format(getString(R.string.format_hospital_sub_title_recomend), mSectionName));
            // 加载医生item
            for (final DoctorListBean item : showList) {
                // Each row is inflated without a parent and then appended. Rows from earlier calls
                // are not cleared.
                View view = LayoutInflater.from(mContext).inflate(R.layout.activity_doctor_list_item, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_doctor_name);
                TextView descText = (TextView) view.findViewById(R.id.tv_doctor_desc);
                titleText.setText(item.getName());
                descText.setText(item.getJobtitle_type_name());
                item.getName();
                // Tapping a doctor row only shows a tip toast.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        showToastMessage(getString(R.string.click_doctor_item_tips));
                    }
                });
                llHospitalSubList.addView(view);
            }
            tvHospitalSubMore.setText(String.format(getString(R.string.hospital_detail_doctor_more), count));
            rlSubMoreRootView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // ForceLogin gets 4 and this callback. next() logs the event and opens the
                    // doctor list for this hospital and section. It runs on login success, and on
                    // cancel only when isJump is true. A login failure does nothing.
                    ForceLogin.ForceLogin(HospitalDetailActivity.this,
                            4, new ForceLogin.CallbackListener() {
                                @Override public void next() {
                                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_hospital_details", "app_e_v5_hospitalPage_doctor_more");
                                    launchActivity(DoctorListActivity
                                            .getCallingIntent(mContext, mHospitalId, mSectionId, mSectionName));
                                }

                                @Override public void loginFail() {

                                }

                                @Override public boolean checkResult() {

                                    // Returns true when SSOUtil reports that the user is not
                                    // logged in.
                                    return !SSOUtil.isLogin(mContext);
                                }

                                @Override public void loginSuccess() {

                                    next();
                                }

                                @Override public void loginCancel(boolean isJump) {

                                    if (isJump) {
                                        next();
                                    }
                                }
                            });
                }
            });
            isLoadListData = true;
            changeViewShow();
        }

    }

    @Override
    public void showSectionList(final PageBean<HospitalSectionListBean.DataBean.ItemsBean> list) {
        if (list != null && llHospitalSubList != null) {
            int count = list.getTotalRecords();
            ArrayList<HospitalSectionListBean.DataBean.ItemsBean> showList = new ArrayList<>();
            // The same two-row cap as the doctor list applies here.
            if (list.getPageDatas().size() > 2) {
                showList.addAll(list.getPageDatas().subList(0, 2));
            } else {
                showList.addAll(list.getPageDatas());
            }
            tvHospitalSubTitle.setText(R.string.tip_hospital_sub_title_section);
            for (final HospitalSectionListBean.DataBean.ItemsBean item : showList) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_section_list_item, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_section_name);
                TextView descText = (TextView) view.findViewById(R.id.tv_section_desc);
                titleText.setText(item.getName());
                // Each row shows the number of doctors in that section.
                descText.setText(
                        String.format(getString(R.string.format_hospital_section_item_doctor),
                                item.getDoctor_number()));
                // A section row opens the doctor list for that section, turning its numeric id
                // into a string for the intent.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        launchActivity(DoctorListActivity.getCallingIntent(mContext, mHospitalId,
                                String.valueOf(item.getSection_id()), item.getName()));
                    }
                });
                llHospitalSubList.addView(view);
            }
            tvHospitalSubMore.setText(String.format(getString(R.string.hospital_detail_section_more), count));
            rlSubMoreRootView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_hospital_details", "app_e_v5_hospitalPage_doctor_more");
                    // The more row logs the same event names as the doctor more row, then opens
                    // the full section list for the hospital.
                    SectionListActivity.start(mContext, mHospitalId);
                }
            });
            isLoadListData = true;
            changeViewShow();
        }
    }

    @Override
    public void showHospitalBooking(HospitalBookingBean hospitalBookingBean) {
        // Ignored once the views are unbound. A null bean hides the booking block, while a
        // non-null one shows it even if no rows follow.
        if (llHospitalBooking != null) {
            if (hospitalBookingBean != null) {
                llHospitalBooking.setVisibility(View.VISIBLE);
                // 只取第一条预约信息
                final HospitalBookingBean.DataBean.ItemsBean itemsBean =
                        hospitalBookingBean.getData().getItems().isEmpty() ? null
                                : hospitalBookingBean.getData().getItems().get(0);
                // Only the first booking item is used. An empty item list gives null, so the block
                // stays visible but empty.
                if (itemsBean != null) {
                    //网络预约
                    List<HospitalBookingBean.DataBean.ItemsBean.OnlineBookingBean> onlineBookingBeanList =
                            itemsBean.getOnline_booking();
                    // Online rows are added first, then phone rows, each in the order the lists
                    // hold them.
                    if (onlineBookingBeanList != null && onlineBookingBeanList.size() > 0) {
                        for (final HospitalBookingBean.DataBean.ItemsBean.OnlineBookingBean onlineBookingBean : onlineBookingBeanList) {
                            View view =
                                    LayoutInflater.from(mContext).inflate(R.layout.view_hospital_booking_item, null);
                            ImageView ivLeftIcon = (ImageView) view.findViewById(R.id.iv_hospital_booking_icon);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_hospital_booking_content);
                            TextView tvTip = (TextView) view.findViewById(R.id.tv_hospital_booking_sub_tip);
                            ivLeftIcon.setImageResource(R.mipmap.hospital_platform);
                            tvContent.setText(onlineBookingBean.getTitle());
                            tvTip.setText(R.string.tip_open_brower);
                            // The sheet holds a warning line and two actions, all carrying the
                            // same href. The chosen action is recognised by comparing its text
                            // with the string resources, so those two texts must stay distinct.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    ArrayList<ToolBean> toolBeanArrayList = new ArrayList<>();
                                    toolBeanArrayList.add(new ToolBean(DialogHospitalBookingToolFragment.TYPE_CONTENT,
                                            getString(R.string.tip_online_booking_warn), onlineBookingBean.getHref()));
                                    toolBeanArrayList.add(new ToolBean(DialogHospitalBookingToolFragment.TYPE_ITEM,
                                            getString(R.string.tip_send_pc), onlineBookingBean.getHref()));
                                    toolBeanArrayList.add(new ToolBean(DialogHospitalBookingToolFragment.TYPE_ITEM,
                                            getString(R.string.tip_open_brower), onlineBookingBean.getHref()));
                                    showBookingToolFragment(toolBeanArrayList,
                                            new DialogHospitalBookingToolFragment.OnToolItemClickListener() {
                                                @Override public void onItemClick(ToolBean toolBean) {
                                                    // Open in browser hands the href to ACTION_VIEW, and
                                                    // send to PC builds a share of the booking title and
                                                    // href. Any other text only dismisses the sheet.
                                                    if (toolBean.getContent().equals(
                                                            getString(R.string.tip_open_brower))) {
                                                        //打开浏览器
                                                        UmengAnalyticsUtil.EventAnalytics(mContext,
                                                                "event_v5_guahao_website_mobile");
                                                        Uri uri = Uri.parse(toolBean.getParams());
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        startActivity(intent);
                                                    } else if (toolBean.getContent()
                                                            .equals(getString(R.string.tip_send_pc))) {
                                                        //发送到电脑
                                                        UmengAnalyticsUtil.EventAnalytics(mContext,
                                                                "event_v5_guahao_website_PC");
                                                        String shareIcon = "http://cdn.example/app/img/108.png?t=1450764774000";
                                                        ShareParamsBean mParams =
                                                                new ShareParamsBean(3);
                                                        mParams.setTitle(onlineBookingBean.getTitle());
                                                        mParams.setUrl(onlineBookingBean.getHref());
                                                        mParams.setImageUrl(shareIcon);
                                                        mParams.setText(
                                                                getString(R.string.share_article_detail_desc));
                                                        mParams.setWeiBoText(
                                                                onlineBookingBean.getTitle() + " " + onlineBookingBean
                                                                        .getHref() + " @示例账号");
                                                        DialogShareFragment dialog =
                                                                DialogShareFragment.getInstance(mParams);
                                                        dialog.setSinaWBShareType(1);
                                                        dialog.setDXYListener(shareListener);
                                                        dialog.show(getFragmentManager(), TAG);
                                                    }
                                                    // Runs after either action. dismissAllowingStateLoss
                                                    // avoids an exception if the activity has already
                                                    // saved its state.
                                                    dialogCommentToolFragment.dismissAllowingStateLoss();
                                                }
                                            });
                                }
                            });
                            llHospitalBookingList.addView(view);
                        }
                    }

                    //电话预约
                    List<String> telBookingList = itemsBean.getTele_booking();
                    if (telBookingList != null && telBookingList.size() > 0) {
                        for (final String item : telBookingList) {
                            View view =
                                    LayoutInflater.from(mContext).inflate(R.layout.view_hospital_booking_item, null);
                            ImageView ivLeftIcon = (ImageView) view.findViewById(R.id.iv_hospital_booking_icon);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_hospital_booking_content);
                            ivLeftIcon.setImageResource(R.mipmap.hospital_phone);
                            tvContent.setText(item);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    ArrayList<ToolBean> toolBeanArrayList = new ArrayList<>();
                                    // The first entry is the warning, filled with the whole
                                    // booking text and given empty params.
                                    toolBeanArrayList.add(new ToolBean(DialogHospitalBookingToolFragment.TYPE_CONTENT,
                                            String.format(getString(R.string.tip_tel_booking_warn), item), ""));
                                    // 从预约说明中提取电话号码
                                    Pattern columnPattern = Pattern.compile(
                                            "0\\d{2}-\\d*|0\\d{3}-\\d*|12580|\\d*114|118\\d*|12320|96511|96068|400\\-?\\d*\\-?\\d*");
                                    Matcher columnMatcher = columnPattern.matcher(item);
                                    List<String> resultList = new ArrayList<>();
                                    // find scans the text from left to right, and duplicates are
                                    // kept once. So call 021-5555 or 021-5555 yields the single
                                    // option 021-5555, while text with no match gives a sheet with
                                    // only the warning.
                                    while (columnMatcher.find()) {
                                        String result = columnMatcher.group(0);
                                        if (!resultList.contains(result)) {
                                            resultList.add(result);
                                        }
                                    }
                                    // Each distinct number becomes one dial item whose params hold
                                    // the bare number.
                                    for (String result : resultList) {
                                        toolBeanArrayList.add(new ToolBean(DialogHospitalBookingToolFragment.TYPE_ITEM,
                                                String.format(getString(R.string.format_booking_tel), result), result));
                                    }

                                    showBookingToolFragment(toolBeanArrayList,
                                            new DialogHospitalBookingToolFragment.OnToolItemClickListener() {
                                                @Override public void onItemClick(ToolBean toolBean) {
                                                    UmengAnalyticsUtil.EventAnalytics(mContext,
                                                            "event_v5_guahao_dial");
                                                    // Every item click dials the item's params through
                                                    // ACTION_DIAL, then dismisses the sheet.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                                            Uri.parse("tel:" + toolBean.getParams()));
                                                    startActivity(intent);
                                                    dialogCommentToolFragment.dismissAllowingStateLoss();
                                                }
                                            });
                                }
                            });
                            llHospitalBookingList.addView(view);
                        }
                    }
                }
            } else {
                llHospitalBooking.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示预约工具底部窗口
     */
    private void showBookingToolFragment(ArrayList<ToolBean> list,
            DialogHospitalBookingToolFragment.OnToolItemClickListener itemClickListener) {
        // A new sheet is created only when none exists or the previous one has no dialog. While
        // one is still showing, the new list and listener are dropped.
        if (dialogCommentToolFragment == null || dialogCommentToolFragment.getDialog() == null) {
            dialogCommentToolFragment = DialogHospitalBookingToolFragment.newInstance(list);
            dialogCommentToolFragment.setOnToolItemClickListener(itemClickListener);
            dialogCommentToolFragment.show(getSupportFragmentManager(), "DialogHospitalBookingToolFragment");
        }
    }

    private void changeViewShow() {
        // Swaps the loading view for the content once both the detail and the list have reported,
        // in either order.
        if (isLoadListData && isLoadDetailData) {
            loadView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private DxyShareListener shareListener = new DxyShareListener() {

        // Each of the five platform cases shows the same success toast, copying the url shows a
        // copy toast, and any other platform shows nothing.
        @Override public void onComplete(Platform platform) {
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
                default:
                    break;
            }
        }

        @Override public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Every failure shows one message, whatever the platform.
            showToastMessage("分享失败");
        }

        @Override public void onCancel(Platform platform) {
        }
    };

    @Override protected void onResume() {
        super.onResume();
        // Page tracking must pair with onPause. Both branch the same way on mType, which does not
        // change after onCreate, so the same page name is started and ended. Only the recommend
        // type also reports through DxyAnalyticsUtil.
        if (mType.equals("hospital_detail_recommend")) {
            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HOSPITAL_DETAIL);
            UmengAnalyticsUtil.PageResumeAnalytics(this);
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_hospital_details");
        } else {
            UmengAnalyticsUtil.onPageStart("Page_RelatedHospital_details");
            UmengAnalyticsUtil.PageResumeAnalytics(this);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (mType.equals("hospital_detail_recommend")) {
            // Mirrors the onResume branch so that each page start has a matching end.
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HOSPITAL_DETAIL);
            UmengAnalyticsUtil.PagePauseAnalytics(this);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_hospital_details");
        } else {

            UmengAnalyticsUtil
                    .onPageEnd("Page_RelatedHospital_details");
            UmengAnalyticsUtil.PagePauseAnalytics(this);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Sets the bound views to null after super.onDestroy, so presenter callbacks that arrive
        // later find null views and return without doing anything.
        ButterKnife.unbind(this);
    }
}
