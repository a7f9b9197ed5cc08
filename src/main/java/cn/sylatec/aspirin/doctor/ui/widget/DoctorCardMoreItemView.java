/*
 * A one-line "more" row used by the profile sections. Its label can come from the
 * doctor_card_more_name XML attribute at inflation and can be replaced at runtime with setText.
 * The nested OnMoreClickListener is the callback to which the enclosing layouts forward taps.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.doctor.R;

public class DoctorCardMoreItemView extends LinearLayout {
  private TextView nameView;

  public DoctorCardMoreItemView(Context context) {
    this(context, null);
  }

  public DoctorCardMoreItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorCardMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_card_more_item, this);

    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.DoctorCardMoreItemView, defStyleAttr, 0);
    String name = ta.getString(R.styleable.DoctorCardMoreItemView_doctor_card_more_name);
    // Recycled right after reading, as TypedArray requires; the name has already been copied out.
    ta.recycle();

    nameView = findViewById(R.id.name);

    // An absent or empty attribute leaves the label from the inflated layout in place.
    if (!TextUtils.isEmpty(name)) {
      nameView.setText(name);
    }
  }

  public void setText(int resId) {
    nameView.setText(resId);
  }

  public void setText(String text) {
    nameView.setText(text);
  }

  public interface OnMoreClickListener {
    void onMoreClick();
  }
}
