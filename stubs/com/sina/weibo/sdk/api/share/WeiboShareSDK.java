// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk), not served by any registry.
// The stand-in has no Weibo app to talk to: sendRequest answers with a failed response
// (errCode 2) through the pending handler, as the real SDK does when the send cannot be made.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalWeiboShareAPI(appKey);
    }

    static class LocalWeiboShareAPI implements IWeiboShareAPI {
        private final String appKey;
        private BaseResponse pending;

        LocalWeiboShareAPI(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return appKey != null;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (pending == null || handler == null) {
                return false;
            }
            BaseResponse response = pending;
            pending = null;
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                AuthInfo authInfo, String token, WeiboAuthListener listener) {
            BaseResponse response = new BaseResponse();
            response.errCode = 2;
            response.errMsg = "你还没有安装微博";
            response.transaction = request != null ? request.transaction : null;
            response.reqPackageName = activity != null ? activity.getPackageName() : null;
            pending = response;
            if (activity instanceof IWeiboHandler.Response) {
                handleWeiboResponse(null, (IWeiboHandler.Response) activity);
            }
            return false;
        }
    }
}
