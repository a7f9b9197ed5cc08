/*
 * Shows the screen that follows a question payment: a header with the reply time, reply title,
 * refund text and two buttons, then a list of recommended doctors. The presenter drives it through
 * the View2 callbacks. It chooses the header wording, fills the reply time and the recommend list,
 * and asks for navigation to question detail or order pages through ARouter routes. The header
 * widgets are bound once in onCreate and reused by every callback, so those callbacks rely on
 * onCreate having run. The back key, the toolbar's right title and the question button all go to
 * the presenter's onBackClick.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.widget.DoctorCardView;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareRecommendBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseRecyclerAdapter;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseViewHolder;
import cn.sylatec.aspirin.util.NotificationSettingsHelper;
import cn.sylatec.aspirin.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class PayResultActivity extends DsfPresenterActivity<PayResultContract.Presenter> implements PayResultContract.View2 {

    private RecyclerView recyclerView;
    /**
     * Holds the recommended doctors; the head view is attached to it only by hideProgress or
     * showQuestionButton.
     */
    BaseRecyclerAdapter<VolunteerCareRecommendBean> recommendAdapter;
    /**
     * Only showRecommendTitle sets this visible; before that, its visibility is whatever the head
     * layout declares.
     */
    View recommendHeadView;
    View headView;
    TextView recommendTitleView;
    TextView recommendSubtitleView;

    private TextView replyTimeView;
    private TextView replyTitleView;
    private TextView replyDescView;
    private TextView questionButton;
    private TextView mainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_pay_result);

        // With the gesture off, a swipe cannot close the screen. Leaving goes through the back
        // key, the right title or the head buttons.
        getSwipeBackLayout().setEnableGesture(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // The left slot is hidden. The right title is the exit, handled in onRightClick.
        titleBar.setDisplayLeft(false);
        titleBar.setMiddleTitle(getString(R.string.ask_tip_title_pay));
        titleBar.setRightTitle("完成");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the RecyclerView so it gets list layout params, but not attached
        // (false). It reaches the screen only when the adapter adds it as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.pay_result_head_view, recyclerView, false);
        // Must run before any presenter callback, since those callbacks write into the fields
        // bound here.
        bindHeadViews(headView);
        recommendAdapter = new BaseRecyclerAdapter<VolunteerCareRecommendBean>(context) {
            @Override
            public void convert(BaseViewHolder holder, final VolunteerCareRecommendBean bean) {
                // Items without a doctor get neither binding nor a click listener.
                if (bean.doctor != null) {
                    holder.getItemView(DoctorCardView.class).bind(activity, bean)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The analytics event is sent before the presenter starts
                                    // refetching the question for this doctor.
                                    AskDoctorEvents.onEvent(context, "event_payscuess_doctor_click");
                                    presenter.onDoctorClick(bean);
                                }
                            });
                }
            }

            @Override
            protected View inflateItemView(ViewGroup parent, int viewType) {
                return ViewHelper.wrapItemView(new DoctorCardView(context));
            }
        };
        recyclerView.setAdapter(recommendAdapter);

        //添加通知弹框
        if (NotificationSettingsHelper.getNotificationStatus(context).equals("通知关闭")) {
            // The prompt appears only when the helper reports exactly this status text. onNegative
            // opens the system permission settings, and onPositive adds nothing beyond closing the
            // dialog.
            DialogUtils.showDualButtonDialog(PayResultActivity.this,
                    "为了不影响您即时收到医生回复，请您打开通知。如已打开请忽略！", "忽略", "去设置", new DialogUtils.DualButtonCallback() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                            NotificationSettingsHelper.jumpToPermissionSettings(PayResultActivity.this.context);
                        }
                    });
        }
    }

    @Override
    public void openQuestionOrder(int doctorId, LocalDraftBean questionDraft) {
        EventNameHolder.setPaySuccessRecommendEvent();
        ARouter.getInstance().build("/askdoctor/question/order")
                .withInt("doctor_id", doctorId)
                .withParcelable("questionDraft", questionDraft)
                .withInt("key_from_type", 21)
                .withInt("questionType", 1)
                .withInt("type", 0)
                .navigation();
    }

    @Override
    public void showAvgReplyTime(String doctorAvgReplyTime) {
        // A null or empty value falls back to a placeholder, so the format string always gets an
        // argument; for example, null becomes "--分钟" before being formatted into
        // doctor_avg_reply_time.
        if (TextUtils.isEmpty(doctorAvgReplyTime)) {
            doctorAvgReplyTime = "--分钟";
        }
        replyTimeView.setText(getString(R.string.doctor_avg_reply_time, doctorAvgReplyTime));
    }

    @Override
    public void openDrugQuestionDetail(int questionId) {
        ARouter.getInstance()
                .build("/store/drug/question/detail")
                .withBoolean("is_drug_question", true)
                .withInt("question_id", questionId)
                .navigation();
    }

    @Override
    public void openQuestionDetail(int questionId) {
        ARouter.getInstance()
                .build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(questionId))
                .navigation();
    }


    @Override
    public void showRecommendTitle(String title, String subtitle) {
        recommendHeadView.setVisibility(View.VISIBLE);
        recommendTitleView.setText(title);
        recommendSubtitleView.setText(subtitle);
    }

    @Override
    public void showRecommendDoctors(List<VolunteerCareRecommendBean> recommendDoctors) {
        recommendAdapter.setData(recommendDoctors);
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setFooterDivider(75, R.color.color_ebebeb);
    }


    /**
     * Looks widgets up in the inflated head rather than in the activity, because the head is not
     * in the content view until the adapter adds it.
     */
    private void bindHeadViews(View headView) {
        recommendHeadView = headView.findViewById(R.id.ll_recommend_doctor_list_head);
        recommendTitleView = headView.findViewById(R.id.tv_recommend_doctor_list_title);
        recommendSubtitleView = headView.findViewById(R.id.tv_recommend_doctor_list_subtitle);
        replyTimeView = headView.findViewById(R.id.doctor_avg_reply_time);
        replyTitleView = headView.findViewById(R.id.doctor_reply_title);
        replyDescView = headView.findViewById(R.id.doctor_reply_desc);
        questionButton = headView.findViewById(R.id.btn_question);
        mainButton = headView.findViewById(R.id.btn_main);

        // The question button exits the same way as back. The main button instead leaves for the
        // main route.
        questionButton.setOnClickListener(view -> presenter.onBackClick());
        mainButton.setOnClickListener(view -> getEmptyView());
    }

    @Override
    public void onRightClick(View v) {
        presenter.onBackClick();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    /**
     * Opens the main route with FLAG_ACTIVITY_CLEAR_TOP, using this activity as the context, then
     * finishes this screen.
     */
    private void getEmptyView() {
        ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        finish();
    }

    @Override
    public void hideProgress() {
        questionButton.setText("查看订单");
        replyTitleView.setText("医生开药");
        replyDescView.setText("如果医生在12小时内未响应，将全额退款");
        recommendAdapter.setHeaderViewFullSpan(headView);
    }

    @Override
    public void showQuestionButton() {
        questionButton.setText("查看问题");
        replyTitleView.setText("医生回复");
        replyDescView.setText("如果医生在24小时内未回复，将全额退款");
        recommendAdapter.setHeaderViewFullSpan(headView);
    }
}
