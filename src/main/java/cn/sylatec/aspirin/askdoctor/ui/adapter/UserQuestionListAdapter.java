/*
 * Binds UserAskQuestionListBean items to a question row with an icon, an unread dot, name and
 * section, content, time and status. The bean's type drives several choices: type 3 shows a
 * bundled icon and puts the section name in the name field, type 2 shows the voice-call state with
 * a phone icon, and every other type shows status_str. A row click hides the dot in the view and
 * reports the holder's position and the bean to the listener.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.HtmlUtil;

public class UserQuestionListAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindQuestion((QuestionViewHolder) holder, (UserAskQuestionListBean) data);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  private OnQuestionClickListener listener;

  public UserQuestionListAdapter(OnQuestionClickListener listener) {
    this.listener = listener;
  }

  protected QuestionViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.view_list_item_question, parent, false);
    return new QuestionViewHolder(view);
  }

  protected void bindQuestion(QuestionViewHolder holder, UserAskQuestionListBean bean) {
    Context context = holder.itemView.getContext();
    int type = bean.type;

    // Type 3 uses a bundled drawable; other types load the doctor's avatar only when both doctor
    // levels are non-null, and otherwise the icon keeps its previous image.
    if (type == 3) {
      ImageLoader.loadResource(context, R.drawable.ic_male, holder.icon);
    } else {
      DoctorListBean doctorBean = bean.doctor;
      if (doctorBean != null && doctorBean.doctor != null) {
        ImageLoader.loadAvatar(context, doctorBean.doctor.avatar, holder.icon);
      }
    }

    int status_notify = bean.status_notify;
    // Any non-zero status_notify shows the dot; for example, 2 shows it and 0 hides it.
    if (status_notify == 0) {
      holder.redDot.setVisibility(View.GONE);
    } else {
      holder.redDot.setVisibility(View.VISIBLE);
    }

    if (bean.doctor != null && bean.doctor.doctor != null) {
      // Nothing in this block runs without a nested doctor, so name and section then keep their
      // previous text.
      if (type == 3) {
        holder.nameView.setText(bean.doctor.doctor.section_name);
        holder.sectionView.setText("");
      } else {
        holder.nameView.setText(bean.doctor.doctor.nickname);
        holder.sectionView.setText(bean.doctor.doctor.section_name);
      }
    }

    String content = bean.content;
    if (!TextUtils.isEmpty(content)) {
      content = content.replaceAll("", "");
    }
    // HtmlUtil.toSpanned turns the content from HTML into styled text.
    holder.contentView.setText(HtmlUtil.toSpanned(content));
    holder.timeView.setText(bean.create_time_str);

    if (type == 2) {
      holder.statusView.setText(bean.voice_call_state_label);
      // The phone icon goes on the left; the other branch passes zeros to remove it, so a recycled
      // row from type 2 does not keep it.
      holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, 0, 0);
      holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
    } else {
      holder.statusView.setText(bean.status_str);
      holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      // status_str is grey when it equals none of the listed strings and uses R.color.color_ffb300
      // when it equals any of them.
      if ((!("".equals(bean.status_str)) && !("".equals(bean.status_str)) && !("".equals(bean.status_str)))) {
        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
      } else {
        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_ffb300));
      }
    }

    holder.itemView.setOnClickListener(v -> {
      // Only the view is changed; the bean's status_notify stays as it was, so a later bind shows
      // the dot again if the flag is non-zero.
      holder.redDot.setVisibility(View.GONE);
      if (listener != null) {
        // getPosition gives the holder's position at click time, which can differ from its
        // position when it was bound.
        listener.onQuestionClick(getPosition(holder), bean);
      }
    });
  }

  static class QuestionViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final View redDot;
    private final TextView nameView;
    private final TextView sectionView;
    private final TextView contentView;
    private final TextView timeView;
    private final TextView statusView;

    QuestionViewHolder(View itemView) {
      super(itemView);

      icon = itemView.findViewById(R.id.icon);
      redDot = itemView.findViewById(R.id.red_dot);
      nameView = itemView.findViewById(R.id.name);
      sectionView = itemView.findViewById(R.id.section);
      contentView = itemView.findViewById(R.id.content);
      timeView = itemView.findViewById(R.id.time);
      statusView = itemView.findViewById(R.id.status);
    }
  }

  public interface OnQuestionClickListener {
    void onQuestionClick(int position, UserAskQuestionListBean bean);
  }
}
