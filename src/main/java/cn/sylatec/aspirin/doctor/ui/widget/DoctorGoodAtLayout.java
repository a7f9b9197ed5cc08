/*
 * Lays out a doctor's specialty tags as chips in a flexbox on the profile. setDoctor passes the
 * tag nodes to setTags, which rebuilds the chips from scratch. createTagView decides for each tag
 * whether its chip is clickable and where it leads: disease tags open the disease detail route and
 * symptom tags open the symptom detail route. Both kinds log the same click event with the tag
 * name.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.TagNodeBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.feature.ui.widget.DiseaseItemView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 医生主页，擅长标签布局
 */
public class DoctorGoodAtLayout extends LinearLayout {

  private FlexboxLayout tagLayout;

  public DoctorGoodAtLayout(Context context) {
    this(context, null);
  }

  public DoctorGoodAtLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorGoodAtLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_good_at_layout, this);

    tagLayout = findViewById(R.id.tagLayout_good_at);
  }

  private View createTagView(final Context context, final TagNodeBean tagNodeBean) {
    final DiseaseItemView diseaseItemView = new DiseaseItemView(context);

    // A non-positive id has nothing to open, so the chip is disabled whatever its type; for
    // example, id 0 with type 1 stays disabled.
    if (tagNodeBean.id <= 0) {
      diseaseItemView.setEnabled(false);
    } else {
      switch (tagNodeBean.type) {
        // 疾病
        case 1:
          diseaseItemView.setEnabled(true);
          diseaseItemView.setOnClickListener(view -> {
            DoctorProfileEvent.onEvent(context, "event_doc_profile_goodat_click", "profile",
                tagNodeBean.name);

            ARouter.getInstance()
                .build("/disease/detail")
                .withInt("dis_id", tagNodeBean.id)
                .withString("diseaseName", tagNodeBean.name)
                .navigation();
          });
          break;

        // 症状
        case 2:
          diseaseItemView.setEnabled(true);
          diseaseItemView.setOnClickListener(view -> {
            DoctorProfileEvent.onEvent(context, "event_doc_profile_goodat_click", "profile",
                tagNodeBean.name);

            ARouter.getInstance()
                .build("/disease/symptom/detail")
                .withInt("id", tagNodeBean.id)
                .withString("title", tagNodeBean.name)
                .navigation();
          });
          break;

        // Any type other than 1 or 2 gives a disabled chip with no click handler.
        default:
          diseaseItemView.setEnabled(false);
          break;
      }
    }

    diseaseItemView.setName(tagNodeBean.name);

    return diseaseItemView;
  }

  /**
   * A null doctor hides the section without touching the existing chips.
   */
  public void setDoctor(DoctorFullBean doctor) {
    if (doctor != null) {
      setTags(doctor.tag_nodes);
    } else {
      setVisibility(GONE);
    }
  }

  public void setTags(List<TagNodeBean> tags) {
    final Context context = getContext();

    // A null or empty list hides the whole section. Old chips are removed only when new tags
    // arrive, so they remain inside the hidden layout.
    if (tags != null && tags.size() > 0) {
      tagLayout.removeAllViews();

      for (TagNodeBean tagNodeBean : tags) {
        View tagView = createTagView(context, tagNodeBean);
        tagLayout.addView(tagView);
      }

      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }
}
