/*
 * Runs a chat-style feedback screen. Past messages load into a list, and the user can send text or
 * one picked image. Each message is shown locally at once and then posted through
 * FeedbackPresenter. onViewCreated wires the toolbar, listeners and adapter, then loadHistory
 * fills the list and adds a welcome message when there is one. A picked image is compressed and
 * uploaded to the CDN first, and its returned file id is then posted as feedback. The reply
 * message from the server is appended at most once per fragment instance.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackResult;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.feedback.BitmapUtil;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackConstants;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackParams;
import cn.sylatec.aspirin.feature.common.feedback.FeedbackUtil;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.adapter.FeedbackAdapter;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.mvp.presenter.FeedbackPresenter;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.picture.activity.DXYGalleryActivity;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 意见反馈
 */
@AConfig(supportAnimation = DefaultSupportAnim.PushUpDown.class)
public class FeedbackFragment extends BaseToolbarFragment{

  private RecyclerView recyclerView;
  private ImageView selectImageButton;
  private EditText editText;
  private TextView submitButton;
  private Toolbar toolbar;
  private LinearLayout loadLayout;
  private ImageView loadIcon;

  private FeedbackAdapter adapter;
  private FeedbackPresenter api;
  private CdnPresenter uploader;
  private String sourceTag;
  /**
   * appendReply sets this to true. After that, later successful posts add no reply bubble, so only
   * the first successful post's server msg is shown.
   */
  private boolean hasReplied = false;
  private boolean shouldAutoReply = true;
  private boolean showWelcome = true;

  /**
   * The title comes from the "title" argument and falls back to the default string when the
   * argument is missing or empty. The toolbar's first child must be a ToolbarView, or the cast
   * throws ClassCastException.
   */
  private void initToolbar() {
    toolbar = setupToolbar(toolbar);
    ToolbarView rightViews = (ToolbarView) toolbar.getChildAt(0);
    String title = null;
    if (getArguments() != null) {
      title = getArguments().getString("title");
    }
    if (TextUtils.isEmpty(title)) {
      title = "意见反馈";
    }
    rightViews.setLeftTitle(title);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_feedback, container, false);

    recyclerView = (RecyclerView) view.findViewById(R.id.rv_fd_recyclerview);
    selectImageButton = (ImageView) view.findViewById(R.id.iv_feedback_select_image);
    editText = (EditText) view.findViewById(R.id.et_feedback_edit);
    submitButton = (TextView) view.findViewById(R.id.tv_feedback_summit);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    loadLayout = (LinearLayout) view.findViewById(R.id.ll_load);
    loadIcon = (ImageView) view.findViewById(R.id.load_icon);

    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    initToolbar();

    showLoading();

    selectImageButton.setOnClickListener(v -> {
      pickImage();
    });

    submitButton.setOnClickListener(v -> {
      sendFeedback();
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Stacking from the end keeps a short chat pinned to the bottom of the list, next to the input
    // field.
    layoutManager.setStackFromEnd(true);

    recyclerView.setLayoutManager(layoutManager);

    adapter = new FeedbackAdapter();
    recyclerView.setAdapter(adapter);

    api = new FeedbackPresenter(getContext());
    // When arguments exist but lack the key, the tag defaults to "user_feedback". With no
    // arguments at all, sourceTag stays null and is passed as null to every presenter call.
    if (getArguments() != null) {
      sourceTag = getArguments().getString("source_tag", "user_feedback");
    }

    // Loading stays visible until the history reply reaches handleResult or onError, which both
    // call hideLoading.
    loadHistory();
  }

  private void showLoading() {
    recyclerView.setVisibility(View.GONE);
    loadLayout.setVisibility(View.VISIBLE);
    ImageLoader.loadLoading(this, loadIcon);
  }

  private void hideLoading() {
    recyclerView.setVisibility(View.VISIBLE);
    loadLayout.setVisibility(View.GONE);
  }

  private void sendFeedback() {
    String content = editText.getText().toString();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showStringRes(R.string.fd_msg_empty_error);
    } else {
      // Submit stays disabled until the post's callback turns it back on, through onCompleted,
      // onError or a rejected result.
      submitButton.setClickable(false);
      // The bubble is added before the server answers. A failed post only shows a toast and leaves
      // the bubble in the list.
      addMessage(content, "");
      sendComment(content);
    }
  }

  /**
   * 选择图片
   */
  private void pickImage() {
    Intent intent = new Intent(getContext(), DXYGalleryActivity.class);
    intent.putExtra("select_picture_max_number", 1);
    // The request code 100 must match the check in onActivityResult. The extra limits the picker
    // to one picture.
    startActivityForResult(intent, 100);
  }

  /**
   * Returns 0 without adding a row when both arguments are empty. Otherwise it returns the
   * position from addChat, which uploadImage keeps so its callbacks can update that row. The edit
   * field is cleared in either case.
   */
  private int addMessage(String text, String imgPath) {
    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(imgPath)) {
      return 0;
    }

    AskFeedbackDetail.ChatBean bean = new AskFeedbackDetail.ChatBean();
    bean.type = FeedbackConstants.KIND_DEFAULT;
    if (!TextUtils.isEmpty(text)) {
      bean.comments = text;
    }
    if (!TextUtils.isEmpty(imgPath)) {
      bean.imageUrl = imgPath;
      // Image rows start in a loading state; uploadImage clears it when the upload finishes.
      bean.isLoading = true;
    }
    bean.create_time = FeedbackUtil.getCurrentTime();
    int position = adapter.addChat(bean);
    editText.setText("");
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);

    return position;
  }

  private void sendComment(String content) {
    // Text and images are posted separately, with the unused field passed as an empty string.
    Map<String, Object> params = FeedbackParams.buildFeedbackParams(content, "");
    postFeedback(params, sourceTag);
  }

  private void sendImage(String imgUrl) {
    Map<String, Object> params = FeedbackParams.buildFeedbackParams("", imgUrl);
    postFeedback(params, sourceTag);
  }

  private void postFeedback(Map<String, Object> params, String sourceTag) {
    api.postFeedback(getContext(), sourceTag, params,
        new Subscriber() {

          @Override public void onNext(Object o) {
            handleResult((CommonItemArray) o);
          }

          public void handleResult(CommonItemArray<AskFeedbackResult> result) {
            // Any of four conditions counts as failure: a null result, no data, success false, or
            // an empty msg. For example, success true with msg "" still shows the error toast and
            // re-enables submit.
            if (result == null || !result.hasData() || !result.getFirstItem().success || TextUtils
                .isEmpty(result.getFirstItem().msg)) {

              submitButton.setClickable(true);
              ToastUtils.showStringRes(R.string.tip_fd_error);
            } else {
              if (shouldAutoReply && !hasReplied) {
                appendReply(result.getFirstItem().msg);
              }
            }
          }

          @Override public void onCompleted() {
            submitButton.setClickable(true);
          }

          @Override public void onError(Throwable e) {
            submitButton.setClickable(true);
            ToastUtils.showStringRes(R.string.tip_fd_error);
          }
        });
  }

  private void loadHistory() {
    api.loadFeedbackDetail(getContext(), sourceTag,
        new Subscriber() {

          @Override public void onNext(Object o) {
            handleResult((CommonItemArray) o);
          }

          public void handleResult(CommonItemArray<AskFeedbackDetail> result) {
            // Loading is hidden before the result is inspected. A null result or one with hasErrV6
            // therefore leaves an empty list and shows no toast.
            hideLoading();

            if (result != null && !result.hasErrV6()) {
              Bundle bundle = getArguments();

              List<AskFeedbackDetail.ChatBean> history = null;
              if (result.getFirstItem() != null) {
                history = result.getFirstItem().chat;
              }

              // The welcome text from the arguments is appended after the server messages. For
              // example, 3 history items plus this welcome gives 4 rows, with the welcome last.
              if (bundle != null && !TextUtils.isEmpty(
                  bundle.getString(FeedbackConstants.KEY_CUSTOMER_WELCOME))) {
                AskFeedbackDetail.ChatBean bean = FeedbackUtil.createChatBean(
                    bundle.getString(FeedbackConstants.KEY_CUSTOMER_WELCOME));
                if (history == null) {
                  history = new ArrayList<>();
                }
                history.add(bean);
              }

              // The built-in welcome string is used only when there is neither history nor a
              // welcome argument.
              if (history != null && history.size() != 0) {
                adapter.setChatList(history);
              } else if (showWelcome) {
                AskFeedbackDetail.ChatBean bean =
                    FeedbackUtil.createChatBean(getContext().getResources().getString(R.string.fd_auto_welcome));
                history = new ArrayList<>();
                history.add(bean);
                adapter.setChatList(history);
              }
            }
          }

          // Nothing is needed here because handleResult has already hidden the loading panel.
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            hideLoading();
            ToastUtils.showStringRes(R.string.msg_error_try);
          }
        }
    );
  }

  private void appendReply(String text) {
    hasReplied = true;
    AskFeedbackDetail.ChatBean bean = FeedbackUtil.createChatBean(text);
    adapter.addChat(bean);
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a picker result with request code 100, RESULT_OK and non-null data is used, and only
    // the first path in "all_path".
    if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
      String[] imgPaths = data.getStringArrayExtra("all_path");
      if (imgPaths != null && imgPaths.length > 0) {
        uploadImage(imgPaths[0]);
      }
    }
  }

  private void uploadImage(String imgPath) {
    File compressImage = BitmapUtil.compressImage(imgPath, 800, 800, 80);
    // If compression returns null, the pick is dropped silently, with no bubble and no toast.
    if (compressImage != null) {
      uploader = new CdnPresenter(getContext());
      String path = compressImage.getAbsolutePath();
      // Both upload callbacks capture this position and use it to find and refresh the same row.
      int position = addMessage("", compressImage.getAbsolutePath());
      uploader.loadCdnUrl("11", path, new CdnPresenter.UrlCallback() {
        // On failure the row stops loading but keeps its local path, and no feedback is posted.
        @Override public void onUploadFailed(String message) {
          AskFeedbackDetail.ChatBean chat = adapter.getChat(position);
          chat.isLoading = false;
          adapter.updateItem(position);
          ToastUtils.showStringRes(R.string.tip_fd_error);
        }

        @Override public void onUploadSucceeded(String cdnUrl, int fileCenterId) {
          AskFeedbackDetail.ChatBean chat = adapter.getChat(position);
          chat.isLoading = false;
          // On success the row switches to the CDN URL and records the file id. The id is then
          // posted in string form as the image parameter, so id 42 is sent as "42".
          chat.file_center_ids = new ArrayList<>();
          chat.file_center_ids.add(fileCenterId);
          chat.imageUrl = cdnUrl;
          adapter.updateItem(position);
          sendImage(fileCenterId + "");
        }
      });
    }
  }
}
