/*
 * Offers to recover a saved draft through a dialog, and saves drafts; both go through
 * AppPreferences and do nothing while the draft switcher is off. Text is stored as given, and the
 * image list is stored as a Gson JSON array that showRecoverDialog parses back. Recovering resets
 * the draft count to 0, while discarding clears the draft and adds 1 to the count; either choice
 * then reaches the DraftRecoverCallback.
 */
package cn.sylatec.aspirin.feature.common.draft;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.aspirin.feature.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DraftManager {

  /**
   * @param draftCallback 用于回调使用
   */
  public static void showRecoverDialog(Context context, DraftRecoverCallback draftCallback) {
    boolean isDraftOn = AppPreferences.isDraftSwitcherOn(context);
    if (!isDraftOn) {
      return;
    }
    String content = AppPreferences.getDraftContent(context);
    String json = AppPreferences.getDraftImage(context);
    List<String> images = new Gson()
        .<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    // The dialog appears only when there is text or at least one image; the null check covers a
    // stored image value that parses to no list.
    if (!TextUtils.isEmpty(content) || (images != null && !images.isEmpty())) {
      new MaterialDialog.Builder(context)
          .title(R.string.tip)
          .content(R.string.recover_previous_content)
          .cancelable(false)
          .canceledOnTouchOutside(false)
          .positiveText(R.string.recover)
          .negativeText(R.string.cancel)
          .onPositive((dialog, which) -> {
            // reset draft count
            AppPreferences.saveDraftCount(context, 0);
            if (draftCallback != null) {
              draftCallback.onRecover(content, images);
            }
          }).onNegative((dialog, which) -> {
        // The draft is cleared before the count is updated and before the callback runs, so
        // onDiscard sees an already empty draft.
        AppPreferences.clearDraft(context);
        AppPreferences
            .saveDraftCount(context, AppPreferences.getDraftCount(context) + 1);
        if (draftCallback != null) {
          draftCallback.onDiscard();
        }
      }).show();
    }
  }

  /**
   * @param images 注意参数不能为空
   */
  public static void saveDraft(Context context, String content, List<String> images) {
    boolean isDraftOn = AppPreferences.isDraftSwitcherOn(context);
    if (!isDraftOn) {
      return;
    }
    // A draft with neither text nor images removes the stored draft instead of saving it, and no
    // toast is shown.
    if (TextUtils.isEmpty(content) && images.isEmpty()) {
      AppPreferences.clearDraft(context);
      return;
    }
    String json = new Gson().toJson(images);
    AppPreferences.saveDraftContent(context, content);
    AppPreferences.saveDraftImage(context, json);

    Toast.makeText(
        context,
        R.string.str_draft_saved,
        Toast.LENGTH_SHORT
    ).show();
  }
}
