// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.open), not served by any registry.
// There is no QQ app behind the stand-in: every share answers onError "你还没有安装QQ" (shown to the user, as the
// app words its missing WeChat).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.Global;

public class Tencent {

    public static final int ERROR_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (context != null) {
            Global.setContext(context.getApplicationContext());
        }
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "你还没有安装QQ", null));
        }
    }
}
