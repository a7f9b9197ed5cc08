/*
 * Shows the doctor's avatar, name, VIP badge, tertiary-hospital label, section with job title, and
 * hospital, plus a follow button. bindDoctor fills these from a DoctorFullBean and hides the
 * follow button. setFollowState later reveals the button and sets its followed look, and taps on
 * it go to the listener from setOnFollowListener.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.activity.PictureViewsActivity;
import cn.sylatec.aspirin.widget.FocusView;

public class DoctorHeadView extends RelativeLayout {

  private ImageView avatarView;
  private TextView nameView;
  private ImageView vipIcon;
  private TextView hospitalView;
  private TextView sectionView;
  private FocusView followView;
  private OnFollowClickListener followListener;


  public DoctorHeadView(Context context) {
    this(context, null);
  }

  public DoctorHeadView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_head, this);

    avatarView = findViewById(R.id.iv_avatar);
    vipIcon = findViewById(R.id.iv_doctor_vip);
    nameView = findViewById(R.id.tv_name);
    sectionView = findViewById(R.id.tv_section);
    hospitalView = findViewById(R.id.tv_hospital);
    followView = findViewById(R.id.tv_subscribe);
  }

  /**
   * On success, the button text shows the new count through tip_follow_count. On failure, the
   * button is made clickable again and its text stays as it was.
   */
  public void updateFollowCount(boolean isSuccess, int followCount){
    if (isSuccess){
      followView.setText(String.format(getContext().getString(R.string.tip_follow_count),
          String.valueOf(followCount)));
    } else {
      followView.setClickable(true);
    }
  }
  public void bindDoctor(DoctorFullBean doctor,String bigAvatar) {
    // Tapping the avatar opens a picture viewer at index 0 on the big avatar, or on the regular
    // avatar when the big one is empty. With no avatar, neither the image nor the listener is set.
    if (!TextUtils.isEmpty(doctor.avatar)) {
      ImageLoader.loadAvatar(getContext(), doctor.avatar, avatarView);
      avatarView.setOnClickListener(v -> PictureViewsActivity.start(getContext(), 0,
          new String[] { TextUtils.isEmpty(bigAvatar) ? doctor.avatar : bigAvatar }));
    }
    if (doctor.hospital_info != null && doctor.hospital_info.tertiary_hospital) {
      findViewById(R.id.tv_hospital_AAA_label).setVisibility(VISIBLE);
    } else {
      findViewById(R.id.tv_hospital_AAA_label).setVisibility(GONE);
    }
    if (doctor.vip) {
      vipIcon.setVisibility(VISIBLE);
    } else {
      vipIcon.setVisibility(GONE);
    }
    // Empty fields leave the previous text, so a rebind with missing values keeps the old content.
    if (!TextUtils.isEmpty(doctor.nickname)) {
      nameView.setText(doctor.nickname);
    }
    if (!TextUtils.isEmpty(doctor.section_name)) {
      // For example, section "A" and title "B" show as "A B"; without a title, only the section
      // shows.
      if (!TextUtils.isEmpty(doctor.job_title_name)) {
        sectionView.setText(String.format("%s %s", doctor.section_name, doctor.job_title_name));
      } else {
        sectionView.setText(doctor.section_name);
      }
    }
    if (!TextUtils.isEmpty(doctor.hospital_name)) {
      hospitalView.setText(doctor.hospital_name);
    }
    // The button is hidden here and shown only by setFollowState, so each bind must be followed by
    // that call for the button to appear.
    followView.setVisibility(View.INVISIBLE);
    followView.setOnClickListener(v -> {
      if (followListener != null) {
        followListener.onFollowClick();
      }
    });
  }
  public void setOnFollowListener(OnFollowClickListener listener){
    followListener = listener;
  }

  public void setFollowState(boolean isFollow){
    followView.setVisibility(View.VISIBLE);
    followView.setFocus(isFollow);
  }

  public interface OnFollowClickListener{
     void onFollowClick();
  }

}
