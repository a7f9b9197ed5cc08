/*
 * Login listener that only shows toasts: a success toast on onSuccess and a cancellation toast on
 * onCancel and onResult.
 */
package cn.sylatec.android.aspirin.ui.activity

import cn.sylatec.aspirin.util.ToastUtils
import cn.sylatec.sso.v2.login.LoginCallbacks

class LoginCallback : LoginCallbacks.LoginListener {
    override fun onSuccess() {
        ToastUtils.showToast("登录成功")
    }

    override fun onCancel() {
        ToastUtils.showToast("取消登录")
    }

    override fun onResult(cancelled: Boolean) {
        ToastUtils.showToast("取消登录")
    }
}
