/*
 * Lets the user choose how to buy the drugs in the cart. One card leads to a doctor consultation
 * and the other goes straight to order creation. Both cards build a question bundle from the
 * DrugCartManager singleton when clicked, so they reflect the cart at that moment. On create the
 * screen logs a page-appear event and asks the presenter for the consultation portal, whose price
 * later rebinds the consultation card through showPrescriptionPortal.
 */
package cn.sylatec.aspirin.store.drug.otc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.DrugCardView;
import cn.sylatec.aspirin.util.TextFormat;

public class DrugOTCSelectActivity extends DsfPresenterActivity<DrugOTCSelectContract.DrugOTCSelectPresenter>
        implements DrugOTCSelectContract.DrugOTCSelectView {

    private DrugCardView askDoctorCard;
    private DrugCardView otcCard;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_otc_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        titleBar.setLeftTitle("购药方式");

        askDoctorCard = (DrugCardView) findViewById(R.id.card_1);
        // Bound first with an empty price; the price is filled in only if the portal request
        // returns a bean.
        askDoctorCard.bindCard("咨询专业医生", "获取科学用药建议", "", true);
        otcCard = (DrugCardView) findViewById(R.id.card_2);
        otcCard.bindCard("不需要咨询医生", "我已熟知药品用法用量", "本人承担所购药品的用药风险", false);
        askDoctorCard.setOnClickListener(v -> {
            DrugQuestionBundle bundle = DrugCartManager.getInstance()
                    .buildQuestionBundle();
            ARouter.getInstance().build("/askdoctor/familymember/list")
                    .withBoolean("is_drug_question", true)
                    .withParcelable("bean", bundle)
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", "开药问诊").navigation();
            OrderEvents.onEvent(this, "event_drug_select_question_button_click");
        });
        // Skips the consultation: only the bundle's purchase drug JSON goes to order creation,
        // flagged as non-prescription.
        otcCard.setOnClickListener(v -> {
            DrugQuestionBundle bundle = DrugCartManager.getInstance()
                    .buildQuestionBundle();
            ARouter.getInstance().build("/store/order/create")
                    .withBoolean("is_prescription", false)
                    .withString("drugs_json", bundle.purchase_drug_json)
                    .withBoolean("NEED_LOGIN", true)
                    .navigation();
            OrderEvents.onEvent(this, "event_drug_select_otc_button_click");
        });
        OrderEvents.onEvent(this, "event_drug_select_or_question_page_appear");
        presenter.loadPrescriptionPortal();
    }

    /**
     * The presenter calls this with the first portal item, or with null on a failure or empty
     * result. Null leaves the card as bound in onCreate; a bean rebinds the same title and
     * subtitle with its formatted price.
     */
    @Override public void showPrescriptionPortal(PrescriptionPortalBean bean) {
        if (bean != null) {
            String price = TextFormat.formatPrice(bean.price);
            askDoctorCard.bindCard("咨询专业医生", "获取科学用药建议", price, true);
        }
    }
}
