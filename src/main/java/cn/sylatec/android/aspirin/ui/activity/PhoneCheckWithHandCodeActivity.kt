/*
 * Lets the user verify a phone number by sending an SMS themselves. On create, the presenter
 * fetches an uplink code and a target number, and both are shown highlighted in a tip. The button
 * opens the SMS app with the code filled in and sets hasClickedSms. From then on, every onResume
 * asks the server whether the phone is verified. On success it posts BindPhoneEvent and finishes,
 * and on error it retries a limited number of times.
 */
package cn.sylatec.android.aspirin.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.sylatec.android.aspirin.R
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter
import cn.sylatec.android.aspirin.ui.contract.PhoneCheckView
import cn.sylatec.android.aspirin.ui.contract.PhoneCodeView
import cn.sylatec.aspirin.bean.feed.PhoneCheckBean
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean
import cn.sylatec.aspirin.event.BindPhoneEvent
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity
import cn.sylatec.aspirin.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class PhoneCheckWithHandCodeActivity : BaseSupportActivity(), View.OnClickListener {

    /**
     * Filled only from the intent extra in readIntentExtras; stays empty when the activity was
     * started without extras.
     */
    private var phone = ""
    /**
     * Set only in onClick and restored from the saved bundle, so the verification check in
     * onResume still runs after the activity is recreated while the user is away in the SMS app.
     */
    private var hasClickedSms = false

    /**
     * mo_code：上行验证码
     * mo_number：上行数据接口端口号
     */
    var moCode = ""
    var moNumber = ""
    /**
     * Created in requestPhoneCode and reused by checkPhoneStatus, which also creates it lazily if
     * it is still null.
     */
    private var presenter: UserPresenter? = null
    /**
     * Counts verification attempts in the current round: 1 for the first request, reset to 1 after
     * the last failure.
     */
    var retryCount = 1

    companion object {

        /**
         * Key shared by start and readIntentExtras; both must use the same value for the phone to
         * arrive.
         */
        var KEY_PARAM_PHONE = "phone_code"

        fun start(context: Context, phoneCode: String) {

            val intent = Intent(context, PhoneCheckWithHandCodeActivity::class.java)
            intent.putExtra(KEY_PARAM_PHONE, phoneCode)
            context.startActivity(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        // The "isClickButton" key must match the one read back in onCreate.
        outState.putBoolean("isClickButton", hasClickedSms)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_act_phone_check_with_hand_code)
        initToolbar(findViewById<View>(R.id.phone_toolbar) as Toolbar)
        // Must run before requestPhoneCode, because the code request and the tip text both use
        // phone.
        readIntentExtras()
        if (savedInstanceState != null) {
            hasClickedSms = savedInstanceState.getBoolean("isClickButton", false)
        }
        requestPhoneCode()
        // Despite its name, this only attaches the click listener to the send-SMS button.
        onCountdownFinished()
    }

    override fun onResume() {

        super.onResume()
        // Nothing is checked until the user has tapped the send button at least once.
        if (hasClickedSms) {
            showError("正在校验...")
            checkPhoneStatus()
        }
    }

    /**
     * 初始化按钮逻辑
     */
    private fun onCountdownFinished() {

        findViewById<LinearLayout>(R.id.ll_phone_check_btn_send_sms)!!.setOnClickListener(this)

    }

    //请求验证码接口
    private fun requestPhoneCode() {

        presenter = UserPresenter(context)
        presenter!!.requestPhoneCode(phone, true, object : PhoneCodeView {
            override fun showPhoneCode(bean: PhoneCodeBean?) {

                dismissDialog()
                if (bean != null) {
                    // A null bean leaves moCode and moNumber empty, so onClick later shows only
                    // the retry toast.
                    moCode = bean.mo_code
                    moNumber = bean.mo_number
                    showTips()
                }
            }

            override fun showPhoneCodeError(error: String) {

                dismissDialog()
                showToastMessage(error)
            }
        })
    }


    /**
     * Recurses from its own error callback, so one onResume can trigger several requests in a row.
     */
    private fun checkPhoneStatus() {

        if (presenter == null) {
            presenter = UserPresenter(context)
        }
        presenter!!.verifyPhone(phone, object : PhoneCheckView {
            override fun showPhoneCheck(bean: PhoneCheckBean) {

                //验证完成后
                dismissDialog()
                // Other screens learn of the successful binding through this event before the
                // activity closes.
                EventBus.getDefault().post(BindPhoneEvent())
                finish()
            }

            override fun showPhoneCheckError(error: String) {
                //后台验证没完成，则直接重试请求三次
                if (retryCount < 3) {
                    retryCount = retryCount + 1
                    checkPhoneStatus()

                } else {
                    dismissDialog()
                    // Reset so that the next onResume gets a full round of attempts again.
                    retryCount = 1
                }
            }
        })
    }

    override fun initToolbar(mToolbar: Toolbar) {

        super.initToolbar(mToolbar)
        titleBar
                .setLeftTitle(getString(R.string.phone_check_page_title))
        titleBar.setDisplayRight(false)
    }

    private fun readIntentExtras() {

        val intent = intent
        if (intent.extras != null) {
            // A missing key also yields an empty string instead of null.
            phone = getIntent().getStringExtra(KEY_PARAM_PHONE) ?: ""
        }
    }

    private fun showTips() {

        val builder = SpannableString(
                getString(R.string.sso_dxy_phone_uplink_tips, phone, moCode, moNumber)
        )
        // Each index is the first occurrence of the value in the formatted text, so every span
        // covers that first match.
        val phoneIndex = builder.toString().indexOf(phone)
        val moCodeIndex = builder.toString().indexOf(moCode)
        val moNumberIndex = builder.toString().indexOf(moNumber)

        // Enlarges the phone, the code and the port number to 1.5 times the text size; the loop
        // below then colors the same ranges.
        builder.setSpan(RelativeSizeSpan(1.5f), phoneIndex, phoneIndex + phone.length, 0)
        builder.setSpan(RelativeSizeSpan(1.5f), moCodeIndex, moCodeIndex + moCode.length, 0)
        builder.setSpan(RelativeSizeSpan(1.5f), moNumberIndex, moNumberIndex + moNumber.length, 0)


        val color = ContextCompat.getColor(context, R.color.sso_tips_warning)
        builder.setSpan(ForegroundColorSpan(color), phoneIndex, phoneIndex + phone.length, 0)
        builder.setSpan(ForegroundColorSpan(color), moCodeIndex, moCodeIndex + moCode.length, 0)
        builder.setSpan(ForegroundColorSpan(color), moNumberIndex, moNumberIndex + moNumber.length, 0)
        val view = findViewById<TextView>(R.id.tv_hand_code_notify_tips)!!
        view.text = builder
    }

    override fun onClick(v: View) {

        // Both uplink values must have arrived from requestPhoneCode; otherwise only a generic
        // retry toast is shown.
        if (!TextUtils.isEmpty(moNumber) && !TextUtils.isEmpty(moCode)) {
            // Set before the launch, so even when no SMS app is found, the next onResume still
            // runs the check.
            hasClickedSms = true
            //在部分手机上可能无法找到短信应用,出现异常弹出提示就好了
            try {
                // The smsto: URI addresses the port number, and the sms_body extra pre-fills the
                // message with the code.
                val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + moNumber))
                smsIntent.putExtra("sms_body", moCode)
                smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(smsIntent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showStringRes(R.string.sso_dxy_phone_uplink_error_sms_app_not_found)
            }
        } else {
            ToastUtils.showStringRes(R.string.msg_error_try)
        }
    }

}
