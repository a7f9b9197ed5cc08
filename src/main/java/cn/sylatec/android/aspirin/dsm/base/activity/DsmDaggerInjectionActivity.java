/*
 * Abstract activity that runs dependency injection on itself at the start of onCreate.
 */
package cn.sylatec.android.aspirin.dsm.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;

/**
 * <p>
 * desc: 该类可在dagger的框架下支持依赖注入
 */

public abstract class DsmDaggerInjectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so injected members are already assigned when the
        // superclass creation steps run.
        DsmInjectionUtil.daggerInject(this);
        super.onCreate(savedInstanceState);
    }
}
