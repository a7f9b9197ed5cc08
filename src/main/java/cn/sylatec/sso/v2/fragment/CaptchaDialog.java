/*
 * Shows a modal dialog that loads a captcha image over HTTP and collects the typed code for a
 * CaptchaListener. onCreateDialog builds an AlertDialog whose buttons have null handlers. onStart
 * then replaces those handlers, so OK can check the input and keep the dialog open when the field
 * is empty. onActivityCreated starts the first image load, and tapping the image or the
 * change-code text loads a new one. The optional path argument picks the source: without it the
 * SSO service is used, and with it the doctor service receives the path plus a refresh flag.
 */
package cn.sylatec.sso.v2.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.http.DoctorService;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.util.StaticsUtils;
import cn.sylatec.sso.v2.util.UiUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaDialog extends DialogFragment {

  private EditText codeView;
  private ImageView imageView;
  private TextView changeCodeView;
  private CaptchaListener mListener;

  /**
   * Shared by the image and the change-code text. It passes true so the path-based service is told
   * this is a refresh, then sends a broadcast through StaticsUtils with the change event id.
   */
  private View.OnClickListener changeCodeClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      getCaptcha(true);
      StaticsUtils.sendBroadcast(getContext(), StaticsUtils.EVENT_ID_VERIFICATION_CODE_CHANGE,
          StaticsUtils.PAGE_NAME_LOGIN);
    }
  };

  /**
   * Stores an empty bundle so getArguments() is non-null in getCaptcha, which then reads no path
   * and uses the SSO service.
   */
  public static CaptchaDialog newInstance() {
    Bundle args = new Bundle();
    CaptchaDialog fragment = new CaptchaDialog();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stores the path under the key getCaptcha reads; a null or empty path behaves like the
   * no-argument factory.
   */
  public static CaptchaDialog newInstance(String path) {
    Bundle args = new Bundle();
    args.putString("X-Protect-path", path);
    CaptchaDialog fragment = new CaptchaDialog();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Must be set before the dialog starts. onStart installs the button handlers only when a
   * listener is present; otherwise the default buttons just dismiss.
   */
  public void setCaptchaListener(CaptchaListener listener) {
    this.mListener = listener;
  }

  /**
   * Commits with state loss allowed, so showing after the host has saved its state does not throw.
   */
  @Override public void show(FragmentManager manager, String tag) {

    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  @Nullable @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.sso_fragment_captcha_dialog, null);
    codeView = (EditText) view.findViewById(R.id.sso_code);
    imageView = (ImageView) view.findViewById(R.id.sso_code_image);
    changeCodeView = (TextView) view.findViewById(R.id.sso_code_change);
    changeCodeView.setOnClickListener(changeCodeClickListener);
    imageView.setOnClickListener(changeCodeClickListener);

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.SSOAlertTheme)
        .setTitle(R.string.sso_code_dialog_title)
        .setView(view)
        .setPositiveButton(R.string.sso_btn_ok, null)
        .setNegativeButton(R.string.sso_btn_cancel, null);

    final AlertDialog d = builder.create();
    // Together with setCancelable(false), this blocks outside-touch and back-press dismissal, so
    // only the buttons close the dialog.
    d.setCanceledOnTouchOutside(false);
    setCancelable(false);
    return d;
  }

  @Override public void onStart() {
    super.onStart();
    final AlertDialog d = (AlertDialog) getDialog();
    if (d != null && mListener != null) {
      Button positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String code = codeView.getText().toString();
          // Dismisses only after a non-empty code has been handed to the listener; an empty field
          // shows an error and leaves the dialog open.
          if (!TextUtils.isEmpty(code)) {
            if (mListener != null) {
              mListener.ok(code.trim());
            }
            d.dismiss();
          } else {
            UiUtil.showError(getContext(), R.string.sso_input_code);
          }
        }
      });

      Button negativeButton = d.getButton(DialogInterface.BUTTON_NEGATIVE);
      negativeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mListener != null) {
            mListener.cancel();
          }
          d.dismiss();
        }
      });
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    StaticsUtils.sendBroadcast(getContext(), StaticsUtils.EVENT_ID_VERIFICATION_CODE,
        StaticsUtils.PAGE_NAME_LOGIN);
    getCaptcha(false);
  }

  /**
   * Reads the path argument on every call, so the factory that was used fixes the service;
   * isRefresh reaches only the doctor service.
   */
  private void getCaptcha(boolean isRefresh) {
    String path = getArguments().getString("X-Protect-path");
    Call<ResponseBody> call;
    if (TextUtils.isEmpty(path)) {
      SSOService service = RetrofitUtils.createSSOService(getContext());
      call = service.captcha();
    } else {
      DoctorService service = RetrofitUtils.createDoctorService(getContext());
      call = service.captcha(path, isRefresh);
    }

    call.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An unsuccessful or bodiless response leaves the current image unchanged. decodeStream
        // returns null for undecodable data, which clears the image.
        if (response.isSuccessful() && response.body() != null) {
          Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
          imageView.setImageBitmap(bm);
        }
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {

      }
    });
  }

  /**
   * ok receives the trimmed, non-empty code; cancel is invoked before the dialog dismisses.
   */
  public interface CaptchaListener {
    void ok(String code);
    void cancel();
  }
}
