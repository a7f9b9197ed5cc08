/*
 * Shows one health tip from a doctor's profile plus an optional "more" row that reports the total
 * tip count. Clicking the tip routes to its detail page through ARouter and logs an analytics
 * event. Clicking the more row is forwarded to whatever OnMoreClickListener was last set. The
 * listener field is read at click time, so setOnMoreListener may be called before or after
 * setHealthBag.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 问医生-医生页-医生的健康锦囊
 **/
public class DoctorHealthLayout extends LinearLayout {

    private LinearLayout healthTipLayout;
    private ImageView iconView;
    private TextView textView;
    private DoctorCardMoreItemView moreView;
    private DoctorCardMoreItemView.OnMoreClickListener moreListener;

    public DoctorHealthLayout(Context context) {
        this(context, null);
    }

    public DoctorHealthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorHealthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_health_layout, this);
        healthTipLayout = findViewById(R.id.lay_health_tip);
        moreView = findViewById(R.id.lay_health_tip_more);

        // The text and icon are looked up inside the tip layout rather than the whole view, which
        // scopes the generic ids tv_text and iv_icon to that row.
        textView = healthTipLayout.findViewById(R.id.tv_text);
        iconView = healthTipLayout.findViewById(R.id.iv_icon);

        moreView.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        });
    }

    public void setOnMoreListener(DoctorCardMoreItemView.OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setHealthBag(int totalCount, HealthBagBean bean) {
        if (bean != null) {
            Context context = getContext();
            iconView.setImageResource(R.drawable.ic_ask_faq);
            textView.setText(bean.content);
            // Each call replaces the tip's click listener, so a click always opens the bean passed
            // most recently and logs it with the "faq" tag.
            healthTipLayout.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/askdoctor/health/bag/detail")
                        .withInt("id", bean.id)
                        .navigation();

                DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentClick, "faq");
            });

            // The tip shown here is a single item, so the more row appears only when there are at
            // least two. For example, totalCount 4 fills the string resource with "4", while 0 or
            // 1 hides the row.
            if (totalCount <= 1) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setText(context.getString(R.string.str_more_health_tip,
                        String.valueOf(totalCount)));
                moreView.setVisibility(View.VISIBLE);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
