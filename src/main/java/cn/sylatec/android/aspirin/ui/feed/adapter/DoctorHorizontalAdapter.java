/*
 * Plain RecyclerView adapter for a grid of doctor cards, fed a list through setDoctors. Each card
 * shows avatar, name, formatted price, job title and hospital. It also shows an answer count only
 * when that count is positive, and either an average star rating rounded to one decimal or a
 * placeholder when nobody has rated. The price button opens the ask-question route for that doctor
 * and the card body opens the doctor detail route. Both record the feed click event, and the body
 * also logs a stat event with the doctor's name.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.TextFormat;

import com.alibaba.android.arouter.launcher.ARouter;

import java.math.BigDecimal;
import java.util.List;

public class DoctorHorizontalAdapter extends RecyclerView.Adapter {
  /**
   * Held by reference; setDoctors sends no change notification, so the caller must call a notify
   * method afterwards, as DoctorWrapperAdapter does.
   */
  private List<DoctorListBean> doctors;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    bindHolder((DoctorHolder) holder, position);
  }

  public void setDoctors(List<DoctorListBean> doctors) {
    this.doctors = doctors;
  }

  @Override
  public int getItemCount() {
    // A null list shows zero cards instead of throwing.
    return doctors == null ? 0 : doctors.size();
  }

  public DoctorHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.app_adapter_feed_doctor_horizontal_list_item, parent, false);
    return new DoctorHolder(view);
  }

  public void bindHolder(DoctorHolder holder, final int position) {
    // Each entry and its nested doctor must be non-null, and the position must be below the count
    // from getItemCount().
    final DoctorFullBean doctor = doctors.get(position).doctor;
    Context context = holder.itemView.getContext();
    ImageLoader.loadAvatar(context, doctor.avatar, holder.imageAvatar);
    holder.nameView.setText(doctor.nickname);
    holder.priceButton.setText(TextFormat.formatPrice(doctor.reward_base));
    holder.jobView.setText(doctor.job_title_name);
    holder.hospitalView.setText(doctor.hospital_name);

    // A count of zero or less hides the view with GONE, so it takes no space in the card.
    int answerCount = doctor.reply_count;
    if (answerCount > 0) {
      holder.answerCountView.setVisibility(View.VISIBLE);
      holder.answerCountView.setText(context.getString(R.string.doctor_question_num, answerCount));
    } else {
      holder.answerCountView.setVisibility(View.GONE);
    }

    int rateTimes = doctor.star_user_count;
    int starsCount = doctor.star_sum;
    // Checking rateTimes > 0 also keeps averageRating from dividing by zero; for example, star_sum
    // 23 over 5 raters shows 4.6.
    if (rateTimes > 0) {
      double rate = averageRating(starsCount, rateTimes);
      holder.starCountView.setText(String.valueOf(rate));
      holder.starCountView
          .setTextColor(ContextCompat.getColor(context, R.color.color_ffb300));
      holder.starIcon.setImageResource(R.drawable.s_icon_rating_star_d);
    } else {
      // Both branches set text, color and icon, so a recycled holder never keeps the previous
      // doctor's rating look.
      holder.starCountView.setText("暂无");
      holder.starCountView
          .setTextColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
      holder.starIcon.setImageResource(R.drawable.s_icon_rating_star);
    }

    // Opens the question form for this doctor with from_type 2 and asks the route to require
    // login.
    holder.priceButton.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/askdoctor/question/ask")
          .withInt("doctor_id", doctor.user_id)
          .withInt("from_type", 2)
          .withBoolean("NEED_LOGIN", true)
          .navigation();
      EventNameHolder.setFeedClickEvent();
    });

    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/doctor/detail")
          .withInt("doctor_id", doctor.user_id)
          .navigation();
      EventNameHolder.setFeedClickEvent();
      // Only the card-body tap logs this stat event; the price-button tap does not.
      StatEvents.onEvent(context,"event_homepage_department_doctor_click","name",
              doctor.nickname);

    });
  }

  /**
   * Divides as a double, then rounds half-up to one decimal with BigDecimal: 14 stars over 3
   * raters is 4.666..., returned as 4.7. Because new BigDecimal(double) keeps the exact binary
   * value, a mean of 0.15 (3 over 20) is just below 0.15 and comes back as 0.1. The count must be
   * non-zero.
   */
  private double averageRating(int totalScore, int numCount) {
    double averageValue = totalScore / (double) numCount;
    return new BigDecimal(averageValue).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Looks up the card's child views once per holder, so binding does no findViewById calls.
   */
  public static final class DoctorHolder extends RecyclerView.ViewHolder {
    private final ImageView imageAvatar;
    private final TextView nameView;
    private final TextView jobView;
    private final TextView hospitalView;
    private final TextView starCountView;
    private final ImageView starIcon;
    private final TextView answerCountView;
    private final TextView priceButton;

    public DoctorHolder(View view) {
      super(view);
      imageAvatar = (ImageView) view.findViewById(R.id.doctor_avatar);
      nameView = (TextView) view.findViewById(R.id.doctor_name);
      jobView = (TextView) view.findViewById(R.id.doctor_job);
      hospitalView = (TextView) view.findViewById(R.id.doctor_hospital);
      starCountView = (TextView) view.findViewById(R.id.doctor_star_count);
      starIcon = (ImageView) view.findViewById(R.id.doctor_star);
      answerCountView = (TextView) view.findViewById(R.id.doctor_answer_count);
      priceButton = (TextView) view.findViewById(R.id.doctor_price_button);
    }
  }
}
