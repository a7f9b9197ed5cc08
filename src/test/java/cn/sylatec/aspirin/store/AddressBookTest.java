/*
 * Drives the address list and address editor screens, opened by route through the inherited
 * helpers, and checks them against the server's data. The list test expects two saved addresses
 * and follows a row's edit word to AddressEditActivity. The editor tests check the refusals shown
 * as toasts, the region chosen through three picker dialogs, the AddressBean handed back under
 * o_address and the server records read back through get.
 */
package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.store.address.edit.AddressEditActivity;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;

/** MOD-11 address book: list, edit with its checks, the address handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends StoreRoutesSupport {

  @Test
  public void listShowsTheSavedAddresses() {
    AddressListActivity activity = open("/store/address/list", null);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.store.R.id.recyclerView);
    // The wait requires exactly two items, so an extra or missing address keeps it waiting.
    waitUntil("two addresses", () -> itemCount(list) == 2);
    editOfTheFirstDrawnRowOpensTheEditor(activity, list);
  }

  /** The rows are AddressItemViews that wrap their content; a row's edit word opens that address. */
  private void editOfTheFirstDrawnRowOpensTheEditor(AddressListActivity activity, RecyclerView list) {
    java.util.List<android.view.View> rows = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list);
    // Both addresses must also be drawn on screen, not only held by the adapter.
    assertEquals(2, rows.size());
    cn.sylatec.aspirin.store.widget.AddressItemView row = (cn.sylatec.aspirin.store.widget.AddressItemView) rows.get(0);
    assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    android.widget.TextView edit = row.findViewById(cn.sylatec.aspirin.store.R.id.address_edit);
    // A positive width shows that the edit word is laid out where a tap can reach it.
    assertTrue(edit.getText().length() > 0 && edit.getWidth() > 0);
    edit.performClick();
    android.content.Intent editor = waitForStarted(activity, "the address editor");
    assertEquals(AddressEditActivity.class.getName(), editor.getComponent().getClassName());
    // getIntExtra falls back to 0, so a missing address_id fails this check.
    assertTrue(editor.getIntExtra("address_id", 0) > 0);
  }

  @Test
  public void newAddressTakesItsRegionFromThePickerAndBecomesTheDefault() {
    Bundle extras = new Bundle();
    // is_default_address asks for the new address to become the default, which the end of the test
    // checks on the server.
    extras.putBoolean("is_default_address", true);
    AddressEditActivity activity = open("/store/address/edit", extras);
    ((EditText) activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_name)).setText("王五");
    ((EditText) activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_phone)).setText("13700000003");
    ((EditText) activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_detail_address)).setText("文三路 100 号");

    // No region chosen yet: refused.
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    assertEquals(activity.getString(cn.sylatec.aspirin.store.R.string.valid_input_address_empty), ShadowToast.getTextOfLatestToast());

    // The regions come from the bundled address_location.json: 浙江省 / 杭州市 / 滨江区.
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_address_location).performClick();
    // The picker is an AlertDialog that may appear only after the click, so the test waits for it.
    waitUntil("the province list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    // Each pick brings up the next level as a new latest dialog: item 1 of the provinces, then
    // item 0 of the cities, then item 1 of the districts; the field then shows the three names
    // joined by spaces.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    assertEquals("浙江省 杭州市 滨江区",
        ((android.widget.TextView) activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_address_location)).getText().toString());

    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    waitUntil("saved", activity::isFinishing);
    AddressBean saved = shadowOf(activity).getResultIntent().getParcelableExtra("o_address");
    // The saved bean must carry the district id of the picked district, not only its name.
    assertEquals("330108", saved.district_id);
    // The new address reads status 1 and address 501 now reads 0, so making the new address the
    // default took the status away from 501.
    assertEquals(1, get("app/i/user/ask/postal/address/single?id=" + saved.id).get("status").getAsInt());
    assertEquals(0, get("app/i/user/ask/postal/address/single?id=501").get("status").getAsInt());
  }

  @Test
  public void editorOfAnAddressNoLongerStoredShowsTheServerMessage() {
    Bundle extras = new Bundle();
    extras.putInt("address_id", 999);
    // Address 999 is not stored, so the editor is expected to show the server's message as a toast
    // instead of a form.
    open("/store/address/edit", extras);
    waitUntil("the server's message", () -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void editRefusesABadPhoneThenSavesAndHandsTheAddressBack() {
    Bundle extras = new Bundle();
    extras.putInt("address_id", 502);
    AddressEditActivity activity = open("/store/address/edit", extras);
    EditText name = activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_name);
    EditText phone = activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_phone);
    // Waiting for the stored name shows that address 502 has loaded before the fields are changed.
    waitUntil("the stored address", () -> "李四".equals(name.getText().toString()));

    // A five-digit number is refused with the valid_input_phone_ill toast, and the editor stays
    // open.
    phone.setText("12345");
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    assertEquals(activity.getString(cn.sylatec.aspirin.store.R.string.valid_input_phone_ill), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());

    phone.setText("13900000009");
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    waitUntil("saved", activity::isFinishing);
    // A valid number saves, finishes with RESULT_OK and hands back the bean with the new phone.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    AddressBean saved = shadowOf(activity).getResultIntent().getParcelableExtra("o_address");
    assertEquals("13900000009", saved.phone_number);
  }
}
