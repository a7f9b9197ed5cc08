/*
 * Card view that inflates a doctor card layout into itself and fills it from a recommendation
 * record. Every constructor ends in the three-argument one, which inflates the layout and looks up
 * each child view once. bind then copies doctor and offer fields into those views and returns the
 * card, so it can be chained after construction.
 */
package cn.sylatec.aspirin.askdoctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareRecommendBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TextFormat;

public class DoctorCardView extends RelativeLayout {

    ImageView avatarImage;
    ImageView translateIcon;

    TextView nameText;
    TextView sectionText;
    TextView jobTitleText;
    TextView hospitalLevelLabel;
    TextView hospitalNameText;
    TextView descText;
    TextView answerCountText;
    TextView currentPriceText;
    TextView originPriceText;
    TextView remainDescText;

    public DoctorCardView(Context context) {
        this(context, null);
    }

    public DoctorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pay_result_item_doctor_card, this);
        bindViews(this);
    }

    private void bindViews(View rootView) {
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_doctor_avatar);
        translateIcon = (ImageView) rootView.findViewById(R.id.ic_list_translate);
        nameText = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        sectionText = (TextView) rootView.findViewById(R.id.tv_section_name);
        jobTitleText = (TextView) rootView.findViewById(R.id.tv_job_title);
        hospitalLevelLabel = (TextView) rootView.findViewById(R.id.tv_hospital_AAA_label);
        hospitalNameText = (TextView) rootView.findViewById(R.id.tv_hospital_name);
        descText = (TextView) rootView.findViewById(R.id.tv_doctor_desc);
        answerCountText = (TextView) rootView.findViewById(R.id.tv_has_answer_question);
        currentPriceText = (TextView) rootView.findViewById(R.id.tv_current_price);
        originPriceText = (TextView) rootView.findViewById(R.id.tv_origin_price);
        remainDescText = (TextView) rootView.findViewById(R.id.tv_remain_desc);
    }

    /**
     * Does nothing when data or its doctor is null, leaving whatever the views showed before. The
     * same card can be bound again with new data.
     */
    public DoctorCardView bind(Activity activity, VolunteerCareRecommendBean data) {

        if (data != null && data.doctor != null) {

            DoctorFullBean fullBean = data.doctor;
            ImageLoader.loadAvatar(activity, fullBean.avatar, avatarImage);
            // Shown only for vip doctors; GONE otherwise, so it takes no space.
            translateIcon.setVisibility(fullBean.vip ? VISIBLE : GONE);

            nameText.setText(fullBean.nickname);
            sectionText.setText(fullBean.section_name);
            jobTitleText.setText(fullBean.job_title_name);
            // The label needs both a hospital_info and its tertiary_hospital flag. A missing
            // hospital_info hides the label and also blanks the hospital name.
            hospitalLevelLabel.setVisibility(
                    fullBean.hospital_info != null && fullBean.hospital_info.tertiary_hospital
                            ? VISIBLE : GONE);
            hospitalNameText.setText(fullBean.hospital_info == null ? "" : fullBean.hospital_info.name);
            // A null self_desc still shows the label prefix, followed by nothing.
            descText.setText(
                    "个人简介：" + (fullBean.self_desc == null ? "" : fullBean.self_desc));
            // Counts are inserted with %d: a reply_count of 12 gives 已回答12个问题, and an
            // available_stock of 3 below gives 仅剩3个名额.
            answerCountText.setText(String.format("已回答%d个问题", fullBean.reply_count));
            // The offer's pay_price is shown with a currency prefix as the current price, while
            // the doctor's reward_base is struck through as the original price.
            currentPriceText.setText("￥ " + (TextFormat.formatPrice(data.pay_price)));
            originPriceText.setText(TextFormat.formatPrice(fullBean.reward_base));
            originPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            remainDescText.setText(String.format("仅剩%d个名额", data.available_stock));
        }

        return this;
    }
}
