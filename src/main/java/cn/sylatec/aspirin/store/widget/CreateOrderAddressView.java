/*
 * Shows the address block of an order form, either as an add prompt or as the consignee, phone and
 * full address of a chosen address. setAddressInfo stores the bean and shows the info block, while
 * a null bean goes to showEmptyState. A tap on the prompt reports onAddClick, and a tap on the
 * info block reports onInfoClick with the stored bean, both through one OnAddressActionListener.
 * The constructor starts in delivery mode with the divider line hidden and the edit icon shown,
 * and the other setters adjust icons, divider and prompt.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.store.R;

public class CreateOrderAddressView extends LinearLayout implements View.OnClickListener {

  private TextView addText;
  private LinearLayout infoLayout;
  private View dividerLine;
  private ImageView dividerIcon;
  private TextView receiverText;
  private TextView telephoneText;
  private TextView addressText;
  private ImageView editIcon;

  private OnAddressActionListener listener;
  /**
   * Holds the last address given to setAddressInfo, or null before any. showEmptyState does not
   * clear it, so onInfoClick can still receive the earlier address.
   */
  private AddressBean addressBean;

  public CreateOrderAddressView(Context context) {
    this(context, null);
  }

  public CreateOrderAddressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CreateOrderAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.store_view_address_choose_add, this);
    // initViews must follow inflate because it looks up the inflated children. bindListeners must
    // follow initViews because it uses the fields initViews sets.
    initViews();
    bindListeners();
  }

  private void initViews() {
    addText = (TextView) findViewById(R.id.tv_add);
    infoLayout = (LinearLayout) findViewById(R.id.ll_info);
    dividerLine = findViewById(R.id.div_line);
    dividerIcon = (ImageView) findViewById(R.id.iv_divider);
    receiverText = (TextView) findViewById(R.id.tv_receiver);
    telephoneText = (TextView) findViewById(R.id.tv_telephone);
    addressText = (TextView) findViewById(R.id.tv_address);
    editIcon = (ImageView) findViewById(R.id.iv_into_edit);
    setDeliveryMode(true);
    setDividerVisible(false);
    setEditIconVisible(true);
  }

  private void bindListeners() {
    addText.setOnClickListener(this);
    infoLayout.setOnClickListener(this);
  }

  /**
   * Delivery mode puts a left icon and a right arrow drawable on the prompt. Otherwise only a left
   * icon remains, and 0 removes the right drawable.
   */
  public void setDeliveryMode(boolean isDelivery) {
    if (isDelivery) {
      addText.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_distribution_order,
          0,
          R.drawable.icon_lower,
          0);
    } else {
      addText.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_position_order, 0, 0, 0);
    }
  }

  public void setDividerVisible(boolean visible) {
    if (visible) {
      dividerLine.setVisibility(VISIBLE);
    } else {
      dividerLine.setVisibility(GONE);
    }
  }

  public void setEditIconVisible(boolean visible) {
    if (visible) {
      editIcon.setVisibility(VISIBLE);
    } else {
      editIcon.setVisibility(GONE);
    }
  }

  /**
   * color must be a resolved color int, not a resource id, because setTextColor(int) takes the
   * color value itself.
   */
  public void setPromptText(String promptText, int color) {
    addText.setText(promptText);
    addText.setTextColor(color);
    addText.setVisibility(View.VISIBLE);
  }

  public void setAddTextVisible(boolean visible) {
    if (visible) {
      addText.setVisibility(VISIBLE);
    } else {
      addText.setVisibility(GONE);
    }
  }

  public void setDividerIconVisible(boolean visible) {
    if (visible) {
      dividerIcon.setVisibility(VISIBLE);
    } else {
      dividerIcon.setVisibility(GONE);
    }
  }

  /**
   * addText is not hidden here, so the prompt stays visible beside the info unless the caller
   * calls setAddTextVisible(false).
   */
  public void setAddressInfo(AddressBean addressBean) {
    if (addressBean == null) {
      showEmptyState();
    } else {
      this.addressBean = addressBean;
      infoLayout.setVisibility(VISIBLE);
      receiverText.setText(addressBean.consignee);
      telephoneText.setText(addressBean.phone_number);
      addressText.setText(getContext().getString(
          R.string.str_address_detail, addressBean.province,
          addressBean.city, addressBean.district, addressBean.detail_address));
    }
  }

  /**
   * Shows the prompt and hides the info block and divider icon. The divider line and the stored
   * bean are left as they were.
   */
  public void showEmptyState() {
    addText.setVisibility(VISIBLE);
    infoLayout.setVisibility(GONE);
    dividerIcon.setVisibility(GONE);
  }

  @Override
  public void onClick(View v) {
    // One listener serves both views, so the view id decides which callback runs.
    int id = v.getId();
    if (id == R.id.tv_add) {
      if (listener != null) {
        listener.onAddClick();
      }
    } else if (id == R.id.ll_info) {
      if (listener != null) {
        listener.onInfoClick(addressBean);
      }
    }
  }

  public void setOnAddressActionListener(
      OnAddressActionListener listener) {
    this.listener = listener;
  }

  public interface OnAddressActionListener {
    void onAddClick();

    void onInfoClick(AddressBean addressBean);
  }


}
