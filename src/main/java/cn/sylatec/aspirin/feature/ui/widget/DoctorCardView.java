/*
 * Abstract rounded card showing a doctor's avatar, title, section, job title and price, plus an
 * optional struck-through original price. The constructor inflates the shared card layout and
 * hands its bottom FrameLayout to the subclass through initBottomLayout, so each subclass fills
 * only that area. Callers fill the card with bind and show or hide the original-price row
 * separately with setOriginPriceVisible.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.TextFormat;

public abstract class DoctorCardView extends CardView {
    private ImageView doctorIcon;
    private TextView titleView;
    private TextView sectionView;
    private TextView positionView;
    private TextView priceView;
    private TextView originPriceView;
    private LinearLayout originPriceLayout;

    public DoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.doctor_card_layout, this);
        // initBottomLayout runs inside this constructor, before the subclass constructor body and
        // its field initialisers, so an override cannot rely on subclass fields being set yet.
        initBottomLayout(context, findViewById(R.id.card_bottom_layout));

        doctorIcon = findViewById(R.id.card_doctor_icon);
        titleView = findViewById(R.id.card_title);
        sectionView = findViewById(R.id.card_section);
        positionView = findViewById(R.id.card_doctor_position);
        priceView = findViewById(R.id.card_price);

        originPriceView = findViewById(R.id.card_origin_price);
        originPriceLayout = findViewById(R.id.card_origin_price_ll);

        setRadius(DensityUtils.dp2px(context, 7));
        setCardElevation(DensityUtils.dp2px(context, 2));
    }

    public DoctorCardView(Context context) {
        this(context, null);
    }

    public DoctorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected abstract void initBottomLayout(Context context, FrameLayout layout);

    public void setOriginPriceVisible(boolean visible) {
        if (visible) {
            originPriceLayout.setVisibility(VISIBLE);
        } else {
            originPriceLayout.setVisibility(GONE);
        }
    }

    public void bind(DoctorCardDetailBean bind) {
        // A null bean, or a bean without a doctor, leaves the card showing whatever it showed
        // before.
        if (bind == null || bind.doctor == null) return;

        DoctorFullBean doctor = bind.doctor;
        // A null avatar, section or job title becomes an empty string. The title joins the
        // nickname, the fixed doctor suffix and the tag.
        ImageLoader.loadAvatar(getContext(), doctor.avatar == null ? "" : doctor.avatar, doctorIcon);
        titleView.setText(doctor.nickname + " 医生" + bind.tag);
        sectionView.setText(doctor.section_name == null ? "" : doctor.section_name);
        positionView.setText(doctor.job_title_name == null ? "" : doctor.job_title_name);
        priceView.setText(TextFormat.formatPriceTwoDecimals(bind.price));
        // Without price_discount the original-price text and paint flags are left untouched.
        // Visibility of that row is set only by setOriginPriceVisible. setPaintFlags replaces all
        // paint flags with the strike-through flag alone.
        if (bind.price_discount != null) {
            originPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceView.setText(TextFormat.formatPriceTwoDecimals(bind.price_discount.ori_price));
        }
    }
}
