/*
 * Shows the detail of one drug-prescription question and, when its status allows, lets the user
 * start paying. onCreate binds the views, reads the question id and flag from the intent, injects
 * the presenter and asks it for the detail. showQuestionDetail fills the status, person and
 * patient views, may request the prescription and images, and decides whether the bottom button
 * shows. The first press loads portal data and caches it in portalBean, so later presses go
 * straight to the family member list. Back navigation returns to the main screen's question list
 * when the page was opened for a drug question.
 */
package cn.sylatec.aspirin.store.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.data.loader.CdnUrlLoader;
import cn.sylatec.aspirin.feature.bean.CdnUrlBean;
import cn.sylatec.aspirin.feature.bean.CommonItemArray;
import cn.sylatec.aspirin.feature.bean.UserAskQuestionListBean;
import cn.sylatec.aspirin.feature.common.util.LoadingIconHelper;
import cn.sylatec.aspirin.feature.ui.callback.ApiCallback;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.base.BaseActivity;
import cn.sylatec.aspirin.store.bean.PrescriptionDetailBean;
import cn.sylatec.aspirin.store.bean.PrescriptionPortalBean;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.aspirin.store.widget.DrugQuestionDetailStatusView;
import cn.sylatec.aspirin.store.widget.PatientView;
import cn.sylatec.aspirin.store.widget.PrescriptionLayout;
import cn.sylatec.aspirin.util.ToastUtil;
import cn.sylatec.aspirin.widget.AskPersonView;

/**
 * 开药问诊的问题详情页
 */
public class DrugQuestionDetailActivity extends BaseActivity
    implements DrugQuestionDetailContract.DrugQuestionDetailView {

  private Toolbar toolbar;
  private DrugQuestionDetailStatusView statusView;
  private PrescriptionLayout prescriptionLayout;
  private AskPersonView askPersonView;
  private PatientView patientView;
  private TextView bottomView;
  private View loadingView;
  private ImageView loadIcon;

  /**
   * Set by the injection in onCreate; the null check there skips all loading if it is not set.
   */
  DrugQuestionDetailPresenter presenter;

  private int questionId;
  private CdnUrlLoader cdnLoader;

  private boolean isDrugQuestion;

  /**
   * Cached result of the portal request. It is null until a non-null result arrives, so the bottom
   * button fetches it at most until one succeeds and reuses it afterwards.
   */
  private PrescriptionPortalBean portalBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_question_detail);
    initViews();
    // Must run before the presenter loads, because loadQuestionDetail uses questionId; a missing
    // extra gives 0.
    readIntentExtras();
    initToolbar();
    StoreComponent.builder().storeModule(new StoreModule(this)).build().inject(this);
    if (presenter != null) {
      // takeView comes first so the presenter has a view to deliver results to.
      presenter.takeView(this);
      presenter.loadQuestionDetail(questionId);
    }
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    statusView = (DrugQuestionDetailStatusView) findViewById(R.id.status_view);
    prescriptionLayout = (PrescriptionLayout) findViewById(R.id.prescription_layout);
    askPersonView = (AskPersonView) findViewById(R.id.ask_person_view);
    patientView = (PatientView) findViewById(R.id.patient_view);
    bottomView = (TextView) findViewById(R.id.bottom_view);
    loadingView = findViewById(R.id.ll_load);
    loadIcon = (ImageView) findViewById(R.id.load_icon);
    // The spinner starts at once and is hidden in showQuestionDetail when the result arrives.
    LoadingIconHelper.start(this, loadIcon);
  }

  private void readIntentExtras() {
    questionId = getIntent().getIntExtra("question_id", 0);
    isDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);
  }

  private void initToolbar() {
    setupToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_detail));
  }

  @Override public void showQuestionDetail(UserAskQuestionListBean detail) {
    // The loading views are hidden even when detail is null, which leaves an empty page instead of
    // a spinner.
    loadingView.setVisibility(View.GONE);
    loadIcon.setVisibility(View.GONE);

    if (detail != null) {

      statusView.bindStatus(detail);

      // The prescription is requested only for status 7 with a positive prescription_id. For other
      // statuses the prescription layout keeps whatever visibility it already had.
      if (detail.rp_question_status == 7
          && detail.prescription_id > 0) {
        presenter.loadPrescriptionDetail(questionId);
      }

      askPersonView.bindMember(detail.health_record);

      patientView.setPatientInfo(detail.patient, detail.content, detail.create_time_str);

      // Images are fetched only when center_file_ids is non-empty, and they arrive asynchronously
      // through loadImages.
      if (!TextUtils.isEmpty(detail.center_file_ids)) {
        loadImages(detail.center_file_ids);
      }

      // Statuses 2, 5, 6 and 8 show the pay button, and every other status hides it.
      if (detail.rp_question_status == 2
          || detail.rp_question_status == 5
          || detail.rp_question_status == 6
          || detail.rp_question_status == 8) {
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The loading dialog covers the request; showPrescriptionPortal dismisses it and then
            // navigates.
            if (portalBean == null) {
              showLoadingDialog("");
              presenter.loadPrescriptionPortal();
            } else {
              goToPay(portalBean);
            }
          }
        });
      } else {
        bottomView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Caches bean even when it is null, so a null result makes the next press request the portal
   * again.
   */
  @Override public void showPrescriptionPortal(PrescriptionPortalBean bean) {
    dismissLoadingDialog();
    this.portalBean = bean;
    goToPay(bean);
  }

  /**
   * Only price is copied into the bundle. The family member list page receives it under the key
   * "bean" along with the drug question flag.
   */
  private void goToPay(PrescriptionPortalBean bean) {
    if (bean != null) {
      DrugQuestionBundle bundle = new DrugQuestionBundle();
      bundle.price = bean.price;
      ARouter.getInstance()
              .build("/askdoctor/familymember/list")
          .withBoolean("is_drug_question", true)
          .withParcelable("bean", bundle)
          .navigation();
    } else {
      // A null portal shows a try-later toast instead of navigating.
      ToastUtil.show(new String[] { "请稍后再试" });
    }
  }

  private void loadImages(String ids) {
    // Creates the loader on first use and reuses it on later calls.
    if (cdnLoader == null) {
      cdnLoader = new CdnUrlLoader(this);
    }
    // Errors and failures are ignored, so the patient view simply shows no images; a response with
    // no items is ignored too.
    cdnLoader.load(new ApiCallback<CommonItemArray<CdnUrlBean>>() {
      @Override public void onSuccess(CommonItemArray<CdnUrlBean> data) {
        if (data != null && data.hasData()) {
          patientView.setImages(data.getItems());
        }
      }

      @Override public void onError(String error) {

      }

      @Override public void onFailure(String callback) {

      }
    }, null, ids);
  }

  /**
   * A null detail hides the prescription section.
   */
  @Override public void showPrescriptionDetail(PrescriptionDetailBean detail) {
    if (detail != null) {
      prescriptionLayout.setVisibility(View.VISIBLE);
      prescriptionLayout.setPrescription(detail);
    } else {
      prescriptionLayout.setVisibility(View.GONE);
    }
  }

  @Override public void onBackPressed() {
    // Navigation to the list starts before the default back handling closes this page.
    returnToQuestionList();
    super.onBackPressed();
  }

  @Override public void onBackClick(View view) {
    returnToQuestionList();
    super.onBackClick(view);
  }

  /**
   * Does nothing unless the page was opened as a drug question. Otherwise it opens the main screen
   * and forwards it to the question list, with switch position 2 and a bundle that also carries
   * position 2.
   */
  private void returnToQuestionList() {
    if (isDrugQuestion) {
      Bundle bundle = new Bundle();
      bundle.putInt("position", 2);
      ARouter.getInstance()
              .build("/app/main")
          .withBoolean("LAUNCH_MAIN_FORWARD", true)
          .withString("FORWARD_TARGET_PAGE", "/askdoctor/question/list")
          .withInt("switch_type_position", 2)
          .withBundle("BOUND_FORWARD_TARGET_PARAM", bundle)
          .withFlags(67108864)
          .navigation(this);
      // The analytics event is logged only on this drug-question path.
      StoreAnalytics.onEvent(this, "event_drug_question_detail_more_click");
    }
  }
}
