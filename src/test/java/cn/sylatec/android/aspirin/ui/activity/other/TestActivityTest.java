/*
 * Checks the debug screen's environment radio group. It starts on the product button; checking the
 * preview button must set both the static EnvConstants.ENV and the saved environment, and a second
 * instance must show preview checked.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;

/** APPUI-11: the debug screen shows the saved environment and switches it. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * ENV is a static field shared by every test in the run, so its value is captured here and
     * restored after each test.
     */
    private final String savedEnv = EnvConstants.ENV;

    @After
    public void tearDown() {
        EnvConstants.ENV = savedEnv;
    }

    @Test
    public void switchingTheEnvironmentSavesItAndTheNextVisitChecksIt() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RadioGroup group = activity.findViewById(R.id.rg_env);
        assertEquals(R.id.rb_product, group.getCheckedRadioButtonId());

        // check() alone fires the group's change listener, with no click needed.
        group.check(R.id.rb_preview);

        assertEquals("preview", EnvConstants.ENV);
        assertEquals("preview", AppConfig.getEnv(activity));
        TestActivity again = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(R.id.rb_preview, ((RadioGroup) again.findViewById(R.id.rg_env)).getCheckedRadioButtonId());
    }
}
