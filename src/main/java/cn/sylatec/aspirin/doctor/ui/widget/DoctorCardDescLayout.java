/*
 * Renders the doctor-card service block on the profile from a DoctorCardDetailBean. The title is
 * built from the bean's tag, and the description and action text depend on whether the user has
 * bought the card. A null bean hides the block.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailBeanUtil;
import cn.sylatec.aspirin.doctor.R;

public class DoctorCardDescLayout extends ConstraintLayout {
  TextView descText;
  TextView actionText;
  TextView titleText;

  public DoctorCardDescLayout(Context context) {
    this(context, null);
  }

  public DoctorCardDescLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorCardDescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(
        R.layout.doctor_card_desc_layout, this, true);

    descText = findViewById(R.id.tv_doctor_card_desc);
    actionText = findViewById(R.id.tv_doctor_card_action);
    titleText = findViewById(R.id.card_title);
  }

  public void setCardDetail(DoctorCardDetailBean bean) {
    if (bean == null) {
      setVisibility(GONE);
      return;
    }
    // Without a card, the description comes from a spanned helper and the action text gets a fixed
    // prompt. With a card, the action text is cleared so no prompt from an earlier bind stays
    // behind.
    if (bean.notBuyDoctorCard()) {
      descText.setText(DoctorCardDetailBeanUtil.getDoctorProfileCardDescSpanned_NoCard(bean));
      actionText.setText("去开通");
    } else {
      descText.setText(DoctorCardDetailBeanUtil.getDoctorProfileCardDesc_WithCard(bean));
      actionText.setText("");
    }

    titleText.setText(String.format("医生%s服务", bean.tag));
    setVisibility(VISIBLE);
  }
}
