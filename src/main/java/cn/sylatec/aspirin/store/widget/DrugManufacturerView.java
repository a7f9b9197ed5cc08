/*
 * Shows the service provider name, an optional tip and a contact button that opens WeChat with a
 * given account. bindManufacturer formats the name into str_service_provider and shows the tip
 * only when received is true. It also replaces the button's click handler with one bound to this
 * wechatNumber.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.ToastUtils;

public class DrugManufacturerView extends RelativeLayout {

  private TextView manufacturerText;
  private TextView tipsText;
  private TextView contactButton;

  public DrugManufacturerView(Context context) {
    this(context, null);
  }

  public DrugManufacturerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrugManufacturerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_drug_manufacturer, this);
    manufacturerText = (TextView) findViewById(R.id.drug_manufacturer);
    tipsText = (TextView) findViewById(R.id.drug_tips);
    contactButton = (TextView) findViewById(R.id.contact_customer_service);
  }

  public void bindManufacturer(String manufacturer, String wechatNumber, boolean received) {
    Context context = getContext();
    manufacturerText.setText(context.getString(
        R.string.str_service_provider, manufacturer));
    if (received) {
      tipsText.setVisibility(VISIBLE);
    } else {
      tipsText.setVisibility(GONE);
    }
    // The number is captured at bind time, so the button always uses the latest bind's number.
    contactButton.setOnClickListener(view -> copyWechatNumber(wechatNumber));
  }

  private void copyWechatNumber(String wechatNumber) {
    // A null or empty number shows a toast instead of opening WeChat. The OrderEvents event is
    // recorded only when WeChat is opened.
    if (!TextUtils.isEmpty(wechatNumber)) {
      AppUtils.openWechat(getContext(), wechatNumber);
      OrderEvents.onEvent(getContext(), OrderEvents.customerServiceClick);
    } else {
      ToastUtils.showToast("微信号为空");
    }
  }
}
