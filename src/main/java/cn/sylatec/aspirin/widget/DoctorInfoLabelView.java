/*
 * Row showing a label, a doctor's avatar and a one-line summary of the doctor. Every constructor
 * runs initView, which inflates the layout into this view and caches the three children. bind
 * decides visibility from the doctor bean and builds the summary with joinNonEmpty before update
 * fills the views. update can also be called directly with ready-made values.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class DoctorInfoLabelView extends ConstraintLayout {
    TextView leftLabel;
    ImageView leftIcon;
    TextView leftTitle;

    public DoctorInfoLabelView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fea_doctor_info_label_leftlabel_lefticon_lefttitle, this, true);

        bindViews(this);
    }

    private void bindViews(View view){
        leftLabel = view.findViewById(R.id.left_label_tv);
        leftIcon = view.findViewById(R.id.left_icon_iv);
        leftTitle = view.findViewById(R.id.left_title_tv);
    }

    public DoctorInfoLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public DoctorInfoLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public void bind(String label, DoctorFullBean doctorFullBean) {
        // The whole row is hidden when there is no doctor or the nickname is empty, even if a
        // section or job title exists.
        if (doctorFullBean != null && !TextUtils.isEmpty(doctorFullBean.nickname)) {
            setVisibility(VISIBLE);

            String titleText = joinNonEmpty(doctorFullBean.nickname, doctorFullBean.section_name, doctorFullBean.job_title_name);
            update(label, doctorFullBean.avatar, titleText);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Each non-empty part is followed by one space, and the trailing space is trimmed. For
     * example, ("A", null, "B") gives "A B", and all parts empty gives an empty string.
     */
    private String joinNonEmpty(String ... nickSectionTitle) {
        StringBuilder builder = new StringBuilder();
        if (nickSectionTitle != null && nickSectionTitle.length > 0) {
            for (String s : nickSectionTitle) {
                if (!TextUtils.isEmpty(s)) {
                    builder.append(s).append(" ");
                }
            }
        }
        return builder.toString().trim();
    }

    public void update(String label, String iconUrl, String title) {
        leftLabel.setText(label);
        ImageLoader.loadAvatar(getContext(), iconUrl, leftIcon);
        leftTitle.setText(title);

    }
}
