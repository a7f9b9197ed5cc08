/*
 * Shows one public doctor attribute as a title and description pair from a DoctorProperty, and
 * hides itself when there is nothing to show.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorProperty;
import cn.sylatec.aspirin.doctor.R;

/**
 * 问医生-医生的公开属性
 **/
public class DoctorPropertyView extends LinearLayout {

    private TextView titleView;
    private TextView descView;

    public DoctorPropertyView(Context context) {
        this(context, null);
    }

    public DoctorPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_property_layout, this);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
    }

    public void setProperty(DoctorProperty doctorProperty) {
        // Visibility depends on value alone. A property with an empty value is hidden even if
        // show_name is set, while an empty show_name is still shown with its value.
        if (doctorProperty != null && !TextUtils.isEmpty(doctorProperty.value)) {
            titleView.setText(doctorProperty.show_name);
            descView.setText(doctorProperty.value);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }
}
