/*
 * Shows one user drug question: its status, an optional prescription, the asking member, patient
 * details with attached images, a list of purchased drugs, and a bottom button for certain
 * statuses. onCreate finds the views, reads the intent extras, sets up the toolbar and asks the
 * presenter for the question. The presenter answers through showQuestionDetail, which may then
 * request the prescription detail and CDN image urls. The prescription portal is fetched on the
 * first bottom-button tap and cached.
 */
package cn.sylatec.aspirin.store.drug.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.BuyDrugItemView;
import cn.sylatec.aspirin.store.widget.DrugQuestionDetailStatusView;
import cn.sylatec.aspirin.store.widget.PatientView;
import cn.sylatec.aspirin.store.widget.PrescriptionLayout;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.BlurBitmapUtil;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.AskPersonView;

import android.support.v4.content.ContextCompat;

public class DrugQuestionDetailActivity extends DsfPresenterActivity<DrugQuestionDetailContract.Presenter> implements
        DrugQuestionDetailContract.View2 {
    private Toolbar toolbar;

    private DrugQuestionDetailStatusView statusView;
    private PrescriptionLayout prescriptionLayout;
    private AskPersonView askPersonView;
    private PatientView patientView;
    private View drugListLabel;
    private View drugListDesc;
    private LinearLayout drugListLayout;
    private TextView bottomView;
    private View loadLayout;
    private ImageView loadIcon;

    /**
     * Read from the intent extra question_id. It is 0 when the extra is missing, and it is still
     * passed to the presenter.
     */
    private int questionId;

    private CdnPresenter cdnRequest;
    /**
     * Set by showPrescriptionPortal, so later bottom-button taps open the page without another
     * request. It is null until then, and again after a failed load.
     */
    private PrescriptionPortalBean prescriptionPortal;
    /**
     * Read from the intent extra is_drug_question, default false. It decides whether
     * applyExitAnimation navigates anywhere.
     */
    private boolean isDrugQuestion;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_drug_question_detail);

        // These calls must run in this order. The first finds the views, including the toolbar
        // that the third needs. The second reads questionId, which the load below uses.
        hideProgress();
        getEmptyView();
        getLoadingView();

        presenter.loadQuestionDetail(questionId);
        OrderEvents.onEvent(this, "event_drug_ask_detail_view_appear");
    }

    private void hideProgress() {
        toolbar = findViewById(R.id.toolbar);
        statusView = findViewById(R.id.status_view);
        prescriptionLayout = findViewById(R.id.prescription_layout);
        askPersonView = findViewById(R.id.ask_person_view);
        patientView = findViewById(R.id.patient_view);
        drugListLabel = findViewById(R.id.drug_list_label);
        drugListDesc = findViewById(R.id.drug_list_desc);
        drugListLayout = findViewById(R.id.drug_list_layout);
        bottomView = findViewById(R.id.bottom_view);
        loadLayout = findViewById(R.id.ll_load);
        loadIcon = findViewById(R.id.load_icon);

        // Starts the loading image, which stays until showQuestionDetail hides loadLayout and
        // loadIcon.
        ImageLoader.loadLoading(this, loadIcon);
    }

    private void getEmptyView() {
        questionId = getIntent().getIntExtra("question_id", 0);
        isDrugQuestion = getIntent().getBooleanExtra("is_drug_question", false);
    }

    private void getLoadingView() {
        initToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_detail));
    }

    /**
     * The loading views are hidden before the null check. A null bean, which the presenter sends
     * on a fault, therefore leaves the layout without the spinner and with nothing bound.
     */
    @Override
    public void showQuestionDetail(UserAskQuestionListBean bean) {
        loadLayout.setVisibility(View.GONE);
        loadIcon.setVisibility(View.GONE);
        if (bean != null) {
            statusView.bindStatus(bean);
            // The prescription is requested only when rp_question_status is 7 and prescription_id
            // is positive. The request uses questionId, not prescription_id, and its result
            // arrives later through showPrescriptionDetail.
            if (bean.rp_question_status == 7 && bean.prescription_id > 0) {
                presenter.loadPrescriptionDetail(questionId);
            }
            askPersonView.bindMember(bean.health_record);
            patientView.bindPatient(bean.patient, bean.disease_name, bean.content, bean.create_time_str);
            // The whole center_file_ids string goes to the CDN request as one argument. Images
            // reach the patient view only if urls come back.
            if (!TextUtils.isEmpty(bean.center_file_ids)) {
                loadCdnImages(bean.center_file_ids);
            }

            if (bean.purchase_drug_list != null && !bean.purchase_drug_list.isEmpty()) {
                drugListLabel.setVisibility(View.VISIBLE);
                drugListDesc.setVisibility(View.VISIBLE);
                drugListLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a repeat call from stacking duplicate rows.
                drugListLayout.removeAllViews();
                // A divider is added before every row except the first, so n drugs give n - 1
                // dividers. For example, three drugs yield row, divider, row, divider, row.
                boolean firstItem = true;
                for (final GoodsBean goods : bean.purchase_drug_list) {
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        View dividerView = createDividerView(this);
                        drugListLayout.addView(dividerView);
                    }
                    BuyDrugItemView buyDrugItemView = new BuyDrugItemView(this);
                    // Bound in mode 3, unlike the 0 or 2 that BuyDrugAdapter uses.
                    buyDrugItemView.bindItem(goods, 3);
                    buyDrugItemView.setOnBuyClickListener(new BuyDrugItemView.OnBuyClickListener() {
                        @Override
                        public void onItemClick(GoodsBean bean) {

                        }

                        // onDelete serves as the row's action. It reads drug_id and name from the
                        // loop's goods, not from the callback argument. With a positive id it
                        // navigates through ARouter with drugId and drugName; otherwise it shows a
                        // toast.
                        @Override
                        public void onDelete(GoodsBean bean) {
                            int drugId = goods.drug_id;
                            String drugName = goods.name;
                            if (drugId > 0) {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/clovedoctor/drug/multiple")
                                        .withInt("drugId", drugId)
                                        .withString("drugName", drugName).navigation();
                            } else {
                                ToastUtils.show("药品详情建设中！！！");
                            }
                        }
                    });
                    drugListLayout.addView(buyDrugItemView);

                }
            } else {
                drugListLabel.setVisibility(View.GONE);
                drugListDesc.setVisibility(View.GONE);
                drugListLayout.setVisibility(View.GONE);
            }

            // The bottom button is shown only for rp_question_status 2, 5, 6 or 8, and hidden for
            // any other value.
            if (bean.rp_question_status == 2 || bean.rp_question_status == 5 ||
                    bean.rp_question_status == 6 || bean.rp_question_status == 8) {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setOnClickListener(v -> {
                    // On the first tap the portal is not cached, so showError is called with an
                    // empty string and the portal is requested. showPrescriptionPortal then caches
                    // it and opens it. Later taps reuse the cache, and a failed load leaves it
                    // null, so the next tap requests again.
                    if (prescriptionPortal == null) {
                        showError("");
                        presenter.loadPrescriptionPortal();
                    } else {
                        openSingleSupport(prescriptionPortal);
                    }
                });
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    private View createDividerView(Context context) {
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        int leftRight = DensityUtils.dp2px(context, 15.0F);
        params.setMargins(leftRight, 0, leftRight, 0);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_8));
        return view;
    }

    @Override
    public void showPrescriptionPortal(PrescriptionPortalBean prescriptionPortal) {
        // dismissDialog runs for both success and failure. A null portal is stored as null, and
        // openSingleSupport then shows a toast instead of navigating.
        dismissDialog();
        this.prescriptionPortal = prescriptionPortal;
        openSingleSupport(prescriptionPortal);
    }

    private void openSingleSupport(PrescriptionPortalBean prescriptionPortal) {
        if (prescriptionPortal != null) {
            // The path from BlurBitmapUtil is passed as extra_gauss_bitmap_path, along with a
            // fixed path extra and the portal's price.
            String bitmap = BlurBitmapUtil.getBlurBitmapPath(activity);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/feature/activity/singlesupportwithshare")
                    .withString("path", "/store/enter/page")
                    .withString("extra_gauss_bitmap_path", bitmap)
                    .withInt("price", prescriptionPortal.price)
                    .navigation();
        } else {
            ToastUtils.show("请稍后再试");
        }
    }

    /**
     * Creates a CdnPresenter on first use and reuses it after that. Only a result that has data
     * updates the patient view. Errors and toast messages are ignored, so a failure leaves the
     * patient view without images.
     */
    private void loadCdnImages(String imageId) {
        if (cdnRequest == null) {
            cdnRequest = new CdnPresenter(this);
        }
        cdnRequest.subscribeCdnUrl(new DataCallback<CommonItemArray<CdnUrlBean>>() {
            @Override
            public void onDataLoaded(CommonItemArray<CdnUrlBean> data) {
                if (data != null && data.hasData()) {
                    patientView.setImages(data.getItems());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void showToastMessage(String message) {

            }
        }, null, imageId);
    }

    @Override
    public void showPrescriptionDetail(PrescriptionDetailBean bean) {
        // A null bean, which the presenter sends on a fault, hides the prescription block.
        if (bean != null) {
            prescriptionLayout.setVisibility(View.VISIBLE);
            prescriptionLayout.setPrescription(bean);
        } else {
            prescriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        applyExitAnimation();
        super.onBackPressed();
    }

    @Override
    public void onBackClick(View v) {
        applyExitAnimation();
        super.onBackClick(v);
    }

    /**
     * Both back paths call this before the default handling. When isDrugQuestion is true, it
     * routes to /app/main and asks it to forward to the question list. It passes
     * switch_type_position 2, a bundle holding position 2, and a fixed intent flag. Otherwise it
     * does nothing.
     */
    private void applyExitAnimation() {
        if (isDrugQuestion) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 2);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main")
                    .withBoolean("LAUNCH_MAIN_FORWARD", true)
                    .withString("FORWARD_TARGET_PAGE", "/askdoctor/question/list")
                    .withInt("switch_type_position", 2)
                    .withBundle("BOUND_FORWARD_TARGET_PARAM", bundle)
                    .withFlags(67108864)
                    .navigation(this);
        }
    }
}
