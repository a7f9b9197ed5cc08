/*
 * Shows one banner image in a centered dialog with a transparent background. Tapping the image
 * opens the banner's target and may log a stat event, while tapping the close icon just dismisses.
 * The banner arrives as a Parcelable argument set in newInstance and is read back in onCreateView.
 * Image tap, close tap and onDismiss each call markBannerShown, which writes the stored float
 * banner id back through saveFloatBannerShown.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.feature.ui.dialog.BaseDialogFragment;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.android.aspirin.stat.StatEvents;

public class BannerDialogFragment extends BaseDialogFragment {
  private BannerBean banner;

  /**
   * Stored under "banner", the same key onCreateView reads.
   */
  public static BannerDialogFragment newInstance(BannerBean bannerBean) {
    BannerDialogFragment fragment = new BannerDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable("banner", bannerBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.app_frg_float_ad, container, false);
    ImageView adImg = view.findViewById(R.id.iv_ad_img);
    ImageView closeImg = view.findViewById(R.id.iv_close);
    if (getArguments() != null) {
      banner = getArguments().getParcelable("banner");
    }

    // With no banner the layout still shows, but no image loads, and clicks only mark and dismiss.
    if (banner != null) {
      GlideUtil.with(this)
          .load(banner.getImageUrl())
          .placeholder(R.drawable.glide_placeholder)
          .into(adImg);
    }

    view.setOnClickListener(v -> {
      markBannerShown(getActivity());
      if (banner != null) {
        NativeJumpManager.openBanner(getActivity(), banner);
      }
      // The stat event is sent only for a banner with a non-empty name; its label is the fixed
      // prefix followed by that name.
      if (banner != null && !TextUtils.isEmpty(banner.name)) {
        String eventLabel = "进入详情_" + banner.name;
        StatEvents.onEvent(getActivity(), "event_homepage_popbanner", eventLabel);
      }
      // dismiss() leads to onDismiss, so markBannerShown runs again on this path and saves the
      // same id and flag a second time.
      dismiss();
    });
    closeImg.setOnClickListener(v -> {
      markBannerShown(getActivity());
      dismiss();
    });
    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // An outside touch cancels the dialog, and that dismissal also reaches onDismiss and marks the
    // banner.
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    if (null != window) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // The existing attributes are written back unchanged after the gravity is set, so only the
      // transparent background and the centering differ from the base dialog.
      WindowManager.LayoutParams lp = window.getAttributes();
      window.setGravity(Gravity.CENTER);
      window.setAttributes(lp);
    }
    return dialog;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, including back press and outside touch; getActivity() may be null
    // here, which markBannerShown tolerates.
    markBannerShown(getActivity());
    super.onDismiss(dialog);
  }

  /**
   * 标记看过广告，之后不再显示
   * */
  private void markBannerShown(Context context) {
    // With no context the write is skipped.
    if (context != null) {
      AppPreferences.saveFloatBannerShown(context, AppPreferences.getFloatBannerId(context), false);
    }
  }
}
