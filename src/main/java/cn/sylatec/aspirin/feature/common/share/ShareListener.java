/*
 * Share result listener that shows a toast on success and on failure, and stays silent on cancel.
 */
package cn.sylatec.aspirin.feature.common.share;

import android.content.Context;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.error.ShareError;

public class ShareListener implements cn.sylatec.library.share.api.ShareListener {
  protected Context context;

  public ShareListener(Context context) {
    this.context = context;
  }

  @Override public void onShareSuccess(ShareChannel type) {
    // The copy-link channel reports success with the copy message instead of the share message.
    if (type == ShareChannel.COPYURL) {
      showToast(R.string.copy_success);
    } else {
      showToast(R.string.str_share_success);
    }
  }

  @Override public void onShareFail(ShareChannel type, ShareError shareError) {
    showToast(R.string.msg_share_fail);
  }

  @Override public void onShareCancel(ShareChannel type) {
  }

  private void showToast(int strId) {
    // No toast appears when the listener was built with a null context.
    if (context != null) {
      ToastUtils.showStringRes(strId);
    }
  }
}
