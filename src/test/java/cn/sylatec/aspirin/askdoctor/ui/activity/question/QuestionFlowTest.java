package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorDetailActivity;
import cn.sylatec.aspirin.doctor.ui.activity.QuestionFindDoctorActivity;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

/** Writing a question (ASK-2), its order page (ASK-3) and picking its doctor (ASK-26). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuestionFlowTest {

  private static final String TEXT = "最近三天头痛发热，体温三十八度，需要吃什么药？";

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.locatedIn("北京", "39.90,116.40");
    AskTestSupport.signIn();
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  private static Bundle ask(int fromType, int doctorId) {
    Bundle b = new Bundle();
    b.putInt("from_type", fromType);
    b.putInt("doctor_id", doctorId);
    return b;
  }

  /** ASK-2: text typed and left is kept as a draft and offered back on the next visit. */
  @Test
  public void leftTextIsOfferedBackAsADraft() {
    AppPreferences.saveDraftSwitcher(RuntimeEnvironment.getApplication(), true);
    AskQuestionActivity first = AskTestSupport.open("/askdoctor/question/ask", ask(4, 0));
    ((EditText) first.findViewById(R.id.et_askquestion_content)).setText(TEXT);
    first.onBackClick(null);
    AskTestSupport.idle();

    AskQuestionActivity again = AskTestSupport.open("/askdoctor/question/ask", ask(4, 0));
    MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
    offer.getActionButton(DialogAction.POSITIVE).performClick();
    AskTestSupport.idle();
    assertEquals(TEXT, ((EditText) again.findViewById(R.id.et_askquestion_content)).getText().toString());
  }

  /** ASK-2 rule: fewer than 10 characters (spaces not counted) are not sent on. */
  @Test
  public void shortTextGoesNowhere() throws Exception {
    AppPreferences.saveDraftSwitcher(RuntimeEnvironment.getApplication(), false);
    AskQuestionActivity activity = AskTestSupport.open("/askdoctor/question/ask", ask(2, 101));
    ((EditText) activity.findViewById(R.id.et_askquestion_content)).setText("头 痛 发 热 怎 么 办");
    AskTestSupport.call(activity, "submitQuestion");
    assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /**
   * ASK-2 → ASK-3: a question to a chosen doctor goes on to its order page, which shows the
   * doctor's price (30) less the user's 10 yuan cash coupon.
   */
  @Test
  public void questionToADoctorOpensItsOrderWithThePrice() throws Exception {
    AppPreferences.saveDraftSwitcher(RuntimeEnvironment.getApplication(), false);
    AskQuestionActivity activity = AskTestSupport.open("/askdoctor/question/ask", ask(2, 101));
    ((EditText) activity.findViewById(R.id.et_askquestion_content)).setText(TEXT);
    AskTestSupport.call(activity, "submitQuestion");

    Intent next = AskTestSupport.nextStarted();
    assertEquals(AskQuestionOrderActivity.class.getName(), next.getComponent().getClassName());
    LocalDraftBean draft = next.getParcelableExtra("questionDraft");
    assertEquals(TEXT, draft.content);

    AskQuestionOrderActivity order = AskTestSupport.open("/askdoctor/question/order", next.getExtras());
    TextView price = order.findViewById(R.id.tv_show_price_all);
    assertEquals(View.VISIBLE, price.getVisibility());
    assertTrue(price.getText().toString(), price.getText().toString().contains("20"));
  }

  /**
   * ASK-3: paying sends the question, makes its order (the doctor's 30 less the 10 yuan coupon)
   * and hands the order to the pay screen.
   */
  @Test
  public void payCreatesTheQuestionAndItsOrderForThePayScreen() throws Exception {
    AppPreferences.saveDraftSwitcher(RuntimeEnvironment.getApplication(), false);
    LocalDraftBean draft = new LocalDraftBean();
    draft.content = TEXT;
    Bundle extras = new Bundle();
    extras.putInt("doctor_id", 101);
    extras.putInt("key_from_type", 2);
    extras.putParcelable("questionDraft", draft);
    AskQuestionOrderActivity order = AskTestSupport.open("/askdoctor/question/order", extras);
    // what its onResume marks (resume is left out, see AskTestSupport.open)
    java.lang.reflect.Field resumed = AskQuestionOrderActivity.class.getDeclaredField("isResumed");
    resumed.setAccessible(true);
    resumed.setBoolean(order, true);
    order.findViewById(R.id.tv_pay_ok).performClick();

    Intent pay = AskTestSupport.nextStarted();
    assertEquals(cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals(2000, pay.getIntExtra("price", 0));
    assertTrue(pay.getLongExtra("order_id", 0) > 0);

    // The pay sheet asks the server to pay that order by Alipay; the Alipay stand-in answers unpaid.
    android.content.pm.ResolveInfo alipay = new android.content.pm.ResolveInfo();
    alipay.activityInfo = new android.content.pm.ActivityInfo();
    alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
    alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")), alipay);
    cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity sheet = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity.class, pay).setup().get();
    // A tap on the pay sheet right after the order's own is a second tap to ClickThrottle.
    cn.sylatec.aspirin.testing.CoreTestSupport.forgetTaps();
    ((android.support.v4.app.DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("PayDialogFragment"))
        .getDialog().findViewById(cn.sylatec.aspirin.feature.R.id.tv_go_pay).performClick();
    AskTestSupport.waitFor(() -> "支付宝支付不可用".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
  }

  /** ASK-26: without a department, the doctors whose skills the question names, under the tip of their department. */
  @Test
  public void doctorsForTheWordsOfTheQuestion() throws Exception {
    LocalDraftBean draft = new LocalDraftBean();
    draft.content = TEXT;
    Bundle b = new Bundle();
    b.putParcelable("draft", draft);
    QuestionFindDoctorActivity activity = AskTestSupport.open("/doctor/question/find/doctor", b);

    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.doctor.R.id.question_find_doctor_list);
    AskTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list).get(0);
    // 李医生 is good at 发热, which the question names
    assertEquals("李医生", ((TextView) row.findViewById(cn.sylatec.aspirin.doctor.R.id.tv_doctor_name)).getText().toString());
    String tip = ((TextView) activity.findViewById(cn.sylatec.aspirin.doctor.R.id.tv_tip_item_title)).getText().toString();
    assertTrue(tip, tip.contains("儿科"));
  }

  /** ASK-26: the department's doctors for a drafted question; choosing one opens the profile with the draft. */
  @Test
  public void doctorsOfTheDepartmentAndChoosingOne() throws Exception {
    LocalDraftBean draft = new LocalDraftBean();
    draft.content = TEXT;
    Bundle b = new Bundle();
    b.putParcelable("draft", draft);
    b.putBoolean("section_divert", true);
    b.putInt("section_id", 1);
    b.putString("section_name", "心血管内科");
    QuestionFindDoctorActivity activity = AskTestSupport.open("/doctor/question/find/doctor", b);

    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.doctor.R.id.question_find_doctor_list);
    assertEquals(1, list.getAdapter().getItemCount());
    cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean doctor =
        (cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0);
    activity.onDoctorClick(0, doctor);

    Intent next = AskTestSupport.nextStarted();
    assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(101, next.getIntExtra("doctor_id", 0));
    assertEquals(21, next.getIntExtra("from_type", 0));
  }
}
