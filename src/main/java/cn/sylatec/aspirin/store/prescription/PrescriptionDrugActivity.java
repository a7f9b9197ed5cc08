/*
 * Electronic prescription screen. onCreate binds the views and asks the presenter for the
 * prescription of the intent's question id. The presenter answers through showPrescription, which
 * fills the expiry banner, patient, diagnosis, doctor and drug list. Purchases go through
 * PrescriptionDrugLayout callbacks that open order detail or order creation with request code 100,
 * and onActivityResult reloads on that code. One CdnPresenter turns the signature file id into a
 * URL right away, and turns the record image id into a URL only when the "more" row is tapped.
 */
package cn.sylatec.aspirin.store.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.PrescriptionDrugLayout;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.AskPersonView;
import cn.sylatec.aspirin.widget.CountDownView;
import cn.sylatec.aspirin.widget.LabelTextView;

/**
 * 处方单
 */
public class PrescriptionDrugActivity extends DsfPresenterActivity<PrescriptionContract.Presenter>
    implements PrescriptionContract.View2 {

    /**
     * Kept so every reload, whether after countdown end or after returning from an order screen,
     * asks for the same prescription. It is 0 when the extra is absent.
     */
    private int questionId;
    /**
     * Only forwarded as the "source" value of the purchase-click statistic; it is null when the
     * extra is absent.
     */
    private String prescriptionSource;

    /**
     * The loading layout and icon stay visible until the first non-null showPrescription hides
     * them.
     */
    private View loadLayout;
    private ImageView loadIcon;
    private CountDownView countDownView;
    private PrescriptionDrugLayout drugLayout;
    private AskPersonView askPersonView;
    private LinearLayout prescriptionDrugContainer;
    private LabelTextView diagnosisView;
    private LabelTextView prescriptionTimeView;
    private LabelTextView prescriptionNumView;

    private LinearLayout moreLayout;
    private LabelTextView checkNameView;
    private LabelTextView doctorNameView;
    private ImageView stampView;
    private ImageView signImageView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_drug);

        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        titleBar.setLeftTitle("电子处方");

        loadLayout = findViewById(R.id.ll_load);
        loadIcon = findViewById(R.id.load_icon);
        ImageLoader.loadLoading(this, loadIcon);

        countDownView = findViewById(R.id.status);
        drugLayout = findViewById(R.id.goods_view);
        askPersonView = findViewById(R.id.ask_person_view);
        diagnosisView = findViewById(R.id.diagnosis);
        prescriptionDrugContainer = findViewById(R.id.ll_prescription_drug);
        prescriptionTimeView = findViewById(R.id.prescription_time);
        prescriptionNumView = findViewById(R.id.prescription_num);
        moreLayout = findViewById(R.id.more_layout);
        checkNameView = findViewById(R.id.check_name);
        doctorNameView = findViewById(R.id.doctor_name);
        stampView = findViewById(R.id.stamp);
        signImageView = findViewById(R.id.sign_image);

        // The extras are read before the load, since the request and the statistics depend on
        // them.
        questionId = getIntent().getIntExtra("question_id", 0);
        prescriptionSource = getIntent().getStringExtra("prescription_source");
        // The result arrives later through showPrescription; the error path delivers null.
        presenter.loadPrescription(questionId);
    }

    /**
     * Runs on every load, reloads included, so views and listeners are set again each time. A null
     * detail returns at once, leaving the screen as it was, loading indicator included.
     */
    @Override public void showPrescription(final PrescriptionDetailBean detail) {
        if (detail == null) {
            return;
        }
        loadLayout.setVisibility(View.GONE);
        loadIcon.setVisibility(View.GONE);
        // An expired prescription shows the stamp and static text with no icon and no countdown.
        if (detail.expire) {
            stampView.setVisibility(View.VISIBLE);
            // 设置背景颜色
            countDownView.setBackgroundColor(ContextCompat.getColor(this,
                R.color.color_eff9fa));
            // 设置倒计时内容
            countDownView.showStaticText("处方已失效");
            countDownView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            stampView.setVisibility(View.GONE);
            countDownView.setBackgroundColor(ContextCompat.getColor(this,
                R.color.color_19ffb300));
            // expire_timestamp is compared with currentTimeMillis, so it is treated as epoch
            // milliseconds. An expiry 90,000 ms ahead starts a 90,000 ms countdown. If the time
            // has already passed but the server has not flagged expire, no countdown or listener
            // is set.
            long time = detail.expire_timestamp - System.currentTimeMillis();
            if(time>0) {
                countDownView.start(time, 1);
                // 倒计时结束后重新加载处方
                countDownView.setOnCountFinishListener(() -> {
                    // Reloading after the countdown lets the server's expire flag switch the
                    // banner to the expired state.
                    presenter.loadPrescription(questionId);
                });
            }
            // 设置drawable
            countDownView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_tag_warning_yellow, 0, 0, 0);
        }

        FamilyMemberListBean askPersonBean = detail.health_record;
        askPersonView.bindMember(askPersonBean);
        diagnosisView.setRightText(detail.diagnosis);
        checkNameView.setRightText(detail.checker_name);

        //  处方编号可能为空
        if (!TextUtils.isEmpty(detail.serial_no)) {
            prescriptionNumView.setRightText(detail.serial_no);
            prescriptionTimeView.setRightText(detail.check_time);
        } else {
            // Without a serial number, the ll_prescription_drug container is hidden instead, and
            // the check time is not set.
            prescriptionDrugContainer.setVisibility(View.GONE);
        }

        doctorNameView.setRightText(detail.doctor_user_name);
        drugLayout.setPrescription(detail);
        // The listener is replaced on every load, so it always sees the current activity; the
        // prescription it receives comes from the layout.
        drugLayout.setOnBuyListener(new PrescriptionDrugLayout.OnBuyListener() {
            @Override public void onPrescriptionBuy(PrescriptionDetailBean prescription) {
                // A positive drug_order_id opens that existing order; otherwise a new order is
                // created from the prescription id. Both use request code 100, so returning here
                // reloads the prescription.
                if (prescription.drug_order_id > 0) {
                    ARouter.getInstance().build("/store/order/detail")
                        .withInt("order_id", prescription.drug_order_id)
                        .navigation(PrescriptionDrugActivity.this, 100);
                } else {
                    ARouter.getInstance().build("/store/order/create")
                        .withBoolean("is_prescription", true)
                        .withInt("prescription_id", prescription.id)
                        .withBoolean("NEED_LOGIN", true)
                        .navigation(PrescriptionDrugActivity.this, 100);
                }
                // 处方码购买统计
                OrderEvents.onEvent(context, OrderEvents.payPrescriptionClick,
                    "source",
                    prescriptionSource);
            }

            // Goods taps open the drug page only for a positive drug_id; otherwise a toast is
            // shown.
            @Override public void onGoodsBuy(GoodsBean goods) {
                int drugId = goods.drug_id;
                String drugName = goods.name;
                if (drugId > 0) {
                    ARouter.getInstance().build("/clovedoctor/drug/multiple")
                        .withInt("drugId", goods.drug_id)
                        .withString("drugName", drugName)
                        .navigation();
                } else {
                    ToastUtils.showToast("药品详情建设中！！！");
                }
            }
        });

        // 获取签章url
        String sign = String.valueOf(detail.seal_sign_ask_file_id);
        // Unlike the signature id, the record image id is only resolved when the more row is
        // clicked.
        final String recordId = detail.record_image_id;
        // A single CdnPresenter serves both lookups: the signature now and the record image on
        // each tap.
        final CdnPresenter cdnPresenter = new CdnPresenter(context);
        cdnPresenter.subscribeCdnUrl(new DataCallback<CommonItemArray<CdnUrlBean>>() {
            @Override public void onDataLoaded(CommonItemArray<CdnUrlBean> data) {
                // Only the first returned item is used. Empty results, toasts and errors leave the
                // sign image untouched, because the other callbacks are empty.
                if (data != null && data.hasData()) {
                    CdnUrlBean cdnBean = data.getFirstItem();
                    ImageLoader.loadAvatar(PrescriptionDrugActivity.this, cdnBean.cdn_url,
                        signImageView);
                }
            }

            @Override public void showToastMessage(String msg) {

            }

            @Override public void onError(String msg) {

            }
        }, sign, null);

        // 更多点击获取处方详情
        moreLayout.setOnClickListener(v -> cdnPresenter.subscribeCdnUrl(
            new DataCallback<CommonItemArray<CdnUrlBean>>() {
                // Each tap sends a new request. The navigation to the image dialog and the click
                // statistic happen only when a URL comes back.
                @Override public void onDataLoaded(CommonItemArray<CdnUrlBean> data) {
                    if (data != null && data.hasData()) {
                        CdnUrlBean cdnBean = data.getFirstItem();
                        // 跳转到处方详情弹框
                        ARouter.getInstance().build("/dialog/PrescriptionDialogFragment")
                            .withString("record_image", cdnBean.cdn_url)
                            .navigation();
                        // 查看处方单点击统计
                        OrderEvents.onEvent(context, OrderEvents.checkPrescriptionClick);
                    }
                }

                @Override public void showToastMessage(String msg) {

                }

                @Override public void onError(String msg) {

                }
            }, recordId, null));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of both purchase navigations. resultCode is not checked, so any
        // return from them reloads.
        if (requestCode == 100 && presenter != null) {
            presenter.loadPrescription(questionId);
        }
    }
}
