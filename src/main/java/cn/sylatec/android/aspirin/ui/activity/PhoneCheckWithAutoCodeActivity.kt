/*
 * Second step of phone binding. It shows the number given to launch, starts the resend countdown
 * at creation and lets the user submit the SMS code. Submitting calls UserPresenter.bindPhone,
 * where showStart is the success path: it posts BindPhoneEvent and finishes. A result code of 404
 * forces a logout and a login dialog, while any other code shows its message. Tapping the code
 * view requests a new code, and the "not received" link opens PhoneCheckWithHandCodeActivity.
 */
package cn.sylatec.android.aspirin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.sylatec.android.aspirin.R
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter
import cn.sylatec.android.aspirin.ui.contract.PhoneCodeView
import cn.sylatec.android.aspirin.ui.contract.ResultStatusView
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean
import cn.sylatec.aspirin.event.BindPhoneEvent
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity
import cn.sylatec.aspirin.feature.ui.dialog.LoginDialogFragment
import cn.sylatec.sso.v2.util.SsoHelper
import cn.sylatec.sso.v2.widget.DXYPhoneCodeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 描述： 校验手机
 */
class PhoneCheckWithAutoCodeActivity : BaseSupportActivity(), View.OnClickListener, PhoneCodeView {

    private var presenter: UserPresenter? = null
    /**
     * Number to bind. It stays empty if the extra is absent and is then sent as is to bindPhone
     * and requestPhoneCode.
     */
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_act_phone_check_with_auto_code)
        presenter = UserPresenter(context)
        setupToolbar(findViewById<View>(R.id.phone_toolbar) as Toolbar)
        readIntentExtras()
        setupListeners()
        (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).startCountDown()
    }

    private fun setupListeners() {
        (findViewById<View>(R.id.tv_phone_check_unReceiveCode) as TextView).setOnClickListener(this@PhoneCheckWithAutoCodeActivity)
        (findViewById<View>(R.id.ll_phone_check_btn_submit) as LinearLayout).setOnClickListener(this@PhoneCheckWithAutoCodeActivity)
        (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).setOnClickListener(this@PhoneCheckWithAutoCodeActivity)
    }

    override fun setupToolbar(mToolbar: Toolbar) {
        super.setupToolbar(mToolbar)
        titleBar.setLeftTitle(getString(R.string.phone_check_page_title))
        titleBar.setDisplayRight(false)
    }


    private fun readIntentExtras() {
        if (intent.extras != null) {
            // Reads the key that launch writes; the number is displayed only when it is non-empty.
            phone = intent.getStringExtra(KEY_PARAM_PHONE) ?: ""
            if (!TextUtils.isEmpty(phone)) {
                (findViewById<View>(R.id.tv_phone_check_code) as TextView).text = phone
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ll_phone_check_btn_submit) {
            val code = (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).phoneCode
            if (TextUtils.isEmpty(code)) {
                showToastMessage("请输入验证码")
            } else {
                showError("正在校验...")
                presenter?.bindPhone(phone, code, object : ResultStatusView {
                    override fun showStart() {
                        dismissDialog()
                        EventBus.getDefault().post(BindPhoneEvent())
                        showToastMessage("绑定成功")
                        finish()
                    }

                    override fun showResult(code: Int, message: String?) {
                        dismissDialog()
                        // 404 is handled as an expired login: SsoHelper.logout is called and a
                        // LoginDialogFragment is shown with LoginCallback as its listener.
                        if (code == 404) {
                            showToastMessage("需要重新登录")
                            SsoHelper.logout(context)
                            val fragment = LoginDialogFragment.newInstance("登录信息已过期，请重新登录", false, "")
                            fragment.setListener(LoginCallback())
                            fragment.show(fragmentManager, "AspirinForceLoginFragment")
                        } else {
                            showToastMessage(message)
                        }
                    }
                })
            }
        } else if (v.id == R.id.tv_phone_check_unReceiveCode) {
            PhoneCheckWithHandCodeActivity.start(context, phone)
        } else if (v.id == R.id.pv_phone_code) {
            (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).setEnabled(true)
            (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).startCountDown()
            presenter?.requestPhoneCode(phone, false, this)
        }
    }

    /**
     * Success only clears the dialog; the running countdown keeps limiting resends.
     */
    override fun showPhoneCode(phoneCodeBean: PhoneCodeBean) {
        dismissDialog()
    }

    override fun showPhoneCodeError(error: String) {
        dismissDialog()
        showToastMessage(error)
        (findViewById<View>(R.id.pv_phone_code) as DXYPhoneCodeView).cancelCountDown()
    }

    @Override
    override fun onStart() {
        super.onStart()
        // Same guarded registration as BindPhoneActivity, so BindPhoneEvent is received only
        // between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    @Override
    override fun onStop() {
        super.onStop()

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    // 手机号绑定成功后关闭页面
    @Subscribe
    fun onEvent(event: BindPhoneEvent) {
        finish()
    }

    companion object {
        /**
         * Extra key shared by launch and readIntentExtras; its private setter means only this
         * class can change it.
         */
        var KEY_PARAM_PHONE = "phone_code"
            private set

        /**
         * phoneCode is the phone number to verify, not an SMS code, and it is stored under
         * KEY_PARAM_PHONE.
         */
        fun launch(context: Context, phoneCode: String) {
            val intent = Intent(context, PhoneCheckWithAutoCodeActivity::class.java)
            intent.putExtra(KEY_PARAM_PHONE, phoneCode)
            context.startActivity(intent)
        }
    }
}
