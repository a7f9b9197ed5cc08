/*
 * Drives one course purchase. onCreate reads the course and source from the intent, builds the
 * views, injects the collaborators and requests coupons; the coupon reply picks a coupon and
 * redraws the price. A pay tap runs either the free buy or the order and payment. Each of their
 * callbacks ends in finishPurchase or resetPayButton, and the shared paying flag keeps one
 * purchase in flight.
 */
package cn.sylatec.aspirin.lecture.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.sylatec.aspirin.bean.CouponPriceBean;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;
import cn.sylatec.aspirin.lecture.event.PayFinishEvent;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.aspirin.util.CouponUtils;
import cn.sylatec.aspirin.util.TextFormat;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Route /lecture/pay. Shows the course, its price and the best usable coupon, then buys it: a
 * course that costs nothing is taken directly, otherwise an order is created (with the coupon
 * code) and paid through UnifiedPayActivity. When the purchase has finished a PayFinishEvent with
 * the "source_for_event" extra is posted and the page closes.
 */
public class LecturePayActivity extends BaseSupportActivity implements LecturePayContract.CouponCallback,
        LecturePayContract.OrderCallback, LecturePayContract.BuyCallback {

    @Inject
    OrderPresenter orderPresenter;

    @Inject
    LecturePayPresenter payPresenter;

    @Inject
    CouponLoader couponLoader;

    private CourseBean course;
    private int source;
    /**
     * The first coupon of the last reply, or null; it sets both the displayed price and the code
     * sent with the order.
     */
    private CouponListBizBean selectedCoupon;
    /**
     * Set when a purchase starts and cleared only by resetPayButton, so a second tap cannot start
     * a second order or buy while one is running.
     */
    private boolean paying;

    private TextView priceView;
    private TextView couponView;
    private Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("lecture_bean");
        source = getIntent().getIntExtra("source_for_event", 0);
        // Without a course nothing can be shown or bought. The early return also skips injection,
        // which is why onDestroy checks each collaborator for null.
        if (course == null) {
            finish();
            return;
        }
        setContentView(buildContent());

        LectureComponent.builder()
                .lectureModule(new LectureModule(this))
                .build()
                .inject(this);
        payPresenter.attachView(this);

        showPrice();
        couponLoader.loadCoupons(course.doctor_user_id, course.id, course.price, this);
    }

    private LinearLayout buildContent() {
        // 16dp in pixels: on a screen of density 2.0 this is 32 px, and the coupon line below uses
        // half of it (16 px) as its top padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText(course.name);
        titleView.setTextSize(18);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        priceView = new TextView(this);
        priceView.setPadding(0, padding, 0, 0);
        root.addView(priceView);

        couponView = new TextView(this);
        couponView.setPadding(0, padding / 2, 0, padding);
        root.addView(couponView);

        payButton = new Button(this);
        payButton.setGravity(Gravity.CENTER);
        payButton.setText(getString(R.string.str_title_pay));
        payButton.setOnClickListener(v -> pay());
        root.addView(payButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * The price to pay in fen: the course price, less the selected coupon.
     */
    private int payPrice() {
        if (selectedCoupon == null) {
            return course.price;
        }
        // With a coupon, the amount comes from CouponUtils with the full course price as its base;
        // showPrice runs the same calculation again for the tip text.
        CouponPriceBean couponPrice = CouponUtils.calculateCouponPrice(true, selectedCoupon, course.price);
        return couponPrice.payPrice;
    }

    private void showPrice() {
        priceView.setText(TextFormat.formatPrice(payPrice()));
        if (selectedCoupon != null) {
            CouponPriceBean couponPrice = CouponUtils.calculateCouponPrice(true, selectedCoupon, course.price);
            couponView.setText(couponPrice.discountTip);
        } else {
            couponView.setText("");
        }
    }

    private void pay() {
        if (paying) return;
        paying = true;
        payButton.setEnabled(false);
        // A course priced 0 or less is bought directly without an order, so any selected coupon is
        // not sent. Otherwise the coupon code, or null for the full price, goes into the order.
        if (course.price <= 0) {
            payPresenter.buyCourse(course.id);
        } else {
            orderPresenter.createOrder(course.id, selectedCoupon != null ? selectedCoupon.code : null, this);
        }
    }

    private void resetPayButton() {
        paying = false;
        payButton.setEnabled(true);
    }

    private void finishPurchase() {
        // Both the free buy and the paid path end here, as does an order whose price is already 0
        // or less.
        EventBus.getDefault().post(new PayFinishEvent(source));
        finish();
    }

    @Override
    public void onCouponsLoaded(ArrayList<CouponListBizBean> coupons) {
        // Takes the first coupon, the best one by the callback's contract. A null list (failed
        // request) or an empty one clears the selection and the discount tip.
        selectedCoupon = coupons != null && !coupons.isEmpty() ? coupons.get(0) : null;
        showPrice();
    }

    @Override
    public void onOrderCreated(final OrderBean order) {
        if (order.price <= 0) {
            // The coupon covers the whole price, so the order is already paid.
            finishPurchase();
            return;
        }
        // Every outcome other than success re-enables the button so the user can try again; only
        // onPaySuccess ends the purchase.
        UnifiedPayActivity.startOrderPay(this, order.id, order.price, new UnifiedPayActivity.PayResultListener() {
            @Override
            public void onPaySuccess(EnumPayStyle style) {
                finishPurchase();
            }

            @Override
            public void onPayFailure(EnumPayStyle style) {
                resetPayButton();
            }

            @Override
            public void onPayError() {
                resetPayButton();
            }

            @Override
            public void onPayCancel(EnumPayStyle style) {
                resetPayButton();
            }

            @Override
            public void onPayDialogClosed() {
                resetPayButton();
            }
        });
    }

    @Override
    public void onOrderFailed(String message) {
        resetPayButton();
        // An empty or null message, as on a network error, falls back to the generic retry text.
        showToastMessage(TextUtils.isEmpty(message) ? getString(R.string.msg_error_try) : message);
    }

    @Override
    public void onCourseBought(BuyRecord record) {
        finishPurchase();
    }

    @Override
    public void onBuyFailed(String message) {
        resetPayButton();
        showToastMessage(TextUtils.isEmpty(message) ? getString(R.string.msg_error_try) : message);
    }

    @Override
    protected void onDestroy() {
        // Each collaborator may be null when onCreate returned before injection. detachView drops
        // the buy callback, and the two cancels stop pending order and coupon requests, whose
        // callbacks would otherwise reach this finished activity.
        if (payPresenter != null) {
            payPresenter.detachView();
        }
        if (orderPresenter != null) {
            orderPresenter.cancel();
        }
        if (couponLoader != null) {
            couponLoader.cancel();
        }
        super.onDestroy();
    }
}
