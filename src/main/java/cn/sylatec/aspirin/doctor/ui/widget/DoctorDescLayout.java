/*
 * Shows the doctor's self description on the profile, with an optional "more" row below it.
 * setDescription hides the layout when the doctor is null and lets the caller decide whether the
 * row shows.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.doctor.R;

/**
 * 医生主页，医生描述布局
 */
public class DoctorDescLayout extends LinearLayout {

  private DoctorCardMoreItemView moreView;

  private TextView descView;

  public DoctorDescLayout(Context context) {
    this(context, null);
  }

  public DoctorDescLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorDescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_desc_layout, this);

    descView = findViewById(R.id.tv_doc_desc);
    moreView = (DoctorCardMoreItemView) findViewById(R.id.lay_doc_desc_more);
  }

  public void setDescription(DoctorFullBean doctor, boolean showAllView) {
    if (doctor != null) {
      // self_desc is set as given, so an empty value leaves empty text while the layout still
      // shows.
      descView.setText(doctor.self_desc);

      // The label is reset from a string resource on every call, replacing any name supplied in
      // XML.
      moreView.setText(R.string.str_more_doc_inf);
      moreView.setVisibility(showAllView ? VISIBLE : GONE);

      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }
}
