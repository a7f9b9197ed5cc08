/*
 * Screen where the user enters a phone number to bind, or replaces the bound number passed in as
 * the "phone" extra. A tap validates the input locally and asks UserPresenter.checkPhone to check
 * it. On a non-null result it requests an SMS code for the returned id and then opens
 * PhoneCheckWithAutoCodeActivity. Each request first shows a waiting message with showError, and
 * every callback clears it with dismissDialog. While started, the screen listens for
 * BindPhoneEvent and finishes when a bind succeeds.
 */
package cn.sylatec.android.aspirin.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast
import cn.sylatec.android.aspirin.R
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter
import cn.sylatec.android.aspirin.ui.contract.PhoneCheckView
import cn.sylatec.android.aspirin.ui.contract.PhoneCodeView
import cn.sylatec.aspirin.bean.feed.PhoneCheckBean
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean
import cn.sylatec.aspirin.event.BindPhoneEvent
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity
import cn.sylatec.sso.v2.util.PhoneValidator
import cn.sylatec.sso.v2.widget.DXYPhoneView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 描述：绑定手机号
 */
class BindPhoneActivity : BaseSupportActivity(), View.OnClickListener, PhoneCheckView {
    private var presenter: UserPresenter? = null
    /**
     * Holds MODE_NEW or MODE_CHANGE_PHONE. It is set once in readIntentExtras and only used there
     * to choose the button text and the prefill.
     */
    private var mode: Int = 0
    /**
     * Starts as the number being replaced. After a successful check it holds the returned id, so
     * that id is what gets the SMS code and is passed to the next screen.
     */
    var phone: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_act_bind_phone)
        presenter = UserPresenter(context)
        setupToolbar(findViewById<View>(R.id.phone_toolbar) as Toolbar)
        readIntentExtras()
        setupListeners()
    }

    // 设置监听
    private fun setupListeners() {
        findViewById<View>(R.id.bind_button)!!.setOnClickListener(this@BindPhoneActivity)
    }

    // 读取 intent extras
    private fun readIntentExtras() {
        mode = MODE_NEW
        if (intent.extras != null) {
            phone = intent.extras!!.getString("phone")
            // A missing or empty "phone" extra still counts as a new binding.
            mode = if (!TextUtils.isEmpty(phone)) {
                MODE_CHANGE_PHONE
            } else MODE_NEW
        }
        if (mode == MODE_NEW) {
            (findViewById<View>(R.id.bind_button) as Button).text = "下一步"
        } else if (mode == MODE_CHANGE_PHONE) {
            (findViewById<View>(R.id.bind_button) as Button).text = "更换手机号"
            if (!TextUtils.isEmpty(phone)) {
                (findViewById<View>(R.id.et_bind_phone) as DXYPhoneView).setText(phone)
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar?) {
        super.setupToolbar(toolbar)
        titleBar.setLeftTitle(getString(R.string.phone_page_title))
        titleBar.setDisplayRight(false)
    }


    override fun onClick(v: View) {
        val et = findViewById<View>(R.id.et_bind_phone) as DXYPhoneView

        if (TextUtils.isEmpty(et.phone)) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show()
        } else {
            val newPhone = (findViewById<View>(R.id.et_bind_phone) as DXYPhoneView).phone
            // In change mode, re-entering the number that is already bound is rejected before any
            // request is made.
            if (newPhone == phone) {
                showToastMessage("请输入新的手机号")
            } else {
                if (PhoneValidator.isValid(newPhone)) {
                    showError("正在检验手机号...")
                    presenter!!.checkPhone(newPhone, this)
                } else {
                    Toast.makeText(
                            context,
                            "请输入真实的手机号",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun showPhoneCheck(bean: PhoneCheckBean?) {
        dismissDialog()
        if (bean != null) {
            // The checked id replaces phone before the code request, so the next screen receives
            // that id rather than the raw input.
            phone = bean.id
            showError("正在获取短信验证码...")
            // The code screen opens only after the SMS request succeeds; a failure keeps the user
            // here with the error shown.
            presenter!!.requestPhoneCode(phone, false, object : PhoneCodeView {
                override fun showPhoneCode(phoneCodeBean: PhoneCodeBean) {
                    dismissDialog()
                    PhoneCheckWithAutoCodeActivity.launch(context, phone!!)
                }

                override fun showPhoneCodeError(error: String) {
                    dismissDialog()
                    showToastMessage(error)
                }
            })
        }
    }

    override fun showPhoneCheckError(error: String) {
        dismissDialog()
        showToastMessage(error)
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids a duplicate-registration error when onStart runs again.
        // onStop mirrors it, so BindPhoneEvent arrives only while the screen is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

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
        private var MODE_CHANGE_PHONE = 1
        private val MODE_NEW = 0
    }
}
