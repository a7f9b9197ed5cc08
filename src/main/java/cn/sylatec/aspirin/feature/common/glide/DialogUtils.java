/*
 * Builds and shows MaterialDialog instances for the app: one-button notices, confirm/cancel
 * prompts, two-button choices, and dialogs described by a JSON message from a JsBridge page.
 * Callers pass a Context and, where a callback interface is taken, the button handlers call it
 * when non-null and then close the dialog. The JsBridge path parses the message into a
 * ConfirmBean, maps its buttons by count, and replies to the page with a JSON result carrying the
 * clicked button's id. The show methods that return a dialog return null when showing throws.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.ConfirmBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {

  /**
   * In this class, showDualButtonDialog calls onPositive or onNegative from the matching button,
   * before it dismisses the dialog.
   */
  public interface DualButtonCallback {

    void onPositive();

    void onNegative();
  }

  /**
   * Passed to showTipDialog and to both showSimpleDialog overloads, where onConfirm runs from the
   * positive button, before the dialog is dismissed.
   */
  public interface ConfirmCallback {

    void onConfirm();
  }

  /**
   * Shows a dialog at once, with centered text and a single neutral button, and returns the shown
   * dialog; neither Back nor an outside touch closes it.
   */
  public static MaterialDialog createDialog(Context context, String msg, String positive,
      MaterialDialog.SingleButtonCallback clickListener) {
    return new MaterialDialog.Builder(context)
        .content(msg)
        .neutralText(positive)
        .contentGravity(GravityEnum.CENTER)
        .onNeutral(clickListener)
        .neutralColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_28b7a3))
        .canceledOnTouchOutside(false)
        .cancelable(false).show();
  }

  /**
   * Parses the page's raw message into a ConfirmBean with Gson and shows a dialog built from its
   * title, content and button list. Every button replies through this same message. Any exception,
   * for example from malformed JSON or a null button_group, ends the call silently with no dialog
   * shown.
   */
  public static void showConfirmDialog(Context context, JsBridgeMessage jsMessage) {
    try {
      // 获取JsBridge的MessageString
      final String confirmBeanString = jsMessage.getRawMessage();
      ConfirmBean confirmBean = new com.google.gson.Gson().fromJson(confirmBeanString,
          new com.google.gson.reflect.TypeToken<ConfirmBean>() {
          }.getType());
      // Gson returns null for a null or empty message, and then nothing is shown.
      if (confirmBean != null) {
        String content = confirmBean.content;
        final MaterialDialog.Builder builder =
            new MaterialDialog.Builder(context).title(confirmBean.title).content(content);
        List<ConfirmBean.ButtonGroupBean> buttonGroup = confirmBean.button_group;
        int size = buttonGroup.size();
        // Buttons are mapped by count. With one entry, entry 0 goes to positiveText and onPositive. With two or three,
        // entry 1 goes to positiveText and onPositive, entry 0 to negativeText and onNegative, and entry 2
        // (only with three) to neutralText and onNeutral.
        // Any other count, including zero, still shows the dialog, with no buttons set.
        switch (size) {
          case 1:
            final ConfirmBean.ButtonGroupBean buttonGroupBean1 = buttonGroup.get(0);
            builder.positiveText(buttonGroupBean1.text);
            builder.onPositive(createClickListener(jsMessage, buttonGroupBean1.id));
            break;
          case 2:
            final ConfirmBean.ButtonGroupBean buttonGroupBean2 = buttonGroup.get(1);
            builder.positiveText(buttonGroupBean2.text);
            builder.onPositive(createClickListener(jsMessage, buttonGroupBean2.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean1_2 = buttonGroup.get(0);
            builder.negativeText(buttonGroupBean1_2.text);
            builder.onNegative(createClickListener(jsMessage, buttonGroupBean1_2.id));
            break;
          case 3:
            final ConfirmBean.ButtonGroupBean buttonGroupBean2_3 = buttonGroup.get(1);
            builder.positiveText(buttonGroupBean2_3.text);
            builder.onPositive(createClickListener(jsMessage, buttonGroupBean2_3.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean1_3 = buttonGroup.get(0);
            builder.negativeText(buttonGroupBean1_3.text);
            builder.onNegative(createClickListener(jsMessage, buttonGroupBean1_3.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean3_3 = buttonGroup.get(2);
            builder.neutralText(buttonGroupBean3_3.text);
            builder.onNeutral(createClickListener(jsMessage, buttonGroupBean3_3.id));
            break;
        }
        builder.show();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Turns a button's id into a listener that sends buildClickResult(id) back through the JsBridge
   * message, when one is present, and then cancels the dialog. The value sent is the bean's id,
   * not the button's list position: a button with id 7 replies clickIndex 7.
   */
  private static MaterialDialog.SingleButtonCallback createClickListener(
      JsBridgeMessage jsBridgeMessage, int index) {
    MaterialDialog.SingleButtonCallback clickListener =
        (dialog, which) -> {
          if (jsBridgeMessage != null) {
            jsBridgeMessage.callback(buildClickResult(index));
          }
          // Runs after the reply, and also when there was no message to reply to.
          dialog.cancel();
        };
    return clickListener;
  }

  /**
   * Builds {"success":true,"code":"200","clickIndex":index}; code is a string, not a number.
   */
  private static JSONObject buildClickResult(int index) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      jsonObject.put("success", true);
      jsonObject.put("code", "200");
      jsonObject.put("clickIndex", index);
    } catch (JSONException e) {
      // On JSONException the JS callback receives null instead of a result.
      jsonObject = null;
    }
    return jsonObject;
  }

  /**
   * Confirm/cancel prompt titled with R.string.tip; only the confirm button calls the callback.
   */
  public static void showTipDialog(Context context, String tip,
      final ConfirmCallback confirmCallback) {
    final MaterialDialog.Builder confirmBuilder =
        new MaterialDialog.Builder(context).title(R.string.tip).content(tip)
            .positiveText(R.string.confirm).negativeText(R.string.cancel);

    confirmBuilder.onPositive((dialog, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }
      dialog.dismiss();
    });

    confirmBuilder.onNegative((dialog, which) -> {
      dialog.dismiss();
    });

    confirmBuilder.show();
  }

  /**
   * Uses content as the dialog title and sets no body text, and an outside touch closes it without
   * calling the callback. If show throws, the stack trace is printed and null is returned.
   */
  public static MaterialDialog showSimpleDialog(Context context, String content, String btnText,
      final ConfirmCallback confirmCallback) {
    MaterialDialog dialog = null;
    final MaterialDialog.Builder confirmBuilder =
        new MaterialDialog.Builder(context).title(content).canceledOnTouchOutside(true).positiveText(btnText);
    confirmBuilder.onPositive((fragment, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }

      fragment.dismiss();
    });
    try {
      dialog = confirmBuilder.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * Same as the overload above, but with a separate title and body, and outside touches do not
   * close the dialog.
   */
  public static MaterialDialog showSimpleDialog(Context context,
      String title, String content, String btnText, final ConfirmCallback confirmCallback) {
    MaterialDialog dialog = null;
    final MaterialDialog.Builder confirmBuilder =
        new MaterialDialog.Builder(context).title(title).content(content).canceledOnTouchOutside(false).positiveText(btnText);
    confirmBuilder.onPositive((fragment, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }

      fragment.dismiss();
    });
    try {
      dialog = confirmBuilder.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * Fills the title from R.string.tip and defers to the six-argument overload.
   */
  public static MaterialDialog showDualButtonDialog(Context context, String msg,
      String leftBtnText, String rightBtnText, final DualButtonCallback dualButtonCallback) {
    return showDualButtonDialog(context, context.getString(R.string.tip), msg,
        leftBtnText, rightBtnText, dualButtonCallback);
  }

  /**
   * leftBtnText becomes the positive button and rightBtnText the negative one, and neither Back
   * nor an outside touch closes the dialog. If show throws, the stack trace is printed and null is
   * returned.
   */
  public static MaterialDialog showDualButtonDialog(Context context, String title, String content,
      String leftBtnText, String rightBtnText, final DualButtonCallback dualButtonCallback) {
    MaterialDialog dialog = null;
    final MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(context);
    // A null or empty content leaves out the body, so the dialog shows only a title.
    if (!TextUtils.isEmpty(content)) {
      confirmBuilder.content(content);
    }
    confirmBuilder.title(title)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .positiveText(leftBtnText)
        .negativeText(rightBtnText)
        .onPositive((fragment, which) -> {
          if (dualButtonCallback != null) {
            dualButtonCallback.onPositive();
          }

          fragment.dismiss();
        })
        .onNegative((fragment, which) -> {
          if (dualButtonCallback != null) {
            dualButtonCallback.onNegative();
          }

          fragment.dismiss();
        });
    try {
      dialog = confirmBuilder.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * Fixed-text notice with confirm and cancel buttons, both colored color_22b2a6; the cancel
   * handler dismisses it.
   */
  public static void showVersionTooLowDialog(Context context) {
    MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(context)
        .title("提示")
        .content("您好，系统检测您的版本过低，建议升级后再使用")
        .positiveText(R.string.confirm)
        .negativeText(R.string.cancel)
        .positiveColorRes(R.color.color_22b2a6)
        .negativeColorRes(R.color.color_22b2a6)
        .onPositive((ff, which) -> {
        })
        .onNegative((ff, which) -> {
          ff.dismiss();
        });
    confirmBuilder.show();
  }
}
