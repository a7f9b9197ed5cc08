/*
 * A confirmation screen shown after a reset mail is sent. It reads the address from the "email"
 * extra, shows it in a fixed message inside 16dp of padding, and closes on OK. It makes no
 * request.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;

/**
 * Password reset by e-mail: tells the user the reset mail went to the given address.
 */
public class SSOPwdEmailActivity extends SSOBaseActivity {

    public static void start(Context context, String email) {
        Intent starter = new Intent(context, SSOPwdEmailActivity.class);
        // The address travels under the key "email", which onCreate reads back.
        starter.putExtra("email", email);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sso_title_reset_pwd);
        String email = getIntent().getStringExtra("email");
        // 16dp converted to pixels and truncated, for example 48 px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText("重置密码邮件已发送至 " + email + "，请登录邮箱按提示重置密码。");
        root.addView(message);
        Button ok = new Button(this);
        ok.setText(R.string.sso_btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and leaves the rest of the back stack as it was.
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
