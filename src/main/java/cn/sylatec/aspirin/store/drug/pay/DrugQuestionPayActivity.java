/*
 * Drives payment for a drug consultation question carried in a DrugQuestionBundle from the
 * launching intent. A fresh submission runs as a chain: hideProgress asks the presenter to create
 * the question, onQuestionCreated stores its id and requests an order, and onOrderCreated stores
 * the order id and price before startPay opens the unified pay screen. When the bundle already has
 * a question id, the screen loads the question details and the bottom bar can continue or cancel
 * the existing order. Each step fills in the shared bundle for the next, and payInProgress with
 * fromDrugQuestion decides where back navigation leads.
 */
package cn.sylatec.aspirin.store.drug.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.store.DrugQuestionWrapper;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.event.QuestionCreatedEvent;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.widget.PayBottomView;
import cn.sylatec.aspirin.widget.PayPersonView;
import cn.sylatec.aspirin.widget.PayQuestionContentView;
import cn.sylatec.aspirin.widget.QuestionStepView;


public class DrugQuestionPayActivity extends DsfPresenterActivity<DrugQuestionPayContract.DrugQuestionPayPresenter>
        implements DrugQuestionPayContract.DrugQuestionPayView, PayBottomView.OnButtonClickListener {

    private Toolbar toolbar;
    private QuestionStepView stepView;

    private PayQuestionContentView questionContentView;
    private PayPersonView personView;
    private TextView sectionNameView;
    private PayBottomView bottomView;
    private CheckBox protocolCheckBox;

    private DrugQuestionBundle questionBundle;
    private boolean fromDrugQuestion;
    /**
     * Set when the pay screen opens and cleared on pay success. Pay cancel or failure leave it
     * set, so a later back press from the drug-question flow still routes to the question list.
     */
    private boolean payInProgress = false;
    /**
     * Chooses which success event is logged: true for a first submission, false after onContinue.
     */
    private boolean isNewSubmit = true;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        stepView = (QuestionStepView) findViewById(R.id.question_step_view);
        stepView.setCurrentStep(3);
        // A positive question id means the question already exists, so the step indicator is
        // hidden. This check is why initViews runs only after questionBundle is read.
        if (questionBundle != null && questionBundle.questionId > 0) {
            stepView.setVisibility(View.GONE);
        } else {
            stepView.setVisibility(View.VISIBLE);
        }
        questionContentView = (PayQuestionContentView) findViewById(R.id.pay_question_content_view);
        personView = (PayPersonView) findViewById(R.id.pay_person_view);
        sectionNameView = (TextView) findViewById(R.id.section_name);
        bottomView = (PayBottomView) findViewById(R.id.pay_bottom_layout);
        bottomView.setOnButtonClickListener(this);
        protocolCheckBox = (CheckBox) findViewById(R.id.radio_question_protocol);
        protocolCheckBox.setOnClickListener(v -> bottomView.setButtonEnable(protocolCheckBox.isChecked()));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_question_pay);

        questionBundle = getIntent().getParcelableExtra("bean");
        fromDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);
        initViews();

        // Without a bundle there is nothing to pay for; the return keeps the rest of onCreate from
        // dereferencing null.
        if (questionBundle == null) {
            finish();
            return;
        }

        questionContentView.setContent(questionBundle.content, questionBundle.healthRecord);
        personView.setDrugPrice(questionBundle.price);
        sectionNameView.setText(questionBundle.sectionGroupName);
        bottomView.setDrugQuestionBundle(questionBundle);

        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_pay));
        // Resuming an existing question: its health record and section group name are fetched and
        // applied in showQuestionInfo.
        if (questionBundle.questionId > 0) {
            presenter.loadQuestionDetails(questionBundle.questionId);
        }
        // Image ids are resolved to CDN URLs asynchronously. A reply with no data clears the
        // images, and the toast and error callbacks are empty, so a failed lookup shows nothing.
        if (!TextUtils.isEmpty(questionBundle.imageIds)) {
            new CdnPresenter(context).subscribeCdnUrl(new DataCallback<CommonItemArray<CdnUrlBean>>() {

                @Override public void onDataLoaded(CommonItemArray<CdnUrlBean> url) {
                    if (url != null && url.hasData()) {
                        questionContentView.setImages(url.getItems());
                    } else {
                        questionContentView.setImages(null);
                    }
                }

                @Override public void showToastMessage(String message) {

                }

                @Override public void onError(String tip) {

                }
            }, "", questionBundle.imageIds);
        }
    }

    /**
     * Pays an order that already exists: isNewSubmit is cleared so success logs the continue
     * event, and startPay reuses the bundle's current order id and price.
     */
    @Override public void onContinue() {
        payInProgress = false;
        isNewSubmit = false;
        startPay();
    }

    @Override public void onCancel() {
        presenter.cancelOrder(questionBundle.unified_order_id);
    }

    /**
     * Starts a new submission: resets isNewSubmit and asks the presenter to create the question
     * from the whole bundle, the first step of the chain that ends in startPay.
     */
    @Override public void hideProgress() {
        isNewSubmit = true;
        presenter.createDrugOrder(questionBundle);
        OrderEvents.onEvent(this, "event_pay_submit_click");
    }

    /**
     * The id must be stored before createQuestionOrder and before pay success, which passes it to
     * the result page. QuestionCreatedEvent is posted and the cart cleared as soon as the question
     * exists, before any payment.
     */
    @Override public void onQuestionCreated(int questionId) {
        questionBundle.questionId = questionId;
        EventBus.getDefault().post(new QuestionCreatedEvent());
        DrugCartManager.getInstance().clear();
        presenter.createQuestionOrder(questionBundle.questionId);
    }

    @Override public void onOrderCancelled(GoodsOrderBean orderBean) {
        startQuestionList();
    }

    /**
     * Opens the main screen with FLAG_ACTIVITY_CLEAR_TOP and asks it to forward to the question
     * list. The value 2 is passed both as switch_type_position and as position inside the
     * forwarded bundle.
     */
    private void startQuestionList() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        ARouter.getInstance().build("/app/main")
                .withBoolean("LAUNCH_MAIN_FORWARD", true)
                .withString("FORWARD_TARGET_PAGE", "/askdoctor/question/list")
                .withInt("switch_type_position", 2)
                .withBundle("BOUND_FORWARD_TARGET_PARAM", bundle)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(DrugQuestionPayActivity.this);
    }

    /**
     * The order's id and price overwrite the bundle's, so startPay charges the price from the
     * order reply rather than the one the bundle arrived with.
     */
    @Override public void onOrderCreated(OrderBean orderBean) {
        questionBundle.unified_order_id = orderBean.id;
        questionBundle.price = orderBean.price;
        startPay();
    }

    /**
     * payInProgress is set before the pay screen opens, so back navigation during or after payment
     * routes to the question list.
     */
    private void startPay() {
        payInProgress = true;
        UnifiedPayActivity.startOrderPay(context, questionBundle.unified_order_id, questionBundle.price,
                new UnifiedPayActivity.PayResultListener() {

                    @Override public void onPaySuccess(EnumPayStyle setTypeId) {
                        payInProgress = false;
                        ARouter.getInstance()
                                .build("/askdoctor/pay/result")
                                .withInt("question_id", questionBundle.questionId)
                                .withBoolean("is_drug_question", true)
                                .navigation();
                        if (isNewSubmit) {
                            OrderEvents.onEvent(context, "event_pay_submit_success", "source", "开药问诊");
                        } else {
                            OrderEvents.onEvent(context, "event_pay_continuesub_success", "source", "开药问诊");
                        }
                        finish();
                    }

                    // Cancel, failure, error and dialog close each rebind the bottom bar with the
                    // bundle, which by now carries the order id and price; payInProgress stays
                    // true.
                    @Override public void onPayCancel(EnumPayStyle setTypeId) {
                        bottomView.setDrugQuestionBundle(questionBundle);
                    }

                    @Override public void onPayFailure(EnumPayStyle setTypeId) {
                        bottomView.setDrugQuestionBundle(questionBundle);
                    }

                    @Override public void onPayError() {
                        bottomView.setDrugQuestionBundle(questionBundle);
                    }

                    @Override public void onPayDialogClosed() {
                        bottomView.setDrugQuestionBundle(questionBundle);
                    }
                });
    }

    /**
     * Copies the fetched health record and section group name into the bundle, so later steps see
     * them; a null wrapper field overwrites the bundle value with null.
     */
    @Override public void showQuestionInfo(DrugQuestionWrapper wrapper) {
        questionBundle.healthRecord = wrapper.healthRecord;
        questionBundle.sectionGroupName = wrapper.sectionGroupName;
        questionContentView.setContent(questionBundle.content, questionBundle.healthRecord);
        sectionNameView.setText(questionBundle.sectionGroupName);
    }

    /**
     * Toolbar back and system back share this rule: only when launched from the drug-question flow
     * with payment started does the question list open, before the default back handling runs.
     */
    @Override public void onBackClick(View view) {
        if (fromDrugQuestion && payInProgress) {
            startQuestionList();
        }
        super.onBackClick(view);
    }

    @Override public void onBackPressed() {
        if (fromDrugQuestion && payInProgress) {
            startQuestionList();
        }
        super.onBackPressed();
    }
}
