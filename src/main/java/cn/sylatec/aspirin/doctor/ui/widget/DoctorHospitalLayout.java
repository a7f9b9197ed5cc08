/*
 * Displays a doctor's hospital card with three independent rows: the hospital name with tags, the
 * phone and the address. setHospital reads DoctorFullBean.hospital_info and shows each row only
 * when its text is non-empty. It hides the whole card when the bean or its hospital info is null.
 * Clicking the name routes to the hospital detail page through ARouter, while clicks on the phone
 * and address rows are handed to a HospitalItemClickListener, so the host decides what to do with
 * the numbers or coordinates. fillTags turns the hospital's tag list into styled, non-interactive
 * TagItems.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.HospitalInfoBean;
import cn.sylatec.aspirin.bean.docnetbean.NameTagBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问医生-医生页
 **/
public class DoctorHospitalLayout extends LinearLayout {
    private ImageView hospitalImageView;
    private TextView hospitalNameView;
    private TagLayout tagLayout;
    private TextView telNumView;
    private TextView telTitleView;
    private ImageView telIconView;
    private TextView addressView;
    private ImageView locationIconView;

    /**
     * These row containers have their visibility and click listeners switched per field by
     * setHospital.
     */
    private LinearLayout telLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout locationLayout;
    /**
     * This listener is optional; each row click checks it for null at click time, so it can be set
     * after setHospital.
     */
    private HospitalItemClickListener hospitalItemClickListener;

    /**
     * These are callbacks for the phone and address rows; the view itself performs no dialing or
     * map action.
     */
    public interface HospitalItemClickListener {
        /**
         * Receives the hospital's phone_array list, not the single phone string that decided
         * whether the row is visible.
         */
        void onPhoneClick(List<String> phones);

        /**
         * The coordinates are passed as strings, exactly as held in the bean's loc_gcj02_lat and
         * loc_gcj02_lng fields.
         */
        void onLocationClick(String latitude, String longitude);
    }

    public DoctorHospitalLayout(Context context) {
        this(context, null);
    }

    public DoctorHospitalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorHospitalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_hospital_layout, this);
        LinearLayout hospitalInfoLayout = findViewById(R.id.lay_hospital_info);
        nameLayout = hospitalInfoLayout.findViewById(R.id.lay_hospital_name);
        telLayout = hospitalInfoLayout.findViewById(R.id.lay_tel);
        locationLayout = hospitalInfoLayout.findViewById(R.id.lay_location);
        hospitalNameView = hospitalInfoLayout.findViewById(R.id.tv_hospital);
        tagLayout = hospitalInfoLayout.findViewById(R.id.tagView);
        hospitalImageView = hospitalInfoLayout.findViewById(R.id.iv_hospital);
        // The phone and address rows both contain an iv_icon id, so these lookups are scoped to
        // telLayout and locationLayout to get each row's own icon.
        telTitleView = telLayout.findViewById(R.id.tv_tel);
        telNumView = telLayout.findViewById(R.id.tv_tel_num);
        telIconView = telLayout.findViewById(R.id.iv_icon);

        addressView = locationLayout.findViewById(R.id.tv_text);
        locationIconView = locationLayout.findViewById(R.id.iv_icon);

    }

    public void setOnHospitalItemClickListener(HospitalItemClickListener listener) {
        this.hospitalItemClickListener = listener;
    }

    public void setHospital(DoctorFullBean bean) {
        if (bean != null) {
            Context context = getContext();
            HospitalInfoBean hospital = bean.hospital_info;
            // A missing hospital_info hides the card even when the rest of the doctor bean is
            // present.
            if (hospital != null) {
                if (!TextUtils.isEmpty(hospital.name)) {
                    hospitalImageView.setImageResource(R.drawable.ic_hospital_name);
                    hospitalNameView.setText(hospital.name);
                    nameLayout.setVisibility(VISIBLE);

                    // tags
                    fillTags(tagLayout, hospital.tags);

                    // The lambda captures this call's hospital, so a click opens the id of the
                    // most recently bound hospital.
                    nameLayout.setOnClickListener(v -> {
                        ARouter.getInstance()
                                .build("/clovedoctor/hospital/detail")
                                .withInt("id", hospital.id)
                                .navigation();
                    });

                } else {
                    nameLayout.setVisibility(GONE);
                }

                // The row's visibility depends only on the phone string being non-empty, but the
                // click passes phone_array instead.
                if (!TextUtils.isEmpty(hospital.phone)) {
                    telIconView.setImageResource(R.drawable.ic_tel);
                    telTitleView.setText(context.getString(R.string.str_tel_text));
                    telNumView.setText(hospital.phone);
                    telLayout.setVisibility(VISIBLE);
                    telLayout.setOnClickListener(v -> {
                        if (hospitalItemClickListener != null) {
                            hospitalItemClickListener.onPhoneClick(hospital.phone_array);
                        }
                    });
                } else {
                    telLayout.setVisibility(GONE);
                }


                // The address row follows the same pattern: it is shown only for a non-empty
                // address, and the click sends the coordinates rather than the address text.
                if (!TextUtils.isEmpty(hospital.address)) {
                    locationIconView.setImageResource(R.drawable.ic_position);
                    addressView.setText(hospital.address);
                    locationLayout.setVisibility(VISIBLE);
                    locationLayout.setOnClickListener(v -> {
                        if (hospitalItemClickListener != null) {
                            hospitalItemClickListener.onLocationClick(hospital.loc_gcj02_lat,
                                    hospital.loc_gcj02_lng);
                        }
                    });
                } else {
                    locationLayout.setVisibility(View.GONE);
                }

                // Reached whenever hospital_info is non-null, even if all three rows end up
                // hidden.
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * Builds one TagItem per NameTagBean in list order, with ids counting up from 0; for example,
     * three beans give ids 0, 1 and 2. Colors come from resources, and the radius and padding are
     * converted from dp to pixels for the current screen density.
     */
    private void fillTags(TagLayout tagLayout, List<NameTagBean> nameTagBeans) {
        Context context = getContext();
        // A null or empty list clears tags from an earlier call and returns.
        if (nameTagBeans == null || nameTagBeans.isEmpty()) {
            tagLayout.clearTags();
            return;
        }
        int index = 0;
        List<TagItem> list = new ArrayList<>();
        for (NameTagBean bean : nameTagBeans) {
            TagItem tagItem = new TagItem(bean.name, false);
            tagItem.id = index++;
            tagItem.borderColor = ContextCompat.getColor(context, R.color.color_4c28b7a3);
            tagItem.textColor = ContextCompat.getColor(context, R.color.color_219c8b);
            tagItem.textSize = 12;
            tagItem.backgroundColor = ContextCompat.getColor(context, R.color.transparent);
            tagItem.radius = DensityUtils.dpToPx(context, 50);
            tagItem.paddingLeft = DensityUtils.dpToPx(context, 6);
            tagItem.paddingRight = DensityUtils.dpToPx(context, 6);
            tagItem.paddingBottom = DensityUtils.dpToPx(context, 2);
            tagItem.paddingTop = DensityUtils.dpToPx(context, 2);
            // These flags make the tags display-only: they cannot be deleted, selected or clicked.
            tagItem.deletable = false;
            tagItem.selected = false;
            tagItem.clickable = false;
            list.add(tagItem);
        }

        // Clearing first keeps repeated setHospital calls from appending to the tags of an earlier
        // hospital.
        tagLayout.clearTags();
        tagLayout.addTags(list, false);
    }
}
