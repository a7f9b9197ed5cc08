/*
 * Renders one doctor row for lists. The constructor inflates the row layout and caches its
 * children. bindDoctor, or setDoctor, which skips null and passes withInquiry false, writes a
 * DoctorFullBean onto those views. Each optional piece is explicitly shown or hidden on every
 * bind, so one instance can be rebound to another doctor without keeping old tags, badges or
 * buttons. When withInquiry is true, an ask button is styled by the doctor's status and wired to
 * open the question screen through ARouter, then log a click event.
 */
package cn.sylatec.aspirin.widget;

import cn.sylatec.aspirin.feature.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.analytics.StatEventLogger;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.NameTagBean;
import cn.sylatec.aspirin.bean.docnetbean.TagNodeBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class DoctorItemView extends RelativeLayout {

    private ImageView avatarIcon;
    private ImageView vipIcon;

    private TextView doctorName;
    private TextView priceText;
    private TextView sectionName;
    private TextView jobTitleName;

    private TextView hospitalName;
    private TextView diseaseTags;
    private TextView answerCount;

    private ImageView starIcon;
    private TextView ratingText;
    private TextView newTag;
    private TextView recentConsultation;
    private TextView vipCardText;
    private TextView cityTag;

    private TextView statusText;
    private View askDoctorButton;
    private TextView askDoctorButtonText;

    public DoctorItemView(Context context) {
        this(context, null);
    }

    public DoctorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds the disease chips built from list_dis_tags, which are cleared and refilled on each
     * bind.
     */
    private TagLayout tagLayout;

    /**
     * The child fields are valid only after this lookup, which runs right after inflation.
     */
    public DoctorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_doctor_item, this);
        tagLayout = findViewById(R.id.tag_doctor_tags);
        avatarIcon = findViewById(R.id.iv_doctor_avatar);
        vipIcon = findViewById(R.id.iv_doctor_vip);
        doctorName = findViewById(R.id.tv_doctor_name);
        priceText = findViewById(R.id.tv_doctor_price);
        sectionName = findViewById(R.id.tv_doctor_section);
        jobTitleName = findViewById(R.id.tv_doctor_section_job);
        hospitalName = findViewById(R.id.tv_doctor_hospital);
        diseaseTags = findViewById(R.id.tv_disease_tags);
        answerCount = findViewById(R.id.tv_doctor_answer_count);
        starIcon = findViewById(R.id.iv_doctor_star);
        ratingText = findViewById(R.id.tv_doctor_stat_count);
        newTag = findViewById(R.id.tv_doctor_new_tag);
        recentConsultation = findViewById(R.id.tv_doctor_recent_consultation);
        vipCardText = findViewById(R.id.tv_doctor_vipcard);
        cityTag = findViewById(R.id.tv_city_tag);
        statusText = findViewById(R.id.tv_doctor_status);
        askDoctorButton = findViewById(R.id.ask_doctor_btn);
        askDoctorButtonText = findViewById(R.id.ask_doctor_btn_1);
    }

    public void setDoctor(DoctorFullBean doctor) {
        if (doctor != null) {
            bindDoctor(doctor, false);
        }
    }

    /**
     * doctor must not be null, because its fields are read straight away. setDoctor is the entry
     * point that filters null.
     */
    public void bindDoctor(final DoctorFullBean doctor, boolean withInquiry) {
        Context context = getContext();

        ImageLoader.loadAvatar(context, doctor.avatar, avatarIcon);
        vipIcon.setVisibility(doctor.vip ? View.VISIBLE : View.GONE);
        doctorName.setText(doctor.nickname);
        sectionName.setText(doctor.section_name);
        jobTitleName.setText(doctor.job_title_name);

        // A null or empty hospital name hides the view, so no blank line remains.
        if (!TextUtils.isEmpty(doctor.hospital_name)) {
            hospitalName.setText(doctor.hospital_name);
            hospitalName.setVisibility(VISIBLE);
        } else {
            hospitalName.setVisibility(GONE);
        }

        // Uses the same join as the sell card: tag names A and B become A、B inside the
        // disease-tags string, and an empty list hides the line.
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
            diseaseTags.setText(context.getString(R.string.doctor_item_disease_tags, stringBuffer.toString()));
            diseaseTags.setVisibility(VISIBLE);
        } else {
            diseaseTags.setVisibility(GONE);
        }

        // Builds one chip per list_dis_tags entry that cannot be clicked, selected or deleted.
        // Each chip has fixed colors, one line of text at size 12, 6dp side padding and 2dp
        // vertical padding, and its width is capped at 60dp converted to pixels for this screen.
        if (doctor.list_dis_tags != null && doctor.list_dis_tags.size() > 0) {

            List<TagItem> tagItems = new ArrayList<>();
            for (NameTagBean nameTagBean : doctor.list_dis_tags) {
                TagItem item = new TagItem(nameTagBean.name);

                item.backgroundColor = ContextCompat.getColor(context, R.color.color_28b7a3_65);
                item.borderColor = ContextCompat.getColor(context, R.color.color_219c8b);
                item.textSize = 12f;
                item.maxLines = 1;
                item.textColor = ContextCompat.getColor(context, R.color.white);
                item.maxWidth = DensityUtils.dp2px(context, 60);
                item.paddingLeft = DensityUtils.dp2px(context, 6);
                item.paddingRight = DensityUtils.dp2px(context, 6);
                item.paddingBottom = DensityUtils.dp2px(context, 2);
                item.paddingTop = DensityUtils.dp2px(context, 2);
                item.clickable = false;
                item.deletable = false;
                item.selectable = false;
                tagItems.add(item);
            }

            // Clearing first stops chips from a previous doctor piling up when the view is reused.
            tagLayout.clearTags();
            tagLayout.addTags(tagItems, false);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(GONE);
        }

        if (doctor.reply_count > 0) {
            answerCount.setVisibility(VISIBLE);
            answerCount.setText(context.getString(R.string.doctor_question_num, doctor.reply_count));
        } else {
            answerCount.setVisibility(GONE);
        }

        cityTag.setVisibility(doctor.same_city ? VISIBLE : GONE);

        // The new-doctor badge and the recent-consultation badge never appear together. A commonly
        // consulted doctor shows only the recent badge, even when also new.
        newTag.setVisibility(doctor.is_new_doctor && !doctor.commonly_doctor ? VISIBLE : GONE);

        recentConsultation.setVisibility(doctor.commonly_doctor ? VISIBLE : GONE);

        // The average is computed only when star_user_count is above zero. Otherwise the view
        // shows placeholder text, a grey color and the unfilled star.
        if (doctor.star_user_count > 0) {
            double rating = calculateRating(doctor.star_sum, doctor.star_user_count);
            ratingText.setText(String.valueOf(rating));
            ratingText.setTextColor(ContextCompat.getColor(context, R.color.color_ffb300));
            starIcon.setImageResource(R.drawable.s_icon_rating_star_d);
        } else {
            ratingText.setText("暂无");
            ratingText.setTextColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
            starIcon.setImageResource(R.drawable.s_icon_rating_star);
        }

        // The status label appears only for REST. BLOCKED doctors get no label here, though their
        // ask button is still greyed below.
        if (doctor.status == DoctorStatus.REST) {
            statusText.setVisibility(VISIBLE);
        } else {
            statusText.setVisibility(GONE);
        }

        priceText.setText(TextFormat.formatPrice(doctor.reward_base));

        if (!TextUtils.isEmpty(doctor.vipcard)) {
            vipCardText.setVisibility(VISIBLE);
            vipCardText.setText(doctor.vipcard);
        } else {
            vipCardText.setVisibility(GONE);
        }

        // Button styling follows the status at bind time: REST and BLOCKED use the grey style, and
        // every other status uses the green one.
        if (withInquiry) {
            askDoctorButton.setVisibility(VISIBLE);
            if (DoctorStatus.REST == doctor.status || DoctorStatus.BLOCKED == doctor.status) {
                askDoctorButtonText.setBackgroundResource(R.drawable.shape_rectangle_solid_white_stroke_grey6_corners_2dp);
                askDoctorButtonText.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
            } else {
                askDoctorButtonText.setBackgroundResource(R.drawable.shape_rectangle_solid_white_stroke_green1_corners_2dp);
                askDoctorButtonText.setTextColor(ContextCompat.getColor(context, R.color.green_2));
            }

            // The tap handler checks the captured doctor's status again and does nothing for REST
            // or BLOCKED. Otherwise it navigates with the doctor's user_id and then logs the click
            // event. Each bind replaces the previous listener.
            askDoctorButton.setOnClickListener(v -> {
                if (DoctorStatus.REST == doctor.status || DoctorStatus.BLOCKED == doctor.status) {
                    return;
                }
                ARouter.getInstance().build("/askdoctor/question/ask")
                        .withInt("from_type", 2)
                        .withInt("doctor_id", doctor.user_id)
                        .navigation();
                StatEventLogger.onEvent(context, "event_doctor_item_ask_click");
            });

        } else {
            askDoctorButton.setVisibility(GONE);

        }
    }

    /**
     * Delegates to DoctorFullBean.getDoctorRating and is called only with a positive count.
     */
    private double calculateRating(int sum, int count) {
        return DoctorFullBean.getDoctorRating(sum, count);
    }
}
