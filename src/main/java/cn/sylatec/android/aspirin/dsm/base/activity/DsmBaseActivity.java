/*
 * Base screen class that adds small helpers on top of injection. They append text to a TextView,
 * open a main activity found by class name, and show short toasts. mContext is set to the activity
 * itself at the start of onCreate.
 */
package cn.sylatec.android.aspirin.dsm.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * <p>
 * desc: DSM 框架 基础的Activity，继承框架的Activity，并支持依赖注入功能
 */

public class DsmBaseActivity extends DsmDaggerInjectionActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, which performs injection, so mContext is already set
        // while the creation steps run.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    public void setText(int id, Object text) {
        TextView textView = (TextView) findViewById(id);
        // Appends instead of replacing: with existing text "a" and text 5, the view shows "a\n5".
        // The id must name a TextView or the cast fails.
        textView.setText(textView.getText() + "\n" + text);
    }

    public void jumpToMainActivity(View view) {
        try {
            // Resolved by name at runtime; if the class cannot be found, the stack trace is
            // printed and nothing starts.
            Class entityClass = Class.forName("cn.sylatec.android.aspirin.dsm.demo.mvp.main.MainActivity");
            Intent intent = new Intent(this, entityClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showToastMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
