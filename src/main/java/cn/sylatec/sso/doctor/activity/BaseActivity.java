package cn.sylatec.sso.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.sso.doctor.fragment.BaseFragment;

/**
 * Base of the SSO login host: the support fragment manager, the fragment on show, the toolbar
 * with a back arrow, and finishing with a result.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected FragmentManager fragmentManager;
    protected BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    public void setToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setResultAndFinish(int result) {
        setResult(result);
        finish();
    }
}
