/*
 * Holds process-wide share state in static fields: the listener and channel of the share in
 * progress and the AppConfig read by WeChatShare. handleResponse turns a WeChat SDK BaseResp into
 * at most one listener callback and then clears the listener and channel, so each setup serves one
 * response.
 */
package cn.sylatec.library.share;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import cn.sylatec.library.share.config.AppConfig;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.api.ShareListener;

public class ShareState {

    public static ShareListener listener;
    public static ShareChannel channel;
    public static AppConfig config;

    public static void setConfig(AppConfig config) {
        ShareState.config = config;
    }

    /**
     * ERR_OK calls onSuccess, ERR_USER_CANCEL calls onCancel and ERR_AUTH_DENIED calls onError
     * with an empty-message ShareError; any other code calls nothing but still clears the state.
     */
    public static void handleResponse(BaseResp response) {
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (listener != null) {
                    listener.onSuccess(channel);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (listener != null) {
                    listener.onCancel(channel);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (listener != null) {
                    listener.onError(channel, new ShareError(""));
                }
                break;
            default:
                break;
        }
        // After this, a later response or error report finds null until setListener and setChannel
        // run again.
        listener = null;
        if (channel != null) {
            channel = null;
        }
    }

}
