/*
 * Builds the profile header from three parts. DoctorHeadView shows the avatar, name, hospital and
 * follow state, and DoctorQuestionInfoView shows working years, answer count and ratings. Below
 * them sits a flow of marking tags with a collapsible panel of tag descriptions. setDoctorInfo
 * fills all three parts from one DoctorListBean, and the follow calls pass straight through to
 * DoctorHeadView. The open or closed state of the description panel is kept as a Boolean tag on
 * the arrow image and is toggled by taps on the tag row.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.ui.widget.FlowLayout;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.NameTagBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.util.Logger;

import java.util.List;

/**
 * 医生头部布局，包括头像，名字，职称，关注量，回答数，评价星数，评价人数结等
 */
public class DoctorHeadLayout extends LinearLayout {

  private DoctorHeadView doctorHeadView;

  private DoctorQuestionInfoView questionInfoView;

  private LinearLayout tagDescLayout;

  private FlowLayout tagFlowLayout;

  private LinearLayout tagContainer;

  private View moreDoctorInfoView;

  private ImageView unfoldArrow;

  /**
   * Exposes the more-info view so the caller can attach its own handling; this layout sets no
   * listener on it.
   */
  public View getMore_doctor_info() {
    return moreDoctorInfoView;
  }

  public DoctorHeadLayout(Context context) {
    this(context, null);
  }

  public DoctorHeadLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_head_layout, this);

    moreDoctorInfoView = findViewById(R.id.more_doctor_info);
    doctorHeadView = (DoctorHeadView) findViewById(R.id.doctor_head);
    questionInfoView = (DoctorQuestionInfoView) findViewById(R.id.doctor_question_info);
    tagContainer = (LinearLayout) findViewById(R.id.ll_tag_layout);
    tagFlowLayout = (FlowLayout) findViewById(R.id.tagsFlowLayout);
    unfoldArrow = (ImageView) findViewById(R.id.iv_unfold_arrow);
    View tagItemsLayout = findViewById(R.id.ll_tag_items);
    tagDescLayout = (LinearLayout) findViewById(R.id.ll_tag_desc);

    // Seeds the expand flag as false. The click handler casts this tag to Boolean, so it must be
    // set before any tap.
    unfoldArrow.setTag(false);
    tagItemsLayout.setOnClickListener(view -> {
      // With no descriptions inflated there is nothing to expand, so taps are ignored and the
      // arrow does not turn.
      if (tagDescLayout.getChildCount() <= 0) {
        return;
      }
      boolean flag = !((Boolean) unfoldArrow.getTag());
      unfoldArrow.setTag(flag);
      rotateArrow(unfoldArrow, flag);
      if (flag) {
        tagDescLayout.setVisibility(VISIBLE);
        DoctorProfileEvent.onEvent(getContext(), "event_doctorprofile_certification_unfold");
      } else {
        tagDescLayout.setVisibility(GONE);
      }
    });
  }

  private void rotateArrow(ImageView imageView, boolean up) {
    // The pivot is the image's centre in its own coordinates. Rotating from 0 to 180 degrees flips
    // the arrow, and fill-after keeps that pose once the 50 ms animation ends.
    float width = imageView.getWidth() / 2.0F;
    float height = imageView.getHeight() / 2.0F;

    float fromDegrees;
    float toDegrees;
    if (up) {
      fromDegrees = 0.0f;
      toDegrees = 180.0f;
    } else {
      fromDegrees = 180.0f;
      toDegrees = 0.0f;
    }

    RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees, width, height);
    ra.setDuration(50L);
    ra.setFillAfter(true);
    imageView.startAnimation(ra);
  }

  public DoctorHeadView getDoctorHeadView() {
    return doctorHeadView;
  }
  public void updateFollowCount(boolean isSuccess, int followCount) {
    doctorHeadView.updateFollowCount(isSuccess, followCount);
  }

  public void setDoctorInfo(DoctorListBean doctorListBean) {
    // Both doctorListBean and its doctor are dereferenced without checks, so both must be
    // non-null.
    DoctorFullBean doctor = doctorListBean.doctor;

    doctorHeadView.bindDoctor(doctor,doctorListBean.big_avatar);

    int replyCount = doctorListBean.doctor.reply_count;
    int starSum = doctorListBean.doctor.star_sum;
    int starCount = doctorListBean.doctor.star_user_count;

    questionInfoView.setJobYear(doctorListBean.doctor.start_work_year);
    questionInfoView.setAnswerCount(replyCount);
    questionInfoView.setEvaluate(starSum, starCount);

    // Both containers are cleared before refilling so that a rebind does not duplicate tags. Each
    // tag with a name adds a chip to the flow layout. Only tags that have both a description name
    // and a description also add a "name：description" line to the collapsible panel.
    List<NameTagBean> tags = doctorListBean.doctor.marking_tags;
    if (tags != null && tags.size() > 0) {
      tagDescLayout.removeAllViews();
      tagFlowLayout.removeAllViews();
      LayoutInflater layoutInflater = LayoutInflater.from(getContext());
      for (NameTagBean tag : tags) {
        if (TextUtils.isEmpty(tag.name)) {
          continue;
        }
        View view = layoutInflater.inflate(R.layout.doctor_tag_item_layout,
            tagDescLayout, false);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(tag.name);
        tagFlowLayout.addView(view);
        // A tag missing either description field still keeps its chip; the logger reports the tag,
        // and the loop skips only its panel line.
        if (TextUtils.isEmpty(tag.description_name) || TextUtils.isEmpty(tag.description)) {
          Logger.logTestAndToast("服务端没有正确下发标签描述，请联系相关开发 ", tag.description_name, tag.description);
          continue;
        }
        TextView textViewEx = (TextView) LayoutInflater.from(getContext())
            .inflate(R.layout.custom_view_doctor_head_marking_tag_desc,
                tagDescLayout, false);
        String txt = tag.description_name + "：" + tag.description;
        textViewEx.setText(txt);

        tagDescLayout.addView(textViewEx);
      }
      tagContainer.setVisibility(VISIBLE);
      tagFlowLayout.setVisibility(VISIBLE);
    } else {
      // With no tags, the flow and its container hide, and their earlier children stay in place.
      tagFlowLayout.setVisibility(GONE);
      tagContainer.setVisibility(GONE);
    }
  }

  public void setOnFollowListener(DoctorHeadView.OnFollowClickListener listener) {
    doctorHeadView.setOnFollowListener(listener);
  }

  public void setFollowState(boolean isFollow){
    doctorHeadView.setFollowState(isFollow);
  }
}
