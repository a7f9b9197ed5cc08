package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;

/** The debug screen: it shows the current environment and switching one is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TestActivityTest {

  @After
  public void tearDown() {
    EnvConstants.ENV = "product";
  }

  @Test
  public void switchingTheEnvironmentIsAppliedAndSaved() {
    TestActivity activity = Robolectric.buildActivity(TestActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).create().start().get();
    assertTrue(((RadioButton) activity.findViewById(R.id.rb_product)).isChecked());

    activity.findViewById(R.id.rb_preview).performClick();

    assertEquals("preview", EnvConstants.ENV);
    assertEquals("preview", AppConfig.getEnv(activity));
  }
}
