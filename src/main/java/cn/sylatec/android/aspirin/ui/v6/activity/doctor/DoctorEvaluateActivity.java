/*
 * Lets the user rate a doctor for one question. onCreate reads the doctor id and question id from
 * the launch extras, fetches the doctor by id through DoctorPresenter behind a progress dialog,
 * and fills the header from the first result. The submit button sends the rounded star rating with
 * the question id. A successful submit sets RESULT_CODE and closes the screen, returning to the
 * activity that called start, while a failure only shows a toast.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.open.utils.Global;

import java.util.List;

/**
 * Description:医生评价
 */
public class DoctorEvaluateActivity extends BaseActivity  {

    /**
     * Used both as the request code in start and as the result code on success, so the caller can
     * match either one.
     */
    public static int RESULT_CODE = 1000;

    public static String KEY_DOCTOR_USER_ID = "key_doctor_user_id";
    public static String KEY_QUESTION_ID = "key_question_id";
    /**
     * These empty defaults are replaced by whatever the extras hold, which is null when a key is
     * absent.
     */
    private String questionId = "";
    private String doctorId="";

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
    @Bind(R.id.notice_view)
    TextView noticeView;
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
    @Bind(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @Bind(R.id.ll_doctor_top)
    LinearLayout llDoctorTop;
    @Bind(R.id.line_doctor_item1)
    View lineDoctorItem1;
    @Bind(R.id.rb_doctor_evaluate)
    RatingBar rbDoctorEvaluate;
    @Bind(R.id.tv_commit_evaluate)
    TextView tvCommitEvaluate;

    /**
     * Created near the end of onCreate, after the click listener is attached; clicks are
     * dispatched only after onCreate returns, so the listener finds it set.
     */
    DoctorPresenter doctorPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_evaluate);
        ButterKnife.bind(this);
        initToolBar(toolbar);

        mToolbarView.setLeftTitle(getString(R.string.tip_title_evaluate));
        // Without extras, both ids keep their empty defaults and the lookup and submit still run
        // with them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            doctorId = extras.getString(KEY_DOCTOR_USER_ID);
            questionId = extras.getString(KEY_QUESTION_ID);
        }

        //初始化监听
        tvCommitEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalyticsUtil.EventAnalytics(mContext,"event_question_judge_submit_click");
                // Ratings can be fractional, and zero means nothing was chosen. Only a positive
                // rating is sent, rounded to the nearest whole star: 3.5 becomes 4 and 2.4 becomes
                // 2.
                float score = rbDoctorEvaluate.getRating();
                if (score > 0f) {
                    score = Math.round(score);
                    int doctorScore = (int) score;

                    // The outcome arrives in commonBeanProgressCommonView, which finishes the
                    // screen on success.
                    doctorPresenter.evaluateDoctor(commonBeanProgressCommonView, questionId, doctorScore);
                } else {
                    Toast.makeText(mContext, R.string.msg_please_score, Toast.LENGTH_SHORT).show();
                }
            }
        });


        doctorPresenter = new DoctorPresenter(mContext);

        // The dialog is dismissed in both success and fail, so it does not outlive the request.
        showProgressDialog(getString(R.string.msg_loading));
        doctorPresenter.getDoctorListById(doctorId, new ResponseListener() {
            @Override
            public void success(Object object) {
                cancelProgressDialog();
                DoctorListBean resultBean= (DoctorListBean) object;
                // Only the first item is shown; an empty or null list leaves the header at its
                // layout defaults.
                List<DoctorListBean.DataBean.ItemsBean> itemsBeanList = resultBean.getData().getItems();
                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                    DoctorListBean.DataBean.ItemsBean itemsBean = itemsBeanList.get(0);
                    if (itemsBean != null) {
                        initDoctorView(itemsBean.getAvatar(), itemsBean.getDoctor().isVip(), itemsBean.getNickname(),
                                itemsBean.getDoctor().getSection_name(), itemsBean.getDoctor().getJob_title_name(),
                                itemsBean.getDoctor().getHospital_name(), itemsBean.getDoctor().getReply_count(), itemsBean.getDoctor().getStar_sum(), itemsBean.getDoctor().getStar_user_count());
                    }
                }
            }

            @Override
            public void fail(String msg) {
                cancelProgressDialog();
            }
        });
    }


    /**
     * Callbacks for the submit request: success toasts, passes RESULT_CODE to setResult and
     * finishes, while failure toasts the message and leaves the screen open.
     */
    private ProgressCommonView<QuestionCommonBean> commonBeanProgressCommonView = new ProgressCommonView<QuestionCommonBean>() {
        @Override
        public void showSuccessData(QuestionCommonBean questionCommonBean) {
            showToastMessage("评价完成");
            DoctorEvaluateActivity.this.setResult(RESULT_CODE);
            DoctorEvaluateActivity.this.finish();
        }

        @Override
        public void showFail(String msg) {
            showToastMessage(msg);
        }

        @Override
        public void showToastMessage(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Text views change only for non-empty values, so missing data keeps whatever the layout
     * shows. The section line joins section and job title through a format string when both exist,
     * or shows the section alone.
     */
    private void initDoctorView(String avatar, boolean vip, String nickname, String section_name, String job_title_name, String hospital_name, int reply_count,int star_sum,int strUserCount) {
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(Global.getContext())
                    .asBitmap()
                    .load(avatar)
                    .apply(new RequestOptions().transform(new CircleTransform(Global.getContext())))
                    .into(ivDoctorAvatar);
        }

        //认证
        if (vip) {
            ivDoctorVip.setVisibility(View.VISIBLE);
        } else {
            ivDoctorVip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nickname)) {
            tvDoctorName.setText(nickname);
        }

        if (!TextUtils.isEmpty(section_name)) {
            if (!TextUtils.isEmpty(job_title_name)) {
                tvDoctorSection.setText(String.format(getString(R.string.tip_format_dot_section), section_name, job_title_name));
            } else {
                tvDoctorSection.setText(section_name);
            }
        }

        if (!TextUtils.isEmpty(hospital_name)) {
            tvDoctorHospital.setText(hospital_name);
        }

        tvDoctorAnswerCount.setText(mContext.getString(R.string.doctor_question_num, reply_count));

        //设置评分
        float i=(float) star_sum/strUserCount;

        rbDoctor.setRating(i );
        // Indicator mode makes this bar display-only, unlike rbDoctorEvaluate, which the user
        // sets.
        rbDoctor.setIsIndicator(true);
        lineDoctorItem1.setVisibility(View.GONE);
    }

    /**
     * 启动器
     *
     * @param context
     * @param doctor_user_id 医生id
     * @param question_id    问题id
     */
    public static void start(Context context, String doctor_user_id, String question_id) {
        // The context must be an Activity for the cast below that starts for a result. The ids
        // travel as string extras under the two KEY_ constants that onCreate reads.
        Intent starter = new Intent(context, DoctorEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DOCTOR_USER_ID, doctor_user_id);
        bundle.putString(KEY_QUESTION_ID, question_id);
        starter.putExtras(bundle);
        ((Activity) context).startActivityForResult(starter, RESULT_CODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets a shared static page tag on the application each time this screen pauses.
        AspirinApplication.STATISTICS_RPG = "app_p_question_judge";
    }
}
