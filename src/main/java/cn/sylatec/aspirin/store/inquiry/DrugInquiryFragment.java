/*
 * Offers two ways into a drug consultation, both taking a "price" from the fragment arguments.
 * Each entry builds a new DrugQuestionBundle carrying that price, routes through ARouter, logs a
 * click event and records an event name in EventNameHolder. The first entry opens the drug
 * selection screen. The second opens the family member list with the same login and question
 * extras that `DrugCartManager.checkout` uses for prescription carts. Clicks do nothing when the
 * fragment has no arguments.
 */
package cn.sylatec.aspirin.store.inquiry;

import android.os.Bundle;
import android.view.View;

import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.askdoctor.BaseAskEnterFragment;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;

import com.alibaba.android.arouter.launcher.ARouter;

@AConfig(title = "开药问诊")
public class DrugInquiryFragment extends BaseAskEnterFragment {

  @Override
  protected String getTitle() {
    return "选择购药方式";
  }

  @Override
  protected void initContent() {
    OrderEvents.onEvent(context, "event_drug_ask_select_page_view_appear");

    addEntryItem(R.drawable.ic_drug_inquiry, "选购药品", "已有用药方案，医生复诊续方")
        .setOnClickListener(v -> {
          Bundle bundle = getArguments();
          if (bundle != null) {
            // `getInt` yields 0 when "price" is absent, so the bundle then carries a price of 0.
            int price = bundle.getInt("price");
            DrugQuestionBundle drugQuestionBundle = new DrugQuestionBundle();
            drugQuestionBundle.price = price;
            ARouter.getInstance().build("/store/drug/question/select")
                .withParcelable("bean", drugQuestionBundle)
                .navigation();
            OrderEvents.onEvent(context, "event_drug_ask_select_click");
            EventNameHolder.setEventName("select");
          }
        });
    addEntryItem(R.drawable.ic_dotcor_inquiry, "申请开药", "没有用药方案，医生建议购药")
        .setOnClickListener(v -> {
          Bundle bundle = getArguments();
          if (bundle != null) {
            int price = bundle.getInt("price");
            DrugQuestionBundle drugQuestionBundle = new DrugQuestionBundle();
            drugQuestionBundle.price = price;
            ARouter.getInstance().build("/askdoctor/familymember/list")
                .withBoolean("is_drug_question", true)
                .withParcelable("bean", drugQuestionBundle)
                .withBoolean("NEED_LOGIN", true)
                .withString("login_tips", "开药问诊")
                .navigation();
            OrderEvents.onEvent(context, "event_drug_ask_question_click");
            EventNameHolder.setEventName("question");
          }
        });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // INVISIBLE hides the close button while keeping its space in the layout.
    closeButton.setVisibility(View.INVISIBLE);
  }
}
