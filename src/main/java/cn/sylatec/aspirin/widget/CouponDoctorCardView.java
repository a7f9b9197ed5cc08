/*
 * Binds a doctor coupon card: the target user's nickname and avatar, a badge for new coupons, and
 * a status area whose color and CountDownView content depend on the use status. For an unused
 * coupon the countdown runs from the current time to the end timestamp. For used or expired ones
 * it shows fixed text instead.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TimeFormat;

public class CouponDoctorCardView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;
    private CountDownView countDownView;

    private View statusColorView;
    private TextView statusDescView;
    private TextView newStatusView;

    public CouponDoctorCardView(Context context) {
        this(context, null);
    }

    public CouponDoctorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_coupon_doctor_card, this);

        avatarView = findViewById(R.id.coupon_doctor_avatar);
        nameView = findViewById(R.id.coupon_doctor_name);
        countDownView = findViewById(R.id.coupon_time);
        statusColorView = findViewById(R.id.coupon_status_color);
        statusDescView = findViewById(R.id.coupon_status_desc);
        newStatusView = findViewById(R.id.coupon_new_status);
    }

    public void setCoupon(CouponListBizBean coupon) {
        if (coupon == null) {
            return;
        }
        Context context = getContext();
        // Nickname and avatar are applied only when the nested map, the user and each value are
        // present and non-empty; otherwise the views keep what an earlier bind set.
        if (coupon.target_detail_map != null
                && coupon.target_detail_map.target_user != null) {
            if (!TextUtils.isEmpty(coupon.target_detail_map.target_user.nickname)) {
                nameView.setText(coupon.target_detail_map.target_user.nickname);
            }
            if (!TextUtils.isEmpty(coupon.target_detail_map.target_user.avatar)) {
                ImageLoader.loadAvatar(context, coupon.target_detail_map.target_user.avatar, avatarView);
            }
        }

        newStatusView.setVisibility(coupon.new_status == 0 ? VISIBLE : GONE);

        int status = coupon.use_status;
        long end_timestamp = coupon.end_timestamp;
        // Status values other than 0, 1 and 2 change nothing in the status area.
        switch (status) {
            case 0:
                // Timestamps are compared against System.currentTimeMillis, so they are read as
                // epoch milliseconds; with the end 90,000 ms ahead of now, the countdown is
                // started with 90,000.
                long present = System.currentTimeMillis();
                long begin_timestamp = coupon.begin_timestamp;
                statusColorView.setBackgroundResource(R.drawable.shape_corners_top_green);
                statusDescView.setTextColor(ContextCompat.getColor(context, R.color.color_666666_20));
                // A coupon whose begin time is still in the future starts the countdown in mode 3,
                // and one already in effect starts in mode 2. Both count toward the end timestamp,
                // not the begin time.
                if (begin_timestamp > present) {
                    countDownView.start(end_timestamp - present, 3);
                } else {
                    countDownView.start(end_timestamp - present, 2);
                }
                break;
            case 1:
                statusDescView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc_20));
                statusColorView.setBackgroundResource(R.drawable.shape_corners_top_grey);
                countDownView.setText(context.getString(R.string.coupon_used_tips));
                break;
            case 2:
                statusDescView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc_20));
                statusColorView.setBackgroundResource(R.drawable.shape_corners_top_grey);
                // The expiry message embeds the end date formatted as yyyy.MM.dd.
                String date = TimeFormat.formatDate(end_timestamp, "yyyy.MM.dd");
                countDownView.setText(context.getString(R.string.coupon_unavailable_tips, date));
                break;
        }
    }
}
