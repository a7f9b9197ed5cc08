/*
 * Lets the user claim the single coupon named by the "card_id" extra and then use it. onCreate
 * starts the presenter requests, and the results come back through the CouponGetView callbacks.
 * showAvailableCoupons stores the coupon details and showGetStatus stores the user's claim status.
 * updateButtonState combines the two into buttonState and the button's label and colours. onClick
 * acts on buttonState, and showTinyStrings takes the outcome of a claim.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.coupon.CouponJumper;
import cn.sylatec.aspirin.askdoctor.presenter2.ServicePresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.CouponGetView;
import cn.sylatec.aspirin.bean.asknetbean.CouponGetStatusBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.TinyStringBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.util.DateUtil;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 领取优惠券
 */

public class GetCouponActivity extends BaseSupportActivity
    implements View.OnClickListener, CouponGetView {

  private TextView rulesText;
  private TextView summaryText;
  private TextView priceText;
  private TextView titleText;
  private TextView limitPriceText;
  private TextView dateText;
  private LinearLayout getCouponLayout;
  private TextView couponBtnText;
  private ProgressBar loadingBar;

  private String cardId;

  private ServicePresenter presenter;

  /**
   * 0 means the coupon can be claimed, 1 means "use now", and 2 means ended or out of stock;
   * onClick does nothing in state 2.
   */
  private int buttonState = 0;
  /**
   * Blocks a second claim request while one is in flight; only updateButtonState (in state 0) and
   * showTinyStrings set it back to true.
   */
  private boolean canGet = false;
  /**
   * statusArray and couponArray arrive through separate callbacks in either order;
   * updateButtonState changes the button only once both are set.
   */
  private CommonItemArray<CouponGetStatusBean> statusArray;
  private CommonItemArray<CouponListBizBean> couponArray;
  private Toolbar toolbar;

  private void findViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    rulesText = (TextView) findViewById(R.id.tv_activity_rules);
    summaryText = (TextView) findViewById(R.id.tv_coupon_summary);
    priceText = (TextView) findViewById(R.id.tv_coupon_price);
    titleText = (TextView) findViewById(R.id.tv_coupon_title);
    limitPriceText = (TextView) findViewById(R.id.tv_coupon_limit_price);
    dateText = (TextView) findViewById(R.id.tv_coupon_date);
    getCouponLayout = (LinearLayout) findViewById(R.id.ll_coupon_get);
    couponBtnText = (TextView) findViewById(R.id.coupon_btn_name);
    loadingBar = (ProgressBar) findViewById(R.id.coupon_btn_loading);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_get_coupon);
    findViews();
    // The listener sits on the whole button layout, the same view held in getCouponLayout.
    findViewById(R.id.ll_coupon_get).setOnClickListener(this);
    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.get_coupon_title));

    if (getIntent() != null) {
      cardId = getIntent().getStringExtra("card_id");
      // Without a card id no presenter is made and nothing loads; canGet stays false, so a tap in
      // state 0 does nothing.
      if (!TextUtils.isEmpty(cardId)) {
        presenter = new ServicePresenter(context);
        // On login success only the dialog closes; cancelling login closes both the dialog and
        // this screen.
        presenter.applyCoupon(this, cardId, new ForceLoginDialog.ForceLoginListener() {
          @Override public void onLoginSuccess(DialogFragment dialog) {
            dialog.dismiss();
          }

          @Override public void onLoginCancel(DialogFragment dialog) {
            dialog.dismiss();
            finish();
          }
        });
        // Runs straight after applyCoupon without waiting for it to finish.
        presenter.loadCouponStatus(this, cardId);
      }
    }
  }

  @Override public void onClick(View view) {
    // 领取优惠券
    if (buttonState == 0) {
      if (canGet) {
        // Cleared before the request goes out, so more taps while the loader spins send nothing
        // more.
        canGet = false;
        loadingBar.setVisibility(View.VISIBLE);
        couponBtnText.setVisibility(View.GONE);
        presenter.linkCoupon(this, cardId);
      }
    } else if (buttonState == 1) {
      // 立即使用
      CouponListBizBean bizBean = couponArray.getFirstItem();
      if (bizBean != null) {
        CouponJumper.openCouponTarget(this, bizBean);
      }
    }
  }

  @Override public void showGetStatus(CommonItemArray<CouponGetStatusBean> value) {
    statusArray = value;
    updateButtonState();
  }

  @Override public void showAvailableCoupons(CommonItemArray<CouponListBizBean> value) {
    bindCoupon(value);
  }

  @Override public void showTinyStrings(CommonItemArray<TinyStringBean> value) {
    canGet = true;
    // A claim counts as successful only when the first item's added flag is set; the button then
    // switches to state 1. Otherwise it keeps its state and label, and canGet is true again so the
    // user can retry.
    if (value != null && value.hasData() && value.getFirstItem().added) {
      buttonState = 1;
      couponBtnText.setVisibility(View.VISIBLE);
      couponBtnText.setText(getString(R.string.immediately_use));
      loadingBar.setVisibility(View.GONE);
      // Relies on couponArray having been set by showAvailableCoupons before the claim result
      // arrives.
      long beginTime = couponArray.getFirstItem().begin_timestamp; //获取优惠券生效时间
      long endTime = couponArray.getFirstItem().end_timestamp; //获取优惠券失效时间
      dateText.setText(getString(R.string.coupon_date,
          DateUtil.formatDate(beginTime), DateUtil.formatDate(endTime)));
    }
    loadingBar.setVisibility(View.GONE);
    couponBtnText.setVisibility(View.VISIBLE);
  }

  private void bindCoupon(CommonItemArray<CouponListBizBean> value) {
    couponArray = value;
    CouponListBizBean couponListBizBean = value.getFirstItem();
    titleText.setText(couponListBizBean.name);
    priceText.setText(TextFormat.formatPriceNoDecimals(couponListBizBean.reduce_cost));
    // A least_cost of zero or less shows the no-threshold text; a positive value is divided by 100
    // before it is put into the least_cost string.
    if (couponListBizBean.least_cost <= 0) {
      limitPriceText.setText(getString(R.string.no_threshold));
    } else {
      limitPriceText.setText(
          String.format(getString(R.string.least_cost),
              String.valueOf(couponListBizBean.least_cost / 100)));
    }

    // The date line is visible only for date_type 0; any other type hides it.
    if (couponListBizBean.date_type != 0) {
      dateText.setVisibility(View.GONE);
    } else {
      dateText.setVisibility(View.VISIBLE);
    }
    updateButtonState();
  }

  /**
   * Checks run in a fixed order: expiry first, then the per-user limit, then stock. For example,
   * get_limit 1 and my_got_count 1 give state 1 even when out_of_stock is set, while an expired
   * coupon is state 2 even if the user holds one.
   */
  private void updateButtonState() {
    int myGotCount;
    boolean outOfStock; //判断优惠券是否已领取完
    int totalCount; //优惠券限领数量
    long beginTime = 0;
    long endTime;
    long currentTime;

    if (statusArray != null && couponArray != null) {
      myGotCount = statusArray.getFirstItem().my_got_count;
      outOfStock = statusArray.getFirstItem().out_of_stock;
      totalCount = couponArray.getFirstItem().get_limit;
      beginTime = couponArray.getFirstItem().begin_timestamp; //获取优惠券生效时间
      endTime = couponArray.getFirstItem().end_timestamp; //获取优惠券失效时间

      currentTime = System.currentTimeMillis(); //获取系统的当前时间

      // An endTime of 0 counts as having no end, so such a coupon never expires here.
      if (endTime != 0 && endTime < currentTime) {
        buttonState = 2;
        couponBtnText.setText(getString(R.string.activity_end));
        getCouponLayout.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_grey));
        couponBtnText.setTextColor(getResources().getColor(R.color.color_cccccc));
      } else if (myGotCount >= totalCount) {
        buttonState = 1;
        couponBtnText.setText(getString(R.string.immediately_use));
        getCouponLayout.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_green));
        couponBtnText.setTextColor(getResources().getColor(R.color.color_ffffff));
      } else if (outOfStock) {
        buttonState = 2;
        couponBtnText.setText(getString(R.string.activity_end));
        getCouponLayout.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_grey));
        couponBtnText.setTextColor(getResources().getColor(R.color.color_cccccc));
      } else {
        buttonState = 0;
        couponBtnText.setText(getString(R.string.immediately_get));
        getCouponLayout.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_green));
        couponBtnText.setTextColor(getResources().getColor(R.color.color_ffffff));
        canGet = true;
      }
      dateText.setText(getString(R.string.coupon_date,
          DateUtil.formatDate(beginTime), DateUtil.formatDate(endTime)));
    }
    // Runs even when either array is still missing, so the loader is hidden and the label shown
    // after every call.
    loadingBar.setVisibility(View.GONE);
    couponBtnText.setVisibility(View.VISIBLE);
  }

  /**
   * Recomputing the state after a failed claim restores the label and, in state 0, canGet, so the
   * user can try again.
   */
  @Override public void showGetError(String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    updateButtonState();
  }

  /**
   * A claim that fails in transport or brings no result ends here, so the button leaves its
   * loading state as in showGetError.
   */
  @Override public void showToastMessage(String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    updateButtonState();
  }
}
