/*
 * Lets the user write a title, content and author, or tap a recommended entry, and turns that text
 * into an image that can be shared. A recommended list is read from a JSON asset on an IO thread
 * and shown on the main thread as tappable items. Sharing shows a progress dialog and builds the
 * bitmap on a shared worker thread. It saves the bitmap as a PNG in the external cache and, back
 * on the UI thread, opens a share dialog with that file. Other rows open the app market or a
 * login-gated feedback page.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.bean.clovedoctor.RecommendCommentBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.common.glide.ShareImageBuilder;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.library.share.ShareChannel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShareInviteActivity extends BaseSupportActivity {

  /**
   * Asset name read by loadRecommendComments; it is public, static and not final.
   */
  public static String RECOMMEND_COMMENT_FILE = "recommend_comment.json";

  private Toolbar toolbar;
  private Button shareButton;
  private LinearLayout commentContainer;
  private EditText titleEdit;
  private EditText contentEdit;
  private EditText authorEdit;
  private ScrollView scrollView;
  private LinearLayout writerCommentLayout;
  private LinearLayout feedbackLayout;
  /**
   * Replaced on each shareInvite call; dismissProgressDialog closes whichever dialog was created
   * last.
   */
  MaterialDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clove_activity_share_invite);
    // Views are bound before the toolbar and listeners use them.
    onCountdownFinished();
    setupToolbar(toolbar);

    // Raw field text is passed on; shareInvite replaces empty fields with default strings.
    shareButton.setOnClickListener(v -> {
      shareInvite(titleEdit.getText().toString(), contentEdit.getText().toString(),
          authorEdit.getText().toString());
    });

    contentEdit.setOnTouchListener((v, event) -> {
      // Stops the enclosing ScrollView from taking the touch stream while the finger is on the
      // text box, so dragging scrolls the text instead of the page; it is released again on
      // ACTION_UP.
      v.getParent().requestDisallowInterceptTouchEvent(true);
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
          v.getParent().requestDisallowInterceptTouchEvent(false);
          break;
      }
      // Returning false lets the EditText still handle the event itself.
      return false;
    });

    writerCommentLayout.setOnClickListener(v -> {

      try {
        // If no installed app handles the market: scheme, startActivity throws and the toast is
        // shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.app"));
        startActivity(intent);
      } catch (Exception e) {
        Toast.makeText(context, "没有安装应用市场", Toast.LENGTH_SHORT).show();
      }
    });

    feedbackLayout.setOnClickListener(v -> ARouter.getInstance()
        .build("/feature/fragment/feedback")
        .withBoolean("NEED_LOGIN", true)
        .navigation());

    authorEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Started last because showRecommendComments uses commentContainer and scrollView.
    loadRecommendComments();
  }

  private void onCountdownFinished() {
    this.toolbar = this.findViewById(R.id.toolbar);
    this.shareButton = this.findViewById(R.id.btn_share);
    this.commentContainer = this.findViewById(R.id.ll_comment_container);
    this.titleEdit = this.findViewById(R.id.et_share_title);
    this.contentEdit = this.findViewById(R.id.et_share_content);
    this.authorEdit = this.findViewById(R.id.et_share_author);
    this.scrollView = this.findViewById(R.id.sv_scroll_view);
    this.writerCommentLayout = findViewById(R.id.ll_writer_comment);
    this.feedbackLayout = findViewById(R.id.ll_feedback);
  }

  private void loadRecommendComments() {
    final Observable<List<RecommendCommentBean>> observable =
        Observable.create(new Action1<Emitter<List<RecommendCommentBean>>>() {
          @Override public void call(Emitter<List<RecommendCommentBean>> sbr) {
            // Lines are appended without newlines, which is fine for JSON because whitespace
            // between tokens does not matter.
            StringBuilder json = new StringBuilder();
            try {
              BufferedReader in = new BufferedReader(
                  new InputStreamReader(context.getAssets().open(RECOMMEND_COMMENT_FILE)));
              String inputLine;
              while ((inputLine = in.readLine()) != null) {
                json.append(inputLine);
              }
              in.close();
              // An empty asset emits null, and a read failure emits an error. Both end in
              // showRecommendComments(null), which leaves the container unchanged.
              if (json.toString().length() > 0) {
                List<RecommendCommentBean> recommendCommentList =
                    new Gson().fromJson(json.toString(), new TypeToken<List<RecommendCommentBean>>() {

                    }.getType());

                sbr.onNext(recommendCommentList);
              } else {
                sbr.onNext(null);
              }

              sbr.onCompleted();
            } catch (IOException e) {
              sbr.onError(e);
            }
          }
        }, Emitter.BackpressureMode.BUFFER);

    // Reading and parsing run on the IO scheduler; results are delivered on the main thread
    // because they change views.
    observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Subscriber<List<RecommendCommentBean>>() {
          @Override
          public void onNext(List<RecommendCommentBean> recommendCommentList) {
            showComments(recommendCommentList);
          }

          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            showRecommendComments(null);
          }

          public void showComments(List<RecommendCommentBean> recommendCommentList) {
            showRecommendComments(recommendCommentList);
          }
        });
  }

  private void showProgressDialog() {
    // progress(true, 0) makes the dialog indeterminate, with no percentage shown.
    progressDialog = new MaterialDialog.Builder(this).title(R.string.tip)
                                             .content(R.string.tip_please_wait)
                                             .progress(true, 0)
                                             .show();
  }

  private void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  private void shareInvite(String title, String content, String author) {
    // If the dialog fails to show, the error is only logged and sharing still goes ahead.
    try {
      showProgressDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Resource lookups, bitmap building and file writing all run off the UI thread; every view
    // change is posted back with runOnUiThread.
    ThreadPools.getSharedExecutor().execute(() -> {
      String resultTitle = title;
      String resultContent = content;
      String resultAuthor;
      if (TextUtils.isEmpty(resultTitle)) {
        resultTitle = getResources().getString(R.string.hit_share_invite_title);
      }

      if (TextUtils.isEmpty(resultContent)) {
        resultContent = getResources().getString(R.string.hit_share_invite_content);
      }

      // The author always gets a "—— " prefix: an empty author gives "—— " plus the default
      // signature string, and "x" gives "—— x".
      if (TextUtils.isEmpty(author)) {
        resultAuthor = String.format("—— %s",
            getResources().getString(R.string.hit_share_invite_sign));
      } else {
        resultAuthor = String.format("—— %s", author);
      }

      Bitmap bitmap = null;
      try {
        bitmap = ShareImageBuilder.createShareTextBitmap(this, resultTitle, resultContent,
            resultAuthor);
        String filePath = saveShareImage(bitmap);
        // An empty path means saveShareImage failed, so it is sent to the same error branch as an
        // exception.
        if (TextUtils.isEmpty(filePath)) {
          throw new IOException("share image not written");
        }
        runOnUiThread(() -> {
          dismissProgressDialog();
          showShareDialog(filePath);
        });
      } catch (Exception e) {
        runOnUiThread(() -> {
          dismissProgressDialog();
          showToastMessage(getString(R.string.msg_pre_error));
        });
      }
    });
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    if (titleBar == null) {
      titleBar = new ToolbarView(context);
      titleBar.setToolbarClickListener(this);
    }
    toolbar.addView(titleBar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);
      toolbar.setContentInsetsAbsolute(0, 0);
    }
  }

  /**
   * Calls the base handling first, then logs an analytics event only when a share succeeds.
   */
  private ShareListener shareListener = new ShareListener(this) {
    @Override
    public void onShareSuccess(ShareChannel channel) {
      super.onShareSuccess(channel);
      EventTracker.logSimpleEvent(context, "app_p_v5_article_comments_all",
          "app_e_v5_comments_share");
    }
  };

  public void showRecommendComments(List<RecommendCommentBean> recommendCommentList) {
    // A null or empty list returns early, so any items already shown are kept.
    if (recommendCommentList == null || recommendCommentList.size() <= 0) {
      return;
    }

    // Items are replaced, not appended.
    commentContainer.removeAllViews();
    for (RecommendCommentBean recommendCommentBean : recommendCommentList) {
      // With a null parent, the layout params from the item layout's root are not applied.
      View itemView = getLayoutInflater().inflate(R.layout.view_comment_recommend_item, null);
      TextView titleTextView = itemView.findViewById(R.id.tv_comment_title);
      TextView contentTextView = itemView.findViewById(R.id.tv_comment_content);
      TextView authorTextView = itemView.findViewById(R.id.tv_comment_author);

      titleTextView.setText(recommendCommentBean.title);
      contentTextView.setText(recommendCommentBean.content);
      authorTextView.setText(recommendCommentBean.writer);

      commentContainer.addView(itemView);

      // Tapping an item shares that entry's text. Its writer goes through the same "—— " prefixing
      // as typed input.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          shareInvite(recommendCommentBean.title, recommendCommentBean.content,
              recommendCommentBean.writer);
        }
      });
    }

    // Runs on the main thread's looper here. After 300 ms it jumps to y = 1000, then 300 ms later
    // animates back to the top, about 600 ms after the list is filled.
    new Handler().postDelayed(() -> {
      scrollView.scrollTo(0, 1000);
      scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, 0), 300);
    }, 300);
  }

  private void showShareDialog(String path) {
    // The listener is attached so that successful shares are logged.
    ShareDialog2 shareDialog = ShareDialog2.newImage(path);
    shareDialog.setShareHandler(shareListener);
    shareDialog.show(this.getSupportFragmentManager(), "DialogShareFragment");
  }

  /**
   * Returns the absolute path of share.png in the external cache, or "" if the bitmap is null,
   * compression fails or writing throws. The file name is fixed, so each share overwrites the
   * previous image.
   */
  private String saveShareImage(Bitmap bitmap) {
    String filePath = "";
    if (bitmap == null) {
      return "";
    } else {
      String rootDirectory = context.getExternalCacheDir().getAbsolutePath();
      File directory = new File(rootDirectory);
      if (!directory.exists()) {
        directory.mkdirs();
      }
      File file = new File(rootDirectory + "/share.png");
      if (file.exists()) {
        file.delete();
      }
      FileOutputStream out = null;
      try {
        out = new FileOutputStream(file);
        // For PNG the quality value 100 is ignored because the format is lossless; a false return
        // means nothing usable was written.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
          return filePath;
        }
        out.flush();
      } catch (Exception e) {
        return filePath;
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException ignored) {
          }
        }
      }
      // filePath stays "" until this point, so only a complete write yields a path.
      filePath = file.getAbsolutePath();
      return filePath;
    }
  }
}
