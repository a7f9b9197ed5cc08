/*
 * Covers prescription drugs, order creation with payment, and order detail actions against the
 * test server. Each test opens a screen by its route with extras, polls until the server's answer
 * is drawn, then taps buttons or dialog actions. It checks the screen's texts, toasts, private
 * fields, the intents that get started, or the server's state read back with get. Tests that
 * confirm, cancel or delete an order check the stored status by reading that order again. The
 * helpers wait past the tap throttle, build order-creation extras and flatten a view tree's text
 * for contains checks.
 */
package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.store.order.OrderDetailActivity;
import cn.sylatec.aspirin.store.order.create.OrderCreateActivity;
import cn.sylatec.aspirin.store.prescription.PrescriptionDrugActivity;

/** MOD-6 prescription drugs, MOD-7 order creation and payment, MOD-8 order detail and actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends StoreRoutesSupport {

  /**
   * MOD-6: the diagnosis, the hours left to buy the drugs (three days from the pharmacist's check)
   * and 查看处方单, which opens the record's image.
   */
  @Test
  public void prescriptionShowsItsDiagnosisAndDrugs() {
    Bundle extras = new Bundle();
    extras.putInt("question_id", 601);
    PrescriptionDrugActivity activity = open("/store/prescription/drug", extras);
    View loading = activity.findViewById(cn.sylatec.aspirin.store.R.id.ll_load);
    // The loading layout is hidden once the prescription's answer has been handled, so the texts
    // read next are the loaded ones.
    waitUntil("the prescription", () -> loading.getVisibility() == View.GONE);
    String shown = texts(activity.getWindow().getDecorView());
    assertTrue(shown, shown.contains("急性上呼吸道感染"));
    TextView countdown = activity.findViewById(cn.sylatec.aspirin.store.R.id.status);
    java.util.regex.Pattern hours = java.util.regex.Pattern.compile("(\\d+):\\d\\d:\\d\\d");
    waitUntil("the hours left", () -> hours.matcher(countdown.getText()).find());
    java.util.regex.Matcher left = hours.matcher(countdown.getText());
    // The group captures only the hours part. A shown "71:59:58", for example, gives 71, which is
    // the first whole hour under three days.
    assertTrue(left.find() && Integer.parseInt(left.group(1)) == 71);

    // The file API keeps the base URL it was made with; this test's server is a new one.
    cn.sylatec.aspirin.net.api.ServiceApi.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication(),
        cn.sylatec.aspirin.AppGlobals.getTracker());
    activity.findViewById(cn.sylatec.aspirin.store.R.id.more_layout).performClick();
    // The record opens as a generic host screen that names the fragment it holds in an extra, so
    // the check is on that class name.
    Intent record = waitForStarted(activity, "the prescription record");
    assertEquals(cn.sylatec.aspirin.store.prescription.PrescriptionDialogFragment.class.getName(),
        record.getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
    Activity sheet = open(record);
    android.widget.ImageView image = sheet.findViewById(cn.sylatec.aspirin.store.R.id.iv_url_prescription);
    waitUntil("the record image", () -> image.getDrawable() != null);
  }

  /** MOD-6: a prescription that cannot be loaded says why. */
  @Test
  public void prescriptionThatFailsToLoadSaysWhy() {
    Bundle extras = new Bundle();
    extras.putInt("question_id", 699);
    open("/store/prescription/drug", extras);
    waitUntil("the failure's message", () -> "处方不存在".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** MOD-6: with the account's prescription switch (as the home page keeps it) the drugs can be bought. */
  @Test
  public void prescriptionDrugsAreBoughtWhenTheSwitchIsOn() throws Exception {
    cn.sylatec.aspirin.testing.CoreTestSupport.signIn(server);
    // The account's control info is fetched from the server and stored the way the home page
    // stores it, so the prescription screen reads the switch as on.
    cn.sylatec.aspirin.feature.common.draft.AppPreferences.saveFeatureControlInfo(org.robolectric.RuntimeEnvironment.getApplication(), new com.google.gson.Gson()
        .fromJson(get("app/i/ask/account/control"), cn.sylatec.aspirin.bean.common.FeatureControlInfoBean.class));
    Bundle extras = new Bundle();
    extras.putInt("question_id", 601);
    PrescriptionDrugActivity activity = open("/store/prescription/drug", extras);
    TextView buy = activity.findViewById(cn.sylatec.aspirin.store.R.id.button_right);
    // The buy button only becomes visible with the switch on, so this wait also proves the switch
    // was read.
    waitUntil("the buy button", () -> buy.getVisibility() == View.VISIBLE);
    buy.performClick();
    OrderCreateActivity order = open(waitForStarted(activity, "the order"));
    waitUntil("the prescription's drugs", () -> texts(order.getWindow().getDecorView()).contains("阿莫西林胶囊"));
  }

  @Test
  public void orderOfOtcDrugsShowsTheDefaultAddressAndGoesToThePayment() throws Exception {
    OrderCreateActivity activity = open("/store/order/create", order("[{\"id\":301,\"product_inventory\":2}]"));
    // A null field counts as false in waitUntil, so the poll goes on until the default address has
    // loaded and set the flag.
    waitUntil("the default address", () -> (Boolean) field(activity, "hasAddress"));
    waitUntil("the goods", () -> texts(activity.getWindow().getDecorView()).contains("对乙酰氨基酚片"));

    clickAfterThrottle(activity.findViewById(cn.sylatec.aspirin.store.R.id.tv_pay_btn));

    Intent payment;
    try {
      // If no payment screen starts, the error carries the chosen address id, the server's unpaid
      // orders (status=0) and whether the pay button can be tapped.
      payment = waitForStarted(activity, "the unified payment");
    } catch (AssertionError e) {
      throw new AssertionError(e.getMessage() + " addressId=" + field(activity, "addressId") + " orders="
          + get("app/i/user/ask/drug/order?status=0") + " pay=" + activity.findViewById(cn.sylatec.aspirin.store.R.id.tv_pay_btn).isClickable());
    }
    // The intent is checked before paying, so a wrong target fails here and not inside
    // payByAlipay.
    assertEquals(UnifiedPayActivity.class.getName(), payment.getComponent().getClassName());
    // 2 × 12.50 plus 10.00 freight below the free-freight line
    assertEquals(3500, payment.getIntExtra("price", 0));
    payByAlipay(payment);
    // Unpaid, checkout goes on to the new order's detail, which names the pharmacy that sends it.
    OrderDetailActivity detail = open(waitForStarted(activity, "the order's detail"));
    waitUntil("the service provider", () -> texts(detail.getWindow().getDecorView()).contains("示例大药房"));
  }

  @Test
  public void orderAboveTheFreeFreightLineShowsNoFreight() {
    // 5 × 21.00 is above the 99.00 free-freight line.
    OrderCreateActivity activity = open("/store/order/create", order("[{\"id\":303,\"product_inventory\":5}]"));
    waitUntil("the goods", () -> texts(activity.getWindow().getDecorView()).contains("阿莫西林胶囊"));
    TextView freight = activity.findViewById(cn.sylatec.aspirin.store.R.id.tv_transport_fee);
    // Both sides use the app's own price format, so the test does not depend on how a zero price
    // is written.
    assertEquals(cn.sylatec.aspirin.util.TextFormat.formatPrice(0), freight.getText().toString());
  }

  @Test
  public void addressChosenFromTheCardIsTheOrdersAddress() {
    OrderCreateActivity activity = open("/store/order/create", order("[{\"id\":301,\"product_inventory\":1}]"));
    waitUntil("the default address", () -> (Boolean) field(activity, "hasAddress"));

    activity.findViewById(cn.sylatec.aspirin.store.R.id.addressView).performClick();
    // The click only starts the address list, and the test answers for it below instead of opening
    // that list.
    Intent list = waitForStarted(activity, "the address list");
    cn.sylatec.aspirin.bean.store.AddressBean chosen = new com.google.gson.Gson().fromJson(
        get("app/i/user/ask/postal/address/single?id=502"), cn.sylatec.aspirin.bean.store.AddressBean.class);
    // The result is delivered to the order screen as if the list had returned address 502 under
    // "o_address", using the server's own record for that id.
    org.robolectric.Shadows.shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("o_address", chosen));
    assertEquals(502, (int) (Integer) field(activity, "addressId"));
  }

  @Test
  public void orderBeyondTheStockIsRefusedWithTheShortage() {
    // A quantity of 5 of drug 302 is chosen to be more than the server has in stock, so checkout
    // must fail.
    OrderCreateActivity activity = open("/store/order/create", order("[{\"id\":302,\"product_inventory\":5}]"));
    waitUntil("the default address", () -> (Boolean) field(activity, "hasAddress"));
    waitUntil("the goods", () -> texts(activity.getWindow().getDecorView()).contains("复方氨酚烷胺片"));

    clickAfterThrottle(activity.findViewById(cn.sylatec.aspirin.store.R.id.tv_pay_btn));

    waitUntil("the shortage message", () -> ShadowToast.getTextOfLatestToast() != null);
    String toast = ShadowToast.getTextOfLatestToast();
    // Either the app's shortage string or the server's own message is accepted, depending on which
    // side reports the shortage.
    assertTrue(toast, toast.equals(activity.getString(cn.sylatec.aspirin.store.R.string.str_drug_inventory_short))
        || toast.equals("药品库存不足"));
  }

  @Test
  public void orderWithoutAnAddressAsksForOne() {
    // Deleting both seeded addresses leaves the account with none, so no default address can load.
    post("app/i/user/ask/postal/address/delete", "id=501");
    post("app/i/user/ask/postal/address/delete", "id=502");
    OrderCreateActivity activity = open("/store/order/create", order("[{\"id\":304,\"product_inventory\":1}]"));
    waitUntil("the goods", () -> texts(activity.getWindow().getDecorView()).contains("蒙脱石散"));
    assertEquals(false, (boolean) (Boolean) field(activity, "hasAddress"));

    clickAfterThrottle(activity.findViewById(cn.sylatec.aspirin.store.R.id.tv_pay_btn));
    // The toast is checked right after the click with no wait, so the refusal has to happen
    // without a server call.
    assertEquals(activity.getString(cn.sylatec.aspirin.store.R.string.str_pls_choose_address), ShadowToast.getTextOfLatestToast());
    // Nothing was started, so the flow stopped before reaching payment.
    assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void detailOfAShippedOrderConfirmsTheReceipt() {
    Bundle extras = new Bundle();
    extras.putInt("order_id", 702);
    OrderDetailActivity activity = open("/store/order/detail", extras);
    TextView confirm = activity.findViewById(cn.sylatec.aspirin.store.R.id.button_right);
    waitUntil("the confirm button", () -> confirm.getVisibility() == View.VISIBLE
        && confirm.getText().toString().equals(activity.getString(cn.sylatec.aspirin.store.R.string.ordercenter_confirm_receipt)));

    confirm.performClick();
    // The confirm tap must show a MaterialDialog at once, and its positive button sends the
    // confirmation.
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    dialog.getActionButton(DialogAction.POSITIVE).performClick();

    // The order is read back from the server, where 16 is the status the confirmation must store.
    waitUntil("the order completed", () -> get("app/i/user/ask/drug/order/detail?id=702").get("status").getAsInt() == 16);
  }

  @Test
  public void pendingOrderIsCancelledThenDeleted() {
    Bundle extras = new Bundle();
    extras.putInt("order_id", 701);
    OrderDetailActivity activity = open("/store/order/detail", extras);
    TextView left = activity.findViewById(cn.sylatec.aspirin.store.R.id.button_left);
    waitUntil("the cancel button", () -> left.getVisibility() == View.VISIBLE
        && left.getText().toString().equals(activity.getString(cn.sylatec.aspirin.store.R.string.ordercenter_cancel_order)));
    // The seeded order can be paid for as long as a new one: at most 30 minutes are left.
    TextView countdown = activity.findViewById(cn.sylatec.aspirin.store.R.id.order_status_desc);
    // The pattern accepts exactly 30 minutes 00 seconds, or any time from 00 to 29 minutes with
    // two-digit seconds. For example "29分59" passes and "31分00" fails.
    waitUntil("the countdown", () -> countdown.getText().toString().matches("请在(30分00|[0-2]\\d分\\d\\d)秒内完成支付"));

    left.performClick();
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    waitUntil("the order closed", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
    // The toast shows that the cancel answer has been handled, so the server state can be read
    // without waiting; 10 is the stored status after cancelling.
    assertEquals(10, get("app/i/user/ask/drug/order/detail?id=701").get("status").getAsInt());
    // The same page shows the closed order at once: deletion, and no pay button.
    assertEquals(activity.getString(cn.sylatec.aspirin.store.R.string.ordercenter_delete_order), left.getText().toString());
    assertEquals(View.GONE, activity.findViewById(cn.sylatec.aspirin.store.R.id.button_right).getVisibility());

    // Opened again, the closed order offers deletion; deleting it closes the page.
    OrderDetailActivity again = open("/store/order/detail", extras);
    TextView delete = again.findViewById(cn.sylatec.aspirin.store.R.id.button_left);
    waitUntil("the delete button", () -> delete.getVisibility() == View.VISIBLE
        && delete.getText().toString().equals(again.getString(cn.sylatec.aspirin.store.R.string.ordercenter_delete_order)));
    delete.performClick();
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    // Deleting finishes the page, and isFinishing serves as the wait condition.
    waitUntil("the page closed", again::isFinishing);
    // get returns null when the server answers without success, as it does for an order that no
    // longer exists.
    assertEquals(null, get("app/i/user/ask/drug/order/detail?id=701"));
  }

  /** Order buttons ignore a second tap within 1.1 s of the last one (ClickThrottle), in any screen. */
  private static void clickAfterThrottle(View button) {
    // 1200 ms is more than the 1.1 s throttle window, so the click below counts as a first tap
    // even right after another test's tap.
    try {
      Thread.sleep(1200);
    } catch (InterruptedException e) {
      // An interrupt would cut the wait short, so the test fails at once instead of clicking
      // inside the throttle window.
      throw new AssertionError(e);
    }
    button.performClick();
  }

  private static Bundle order(String drugsJson) {
    Bundle extras = new Bundle();
    // Non-prescription orders carry the drugs as a JSON list of product id and quantity
    // (product_inventory).
    extras.putBoolean("is_prescription", false);
    extras.putString("drugs_json", drugsJson);
    return extras;
  }

  /** Every text shown under a view, joined. */
  static String texts(View view) {
    // The walk is depth first in child order, and each TextView's text (edit fields included) is
    // followed by a newline. Views that are neither text nor groups add nothing.
    StringBuilder all = new StringBuilder();
    if (view instanceof TextView) {
      all.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        all.append(texts(group.getChildAt(i)));
      }
    }
    return all.toString();
  }
}
