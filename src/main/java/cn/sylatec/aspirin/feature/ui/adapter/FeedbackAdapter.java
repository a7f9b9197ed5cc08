/*
 * Renders a feedback conversation of ChatBean entries, with user messages and system replies in
 * separate layouts. getItemViewType sorts entries into two kinds and createFeedbackHolder picks
 * the layout for each kind. Binding fills the avatar, the header line and the content, which is
 * either linkified text or an image. An image without a URL is resolved through a CdnPresenter
 * from the entry's first file id; the URL is written back into the ChatBean and the row is
 * rebound.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail.ChatBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackConstants;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackUtil;
import cn.sylatec.aspirin.feature.ui.activity.PictureViewsActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.util.LinkifyUtil;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {

  /**
   * Starts empty so addChat works before setChatList. setChatList installs the caller's list
   * object itself, so later outside edits to that list appear only after a notify call.
   */
  private List<ChatBean> chatList = new ArrayList<>();
  /**
   * Held weakly so the adapter does not keep the presenter alive; getPresenterRef rebuilds it once
   * it has been cleared.
   */
  private WeakReference<CdnPresenter> presenterRef;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createFeedbackHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Java resolves this call to the FeedbackViewHolder overload below, because its parameter type
    // is more specific, so the real binding happens there.
    onBindViewHolder((FeedbackViewHolder) holder, position);
  }

  public void setChatList(List<ChatBean> chatList) {
    this.chatList = chatList;
    // Passing null shows zero rows, but addChat needs a non-null list to append to.
    notifyDataSetChanged();
  }

  public int addChat(ChatBean chatBean) {
    chatList.add(chatBean);
    // The new entry always goes last: with three chats it lands at index 3, which is returned so
    // the caller can later pass it to updateItem.
    int newPosition = chatList.size() - 1;
    notifyItemInserted(newPosition);
    return newPosition;
  }

  /**
   * Redraws the row from its current ChatBean, so any change to that bean, such as isLoading, must
   * be made before this call.
   */
  public void updateItem(int position) {
    notifyItemChanged(position);
  }

  public ChatBean getChat(int position) {
    return chatList.get(position);
  }

  static class FeedbackViewHolder extends RecyclerView.ViewHolder {

    ImageView avatarView, contentImageView;
    TextView usernameView;
    TextView contentView;
    ProgressBar progressBar;

    FeedbackViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(R.id.feedback_avatar);
      usernameView = (TextView) itemView.findViewById(R.id.feedback_username);
      contentImageView = (ImageView) itemView.findViewById(R.id.feedback_content_img);
      contentView = (TextView) itemView.findViewById(R.id.feedback_item_content);
      progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
    }
  }

  public FeedbackViewHolder createFeedbackHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = null;
    // KIND_DEFAULT rows use the user layout. Every other view type, including the KIND_IMAGE given
    // to null entries, uses the system layout.
    if (viewType == FeedbackConstants.KIND_DEFAULT) {
      view = inflater.inflate(R.layout.feedback_item_user, parent, false);
    } else {
      view = inflater.inflate(R.layout.feedback_item_sys, parent, false);
    }
    return new FeedbackViewHolder(view);
  }

  public void onBindViewHolder(FeedbackViewHolder holder, int position) {
    final Context context = holder.itemView.getContext();
    final ChatBean chatBean = chatList.get(position);
    if (chatBean != null) {
      int contentType = chatBean.getContentType();
      int viewType = getItemViewType(position);
      if (viewType == FeedbackConstants.KIND_DEFAULT) {
        // Both avatar loads round the corners by 10 pixels. When SsoCallback reports no avatar,
        // the app launcher drawable is shown instead.
        RequestOptions options = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10));
        String portrait = cn.sylatec.sso.v2.SsoCallback.getInstance(context).getAvatar();
        if (TextUtils.isEmpty(portrait)) {
          Glide.with(context)
              .load(R.drawable.app_launcher)
              .apply(options)
              .into(holder.avatarView);
        } else {
          Glide.with(context).load(portrait).apply(options).into(holder.avatarView);
        }

        bindContent(context, contentType, holder, chatBean);

        String username = SsoHelper.getUsername(context);
        String time = chatBean.create_time;
        // The header includes the user name only when SsoHelper returns one; otherwise it shows
        // just the creation time.
        if (TextUtils.isEmpty(username)) {
          holder.usernameView.setText(context.getString(R.string.fd_format_user_time, time));
        } else {
          holder.usernameView.setText(context.getString(R.string.fd_format_user_name_time,
                  username,
                  time));
        }
      } else if (viewType == FeedbackConstants.KIND_TEXT) {
        int iconRes = context.getApplicationInfo().icon;
        holder.avatarView.setImageResource(iconRes);

        bindContent(context, contentType, holder, chatBean);

        holder.usernameView.setText(context.getString(R.string.fd_format_sys_time,
                chatBean.create_time));
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    ChatBean chatBean = chatList.get(position);
    // Null entries fall back to KIND_IMAGE. A non-null entry whose type equals KIND_DEFAULT keeps
    // KIND_DEFAULT, and any other type becomes KIND_TEXT, so non-null entries only ever produce
    // these two kinds.
    int kind = FeedbackConstants.KIND_IMAGE;
    if (chatBean != null) {
      kind = chatBean.type == FeedbackConstants.KIND_DEFAULT ? FeedbackConstants.KIND_DEFAULT
              : FeedbackConstants.KIND_TEXT;
    }
    return kind;
  }

  @Override
  public int getItemCount() {
    return chatList == null ? 0 : chatList.size();
  }

  private void bindContent(final Context context, int contentType, FeedbackViewHolder holder,
                           final ChatBean chatBean) {

    // contentType KIND_VOICE is bound as text and KIND_CARD as an image. Each branch sets the
    // visibility of all three views itself, because the same holders are recycled between the two
    // branches.
    if (contentType == FeedbackConstants.KIND_VOICE) {
      holder.contentImageView.setVisibility(View.GONE);
      holder.contentView.setVisibility(View.VISIBLE);
      holder.progressBar.setVisibility(View.GONE);
      holder.contentView.setText(chatBean.comments);

      LinkifyUtil.linkify(holder.contentView, new LinkifyUtil.OnLinkClickListener() {
        @Override
        public void onMatchedClick(String url) {
          NativeJumpManager.openUrl(context, url);
        }

        @Override
        public void onUnmatchedClick() {

        }
      });

      // Returning true consumes the long press, so copying the message to the clipboard is the
      // only response.
      holder.contentView.setOnLongClickListener(v -> {
        FeedbackUtil.copyToClipboard(context, chatBean.comments);
        return true;
      });
    } else if (contentType == FeedbackConstants.KIND_CARD) {
      holder.contentImageView.setVisibility(View.VISIBLE);
      holder.contentView.setVisibility(View.GONE);
      if (chatBean.isLoading) {
        holder.progressBar.setVisibility(View.VISIBLE);
      } else {
        holder.progressBar.setVisibility(View.GONE);
      }
      String imageUrl = chatBean.imageUrl;
      // An empty URL starts the CDN lookup. The lookup fills imageUrl and rebinds this row, which
      // then takes the Glide branch.
      if (TextUtils.isEmpty(imageUrl)) {
        loadAttachmentImage(context, chatBean, holder.contentImageView);
      } else {
        Glide.with(context)
            .load(imageUrl)
            .apply(new RequestOptions().priority(Priority.HIGH))
            .into(holder.contentImageView);
      }

      holder.contentImageView.setOnClickListener(v -> {
        // imageUrl is read at click time, so a URL resolved after binding is still used; before
        // that, a tap does nothing.
        if(!TextUtils.isEmpty(chatBean.imageUrl)){
          PictureViewsActivity.start(context, 0, new String[]{chatBean.imageUrl});
        }
      });
    }
  }

  private void loadAttachmentImage(final Context context,
                                   final ChatBean chatBean,
                                   final ImageView imageView) {
    final List<Integer> attachments = chatBean.file_center_ids;
    if (attachments != null && attachments.size() > 0) {
      //指定下载某一个
      int attachmentId = attachments.get(0);
      getPresenterRef(context)
        .get()
        .subscribeCdnUrl(new DataCallback<CommonItemArray<CdnUrlBean>>() {
          @Override
          public void onDataLoaded(CommonItemArray<CdnUrlBean> result) {
            String cdnUrl = result.getFirstItem().cdn_url;
            chatBean.imageUrl = cdnUrl;
            // The position is looked up again because rows may have moved while the request ran. A
            // negative index means the entry is no longer in the list, so nothing is redrawn.
            int index = chatList.indexOf(chatBean);
            if (index >= 0) {
              notifyItemChanged(index);
            }
          }

          @Override
          public void onError(String errorMsg) {
          }

          @Override
          public void showToastMessage(String toast) {

          }
        }, null, attachmentId + "");
    }
  }

  private WeakReference<CdnPresenter> getPresenterRef(final Context context) {
    // A new CdnPresenter is built from the given context when none exists yet or when the previous
    // one has been garbage-collected.
    if (presenterRef == null || presenterRef.get() == null) {
      CdnPresenter presenter = new CdnPresenter(context);
      presenterRef = new WeakReference<>(presenter);
    }
    return presenterRef;
  }
}
