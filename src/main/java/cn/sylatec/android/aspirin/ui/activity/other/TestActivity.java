/*
 * A debug screen that shows the stored login values, the push registration ids and the current
 * channel. Long presses copy text or start an H5 update check. A radio group switches the backend
 * environment between develop, preview and product, and a text box opens a typed URL through
 * JumpManager. All wiring happens in onCreate, whose views come from ButterKnife.bind and are
 * released in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.RegisterId;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.config.AppPreferences;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.hybrid.DXYHybridSDK;

import com.xiaomi.mipush.sdk.MiPushClient;

public class TestActivity extends BaseActivity {
    /**
     * The bound fields are package-visible because the generated binder in this package assigns
     * them directly.
     */
    @Bind(R.id.tv_channel)
    TextView tvChannel;//当前渠道
    @Bind(R.id.tv_push_token)
    TextView tvPushToken;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_test_login)
    TextView tvTestLogin;
    @Bind(R.id.tv_test_update_h5)
    TextView tvTestUpdateH5;
    @Bind(R.id.et_jump)
    EditText jumpView;
    @Bind(R.id.btn_jump)
    Button jumpBtnView;
    @Bind(R.id.rb_develop)
    RadioButton rbDevelop;
    @Bind(R.id.rb_preview)
    RadioButton rbPreview;
    @Bind(R.id.rb_product)
    RadioButton rbProduct;
    @Bind(R.id.rg_env)
    RadioGroup rgEnv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView, since the binder looks up every id in the inflated layout,
        // and must precede any use of the fields below.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle("测试工具");

        // Builds six "label：value" lines, each ending in a newline, so the shown text has a
        // trailing blank line.
        StringBuffer loginBuffer = new StringBuffer();
        loginBuffer.append("AppUid：" + SSOUtil.getAppUid(mContext));
        loginBuffer.append("\n");
        loginBuffer.append("AvatarUrl：" + SSOUtil.getAvatorUrl(mContext));
        loginBuffer.append("\n");
        loginBuffer.append("SignKey：" + SSOUtil.getSignKey(mContext));
        loginBuffer.append("\n");
        loginBuffer.append("UserName：" + SSOUtil.getUserName(mContext));
        loginBuffer.append("\n");
        loginBuffer.append("NickName：" + SSOUtil.getNickName(mContext));
        loginBuffer.append("\n");
        loginBuffer.append("DeviceName：" + SSOUtil.getDeviceName(mContext));
        loginBuffer.append("\n");
        tvTestLogin.setText(loginBuffer.toString());
        tvTestLogin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                String loginStr = tvTestLogin.getText().toString();
                AppUtils.copyContent(mContext, loginStr);
                // Returning false leaves this long press unconsumed, unlike the push-token
                // listener, which returns true.
                return false;
            }
        });

        RegisterId registerId =
                AppPreferences.getInstance(getApplicationContext()).getRegisterId();
        StringBuffer stringBuffer = new StringBuffer();
        String miPushId = MiPushClient.getRegId(mContext);
        stringBuffer.append("pushToken:" + miPushId);
        stringBuffer.append("\n");
        // A missing registerId, missing data, or an empty item list all show "uniqueId: null".
        // With two or more items, only the first item's unique id is shown.
        if (registerId != null
                && registerId.getData() != null
                && registerId.getData().getItems().size() > 0) {
            String uniqueId = registerId.getData().getItems().get(0).getUnique_id();
            stringBuffer.append("uniqueId:" + uniqueId);
        } else {
            stringBuffer.append("uniqueId: null");
        }

        tvPushToken.setText(stringBuffer.toString());
        tvPushToken.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                String tokenStr = tvPushToken.getText().toString();
                AppUtils.copyContent(mContext, tokenStr);
                return true;
            }
        });
        tvChannel.setText(AspirinApplication.UMENGT_CHANNEL_NAME);

        //强制更新 H5
        tvTestUpdateH5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                DXYHybridSDK.getInstance().checkTestUpdate(TestActivity.this);
                return false;
            }
        });

        //设置环境
        String env = AppConfig.getEnv(mContext);
        // Any stored value other than develop or preview, including an unknown string, checks the
        // product button.
        if (env.equals("develop")) {
            rgEnv.check(R.id.rb_develop);
        } else if (env.equals("preview")) {
            rgEnv.check(R.id.rb_preview);
        } else {
            rgEnv.check(R.id.rb_product);
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // rerun the reset steps below.
        rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A checked id matching none of the cases leaves ENV unchanged, but SSO info, the
                // API service and the saved value are still redone.
                switch (checkedId) {
                    case R.id.rb_develop:
                        EnvConstants.ENV = "develop";
                        break;
                    case R.id.rb_preview:
                        EnvConstants.ENV = "preview";
                        break;
                    case R.id.rb_product:
                        EnvConstants.ENV = "product";
                        break;
                }
                // These calls run after ENV holds the new value. The value is then stored with
                // AppConfig.setEnv, whose getter picks the checked button when this screen opens.
                SSOUtil.initDxySSOInfo(mContext);
                BaseApiService.refreshInstance();
                Toast.makeText(mContext, EnvConstants.ENV, Toast.LENGTH_SHORT).show();
                AppConfig.setEnv(mContext, EnvConstants.ENV);
            }
        });

        jumpBtnView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpView.getText())) {
                    String url = jumpView.getText().toString();
                    // Matching is by substring, so a host inside a query string also matches. The
                    // ask host is tested first, so a URL containing both it and dxy.com goes to
                    // the feed bundle. A URL matching none of these hosts does nothing and shows
                    // no message.
                    if (url.contains(JumpManager.URL_HOST_ASK)) {
                        Bundle bundle = JumpManager.getFeedBundle();
                        bundle.putString("jump_url", url);
                        JumpManager.jump(mContext, bundle);
                    } else if (url.contains("http://dxy.com") || url.contains("https://dxy.com")
                            || url.contains("http://sylatec.cn")
                            || url.contains("https://sylatec.cn")
                            || url.contains("yao.dxy.com")
                            || url.contains("app.sylatec.cn")) {

                        JumpManager.jump(mContext, JumpManager.getAspirinBundle(url));
                    }
                } else {
                    Toast.makeText(mContext, "请输入跳转协议的 URL", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Closes the screen when the toolbar's back action is clicked.
     */
    @Override public void onBackClick(View view) {
        finish();
    }

    /**
     * Starter
     */
    public static void start(Context context) {
        // Passes no extras, since the screen reads everything it shows from SSOUtil,
        // AppPreferences and AppConfig.
        Intent starter = new Intent(context, TestActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
