/*
 * Shows one saved address as a row and forwards taps on its default toggle, edit and delete areas
 * to a single OnAddressItemListener. bindAddress fills consignee, phone and the full address, and
 * marks whether the address is the default. The view keeps no copy of the bound bean, so the
 * listener itself has to know which address the row shows.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.store.R;

public class AddressItemView extends FrameLayout {


  private View verticalLine;
  private TextView nameText;
  private TextView mobilePhoneText;
  private TextView detailText;
  private View defaultLayout;
  private RadioButton defaultRadio;
  private TextView editText;
  private TextView deleteText;

  private OnAddressItemListener listener;

  public AddressItemView(Context context) {
    this(context, null);
  }

  public AddressItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_address_item, this);
    verticalLine = findViewById(R.id.v_verical_line);
    nameText = (TextView) findViewById(R.id.address_name);
    mobilePhoneText = (TextView) findViewById(R.id.address_mobile_phone);
    detailText = (TextView) findViewById(R.id.address_detail_info);
    defaultLayout = findViewById(R.id.address_rb_default_layout);
    defaultRadio = (RadioButton) findViewById(R.id.address_rb_default);
    editText = (TextView) findViewById(R.id.address_edit);
    deleteText = (TextView) findViewById(R.id.address_del);
    // The tap is handled on the surrounding layout. It reports the radio's checked state at tap
    // time, which bindAddress last set from status.
    defaultLayout.setOnClickListener(view -> {
      // Every callback in this view is skipped while no listener is set.
      if (listener != null) {
        listener.onDefaultChanged(defaultRadio.isChecked());
      }
    });
    editText.setOnClickListener(view -> {
      if (listener != null) {
        listener.onEdit();
      }
    });
    deleteText.setOnClickListener(view -> {
      if (listener != null) {
        listener.onDelete();
      }
    });
  }

  public void bindAddress(AddressBean bean) {
    mobilePhoneText.setText(bean.phone_number);
    nameText.setText(bean.consignee);
    // str_address_detail receives four arguments in this order: province, city, district,
    // detail_address.
    detailText.setText(getContext().getString(R.string.str_address_detail,
        bean.province, bean.city, bean.district, bean.detail_address));
    // Only status 1 counts as default: the radio is checked and the vertical line is shown. Any
    // other value, including 0, shows the unchecked radio and hides the line.
    if (bean.status == 1) {
      defaultRadio.setChecked(true);
      defaultRadio.setText("默认地址");
      verticalLine.setVisibility(VISIBLE);
    } else {
      defaultRadio.setChecked(false);
      defaultRadio.setText("设为默认");
      verticalLine.setVisibility(GONE);
    }
  }

  /**
   * Replaces any earlier listener. Passing null turns all three callbacks off.
   */
  public void setOnAddressItemListener(
      OnAddressItemListener listener) {
    this.listener = listener;
  }

  public interface OnAddressItemListener {

    void onDefaultChanged(boolean isDefault);

    void onEdit();

    void onDelete();
  }
}
