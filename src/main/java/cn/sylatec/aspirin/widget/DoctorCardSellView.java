/*
 * Displays a doctor service card that can be bought. The constructor inflates the card layout into
 * this ConstraintLayout and caches every child view in the fields below. bindCard then fills those
 * views from a DoctorCardDetailBean and its nested doctor. The buy area's click behaviour comes
 * from the caller, and the Activity passed to bindCard supplies image loading, strings and colors.
 */
package cn.sylatec.aspirin.widget;

import cn.sylatec.aspirin.feature.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.TagNodeBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TextFormat;

public class DoctorCardSellView extends ConstraintLayout {


    ImageView doctorIcon;
    TextView doctorName;
    TextView doctorJobTitle;
    TextView sectionName;
    TextView hospitalName;
    TextView diseaseTags;
    LinearLayout starLayout;
    ImageView starIcon;
    TextView ratingText;
    TextView answerCount;


    TextView cardTitle;
    TextView currentPrice;
    TextView originalPrice;
    TextView serviceDesc;
    TextView buyClickText;
    View buyButton;

    /**
     * Sets the listener on the view found by fl_sell_card_buy_click, not on buyClickText. A later
     * call replaces the earlier listener.
     */
    public void setOnClickBuyButtonListener(OnClickListener listener) {
        buyButton.setOnClickListener(listener);
    }

    public DoctorCardSellView(Context context) {
        this(context, null);
    }

    public DoctorCardSellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout must be inflated with this as its parent before
     * bindViews runs, because the lookups search this view's children.
     */
    public DoctorCardSellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.doctor_card_sell_card, this);

        bindViews(this);
    }

    private void bindViews(View view) {
        doctorIcon = view.findViewById(R.id.iv_sell_card_doctor_icon);
        doctorName = view.findViewById(R.id.tv_sell_card_doctor_name);
        doctorJobTitle = view.findViewById(R.id.tv_sell_card_doctor_job_title);
        sectionName = view.findViewById(R.id.tv_sell_card_section_name);
        hospitalName = view.findViewById(R.id.tv_sell_card_hospital_name);
        diseaseTags = view.findViewById(R.id.tv_sell_card_disease_tags);
        starLayout = view.findViewById(R.id.ll_sell_card_star);
        starIcon = view.findViewById(R.id.iv_doctor_star);
        ratingText = view.findViewById(R.id.tv_doctor_stat_count);
        answerCount = view.findViewById(R.id.tv_sell_card_answer_count);
        cardTitle = view.findViewById(R.id.tv_sell_card_doctor_card_title);
        currentPrice = view.findViewById(R.id.tv_sell_card_doctor_card_current_price);
        originalPrice = view.findViewById(R.id.tv_sell_card_doctor_card_coriginal_price);
        serviceDesc = view.findViewById(R.id.tv_sell_card_doctor_service_desc);
        buyClickText = view.findViewById(R.id.tv_sell_card_buy_click);
        buyButton = view.findViewById(R.id.fl_sell_card_buy_click);
    }


    /**
     * Returns this so calls can be chained. If the activity, the card or its doctor is null, it
     * returns at once and leaves whatever an earlier bind put on screen.
     */
    public DoctorCardSellView bindCard(final Activity startActivity, DoctorCardDetailBean cardDetail) {
        if (cardDetail == null || cardDetail.doctor == null || startActivity == null) {
            return this;
        }

        DoctorFullBean doctor = cardDetail.doctor;

        ImageLoader.loadRounded(startActivity, doctor.avatar, 2, doctorIcon);

        doctorName.setText(doctor.nickname);

        doctorJobTitle.setText(doctor.job_title_name);
        sectionName.setText(doctor.section_name);
        hospitalName.setText(doctor.hospital_name);

        // Joins tag names with an ideographic comma, so names A, B and C become A、B、C, and places
        // the result in a string resource. With no tags, the line is hidden rather than left
        // blank.
        if (doctor.tag_nodes != null && doctor.tag_nodes.size() > 0) {
            StringBuilder stringBuffer = new StringBuilder();
            boolean first = true;
            for (TagNodeBean tagNodeBean : doctor.tag_nodes) {
                if (first) {
                    first = false;
                } else {
                    stringBuffer.append("、");
                }
                stringBuffer.append(tagNodeBean.name);
            }
            diseaseTags.setText(startActivity.getString(R.string.doctor_item_disease_tags, stringBuffer.toString()));
            diseaseTags.setVisibility(VISIBLE);
        } else {
            diseaseTags.setVisibility(GONE);
        }

        // The rating is computed only when at least one user has rated, so getDoctorRating is
        // never given a zero count. Otherwise the view shows fixed placeholder text, a grey color
        // and the unfilled star.
        if (doctor.star_user_count > 0) {
            double rating = DoctorFullBean.getDoctorRating(doctor.star_sum, doctor.star_user_count);
            ratingText.setText(String.valueOf(rating));
            ratingText.setTextColor(ContextCompat.getColor(startActivity, R.color.color_ffb300));
            starIcon.setImageResource(R.drawable.s_icon_rating_star_d);
        } else {
            ratingText.setText("暂无");
            ratingText.setTextColor(ContextCompat.getColor(startActivity, R.color.color_bbbbbb));
            starIcon.setImageResource(R.drawable.s_icon_rating_star);
        }

        if (doctor.reply_count > 0) {
            answerCount.setVisibility(VISIBLE);
            answerCount.setText(startActivity.getString(R.string.doctor_question_num, doctor.reply_count));
        } else {
            answerCount.setVisibility(GONE);
        }

        // A null tag falls back to a fixed default word inside the title template.
        cardTitle.setText(String.format("医生%s服务", (cardDetail.tag == null ? "卡" : cardDetail.tag)));

        currentPrice.setText(TextFormat.formatPrice(cardDetail.price));

        // Without discount data, the struck-through original price shows the formatted value of 0.
        originalPrice.setText(TextFormat.formatPrice((cardDetail.price_discount == null ? 0 : cardDetail.price_discount.ori_price)));
        originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // With no preferential_policy, the description still renders, showing 0 free consultations
        // and empty discount text. For example, a free_count of 3 fills the %d slot, and
        // formatDiscount of default_discount_rate fills the %s slot.
        int freeCount = cardDetail.preferential_policy == null ? 0 : cardDetail.preferential_policy.free_count;
        String discount = cardDetail.preferential_policy == null ? "" : TextFormat.formatDiscount(cardDetail.preferential_policy.default_discount_rate);

        serviceDesc.setText(String.format("服务包含：%d次免费问诊 问诊%s折", freeCount, discount));
        return this;
    }
}
