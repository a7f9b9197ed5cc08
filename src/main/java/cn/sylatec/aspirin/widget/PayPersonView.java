/*
 * Payment header row with an icon or avatar, a name line, a description line and a price. Each
 * setter fills all four views for one kind of consultation: prescribing, voice, or a chosen
 * doctor. setPrice updates only the price. Images go through ImageLoader, and the doctor avatar
 * also opens the doctor detail route when tapped.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 类描述：自定义一个特殊需求的支付人view
 */
public class PayPersonView extends RelativeLayout {
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView priceView;

    public PayPersonView(Context context) {
        this(context, null);
    }

    public PayPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_pay_person,
                this);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        priceView = (TextView) findViewById(R.id.price);
    }

    /**
     * Uses fixed texts and a local drawable, so only the price varies between calls.
     */
    public void setDrugPrice(int drug) {
        ImageLoader.loadResource(getContext(), R.drawable.ic_inquiry_medicine, avatarView);
        nameView.setText("开药问诊");
        descView.setText("三甲医生复诊开药");
        priceView.setText(TextFormat.formatPrice(drug));
    }

    public void setVoicePrice(int voice) {
        Context context = getContext();
        ImageLoader.loadResource(context, R.drawable.ic_voice, avatarView);
        nameView.setText("极速语音问诊");
        descView.setText("三甲医院主治以上回复");
        // The formatted price is the format argument of ask_question_price_15_minute, so the
        // wording around it comes from that resource.
        String price = TextFormat.formatPrice(voice);
        String priceDesc = context.getString(R.string.ask_question_price_15_minute,
                price);
        priceView.setText(priceDesc);
    }

    /**
     * A null doctor leaves all views as they were. Name and job title, then hospital and section,
     * are each passed as the two arguments of tip_format_dot_section. Empty job, hospital and
     * section values become empty strings, while the nickname is passed as it is.
     */
    public void bindDoctor(final DoctorListBean doctor, int price) {
        final Context context = getContext();
        if (doctor != null) {
            DoctorFullBean fullBean = doctor.doctor;
            ImageLoader.loadAvatar(context, doctor.avatar, avatarView);
            // Opens the detail route with this doctor's id. A later bind replaces the listener.
            avatarView.setOnClickListener(v -> ARouter.getInstance().build("/doctor/detail")
                    .withInt("doctor_id", doctor.id).navigation());
            String name = doctor.nickname;
            String jobTitle = TextUtils.isEmpty(fullBean.job_title_name) ? "" : fullBean.job_title_name;
            nameView.setText(context.getString(R.string.tip_format_dot_section, name,
                    jobTitle));

            String hospitalName = TextUtils.isEmpty(fullBean.hospital_name) ? "" : fullBean.hospital_name;
            String sectionName = TextUtils.isEmpty(fullBean.section_name) ? "" : fullBean.section_name;
            descView.setText(context.getString(R.string.tip_format_dot_section,
                    hospitalName, sectionName));
            priceView.setText(TextFormat.formatPrice(price));
        }
    }

    public void setPrice(int price) {
        priceView.setText(TextFormat.formatPrice(price));
    }
}
