/*
 * Asks the user, in a bottom-docked dialog, either to rate the app in an app market or to leave
 * feedback, depending on the flag passed to newInstance. Either button turns off further prompts
 * through InviteManager. The positive button then opens the market listing or, with a network
 * connection, routes to the feedback page, and both buttons dismiss the dialog. The flag is read
 * in onActivityCreated, after the view exists, so the description text is set there.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.InviteManager;

public class RateAppDialog extends BaseDialogFragment {

  /**
   * true selects the market-rating wording and action. false selects the feedback wording and
   * route.
   */
  public static RateAppDialog newInstance(boolean isRating) {
    Bundle args = new Bundle();
    RateAppDialog fragment = new RateAppDialog();
    args.putBoolean("islike", isRating);
    fragment.setArguments(args);
    return fragment;
  }

  private TextView descpitionText;
  private boolean isLike = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_fragment, container, false);
    descpitionText = (TextView) view.findViewById(R.id.dialog_invite_content);
    Button no = (Button) view.findViewById(R.id.dialog_ask_no_btn);
    Button ok = (Button) view.findViewById(R.id.dialog_ask_ok_btn);
    no.setText("不愿意");
    ok.setText("当然可以");
    no.setOnClickListener(v -> {
      InviteManager.getInstance(getActivity()).setShowEnabled(false);
      dismissAllowingStateLoss();
    });
    ok.setOnClickListener(v -> {
      InviteManager.getInstance(getActivity()).setShowEnabled(false);
      // isLike is read at click time, so it reflects the value loaded from the arguments in
      // onActivityCreated.
      if (isLike) {
        // Starting the market intent throws when no installed app handles it. The catch shows a
        // toast instead of crashing, and the dialog still closes.
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=" + "cn.sylatec.android.aspirin"));
          startActivity(intent);
        } catch (Exception e) {
          Toast.makeText(getActivity(), "没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
      } else {
        // Without a connection the feedback page is not opened and a toast asks the user to check
        // the network.
        if(AppUtils.isNetworkConnected(getActivity())){
          ARouter.getInstance().build("/feature/fragment/feedback")
              .withBoolean("NEED_LOGIN", true)
              .navigation();
        }else{
          Toast.makeText(getActivity(), getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
      }
      dismissAllowingStateLoss();
    });
    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      // With bottom gravity, y lifts the window 32 pixels above the screen's bottom edge.
      attributes.y = 32;
      window.setAttributes(attributes);
    }
    return dialog;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle arg = getArguments();
    if (arg != null) {
      isLike = arg.getBoolean("islike", false);
    }
    String text = isLike ? "那你愿意去应用市场写个好评，支持我们的应用么？" : "那你愿意给我们提点改进意见或则建议么";
    descpitionText.setText(text);
  }
}
