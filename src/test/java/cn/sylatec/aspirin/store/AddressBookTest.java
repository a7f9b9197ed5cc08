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
    waitUntil("two addresses", () -> itemCount(list) == 2);
  }

  @Test
  public void editRefusesABadPhoneThenSavesAndHandsTheAddressBack() {
    Bundle extras = new Bundle();
    extras.putInt("address_id", 502);
    AddressEditActivity activity = open("/store/address/edit", extras);
    EditText name = activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_name);
    EditText phone = activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_phone);
    waitUntil("the stored address", () -> "李四".equals(name.getText().toString()));

    phone.setText("12345");
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    assertEquals(activity.getString(cn.sylatec.aspirin.store.R.string.valid_input_phone_ill), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());

    phone.setText("13900000009");
    activity.findViewById(cn.sylatec.aspirin.store.R.id.consignee_save).performClick();
    waitUntil("saved", activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    AddressBean saved = shadowOf(activity).getResultIntent().getParcelableExtra("o_address");
    assertEquals("13900000009", saved.phone_number);
  }
}
