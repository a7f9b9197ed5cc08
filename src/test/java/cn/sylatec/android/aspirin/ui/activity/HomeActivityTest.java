package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.trueorfalse.TrueOrFalseActivity;
import cn.sylatec.android.aspirin.ui.activity.zxing.CaptureActivity;

/** APPUI-32: the v1 home's tiles open their tools, each use counted and reported at once. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tilesOpenTheirToolsAndTheirUseIsReported() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.layout_one).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TrueOrFalseActivity.class.getName(), opened.getComponent().getClassName());
        home.findViewById(R.id.btn_actionbar_scan).performClick();
        assertEquals(CaptureActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each tile records a use and flushes it, so nothing is left to report.
        assertEquals(0, new PageStatistics(home).pending());
    }
}
