/*
 * Hands back a Gson JsonObject paired with a String tag, plus toast messages.
 */
package cn.sylatec.aspirin.feature.ui.base2;

import com.google.gson.JsonObject;

public interface JsResponseCallback extends ToastView {
  void onJsonLoaded(String tag, JsonObject json);
}
