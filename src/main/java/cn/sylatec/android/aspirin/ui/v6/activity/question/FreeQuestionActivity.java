/*
 * Shows one free question's detail screen: the answering doctor's profile and a countdown for the
 * question's limited-free period. start packs an ItemsBean into the launching Intent under KEY.
 * onCreate reads it back and, when present, fires two independent requests: one for the question's
 * free status and one for the doctor's profile by user id. The status callback either starts a
 * CountDownTimer that rewrites the warning text each second through showFreeing, or goes straight
 * to showFreeEnd, while the doctor callback fills the header views. The destroyed flag and the
 * cancel in onDestroy keep the timer from outliving the activity.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.FeedQuestionStatusBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.common.utils.TimeUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class FreeQuestionActivity extends BaseActivity {

    /**
     * Extras key shared by start, which writes the bean, and onCreate, which reads it back; both
     * sides depend on this one value.
     */
    private static String KEY = "key_bundle";

    /**
     * Fields are package-visible rather than private so the binder class in this package can
     * assign and clear them.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_doctor_avatar)
    ImageView ivDoctorAvatar;
    @Bind(R.id.iv_doctor_vip)
    ImageView ivDoctorVip;

    @Bind(R.id.tv_doctor_price)
    TextView tvDoctorPrice;
    @Bind(R.id.ll_doctor_price)
    LinearLayout llDoctorPrice;
    @Bind(R.id.ll_doctor_follow)
    LinearLayout llDoctorFollow;
    @Bind(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @Bind(R.id.tv_doctor_section)
    TextView tvDoctorSection;
    @Bind(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;
    @Bind(R.id.rb_doctor)
    RatingBar rbDoctor;
    @Bind(R.id.tv_doctor_answer_count)
    TextView tvDoctorAnswerCount;
    @Bind(R.id.ll_doctor_top)
    LinearLayout llDoctorTop;
    @Bind(R.id.line_doctor_item1)
    View lineDoctorItem1;
    @Bind(R.id.line_doctor_item2)
    View lineDoctorItem2;
    @Bind(R.id.tv_free_question_content)
    TextView tvFreeQuestionContent;
    @Bind(R.id.tv_free_question_time_warn)
    TextView tvFreeQuestionTimeWarn;
    @Bind(R.id.tv_btn_share_free)
    TextView tvBtnShareFree;

    QuestionPresenter questionPresenter;

    QuestionDetailList.DataBean.ItemsBean itemBean;
    /**
     * Kept so onDestroy can cancel the running countdown; it stays null unless the status response
     * reports the question as still free.
     */
    CountDownTimer countDownTimer;
    /**
     * Set in onDestroy. handleTimeWarn checks it because the status response can arrive after the
     * activity is already gone.
     */
    private boolean destroyed;

    /**
     * Callback for the free-status request. Only the first item of the response is read, and the
     * empty toast and failure handlers leave the warning text as the layout set it.
     */
    CommonView checkQuestionStatus = new CommonView() {
        @Override
        public void showSuccessData(Object o) {
            if (o != null) {
                FeedQuestionStatusBean feedQuestionStatusBean = (FeedQuestionStatusBean) o;
                FeedQuestionStatusBean.DataBean.ItemsBean item = feedQuestionStatusBean.getData().getItems().get(0);
                //限时免费状态
                if (item.isLimit_free()) {
                    // Remaining free time in milliseconds, taking the end timestamp on the same
                    // epoch-millisecond scale as currentTimeMillis. For example, an end 90,000 ms
                    // ahead gives a 90-second countdown.
                    long freeTime = item.getLimit_end_timestamp() - System.currentTimeMillis();
                    //开始倒计时
                    handleTimeWarn(freeTime);
                } else {
                    //结束
                    showFreeEnd();
                }
            }
        }

        @Override
        public void showToastMessage(String msg) {

        }

        @Override
        public void showFail(String errorMsg) {

        }
    };


    /**
     * Callback for the doctor lookup. Like the status callback, it reads only the first item and
     * does nothing on failure.
     */
    ResponseListener getDoctorListener = new ResponseListener() {
        @Override
        public void success(Object response) {
            if (response != null) {
                DoctorListBean doctorListBean = (DoctorListBean) response;
                DoctorListBean.DataBean.ItemsBean itemBean = doctorListBean.getData().getItems().get(0);
                // The price text is hidden whenever a doctor response arrives.
                tvDoctorPrice.setVisibility(View.GONE);
                // Glide loads the avatar URL into ivDoctorAvatar, cropped to a circle by
                // CircleTransform.
                Glide.with(mContext)
                        .load(itemBean.getAvatar())
                        .apply(new RequestOptions()
                                .transform(new CircleTransform(mContext)))
                        .into(ivDoctorAvatar);
                tvDoctorName.setText(itemBean.getNickname());

                DoctorListBean.DataBean.ItemsBean.DoctorBean doctorBean = itemBean.getDoctor();
                // Badge, section, hospital, answer count and rating are set only when the nested
                // doctor object exists; otherwise those views keep their layout defaults.
                if (doctorBean != null) {
                    ivDoctorVip.setVisibility(doctorBean.isVip() ? View.VISIBLE : View.GONE);
                    tvDoctorSection.setText(String.format(getString(R.string.tip_format_dot_section), doctorBean.getSection_name(), doctorBean.getJob_title_name()));
                    tvDoctorHospital.setText(doctorBean.getHospital_name());

                    tvDoctorAnswerCount.setText(mContext.getString(R.string.doctor_question_num, doctorBean.getReply_count()));
                    // The cast applies before the division, so the average keeps its fraction: a
                    // star sum of 14 from 3 users rates about 4.67.
                    float star = (float) doctorBean.getStar_sum() / doctorBean.getStar_user_count();
                    rbDoctor.setRating(star);
                    // Indicator mode makes the bar display-only, so the user cannot change the
                    // shown rating.
                    rbDoctor.setIsIndicator(true);
                }
            }
        }

        @Override
        public void fail(String errorMsg) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_question);
        // Binding has to follow setContentView so that the required views already exist.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle("问题详情");

        Bundle bundle = getIntent().getExtras();
        // Without extras or a bean, no request is sent and the screen shows only its static
        // layout.
        if (bundle != null) {
            itemBean = bundle.getParcelable(KEY);
            if (itemBean != null) {
                questionPresenter = new QuestionPresenter(mContext);
                // The two requests are independent and may complete in either order; each callback
                // updates only its own views.
                questionPresenter.getFeedQuestionStatus(checkQuestionStatus, String.valueOf(itemBean.getId()));

                DoctorPresenter doctorPresenter = new DoctorPresenter(mContext);
                doctorPresenter.getDoctorListById(String.valueOf(itemBean.getDoctor_user_id()), getDoctorListener);
            }
        }
    }

    private void handleTimeWarn(long freeTime) {
        // Guards against a status response that lands after onDestroy; a timer started then would
        // never be cancelled there.
        if (destroyed) {
            return;
        }
        // Uses a 1000 ms interval. CountDownTimer calls onTick on start and about once a second
        // after that, and calls onFinish once freeTime has passed, or at once if freeTime is zero
        // or negative.
        countDownTimer = new CountDownTimer(freeTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showFreeing(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showFreeEnd();
                cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shared end state, reached both when the status response says the question is no longer free
     * and when the countdown finishes.
     */
    private void showFreeEnd() {
        tvFreeQuestionTimeWarn.setText(getString(R.string.tip_limit_free_time_end));
        tvBtnShareFree.setText(getString(R.string.tip_share_free_end));
    }

    private void showFreeing(long millisUntilFinished) {
        // TimeUtil derives the three displayed parts from the remaining milliseconds, and they go
        // into the format as strings.
        long hour = TimeUtil.getHour(millisUntilFinished);
        long minute = TimeUtil.getMinute(millisUntilFinished);
        long second = TimeUtil.getSecond(millisUntilFinished);
        // Html.fromHtml renders any markup in the tip_limit_free_time resource after the three
        // values are substituted.
        tvFreeQuestionTimeWarn.setText(Html.fromHtml(String.format(getString(R.string.tip_limit_free_time), String.valueOf(hour), String.valueOf(minute), String.valueOf(second))));
    }

    @Override
    protected void onDestroy() {
        // Set before cancelling so a status response that arrives later cannot create a fresh
        // timer.
        destroyed = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The bean goes into the Intent as a Parcelable under KEY, matching the getParcelable call in
     * onCreate.
     */
    public static void start(Context context, QuestionDetailList.DataBean.ItemsBean bean) {
        Intent starter = new Intent(context, FreeQuestionActivity.class);
        starter.putExtra(KEY, bean);
        context.startActivity(starter);
    }
}
