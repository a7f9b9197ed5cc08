/*
 * Binds UserAskQuestionListBean items to a row with an avatar, a name, the last reply date, an
 * unread dot and the last reply text. The name and avatar come from the doctor when there is one
 * and otherwise from the team. Clicks go to the OnQuestionClickListener type declared by
 * UserQuestionListAdapter, with the holder's position and the bean.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.common.TeamBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class UserTimeTextAdapter extends me.drakeet.multitype.ItemViewBinder {


  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
    bindTimeText((TimeTextHolder) holder, (UserAskQuestionListBean) o);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  private UserQuestionListAdapter.OnQuestionClickListener listener;

  public UserTimeTextAdapter(UserQuestionListAdapter.OnQuestionClickListener listener) {
    this.listener = listener;
  }

  protected TimeTextHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.lay_usr_time_text_item, parent, false);
    return new TimeTextHolder(view);
  }

  protected void bindTimeText(TimeTextHolder holder, UserAskQuestionListBean bean) {
    DoctorListBean doctor = bean.doctor;
    TeamBean teamBean = bean.team;
    Context context = holder.itemView.getContext();
    // Both start as empty strings, so setText and Html.fromHtml get non-null text when the sources
    // are missing.
    String name = "", content = "";
    // The doctor takes priority; with neither a doctor nor a team, the name stays empty and the
    // avatar keeps its previous image.
    if (doctor == null) {
      if (teamBean != null) {
        ImageLoader.loadAvatar(context, teamBean.avatar, holder.avatarView);
        name = teamBean.nickname;
      }
    } else {
      ImageLoader.loadAvatar(context, doctor.avatar, holder.avatarView);
      name = doctor.nickname;
    }
    // The flag is inverted and the dot shows when the result is 0: a stored 0 hides the dot, and a
    // stored 3 becomes 0 and shows it.
    int status_notify = bean.status_notify;
    if (status_notify == 0) {
      status_notify = 1;
    } else {
      status_notify = 0;
    }
    if (bean.last_reply_dialog_out != null && bean.last_reply_dialog_out.content != null) {
      content = bean.last_reply_dialog_out.content;
    }

    // An empty reply time leaves the date view with its previous text.
    if (!TextUtils.isEmpty(bean.last_reply_time_str)) {
      holder.dateView.setText(bean.last_reply_time_str);
    }
    holder.nameView.setText(name);
    holder.redDot.setVisibility(status_notify == 0 ? View.VISIBLE : View.GONE);
    // toString drops the styling from the parsed HTML and leaves plain text; for example,
    // <b>Hi</b> is shown as Hi.
    holder.contentView.setText(Html.fromHtml(content).toString());

    holder.itemView.setOnClickListener(v -> {
      // Only the view changes; the bean's flag is not updated, so rebinding can show the dot
      // again.
      holder.redDot.setVisibility(View.GONE);
      if (listener != null) {
        listener.onQuestionClick(getPosition(holder), bean);
      }
    });
  }

  static class TimeTextHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final View redDot;
    private final TextView dateView;
    private final ImageView avatarView;
    private final TextView contentView;

    TimeTextHolder(View itemView) {
      super(itemView);

      nameView = itemView.findViewById(R.id.tv_name);
      redDot = itemView.findViewById(R.id.view_red_dot);
      dateView = itemView.findViewById(R.id.tv_date);
      avatarView = itemView.findViewById(R.id.iv_avatar);
      contentView = itemView.findViewById(R.id.tv_content);
    }
  }
}
