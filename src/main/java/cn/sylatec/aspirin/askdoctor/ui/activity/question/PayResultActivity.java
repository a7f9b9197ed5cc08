/*
 * Shows the screen after a question is paid. It reads a question id, a drug-question flag and an
 * average reply time from its intent, fills title and refund texts for the drug or ordinary case,
 * and shows the reply time; for drug questions it also fetches the question detail and shows the
 * doctor's reply time from it if present. The right title, the back key and the question button
 * all lead to the matching detail page and finish; the main button goes to the main page.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api.service.QuestionService;
import cn.sylatec.aspirin.feature.bean.CommonItemArray;
import cn.sylatec.aspirin.feature.bean.questionnetbean.BizQuestionDetailBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.callback.ResponseCallback;

/**
 * 问题支付成功提醒页
 */
public class PayResultActivity extends BaseSupportActivity {

    private TextView doctorAvgReplyTimeView;
    private TextView doctorReplyTitleView;
    private TextView doctorReplyDescView;
    private TextView questionButton;
    private TextView mainButton;

    private boolean isDrugQuestion;
    private int questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, since the findViewById calls there need this layout.
        setContentView(R.layout.ask_activity_pay_result);

        // 支付页面禁止滑动返回
        getSwipeBackLayout().setEnableGesture(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // Hides the left toolbar item, leaving the right title, the back key and the two buttons
        // as the ways out.
        titleBar.setDisplayLeft(false);
        titleBar.setMiddleTitle(getString(R.string.ask_tip_title_pay));
        titleBar.setRightTitle("完成");

        // Has to run before the setText calls below, otherwise the TextView fields are still null.
        initViews();

        String avgReplyTime = getIntent().getStringExtra("doctor_avg_reply_time");
        // Defaults to 0 when the extra is missing, and that 0 is still used for the fetch and for
        // navigation.
        questionId = getIntent().getIntExtra("question_id", 0);
        isDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);

        if (isDrugQuestion) {
            questionButton.setText("查看订单");
            doctorReplyTitleView.setText("医生开药");
            doctorReplyDescView.setText("如果医生在12小时内未响应，将全额退款");
        } else {
            questionButton.setText("查看问题");
            doctorReplyTitleView.setText("医生回复");
            doctorReplyDescView.setText("如果医生在24小时内未回复，将全额退款");
        }

        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToQuestionDetail();
            }
        });

        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainPage();
            }
        });

        // 开药问题，展示医生的平均回复时间
        if (isDrugQuestion) {
            // Both this callback and the call below write the same view, so whichever
            // setAvgReplyTime runs last decides the shown text.
            new QuestionService(this).getQuestionDetail(
                    new ResponseCallback<CommonItemArray<BizQuestionDetailBean>>() {
                        @Override
                        public void onSuccess(CommonItemArray<BizQuestionDetailBean> t) {
                            super.onSuccess(t);
                            // The result must be non-null and report data before getFirstItem is
                            // read.
                            if (t != null && t.hasData()) {
                                BizQuestionDetailBean bean = t.getFirstItem();
                                // Each link of the doctor chain is checked; if any is null the
                                // text from the intent stays.
                                if (bean != null && bean.doctor != null && bean.doctor.doctor != null) {
                                    setAvgReplyTime(bean.doctor.doctor.avg_reply_time_str);
                                }
                            }
                        }
                    }, String.valueOf(questionId));
        }

        // Runs for both question types; for drug questions the fetched value can replace it.
        setAvgReplyTime(avgReplyTime);
    }

    /**
     * Null or empty input falls back to "--分钟"; for example a missing intent extra shows the
     * doctor_avg_reply_time format filled with that placeholder.
     */
    private void setAvgReplyTime(String avgReplyTime) {
        String useTime = avgReplyTime;
        if (TextUtils.isEmpty(useTime)) {
            useTime = "--分钟";
        }
        doctorAvgReplyTimeView.setText(getString(R.string.doctor_avg_reply_time, useTime));
    }

    private void initViews() {
        doctorAvgReplyTimeView = (TextView) findViewById(R.id.doctor_avg_reply_time);
        doctorReplyTitleView = (TextView) findViewById(R.id.doctor_reply_title);
        doctorReplyDescView = (TextView) findViewById(R.id.doctor_reply_desc);
        questionButton = (TextView) findViewById(R.id.btn_question);
        mainButton = (TextView) findViewById(R.id.btn_main);
    }

    @Override
    public void onRightClick(View view) {
        // The right title "完成" goes to the question detail, not to the main page.
        goToQuestionDetail();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens the detail page and finishes this
        // one.
        goToQuestionDetail();
    }

    private void goToMainPage() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen forward and removes the
        // activities above it in its task.
        ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    private void goToQuestionDetail() {
        // The drug route passes an int "question_id" plus the flag, while the ordinary route
        // passes the id as a String under "key_question_id"; each detail page expects its own key
        // and type.
        if (isDrugQuestion) {
            ARouter.getInstance().build("/store/drug/question/detail")
                    .withBoolean("is_drug_question", true)
                    .withInt("question_id", questionId)
                    .navigation();
        } else {
            ARouter.getInstance().build("/askdoctor/question/detail")
                    .withString("key_question_id", String.valueOf(questionId))
                    .navigation();
        }
        // Finishing after either route means going back from the detail page skips this screen.
        finish();
    }
}
