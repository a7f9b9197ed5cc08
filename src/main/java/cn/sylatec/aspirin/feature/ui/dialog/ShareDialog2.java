/*
 * Bottom-sheet share dialog. Static factories pack the content and a numeric share_type into the
 * fragment arguments, onActivityCreated copies them into fields, and each channel button passes
 * those fields to a new ShareManager before dismissing. The WeChat button goes through
 * shareToWechat, which can send mini-program content; every other channel goes through shareTo. An
 * optional ShareListener set through setShareHandler is handed to each ShareManager.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.ShareListener;

public class ShareDialog2 extends BaseDialogFragment {

  private String title;
  private String desc;
  private String url;
  private String imageUrl;
  /**
   * Selects the branch in shareToWechat and shareTo; getInt yields 0 when the key is absent, so a
   * bundle without it is treated as a webpage share.
   */
  private int shareType;
  /**
   * Only read from the arguments key localImagePath; when it is empty, type 4 falls back to
   * sharing imageUrl.
   */
  private String localImagePath;


  /**
   * Stays null until setShareHandler receives a non-null listener, and is passed as is to each
   * ShareManager.
   */
  private ShareListener shareHandler;


  //分享小程序
  private String miniProgramPath;
  private String miniProgramImagePath;


  /**
   * Type 1: the URL is stored as imageUrl with no title, so shareImageFile receives imageUrl and a
   * null title.
   */
  public static ShareDialog2 newImage(String imgUrl) {
    ShareDialog2 dialog = new ShareDialog2();
    Bundle args = new Bundle();
    args.putInt("share_type", 1);
    args.putString("imageUrl", imgUrl);
    dialog.setArguments(args);
    return dialog;
  }

  public static ShareDialog2 newWebpageDefaultImage(String title, String url, String desc) {
    // Fixed icon URL used as imageUrl for webpage shares that have no image of their own.
    String defaultIcon = "http://cdn.example/app/drugs2/img/108.png?t=1450764774000";
    return newWebpage(title, url, defaultIcon, desc);
  }

  /** The name the screens call; same as newWebpage. */
  public static ShareDialog2 newInstance(String title, String url, String icon, String desc) {
    return newWebpage(title, url, icon, desc);
  }

  /**
   * Type 0: the icon is stored under imageUrl, which both share methods pass to shareWebpage as
   * its last argument.
   */
  public static ShareDialog2 newWebpage(String title, String url, String icon, String desc) {
    ShareDialog2 dialog = new ShareDialog2();
    Bundle args = new Bundle();
    args.putInt("share_type", 0);
    args.putString("title", title);
    args.putString("url", url);
    args.putString("imageUrl", icon);
    args.putString("desc", desc);
    dialog.setArguments(args);
    return dialog;
  }
  /**
   * Type 3: the WeChat button sends a mini-program share using both mini-program keys, while other
   * channels share the same title, desc, url and icon as a webpage.
   */
  public static ShareDialog2 newMiniProgram(String title, String url, String icon, String desc,
      String miniProgramPath, String miniProgramImagePath) {
    ShareDialog2 dialog = new ShareDialog2();
    Bundle args = new Bundle();
    args.putInt("share_type", 3);
    args.putString("title", title);
    args.putString("url", url);
    args.putString("imageUrl", icon);
    args.putString("desc", desc);
    args.putString("miniProgramPath", miniProgramPath);
    args.putString("miniProgramImagePath", miniProgramImagePath);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Each share button routes to shareToWechat or shareTo with its channel, and cancel only
    // dismisses; allowing state loss lets the dismissal run after the host has saved its state.
    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_dialog_share, null);

    dialogView.findViewById(R.id.ll_share_dialog_cancel).setOnClickListener(view  -> dismissAllowingStateLoss());
    dialogView.findViewById(R.id.share_wechat).setOnClickListener(view -> shareToWechat());
    dialogView.findViewById(R.id.share_moments).setOnClickListener(view -> shareTo(ShareChannel.WECHATMOMENT));
    dialogView.findViewById(R.id.share_weibo).setOnClickListener(view -> shareTo(ShareChannel.SINAWEIBO));
    dialogView.findViewById(R.id.share_qq).setOnClickListener(view -> shareTo(ShareChannel.QQ));
    dialogView.findViewById(R.id.share_qzone).setOnClickListener(view -> shareTo(ShareChannel.QZONE));
    dialogView.findViewById(R.id.share_copy).setOnClickListener(view -> shareTo(ShareChannel.COPYURL));

    // The window is pinned to the bottom and widened to the display width in pixels, read from
    // Display.getSize, so the sheet spans the screen.
    Dialog dialog = new Dialog(getActivity(), R.style.Theme_Aspirin_Dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(dialogView);

    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    Display d = getActivity().getWindowManager().getDefaultDisplay();
    Point point = new Point();
    d.getSize(point);
    lp.width = point.x;
    dialogWindow.setAttributes(lp);

    dialog.setCanceledOnTouchOutside(true);

    return dialog;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Sets the enter and exit animation on the window created in onCreateDialog.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    Bundle args = getArguments();
    // Fields are filled here, after onCreateDialog, so they are ready before any button can be
    // tapped; keys a factory did not put read as null.
    shareType = args.getInt("share_type");
    localImagePath = args.getString("localImagePath");
    title = args.getString("title");
    desc = args.getString("desc");
    url = args.getString("url");
    imageUrl = args.getString("imageUrl");
    miniProgramPath = args.getString("miniProgramPath");
    miniProgramImagePath = args.getString("miniProgramImagePath");
  }

  /**
   * For a share_type outside 0 to 4 nothing is shared, but dismissAllowingStateLoss() still runs.
   */
  private void shareToWechat() {
    // With share_type 1 from newImage, WeChat gets shareImageFile(imageUrl, null); types 3 and 4
    // both send a mini program using miniProgramPath and miniProgramImagePath.
    switch (shareType) {
      case 0:
        new ShareManager(getActivity()).setChannel(ShareChannel.WECHAT)
            .setListener(shareHandler)
            .shareWebpage(title, desc, url, imageUrl);
        break;
      case 1:
        new ShareManager(getActivity()).setChannel(ShareChannel.WECHAT)
            .setListener(shareHandler)
            .shareImageFile(imageUrl, title);
        break;
      case 2:
        new ShareManager(getActivity()).setChannel(ShareChannel.WECHAT)
            .setListener(shareHandler)
            .shareImageUrl(imageUrl, title);
        break;
      case 3:
        new ShareManager(getActivity()).setChannel(ShareChannel.WECHAT)
            .setListener(shareHandler)
            .shareMiniProgram(url, "YOUR_MINI_PROGRAM_ID", miniProgramPath, title, desc, miniProgramImagePath);
        break;
      case 4:
        new ShareManager(getActivity()).setChannel(ShareChannel.WECHAT)
            .setListener(shareHandler)
            .shareMiniProgram(url, "YOUR_MINI_PROGRAM_ID", miniProgramPath, title, desc, miniProgramImagePath);
        break;
    }
    dismissAllowingStateLoss();
  }


  /**
   * 复制普通文本至剪贴板
   *
   * @param context 上下文
   * @param text 要复制的文本
   */
  private void copyToClipboard(Context context, String text) {
    // Any exception from the clipboard service is swallowed and a null service is skipped, so
    // copying never throws.
    try {
      ClipboardManager clipboard =
          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("分享的链接", text);
      if (clipboard != null) {
        clipboard.setPrimaryClip(clip);
      }
    } catch (Exception ignore) {
    }
  }

  private void shareTo(ShareChannel shareChannel) {
    switch (shareType) {
      case 0:
      // Type 3 on non-WeChat channels shares as a webpage, since only shareToWechat builds
      // mini-program shares.
      case 3:
        new ShareManager(getActivity()).setChannel(shareChannel)
            .setListener(shareHandler)
            .shareWebpage(title, desc, url, imageUrl);
        break;
      case 1:
        new ShareManager(getActivity()).setChannel(shareChannel)
            .setListener(shareHandler)
            .shareImageFile(imageUrl, title);
        break;
      case 2:
        new ShareManager(getActivity()).setChannel(shareChannel)
            .setListener(shareHandler)
            .shareImageUrl(imageUrl, title);
        break;
      case 4:
        // Type 4 without a local path shares the remote image URL instead.
        if (TextUtils.isEmpty(localImagePath)) {
          new ShareManager(getActivity()).setChannel(shareChannel)
              .setListener(shareHandler)
              .shareImageUrl(imageUrl, title);
        } else {
          // Copy-link reports success to the listener and then copies url, or title when url is
          // null, instead of calling ShareManager.
          if (shareChannel == ShareChannel.COPYURL) {
            shareHandler.onShareSuccess(shareChannel);
            copyToClipboard(getActivity(), url == null ? title : url);
          } else {
            new ShareManager(getActivity()).setChannel(shareChannel)
                .setListener(shareHandler)
                .shareImageFile(localImagePath, title);
          }
        }
        break;
    }
    dismissAllowingStateLoss();
  }

  /** The name the screens call; same as setShareHandler. */
  public ShareDialog2 setShareListener(ShareListener shareHandler) {
    return setShareHandler(shareHandler);
  }

  public ShareDialog2 setShareHandler(ShareListener shareHandler) {
    // A null argument leaves the earlier listener in place; returning this allows chaining after a
    // factory call.
    if (null != shareHandler) {
      this.shareHandler = shareHandler;
    }
    return this;
  }
}
