/*
 * Builds and pays for a drug order. The presenter supplies the cart through onQuestionDrugLoaded
 * and the address through onAddressChanged, and reads the question and prescription ids this
 * activity takes from its intent. Address screens return through onActivityResult. The pay button
 * goes through submitOrder only after an address is chosen. The presenter then reports either a
 * stock shortage or a created order. A created order opens the unified payment screen, and each
 * payment outcome leads to the order detail page.
 */
package cn.sylatec.aspirin.store.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.bean.EnumPayStyle;
import cn.sylatec.aspirin.feature.bean.OrderBean;
import cn.sylatec.aspirin.feature.common.utils.ClickUtils;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.base.BaseActivity;
import cn.sylatec.aspirin.store.bean.AddressBean;
import cn.sylatec.aspirin.store.bean.GoodsBean;
import cn.sylatec.aspirin.store.bean.QuestionDrugBean;
import cn.sylatec.aspirin.store.bean.RequestDrugOrderBean;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.aspirin.store.widget.CreateOrderAddressView;
import cn.sylatec.aspirin.store.widget.GoodsCartLayout;
import cn.sylatec.aspirin.util.HtmlUtils;
import cn.sylatec.aspirin.util.PriceUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import javax.inject.Inject;

/**
 * 药品订单生成页.
 */
public class OrderCreateActivity extends BaseActivity implements OrderCreateContract.View {
  @Inject OrderCreatePresenter presenter;

  private Toolbar toolbar;

  private CreateOrderAddressView addressView;
  private GoodsCartLayout goodsCartLayout;
  private TextView tipsView;
  private TextView priceView;
  private TextView payButton;

  /**
   * Gates the pay button. It is set only when onAddressChanged receives a non-null address.
   */
  private boolean addressSelected;
  /**
   * Stays at -1 until an address arrives, and keeps its last value if the address later becomes
   * null.
   */
  private int addressId = -1;
  private boolean fromPrescription;
  private int questionId;
  private int prescriptionId;
  /**
   * The medical order id from onOrderCreated, used by openOrderDetail. It is not the id sent to
   * payment.
   */
  private int orderId;
  /**
   * Taken from the loaded cart data and added in updateTotalPrice unless freight is free.
   */
  private int freightFee;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_create);
    initViews();
    // The extras are read before injection, so the presenter sees the intent's values through the
    // getters once it is attached.
    readIntentExtras();
    setupToolbar();
    bindListeners();
    StoreComponent.builder().storeModule(new StoreModule(this)).build().inject(this);
    if (presenter != null) presenter.attachView(this);
  }

  private void initViews() {
    toolbar = ((Toolbar) findViewById(R.id.toolbar));
    loadingView = findViewById(R.id.ll_load);
    contentView = findViewById(R.id.scrollView);

    addressView = ((CreateOrderAddressView) findViewById(R.id.addressView));
    goodsCartLayout = ((GoodsCartLayout) findViewById(R.id.goodsCartLayout));
    tipsView = (TextView) findViewById(R.id.tips_view);
    priceView = ((TextView) findViewById(R.id.tv_price));
    payButton = (TextView) findViewById(R.id.tv_pay_btn);
  }

  private void readIntentExtras() {
    if (getIntent() != null) {
      Intent intent = getIntent();
      fromPrescription = intent.getBooleanExtra("is_prescription", false);
      questionId = intent.getIntExtra("question_id", 0);
      prescriptionId = intent.getIntExtra("prescription_id", 0);
    }
  }

  private void setupToolbar() {
    setupToolbar(toolbar);
    super.titleBar.setLeftTitle(getString(R.string.activity_title_order));
    // Shows a zero total and an enabled pay button until cart data arrives.
    updateTotalPrice(0, false);
    setPayEnabled(true);
  }

  private void bindListeners() {
    addressView.setOnAddressActionListener(
        new CreateOrderAddressView.OnAddressActionListener() {
          @Override public void onAddAddress() {
            ARouter.getInstance().build("/store/address/edit")
                .withBoolean("is_default_address", true)
                .navigation(OrderCreateActivity.this, 62220);
          }

          @Override public void onChooseAddress(AddressBean bean) {
            ARouter.getInstance().build("/store/address/list")
                .withParcelable("selected_bean", bean)
                .navigation(OrderCreateActivity.this, 62236);
          }
        });
    goodsCartLayout.setBuyCountChangeListener(
        new GoodsCartLayout.OnBuyCountChangeListener() {
          @Override public void onBuyCountChanged(int totalPrice, boolean freeFreight) {
            updateTotalPrice(totalPrice, freeFreight);
          }

          @Override public void onGoodsDeleted() {
            showToast(getString(R.string.str_delete_goods_success));
            updatePayState(goodsCartLayout.getCartGoodsList());
          }

          @Override public void onCartEmpty() {
            showToast(getString(R.string.str_empty_order));
            finish();
          }
        });
    payButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
          if (addressSelected) {
            submitOrder();

            StoreAnalytics.onEvent(context, StoreAnalytics.EVENT_PAY_CLICK);
          } else {
            showToast(getString(R.string.str_pls_choose_address));
          }
        }
      }
    });
    addressView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(OrderCreateActivity.this, AddressListActivity.class);
        // Request code 1 is handled in onActivityResult the same way as the two codes above.
        startActivityForResult(intent, 1);
      }
    });
  }

  /**
   * Results that are not OK or carry no data are ignored. For codes 1, 62220 and 62236, the
   * "o_address" extra goes to onAddressChanged.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && data != null) {

      AddressBean addressBean =
          (AddressBean) data.getParcelableExtra("o_address");
      switch (requestCode) {
        case 1:
        case 62220:
        case 62236:
          onAddressChanged(addressBean);
          break;
        default:
          break;
      }
    }
  }

  private void submitOrder() {
    String json = cartGoodsIdCountJson();
    // Boxed, so a missing or non-positive id is sent as null. The default 0 becomes null, while 15
    // stays 15.
    Integer prescriptionId = null;
    if (this.prescriptionId > 0) prescriptionId = this.prescriptionId;

    presenter.createOrder(addressId, prescriptionId, json);
  }

  private String cartGoodsIdCountJson() {
    return goodsCartLayout.getCartGoodsIdCountJson();
  }

  private void updateTotalPrice(int price, boolean freeFreight) {
    // For a price of 3000 and a freight fee of 600, the total is 3600, or 3000 when freight is
    // free. A price of 0 never adds freight.
    String priceStr = PriceUtils.formatPriceHtml("#28B7A3", "合计：", PriceUtils.formatPrice(price > 0 && !freeFreight ? price + freightFee : price));
    priceView.setText(HtmlUtils.fromHtml(priceStr));
  }

  /**
   * Disabling also makes the button non-clickable, so the click listener cannot run while it is
   * grey.
   */
  private void setPayEnabled(boolean enabled) {
    if (enabled) {
      payButton.setBackgroundColor(ContextCompat.getColor(context, R.color.color_28b7a3));
      payButton.setClickable(true);
    } else {
      payButton.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
      payButton.setClickable(false);
    }
  }

  @Override public int getQuestionId() {
    return questionId;
  }

  @Override public int getPrescriptionId() {
    return prescriptionId;
  }

  @Override public boolean isFromPrescription() {
    return fromPrescription;
  }

  /**
   * A null address clears addressSelected but leaves addressId unchanged. Paying stays blocked by
   * the flag.
   */
  @Override public void onAddressChanged(AddressBean bean) {
    addressView.setAddressInfo(bean);
    if (bean != null) {
      addressSelected = true;
      addressId = bean.id;
      addressView.setAddHintVisible(false);
      addressView.setAddressVisible(true);
    } else {
      addressSelected = false;
      addressView.setAddressVisible(false);
    }
  }

  @Override public void onQuestionDrugLoaded(QuestionDrugBean bean) {
    if (bean == null) {
      goodsCartLayout.setVisibility(View.GONE);
    } else {
      // The freight fee is stored here for every later total computed in updateTotalPrice.
      freightFee = bean.freight_fee;
      goodsCartLayout.setData(fromPrescription, bean);
      tipsView.setText(bean.consignment_tips);

      // The pay button state follows the stock of the newly loaded drug list.
      updatePayState(bean.drug_list);
    }
  }

  private void updatePayState(List<GoodsBean> goodsList) {
    boolean outOfStock = isOutOfStock(goodsList);
    if (outOfStock) {
      setPayEnabled(false);
    } else {
      setPayEnabled(true);
    }
  }

  /**
   * Returns false as soon as any item has stock. Inventories [0, 3] give false, while [0, 0], an
   * empty list or null give true.
   */
  private boolean isOutOfStock(List<GoodsBean> goodsList) {
    if (goodsList != null && !goodsList.isEmpty()) {
      for (GoodsBean goodsBean : goodsList) {
        if (goodsBean.product_inventory > 0) return false;
      }
      return true;
    } else {
      return true;
    }
  }

  /**
   * Shows the shortage and updates each listed item's stock by id. No payment is started.
   */
  @Override public void onInventoryShort(List<RequestDrugOrderBean> inventoryLackList) {
    showToast(getString(R.string.str_drug_inventory_short));
    for (RequestDrugOrderBean requestDrugOrderBean : inventoryLackList) {
      goodsCartLayout.updateInventory(requestDrugOrderBean.id,
          requestDrugOrderBean.product_inventory);
    }
  }

  @Override public void onOrderCreated(int medicalOrderId, OrderBean bean) {
    // Kept so openOrderDetail can route to this order. Payment itself uses the bean's id and
    // price.
    orderId = medicalOrderId;
    payOrder(bean.id, bean.price);
  }

  /**
   * All five outcomes, success or not, go to openOrderDetail.
   */
  private void payOrder(long orderId, int price) {
    UnifiedPayActivity.start(context, orderId, price,
        new UnifiedPayActivity.OnPayResultListener() {
          @Override public void onPaySuccess(EnumPayStyle payStyle) {
            openOrderDetail();
          }

          @Override public void onPayFailed(EnumPayStyle payStyle) {
            openOrderDetail();
          }

          @Override public void onPayCanceled(EnumPayStyle payStyle) {
            openOrderDetail();
          }

          @Override public void onPayClosed() {
            openOrderDetail();
          }

          @Override public void onPayError() {
            openOrderDetail();
          }
        });
  }

  /**
   * Closes this order form after routing to the order detail page.
   */
  private void openOrderDetail() {
    ARouter.getInstance().build("/store/order/detail").withInt("order_id", orderId).navigation();
    finish();
  }
}
