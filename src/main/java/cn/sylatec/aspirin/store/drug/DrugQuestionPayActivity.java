/*
 * Runs the payment screen for a drug-prescription question. The DrugQuestionBundle from the intent
 * carries content, price, section and ids, and without it the page closes at once. A new payment
 * submits the bundle through the presenter. onQuestionCreated then asks the presenter for an
 * order, and onOrderCreated stores the order id and price and calls startPay, which opens the
 * unified payment screen. continuePay skips straight to startPay with the bundle's existing order.
 * isNewOrder picks which success event is logged, and isPaying makes back navigation return to the
 * question list once a payment has started.
 */
package cn.sylatec.aspirin.store.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.data.loader.CdnUrlLoader;
import cn.sylatec.aspirin.event.QuestionRefreshEvent;
import cn.sylatec.aspirin.feature.bean.CdnUrlBean;
import cn.sylatec.aspirin.feature.bean.CommonItemArray;
import cn.sylatec.aspirin.feature.bean.EnumPayStyle;
import cn.sylatec.aspirin.feature.bean.OrderBean;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.callback.ApiCallback;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.base.BaseActivity;
import cn.sylatec.aspirin.store.bean.DrugQuestionWrapper;
import cn.sylatec.aspirin.store.bean.GoodsOrderBean;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.aspirin.widget.PayBottomView;
import cn.sylatec.aspirin.widget.PayPersonView;
import cn.sylatec.aspirin.widget.PayQuestionContentView;

import java.util.List;

/**
 * 开药问诊支付页
 */
public class DrugQuestionPayActivity extends BaseActivity implements DrugQuestionPayContract.DrugQuestionPayView,
    PayBottomView.OnButtonClickListener {
  DrugQuestionPayPresenter presenter;

  private Toolbar toolbar;
  private PayQuestionContentView questionContentView;
  private PayPersonView personView;
  private TextView sectionNameView;
  private PayBottomView payBottomView;
  private CheckBox protocolCheckBox;

  private DrugQuestionBundle bundle;
  private boolean isDrugQuestion;
  /**
   * Set when the payment screen opens and cleared only on success. It stays true after a failure
   * or cancel, so back still goes to the question list.
   */
  private boolean isPaying = false;

  // 是否是第一次支付，如果不是就是续单支付
  private boolean isNewOrder = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_question_pay);

    initViews();
    // Read before anything uses bundle. The null branch finishes without setting up the toolbar or
    // the presenter.
    bundle = getIntent().getParcelableExtra("bean");
    isDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);

    if (bundle == null) {
      finish();
    } else {
      questionContentView.setContent(bundle.content, bundle.healthRecord);
      personView.setDrugPrice(bundle.price);
      sectionNameView.setText(bundle.sectionGroupName);
      payBottomView.setBundle(bundle);

      setupToolbar(toolbar);
      titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_pay));

      // Injection happens only when a bundle exists, so presenter stays null on the finishing
      // path.
      StoreComponent.builder()
          .storeModule(new StoreModule(context))
          .build()
          .inject(this);
      if (presenter != null) {
        presenter.takeView(this);
        // Only an existing question with a positive id has its section loaded; the result arrives
        // in onSectionChanged.
        if (bundle.questionId > 0) {
          presenter.loadQuestionSection(bundle.questionId);
        }
      }

      if (!TextUtils.isEmpty(bundle.imageIds)) {
        CdnUrlLoader loader = new CdnUrlLoader(context);
        loader.load(new ApiCallback<CommonItemArray<CdnUrlBean>>() {
          @Override public void onSuccess(CommonItemArray<CdnUrlBean> data) {
            if (data != null && data.hasData()) {
              questionContentView.setImages(data.getItems());
            } else {
              // Clears the images when the response has none; the cast selects the List overload
              // of setImages.
              questionContentView.setImages((List<CdnUrlBean>) null);
            }
          }

          // Errors and failures are ignored and leave the content without images.
          @Override public void onError(String error) {

          }

          @Override public void onFailure(String callback) {

          }
        }, "", bundle.imageIds);
      }
    }
  }

  @Override public void onBackClick(View view) {
    // Only a drug question with a payment already started goes back to the question list before
    // the page closes.
    if (isDrugQuestion && isPaying) {
      goToQuestionList();
    }
    super.onBackClick(view);
  }

  @Override public void onBackPressed() {
    if (isDrugQuestion && isPaying) {
      goToQuestionList();
    }
    super.onBackPressed();
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    questionContentView = (PayQuestionContentView) findViewById(R.id.pay_question_content_view);
    personView = (PayPersonView) findViewById(R.id.pay_person_view);
    sectionNameView = (TextView) findViewById(R.id.section_name);
    payBottomView = (PayBottomView) findViewById(R.id.pay_bottom_layout);
    payBottomView.setOnButtonClickListener(this);

    protocolCheckBox = (CheckBox) findViewById(R.id.radio_question_protocol);
    // Each click syncs the pay button's enabled state with the protocol box, so the button is
    // enabled only while the box is checked.
    protocolCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        payBottomView.setButtonEnable(protocolCheckBox.isChecked());
      }
    });
  }

  /**
   * Reuses the order id and price already in the bundle instead of submitting the question again.
   */
  @Override public void continuePay() {
    isNewOrder = false;
    startPay();
  }

  /**
   * Passes the bundle's unified_order_id, while onQuestionCreated passes a question id to the same
   * presenter method.
   */
  @Override public void checkOrder() {
    presenter.requestOrder(bundle.unified_order_id);
  }

  @Override public void submitPay() {
    // Set before the request so the later success callback logs the submit event rather than the
    // continue event.
    isNewOrder = true;
    presenter.submitQuestion(bundle);
    StoreAnalytics.onEvent(this, "event_pay_submit_click");
  }

  @Override public void onQuestionCreated(int questionId) {
    // Stores the new id so the pay-result route can pass it. It then posts QuestionRefreshEvent
    // for any subscribers before requesting the order.
    bundle.questionId = questionId;

    EventBus.getDefault().post(new QuestionRefreshEvent());

    presenter.requestOrder(bundle.questionId);
  }

  @Override public void onGoodsOrderCreated(GoodsOrderBean data) {
    // Leaves for the question list; this method does not finish the page itself.
    goToQuestionList();
  }

  private void goToQuestionList() {
    Bundle params = new Bundle();
    params.putInt("position", 2);
    ARouter.getInstance()
            .build("/app/main")
        .withBoolean("LAUNCH_MAIN_FORWARD", true)
        .withString("FORWARD_TARGET_PAGE", "/askdoctor/question/list")
        .withInt("switch_type_position", 2)
        .withBundle("BOUND_FORWARD_TARGET_PARAM", params)
        .withFlags(67108864)
        .navigation(this);
  }


  @Override public void onOrderCreated(OrderBean bean) {
    // Overwrites the bundle's order id and price with the server order's values, so a later
    // continuePay reuses them.
    bundle.unified_order_id = bean.id;
    bundle.price = bean.price;
    startPay();
  }

  private void startPay() {
    isPaying = true;
    // Every callback other than success re-applies the bundle to the bottom view, which then holds
    // the updated order id and price.
    UnifiedPayActivity.start(context, bundle.unified_order_id, bundle.price, new UnifiedPayActivity.PayCallback() {
      @Override public void onPaySuccess(EnumPayStyle payStyle) {
        isPaying = false;
        ARouter.getInstance()
                .build("/askdoctor/pay/result")
            .withInt("question_id", bundle.questionId)
            .withBoolean("is_drug_question", true)
            .navigation();

        // Submit success is logged for a new order, and continuesub success for a resumed one.
        if (isNewOrder) {
          StoreAnalytics.onEvent(context, "event_pay_submit_success", "source", "开药问诊");
        } else {
          StoreAnalytics.onEvent(context, "event_pay_continuesub_success", "source", "开药问诊");
        }

        // Closes this page after opening the result page for bundle.questionId.
        finish();
      }

      @Override public void onPayFailed(EnumPayStyle payStyle) {
        payBottomView.setBundle(bundle);
      }

      @Override public void onPayCanceled(EnumPayStyle payStyle) {
        payBottomView.setBundle(bundle);
      }

      @Override public void onPayError() {
        payBottomView.setBundle(bundle);
      }

      @Override public void onPayClosed() {
        payBottomView.setBundle(bundle);
      }
    });
  }

  @Override public void onSectionChanged(DrugQuestionWrapper wrapper) {
    // Copies the new section's health record and group name into the bundle so the bundle passed
    // to submitQuestion carries them, then refreshes the content and section views.
    bundle.healthRecord = wrapper.healthRecord;
    bundle.sectionGroupName = wrapper.sectionGroupName;
    questionContentView.setContent(bundle.content, bundle.healthRecord);
    sectionNameView.setText(bundle.sectionGroupName);
  }
}
