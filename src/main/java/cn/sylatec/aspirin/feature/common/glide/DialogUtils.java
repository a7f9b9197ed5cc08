package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.ConfirmBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;

import com.afollestad.materialdialogs.f;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {

  public interface DualButtonCallback {

    void onPositive();

    void onNegative();
  }

  public interface ConfirmCallback {

    void onConfirm();
  }

  public static f createDialog(Context context, String msg, String positive,
      f.j clickListener) {
    return new f.a_2(context)
        .b(msg)
        .d(positive)
        .a(com.afollestad.materialdialogs.e_2.CENTER)
        .c(clickListener)
        .h(android.support.v4.a.c_2.c(context, R.color.color_28b7a3))
        .a(false)
        .b(false).c();
  }

  public static void showConfirmDialog(Context context, JsBridgeMessage jsMessage) {
    try {
      // 获取JsBridge的MessageString
      final String confirmBeanString = jsMessage.getRawMessage();
      // The raw bridge message is parsed as ConfirmBean. A parse failure, or a null button_group
      // reaching size(), lands in the outer catch and no dialog is shown.
      ConfirmBean confirmBean = new com.google.gson.f().a(confirmBeanString,
          new com.google.gson.c.a_2<ConfirmBean>() {
          }.b());
      if (confirmBean != null) {
        String content = confirmBean.content;
        final f.a_2 builder =
            new f.a_2(context).a(confirmBean.title).b(content);
        List<ConfirmBean.ButtonGroupBean> buttonGroup = confirmBean.button_group;
        int size = buttonGroup.size();
        // Buttons are mapped by count. With one entry, entry 0 goes to c and a. With two or three,
        // entry 1 goes to c and a, entry 0 to e and b, and entry 2 (only with three) to d and c.
        // Any other count, including zero, still shows the dialog, with no buttons set.
        switch (size) {
          case 1:
            final ConfirmBean.ButtonGroupBean buttonGroupBean1 = buttonGroup.get(0);
            builder.c(buttonGroupBean1.text);
            // The callback reports the entry's id as clickIndex, not its position in the list.
            builder.a(createClickListener(jsMessage, buttonGroupBean1.id));
            break;
          case 2:
            final ConfirmBean.ButtonGroupBean buttonGroupBean2 = buttonGroup.get(1);
            builder.c(buttonGroupBean2.text);
            builder.a(createClickListener(jsMessage, buttonGroupBean2.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean1_2 = buttonGroup.get(0);
            builder.e(buttonGroupBean1_2.text);
            builder.b(createClickListener(jsMessage, buttonGroupBean1_2.id));
            break;
          case 3:
            final ConfirmBean.ButtonGroupBean buttonGroupBean2_3 = buttonGroup.get(1);
            builder.c(buttonGroupBean2_3.text);
            builder.a(createClickListener(jsMessage, buttonGroupBean2_3.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean1_3 = buttonGroup.get(0);
            builder.e(buttonGroupBean1_3.text);
            builder.b(createClickListener(jsMessage, buttonGroupBean1_3.id));
            final ConfirmBean.ButtonGroupBean buttonGroupBean3_3 = buttonGroup.get(2);
            builder.d(buttonGroupBean3_3.text);
            builder.c(createClickListener(jsMessage, buttonGroupBean3_3.id));
            break;
        }
        builder.c();
      }
    } catch (Exception e) {
    }
  }

  private static f.j createClickListener(
      JsBridgeMessage jsBridgeMessage, int index) {
    f.j clickListener =
        (dialog, which) -> {
          if (jsBridgeMessage != null) {
            jsBridgeMessage.callback(buildClickResult(index));
          }
          // cancel runs even when jsBridgeMessage is null.
          dialog.cancel();
        };
    return clickListener;
  }

  /**
   * Result for id 2: {"success":true,"code":"200","clickIndex":2}, with code as a string. If a put
   * fails, the callback receives null instead.
   */
  private static JSONObject buildClickResult(int index) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      jsonObject.put("success", true);
      jsonObject.put("code", "200");
      jsonObject.put("clickIndex", index);
    } catch (JSONException e) {
      jsonObject = null;
    }
    return jsonObject;
  }

  public static void showTipDialog(Context context, String tip,
      final ConfirmCallback confirmCallback) {
    final f.a_2 confirmBuilder =
        new f.a_2(context).a(R.string.tip).b(tip)
            .d(R.string.confirm).g(R.string.cancel);

    // onConfirm runs before dismiss, so the dialog is still open while it runs.
    confirmBuilder.a((dialog, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }
      dialog.dismiss();
    });

    confirmBuilder.b((dialog, which) -> {
      dialog.dismiss();
    });

    confirmBuilder.c();
  }

  public static f showSimpleDialog(Context context, String content, String btnText,
      final ConfirmCallback confirmCallback) {
    f dialog = null;
    final f.a_2 confirmBuilder =
        new f.a_2(context).a(content).a(true).c(btnText);
    confirmBuilder.a((fragment, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }

      fragment.dismiss();
    });
    // If building throws, the stack trace is printed and null is returned, so callers must check
    // for null.
    try {
      dialog = confirmBuilder.c();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  public static f showSimpleDialog(Context context,
      String title, String content, String btnText, final ConfirmCallback confirmCallback) {
    f dialog = null;
    final f.a_2 confirmBuilder =
        new f.a_2(context).a(title).b(content).a(false).c(btnText);
    confirmBuilder.a((fragment, which) -> {
      if (confirmCallback != null) {
        confirmCallback.onConfirm();
      }

      fragment.dismiss();
    });
    try {
      dialog = confirmBuilder.c();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  public static f showDualButtonDialog(Context context, String msg,
      String leftBtnText, String rightBtnText, final DualButtonCallback dualButtonCallback) {
    // context must be non-null, since the title is read from it before any check.
    return showDualButtonDialog(context, context.getString(R.string.tip), msg,
        leftBtnText, rightBtnText, dualButtonCallback);
  }

  public static f showDualButtonDialog(Context context, String title, String content,
      String leftBtnText, String rightBtnText, final DualButtonCallback dualButtonCallback) {
    f dialog = null;
    final f.a_2 confirmBuilder = new f.a_2(context);
    // Empty or null content leaves the message unset rather than setting an empty string.
    if (!TextUtils.isEmpty(content)) {
      confirmBuilder.b(content);
    }
    confirmBuilder.a(title)
        .b(false)
        .a(false)
        .c(leftBtnText)
        .e(rightBtnText)
        .a((fragment, which) -> {
          if (dualButtonCallback != null) {
            dualButtonCallback.onPositive();
          }

          fragment.dismiss();
        })
        .b((fragment, which) -> {
          if (dualButtonCallback != null) {
            dualButtonCallback.onNegative();
          }

          fragment.dismiss();
        });
    try {
      dialog = confirmBuilder.c();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  public static void showVersionTooLowDialog(Context context) {
    f.a_2 confirmBuilder = new f.a_2(context)
        .a("提示")
        .b("您好，系统检测您的版本过低，建议升级后再使用")
        .d(R.string.confirm)
        .g(R.string.cancel)
        .e(R.color.color_22b2a6)
        .f(R.color.color_22b2a6)
        .a((ff, which) -> {
        })
        .b((ff, which) -> {
          ff.dismiss();
        });
    confirmBuilder.c();
  }
}
