/*
 * ARouter interceptor that holds back routes whose extras set NEED_LOGIN until the user is logged
 * in. When the user is not logged in, it opens LoginActivity with the optional login_tips text.
 * Routes without extras or without the flag go straight through.
 */
package cn.sylatec.aspirin.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.aspirin.feature.ui.activity.LoginActivity;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 该拦截器用于拦截需要登录的页面
 */
public class LoginInterceptor implements IInterceptor {
    private Context context;

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Bundle bundle = postcard.getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("NEED_LOGIN", false)) {
                // Every branch ends in exactly one onContinue or onInterrupt call, and ARouter
                // holds the navigation until one of them arrives.
                if (SsoHelper.isLoggedIn(context)) {
                    callback.onContinue(postcard);
                } else {
                    String tips = bundle.getString("login_tips");
                    LoginActivity.start(context, tips, new LoginActivity.LoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            callback.onContinue(postcard);
                        }

                        @Override
                        public void onLoginCancelled() {
                            // Cancelling login stops the navigation, and no exception is passed
                            // with the interrupt.
                            callback.onInterrupt(null);
                        }
                    });
                }
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
