/*
 * Confirms a drug order before payment. The goods come from a question, a prescription or a drugs
 * JSON, chosen by injected fields, and the user picks an address, adjusts counts and submits.
 * Submitting sends the address id, the question id and the cart's id-count JSON to the presenter,
 * which answers with goods to show, out-of-stock updates or the created order. Once payment ends
 * in any way, the cart manager is cleared and the page gives way to the new order's detail page in
 * its after-payment mode.
 */
package cn.sylatec.aspirin.store.order.create;

import cn.sylatec.aspirin.store.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.QuestionDrugBean;
import cn.sylatec.aspirin.bean.store.RequestDrugOrderBean;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.store.address.edit.LocationPresenter;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.CreateOrderAddressView;
import cn.sylatec.aspirin.store.widget.GoodsCartLayout;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;

import java.util.List;

/**
 * @description 确认订单页面
 */
public class OrderCreateActivity extends DsfPresenterActivity<OrderCreateContract.OrderCreatePresenter>
        implements OrderCreateContract.OrderCreateView {

  private Toolbar toolbar;
  private CreateOrderAddressView addressView;
  private GoodsCartLayout cartLayout;
  private TextView tipsView;
  private TextView priceView;
  private TextView payButton;
  private TextView prescriptionTips;

  /**
   * 运费
   */
  private int freightFee;
  /**
   * 是否选择了地址
   */
  private boolean hasAddress;
  /**
   * 选择的地址id
   */
  private int addressId = -1;
  /**
   * Id from onOrderCreated; it is sent as order_id to the detail page after payment.
   */
  private int orderId;

  /**
   * These four fields are set by OrderCreateActivityInjector and read in onCreate and
   * hideProgress, so they must be set before onCreate runs.
   */
  boolean fromPrescription;

  /**
   * Besides selecting loadQuestion, a value above 0 is sent with the order; otherwise null is
   * sent.
   */
  int questionId;

  int prescriptionId;

  String drugsJson;

  @Override
  protected void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      setContentView(R.layout.activity_order_create);
      new LocationPresenter().updateLocationFile(this);
      // View lookup must run first, because getEmptyView and getLoadingView use toolbar,
      // priceView, payButton, addressView and cartLayout.
      hideProgress();
      getEmptyView();
      getLoadingView();
      // The source is chosen in this order: a prescription (its id is the questionId field), then a
      // question id above 0 (the prescriptionId field), else the drugs JSON.
      if (fromPrescription) {
          // 问诊下单
          presenter.loadQuestion(questionId);
      } else {
          // Without the prescription flag, a prescriptionId above 0 loads that prescription; the
          // intent default 0 falls through to the drugs JSON, which is null when that extra was
          // not sent.
          if (prescriptionId > 0) {
              presenter.loadPrescription(prescriptionId);
          } else {
              presenter.loadDrugs(drugsJson);
          }
      }
  }


  private void hideProgress() {
    toolbar = findViewById(R.id.toolbar);
    loadingView = findViewById(R.id.ll_load);
    contentView = findViewById(R.id.scrollView);
    addressView = findViewById(R.id.addressView);
    cartLayout = findViewById(R.id.goodsCartLayout);
    tipsView = findViewById(R.id.tips_view);
    priceView = findViewById(R.id.tv_price);
    payButton = findViewById(R.id.tv_pay_btn);
    prescriptionTips = findViewById(R.id.prescription_tips);
    // INVISIBLE rather than GONE, so the tips keep their layout space for the other sources.
    prescriptionTips.setVisibility(fromPrescription ? View.VISIBLE : View.INVISIBLE);
  }

  private void getEmptyView() {
    setupToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.activity_title_order));

    // 初始化合计的样式
    updateTotalPrice(0, false);
    // The button starts enabled; only updateButtonState disables it, once the goods are known.
    setPayButtonEnabled(true);
  }

  private void getLoadingView() {
    // Request code 62220 is used for adding an address and 62236 for picking from the list;
    // onActivityResult handles both the same way.
    addressView.setOnAddressActionListener(new CreateOrderAddressView.OnAddressActionListener() {

      @Override
      public void onAddClick() {
        ARouter.getInstance()
            .build("/store/address/edit")
            .withBoolean("is_default_address", true)
            .navigation(OrderCreateActivity.this, 62220);
      }

      @Override
      public void onInfoClick(AddressBean bean) {
        ARouter.getInstance()
            .build("/store/address/list")
            .withParcelable("selected_bean", bean)
            .navigation(OrderCreateActivity.this, 62236);
      }
    });

    cartLayout.setBuyCountChangeListener(new GoodsCartLayout.BuyCountChangeListener() {

      @Override
      public void onTotalPriceChanged(int totalPrice, boolean hasNormalDrug) {
        // The cart reports the new total and whether it holds any normal drug; updateTotalPrice
        // adds freight only when it holds none.
        updateTotalPrice(totalPrice, hasNormalDrug);
      }

      @Override
      public void onGoodsRemoved() {
        showToastMessage(getString(R.string.str_delete_goods_success));
        // After a removal, the enabled state is recomputed from what is left in the cart.
        updateButtonState(cartLayout.getCartGoodsList());
      }

      @Override
      public void onCartEmpty() {
        // 弹出提示给用户
        showToastMessage(getString(R.string.str_empty_order));
        // An emptied cart ends the page, since there is nothing left to order.
        finish();
      }
    });

    payButton.setOnClickListener(v -> {
      // A tap that ClickThrottle reports as throttled is ignored.
      if (!ClickThrottle.isClickThrottled()) {
        // Without a chosen address no request is sent; the submit event is logged after
        // applyExitAnimation runs, even when it stopped on low stock.
        if (hasAddress) {
          applyExitAnimation();
          OrderEvents.onEvent(context, OrderEvents.orderSubmitClick);
        } else {
          showToastMessage(getString(R.string.str_pls_choose_address));
        }
      }
    });

    // Tapping the whole block opens the address list with the same request code as onInfoClick, so
    // both results arrive alike.
    addressView.setOnClickListener(v -> {
      Intent addressIntent = new Intent(this, AddressListActivity.class);
      startActivityForResult(addressIntent, 62236);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes read the "o_address" extra and show it; a cancelled or data-less result
    // keeps the current address.
    if (resultCode == RESULT_OK && data != null) {
      AddressBean addressBean = data.getParcelableExtra("o_address");
      switch (requestCode) {
          case 62220 :
              showAddress(addressBean);
              break;
          case 62236 :
              showAddress(addressBean);
              break;
          default:
      }
    }
  }

  private void applyExitAnimation() {
    // Submission stops while the cart layout reports an invalid buy count; otherwise the cart's
    // id-count JSON is sent.
    if (cartLayout.hasInvalidBuyCount()) {
      showToastMessage("药品库存不足");
    } else {
      // 构建下单请求
      String json = cartLayout.getCartGoodsIdCountJson();
      // A questionId of 0 or below, as for prescription or drugs-JSON orders, becomes null.
      Integer questionId = this.questionId > 0 ? this.questionId : null;
      // addressId is the last id passed to showAddress; the hasAddress check ensures it is no
      // longer the initial -1.
      presenter.createOrder(addressId, questionId, json);
    }
  }


  private void updateTotalPrice(int totalPrice, boolean hasNormalDrug) {
    // Freight is added only for a positive total with no normal drug: a total of 1000 with
    // freightFee 500 shows 1500, 1000 with a normal drug shows 1000, and 0 stays 0.
    String total = TextFormat.colorText("#28B7A3", "合计：",
            TextFormat.formatPrice(totalPrice > 0 && !hasNormalDrug ? totalPrice + freightFee : totalPrice));
    // The formatted text is turned into a Spanned by HtmlUtil.toSpanned before display.
    priceView.setText(HtmlUtil.toSpanned(total));
  }


  private void setPayButtonEnabled(boolean enable) {
      // Besides the grey colour, the clickable flag is what stops taps from reaching the pay
      // listener while disabled.
      if (enable) {
          payButton.setBackgroundColor(ContextCompat.getColor(context,
                  R.color.green_1));
          payButton.setClickable(true);
      } else {
          payButton.setBackgroundColor(ContextCompat.getColor(context,
                  R.color.color_cccccc));
          payButton.setClickable(false);
      }
  }

  @Override
  public void showAddress(AddressBean addressBean) {
    // The view receives the bean even when null; the flags below decide whether submit is allowed
    // and which id is sent.
    addressView.setAddressInfo(addressBean);

    if (addressBean != null) {
      hasAddress = true;
      addressId = addressBean.id;
      addressView.setAddTextVisible(false);
      addressView.setDividerIconVisible(true);
    } else {
      // addressId keeps its previous value here, but hasAddress being false blocks submission.
      hasAddress = false;
      addressView.setDividerIconVisible(false);
    }
  }

  @Override
  public void showQuestionDrug(QuestionDrugBean questionDrugBean) {
    if (questionDrugBean == null) {
      // With no data the goods list is hidden and the pay button keeps its previous state.
      cartLayout.setVisibility(View.GONE);
    } else {
      // 保存运费
      freightFee = questionDrugBean.freight_fee;
      // 绑定数据
      cartLayout.bindData(questionDrugBean, fromPrescription);
      tipsView.setText(questionDrugBean.consignment_tips);
      // The button state comes from the server's drug list here and from the cart layout after
      // removals.
      updateButtonState(questionDrugBean.drug_list);
    }
  }

  /**
   * 药品全部无库存时，直接禁用下单按钮
   */
  private void updateButtonState(List<GoodsBean> goodsList) {
    if (allOutOfStock(goodsList)) {
      setPayButtonEnabled(false);
    } else {
      setPayButtonEnabled(true);
    }
  }

  /**
   * 列表为空或所有药品都没有库存时返回 true
   */
  private boolean allOutOfStock(List<GoodsBean> goodsList) {
    // A null or empty list counts as out of stock, so an order with no goods cannot be submitted.
    if (goodsList == null || goodsList.isEmpty()) {
      return true;
    }
    for (GoodsBean drug : goodsList) {
      // One drug with inventory above 0 is enough: inventories [0, 3] give false, and [0, 0] give
      // true.
      if (drug.product_inventory > 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void showOutOfStock(List<RequestDrugOrderBean> drugList) {
    showToastMessage(getString(R.string.str_drug_inventory_short));
    // 刷新列表
    for (RequestDrugOrderBean drug : drugList) {
      // Each reported drug's inventory is pushed into the cart layout by drug id, together with
      // the prescription flag.
      cartLayout.refreshRepertory(fromPrescription, drug.id, drug.product_inventory);
    }
  }

  @Override
  public void onOrderCreated(int orderId, OrderBean orderBean) {
    // Kept for readConfig, which opens the detail page by this id; payment uses the id and price
    // inside orderBean.
    this.orderId = orderId;
    payOrder(orderBean.id, orderBean.price);
  }

  private void payOrder(long orderId, int totalFee) {
    // Every outcome, whether success, failure, cancel, error or closed dialog, goes to readConfig,
    // so the user always lands on the order detail page.
    UnifiedPayActivity.startOrderPay(context, orderId, totalFee, new UnifiedPayActivity.PayResultListener() {

      @Override
      public void onPaySuccess(EnumPayStyle payStyle) {
        readConfig();
      }

      @Override
      public void onPayFailure(EnumPayStyle payStyle) {
        readConfig();
      }

      @Override
      public void onPayCancel(EnumPayStyle payStyle) {
        readConfig();
      }

      @Override
      public void onPayError() {
        readConfig();
      }

      @Override
      public void onPayDialogClosed() {
        readConfig();
      }
    });
  }

  private void readConfig() {
    // The cart manager is cleared for every payment outcome, failed and cancelled ones included.
    DrugCartManager.getInstance().clear();
    // 跳转到此订单的详情
    ARouter.getInstance()
            .build("/store/order/detail")
            .withInt("order_id", orderId)
            .withBoolean("from_pay", true)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(OrderCreateActivity.this);
    // from_pay true makes the detail page route to the order center when it closes, and this page
    // finishes so it cannot be returned to.
    finish();
  }
}
