/*
 * Shows a shipment card with a product image, the carrier name followed by a full-width colon, and
 * the tracking number. bindLogistics does nothing for a null bean, which leaves earlier content in
 * place.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.LogisticsBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.store.R;

/**
 * 物流快递
 * 
 * @see LogisticsBean
 */
public class ExpressCardView extends RelativeLayout {

  /**
   * These fields are protected, so subclasses can reach the child views directly.
   */
  protected ImageView productImage;
  protected TextView whoLabelText;
  protected TextView whoText;
  protected TextView phoneText;

  public ExpressCardView(Context context) {
    this(context, null);
  }

  public ExpressCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // With this view as root, View.inflate attaches the layout and returns this view, so findViews
    // searches this view's own children.
    View localView = View.inflate(context, R.layout.custom_express_card, this);
    findViews(localView);
  }

  private void findViews(View localView) {
    productImage = (ImageView) localView.findViewById(R.id.express_product);
    whoLabelText = (TextView) localView.findViewById(R.id.express_who_label);
    whoText = (TextView) localView.findViewById(R.id.express_who);
    phoneText = (TextView) localView.findViewById(R.id.express_phone_number);
  }

  public void bindLogistics(LogisticsBean logisticsBean) {
    if (logisticsBean != null) {
      ImageLoader.load(getContext(), logisticsBean.product_image, productImage);
      whoLabelText.setText(logisticsBean.shipping_name + "：");
      // The tracking number goes into whoText, next to the carrier label set on the line above.
      whoText.setText(logisticsBean.shipping_no);
    }
  }
}
