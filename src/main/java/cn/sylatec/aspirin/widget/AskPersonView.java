/*
 * Displays a family member's health record: name, sex, age and weight in stacked label views,
 * three optional condition rows, and allergy and disease text. The constructor inflates the layout
 * and caches every child. bindMember then copies the member's fields and getter results into them,
 * hiding condition rows that have nothing to show.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.feature.R;

public class AskPersonView extends LinearLayout {

  private VerticalLabelTextView name, sex, age, weight;
  private LabelTextView liver, kidney, fertility;
  private TextView allergy, disease;

  public AskPersonView(Context context) {
    this(context, null);
  }

  public AskPersonView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AskPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_ask_person, this);

    name = findViewById(R.id.health_record_name);
    sex = findViewById(R.id.health_record_sex);
    age = findViewById(R.id.health_record_age);
    weight = findViewById(R.id.health_record_weight);
    liver = findViewById(R.id.health_record_liver);
    kidney = findViewById(R.id.health_record_kidney);
    fertility = findViewById(R.id.health_record_fertility);
    allergy = findViewById(R.id.health_record_allergy);
    disease = findViewById(R.id.health_record_disease);
  }

  public void bindMember(FamilyMemberListBean familyMember) {
    // A null member returns early, so the views keep whatever an earlier call set.
    if (familyMember == null) {
      return;
    }
    name.setTopText(familyMember.name);
    sex.setTopText(familyMember.getSex());
    age.setTopText(familyMember.age);
    // Appending an empty string turns weight into text, whatever its declared type.
    weight.setTopText(familyMember.weight + "");
    // Liver, kidney and fertility rows follow one rule. A non-empty getter result is written to
    // the right-hand text and the row is shown. Otherwise the row is hidden and its old text is
    // left in place.
    String liverStr = familyMember.getLiver();
    if (!TextUtils.isEmpty(liverStr)) {
      liver.setRightText(liverStr);
      liver.setVisibility(VISIBLE);
    } else {
      liver.setVisibility(GONE);
    }
    String renal = familyMember.getRenal();
    if (!TextUtils.isEmpty(renal)) {
      kidney.setRightText(renal);
      kidney.setVisibility(VISIBLE);
    } else {
      kidney.setVisibility(GONE);
    }
    String fertilityStr = familyMember.getFertility();
    if (!TextUtils.isEmpty(fertilityStr)) {
      fertility.setRightText(fertilityStr);
      fertility.setVisibility(VISIBLE);
    } else {
      fertility.setVisibility(GONE);
    }
    // Allergy and disease are never blank: an empty or null value falls back to the fixed
    // placeholder string.
    allergy.setText(TextUtils.isEmpty(familyMember.allergy) ? "无" : familyMember.allergy);
    disease.setText(TextUtils.isEmpty(familyMember.disease_info) ? "无" : familyMember.disease_info);
  }
}
