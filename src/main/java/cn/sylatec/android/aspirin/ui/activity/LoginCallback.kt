package cn.sylatec.android.aspirin.ui.activity

import cn.sylatec.aspirin.util.ToastUtils
import cn.sylatec.sso.v2.login.SsoLogin

/**
 * Each login outcome only shows a toast; nothing else follows.
 */
class LoginCallback : SsoLogin.LoginListener {
    override fun onLoginSuccess() {
        ToastUtils.showToast("登录成功")
    }

    override fun onLoginFailure() {
        ToastUtils.showToast("登录失败")
    }

    override fun onLoginCancel(cancelled: Boolean) {
        ToastUtils.showToast("取消登录")
    }
}
