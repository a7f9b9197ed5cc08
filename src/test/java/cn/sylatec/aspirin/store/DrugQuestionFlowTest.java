/*
 * Walks a drug-consult question from writing it to paying for it, and checks the detail screen of
 * a stored question. The flow test opens each screen by route with the bundle the previous screen
 * handed on. The write screen checks the text length and passes the bean to the department page,
 * the chosen SectionGroup sets sectionGroupId, and the pay screen creates the question and its
 * order before it starts UnifiedPayActivity. The stored question is then read back from the server
 * through get.
 */
package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailActivity;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayActivity;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionActivity;
import cn.sylatec.aspirin.store.drug.write.DrugQuestionWriteActivity;

/** MOD-4 drug-consult question (write, department, pay) and MOD-5 its detail. */
@RunWith(RobolectricTestRunner.class)
public class DrugQuestionFlowTest extends StoreRoutesSupport {

  /**
   * Each call builds a fresh bundle with a price of 900, health record 41 and one drug, id 303
   * with count 1, given as JSON.
   */
  private static DrugQuestionBundle bundle() {
    DrugQuestionBundle bundle = new DrugQuestionBundle();
    bundle.content = "咳嗽三天，想开点止咳药";
    bundle.diseaseName = "感冒";
    bundle.price = 900;
    bundle.healthRecord = new FamilyMemberListBean();
    bundle.healthRecord.id = 41;
    bundle.healthRecord.name = "张三";
    bundle.purchase_drug_json = "[{\"id\":303,\"count\":1}]";
    return bundle;
  }

  @Test
  public void writeSectionAndPayCreateTheQuestionAndItsOrderThenOpenThePayment() {
    Bundle extras = new Bundle();
    extras.putParcelable("bean", bundle());
    DrugQuestionWriteActivity write = open("/store/drug/question/write", extras);
    ((android.widget.EditText) write.findViewById(cn.sylatec.aspirin.store.R.id.disease)).setText("感冒");
    ((android.widget.EditText) write.findViewById(cn.sylatec.aspirin.store.R.id.et_askquestion_content)).setText("咳嗽");
    // onRightClick submits the form; the two-character content is refused with the
    // msg_less_text_length toast.
    write.onRightClick(null);
    assertEquals(write.getString(cn.sylatec.aspirin.store.R.string.msg_less_text_length),
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    ((android.widget.EditText) write.findViewById(cn.sylatec.aspirin.store.R.id.et_askquestion_content)).setText(bundle().content);
    write.onRightClick(null);
    // With the full content the department page starts, carrying the written bean.
    DrugQuestionBundle written = waitForStarted("the department page").getParcelableExtra("bean");
    assertEquals(bundle().content, written.content);
    assertEquals("感冒", written.diseaseName);

    // The section screen is opened with the original extras, not with the bean the write screen
    // handed on.
    DrugQuestionSectionActivity section = open("/store/drug/question/section", extras);
    RecyclerView departments = section.findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
    waitUntil("departments", () -> itemCount(departments) >= 3);
    SectionGroup respiratory = new SectionGroup();
    respiratory.id = 21;
    respiratory.name = "呼吸内科";
    respiratory.member_count = 12;
    // onSectionGroup is called directly with a built group instead of a tapped row; group 21 must
    // come out as sectionGroupId.
    section.onSectionGroup(respiratory);
    Intent payIntent = waitForStarted("the pay page");
    DrugQuestionBundle chosen = payIntent.getParcelableExtra("bean");
    assertEquals(21, chosen.sectionGroupId);

    Bundle payExtras = new Bundle();
    payExtras.putParcelable("bean", chosen);
    payExtras.putBoolean("is_drug_question", true);
    // is_drug_question marks the pay screen's bundle as a drug question.
    DrugQuestionPayActivity pay = open("/store/drug/question/pay", payExtras);
    pay.findViewById(cn.sylatec.aspirin.store.R.id.button_pay).performClick();

    Intent payment = waitForStarted("the unified payment");
    assertEquals(UnifiedPayActivity.class.getName(), payment.getComponent().getClassName());
    assertEquals(900, payment.getIntExtra("price", 0));
    // After the pay screen's requests, the private questionBundle field holds the new questionId
    // and unified_order_id.
    DrugQuestionBundle paid = field(pay, "questionBundle");
    JsonObject question = get("app/i/user/ask/question?id=" + paid.questionId);
    assertEquals(21, question.get("section_group_id").getAsInt());
    // The payment screen must be started for the same order that the pay screen created.
    assertEquals(paid.unified_order_id, payment.getLongExtra("order_id", 0));
  }

  @Test
  public void detailShowsTheQuestionItsDrugsAndItsPrescription() {
    Bundle extras = new Bundle();
    extras.putInt("question_id", 601);
    // Question 601 is opened as a drug question.
    extras.putBoolean("is_drug_question", true);
    DrugQuestionDetailActivity activity = open("/store/drug/question/detail", extras);
    View prescription = activity.findViewById(cn.sylatec.aspirin.store.R.id.prescription_layout);
    View drugs = activity.findViewById(cn.sylatec.aspirin.store.R.id.drug_list_layout);
    // the prescription view shows from the start, so wait for the loaded question's drugs
    waitUntil("the question's drugs", () -> drugs.getVisibility() == View.VISIBLE);
    // The prescription section stays visible once the question's drugs have loaded.
    assertEquals(View.VISIBLE, prescription.getVisibility());
    // the prescribed drug's row names its brand before the drug
    waitUntil("the drug's row", () -> OrderFlowTest.texts(activity.getWindow().getDecorView()).contains("阿莫仙 阿莫西林胶囊"));
  }

}
