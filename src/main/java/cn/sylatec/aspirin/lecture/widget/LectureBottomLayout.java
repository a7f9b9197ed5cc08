/*
 * Bottom action bar for a course page that switches between two inner layouts based on the
 * course's buy record. The constructor wires four buttons to forward taps to one
 * OnBtnClickListener, which may be set later or never. showCourseDetail or showCourseDetailNoPlay
 * chooses the visible layout and buttons and, when buy_record status is not 1, writes the full
 * price into the buy label. showCouponPrice can then replace that label with a coupon price and
 * show a discount tip; a later show call in that case puts the full price back.
 */
package cn.sylatec.aspirin.lecture.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.CouponPriceBean;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.util.CouponUtils;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 课程底部操作布局
 */
public class LectureBottomLayout extends LinearLayout {

    private TextView discountView;
    private LinearLayout  noBuyLayout;
    private View playFreeView;
    private TextView buyView;
    private LinearLayout buyLayout;
    private View askDoctorView;
    private View commentView;
    private OnBtnClickListener listener;

    public LectureBottomLayout(Context context) {
        this(context, null);
    }

    public LectureBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_lecture_bottom, this);
        discountView = findViewById(R.id.lecture_discount);

        noBuyLayout = findViewById(R.id.lecture_no_buy_layout);
        playFreeView = findViewById(R.id.btn_play_free);
        // Each handler reads the listener field at tap time, so setOnBtnClickListener works after
        // construction, and taps before it is set are ignored.
        playFreeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayFreeClick();
            }
        });
        buyView = findViewById(R.id.btn_buy);
        buyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyClick();
            }
        });

        buyLayout = findViewById(R.id.lecture_buy_layout);
        askDoctorView = findViewById(R.id.btn_ask_doctor);
        askDoctorView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAskDoctorClick();
            }
        });
        commentView = findViewById(R.id.btn_comment_lecture);
        commentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommentClick();
            }
        });
    }

    /**
     * A null bean hides the whole bar. With buy_record status 1, buyLayout shows ask-doctor, and
     * the comment button only while has_comment is false. Any other status or a missing record
     * shows noBuyLayout with free play and a buy button.
     */
    public void showCourseDetail(CourseDetailBean detailBean) {
        if (detailBean != null) {
            Context context = getContext();
            BuyRecord buyRecord = detailBean.buy_record;
            if (buyRecord != null && buyRecord.status == 1) {
                buyLayout.setVisibility(VISIBLE);
                noBuyLayout.setVisibility(GONE);

                askDoctorView.setVisibility(VISIBLE);
                commentView.setBackgroundColor(ContextCompat.getColor(context, R.color.green_1));
                commentView.setVisibility(buyRecord.has_comment ? GONE : VISIBLE);
            } else {
                buyLayout.setVisibility(GONE);
                noBuyLayout.setVisibility(VISIBLE);

                playFreeView.setVisibility(VISIBLE);

                buyView.setVisibility(VISIBLE);
                buyView.setBackgroundColor(ContextCompat.getColor(context, R.color.green_1));
                // Resets the label to the undiscounted price, replacing any coupon price written
                // earlier by showCouponPrice.
                setBuyPrice(detailBean.course.price);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Branches like showCourseDetail. With buy_record status 1, both inner layouts are hidden,
     * leaving the bar visible but without buttons; otherwise free play is hidden so only buy
     * remains.
     */
    public void showCourseDetailNoPlay(CourseDetailBean detailBean) {
        if (detailBean != null) {
            Context context = getContext();
            BuyRecord buyRecord = detailBean.buy_record;
            if (buyRecord != null && buyRecord.status == 1) {
                buyLayout.setVisibility(GONE);
                noBuyLayout.setVisibility(GONE);
            } else {
                buyLayout.setVisibility(GONE);
                noBuyLayout.setVisibility(VISIBLE);

                playFreeView.setVisibility(GONE);

                buyView.setVisibility(VISIBLE);
                buyView.setBackgroundColor(ContextCompat.getColor(context, R.color.green_1));
                setBuyPrice(detailBean.course.price);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Inserts the TextFormat.formatPrice result into the str_buy_now string resource and shows it
     * on the buy button.
     */
    private void setBuyPrice(int price) {
        buyView.setText(getContext().getString(R.string.str_buy_now, TextFormat.formatPrice(price)));
    }

    /**
     * 展示优惠券价格
     */
    public void showCouponPrice(CouponListBizBean coupon, int coursePrice) {
        // A null coupon only hides the discount tip and leaves the buy label as a show method last
        // set it. Otherwise CouponUtils derives the pay price and tip from the coupon and
        // coursePrice.
        if (coupon != null) {
            CouponPriceBean couponPrice = CouponUtils.calculateCouponPrice(true, coupon, coursePrice);
            discountView.setVisibility(VISIBLE);
            discountView.setText(couponPrice.discountTip);
            setBuyPrice(couponPrice.payPrice);
        } else {
            discountView.setVisibility(GONE);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {

        /**
         * 语音试听点击
         */
        void onPlayFreeClick();

        /**
         * 点击购买
         */
        void onBuyClick();

        /**
         * 问医生点击
         */
        void onAskDoctorClick();

        /**
         * 评价课程点击
         */
        void onCommentClick();
    }
}
