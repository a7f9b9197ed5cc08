/*
 * Shows a prescription's drugs and a buy button in one card. setPrescription rebuilds one
 * GoodsItemView per drug and sends clicks on a drug or on the button to the OnBuyListener. The
 * listener is read at click time, so it can be set before or after binding. The button's
 * visibility comes from the stored feature-control flags, while its label, selected state and
 * action come from the prescription's buy and expire flags.
 */
package cn.sylatec.aspirin.store.widget;

import cn.sylatec.aspirin.store.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.util.ToastUtils;

/**
 * 问诊页 处方内容展示.
 */
public class PrescriptionDrugLayout extends RelativeLayout {

  private LinearLayout goodsLayout;
  private TextView buyButton;
  private OnBuyListener buyListener;

  public PrescriptionDrugLayout(Context context) {
    this(context, null);
  }

  public PrescriptionDrugLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PrescriptionDrugLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_prescription_drug_layout, this);
    goodsLayout = (LinearLayout) findViewById(R.id.goods_layout);
    buyButton = (TextView) findViewById(R.id.button_right);
  }

  public void setPrescription(PrescriptionDetailBean prescriptionDetail) {
    // A null prescription leaves whatever was shown before untouched.
    if (prescriptionDetail == null) {
      return;
    }
    final Context context = getContext();
    // The layout is cleared first so that repeated calls replace the drug rows instead of adding
    // to them.
    goodsLayout.removeAllViews();
    if (prescriptionDetail.take_drugs != null) {
      for (final GoodsBean goods : prescriptionDetail.take_drugs) {
        GoodsItemView vGoods = new GoodsItemView(context);
        vGoods.bindGoods(goods, false, false);
        vGoods.setOnClickListener(v -> {
          if (buyListener != null) {
            buyListener.onGoodsBuy(goods);
          }
        });
        goodsLayout.addView(vGoods);
      }
    }

    FeatureControlInfoBean controlInfo = AppPreferences.getFeatureControlInfo(context);
    buyButton.setVisibility(controlInfo.prescription_status ? VISIBLE : GONE);
    // Expiry wins for the label: when buy and expire are both true, the label is 已过期. Either flag
    // makes a tap show only a toast.
    if (prescriptionDetail.buy || prescriptionDetail.expire) {
      buyButton.setSelected(false);
      buyButton.setText(prescriptionDetail.expire ? "已过期" : "已购买");
      buyButton.setOnClickListener(v -> {
        boolean status = prescriptionDetail.expire;
        String text;
        if (status) {
          text = "处方已过期!！";
        } else {
          text = "药品已购买!！";
        }
        ToastUtils.showToast(text);
      });
    } else {
      // The button is selected only in the purchasable state. Visibility was set separately above,
      // so a hidden button still gets its text and listener.
      buyButton.setSelected(true);
      buyButton.setText("立即购买");
      buyButton.setOnClickListener(v -> {
        if (buyListener != null) {
          buyListener.onPrescriptionBuy(prescriptionDetail);
        }
      });
    }
  }

  public void setOnBuyListener(OnBuyListener listener) {
    this.buyListener = listener;
  }

  public interface OnBuyListener {
    /**
     * 点击处方购买按钮
     */
    void onPrescriptionBuy(PrescriptionDetailBean prescription);

    /**
     * 点击具体的处方药品
     */
    void onGoodsBuy(GoodsBean goods);
  }
}
