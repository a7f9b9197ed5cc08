/*
 * Builds v1 screens with Robolectric and drives them through their views. On HomeActivity a tile
 * and the scan button each start their tool, and PageStatistics then has nothing pending. On
 * WelcomeActivity moving to a page changes which dot shows the current image. On
 * ShareToFriendActivity the WeChat button shows a failure toast.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.trueorfalse.TrueOrFalseActivity;
import cn.sylatec.android.aspirin.ui.activity.zxing.CaptureActivity;

/**
 * APPUI-32: the v1 home's tiles open their tools, each use counted and reported at once; the
 * welcome pages and the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tilesOpenTheirToolsAndTheirUseIsReported() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // layout_one starts TrueOrFalseActivity and the scan button starts CaptureActivity; each
        // started intent is read in turn.
        home.findViewById(R.id.layout_one).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TrueOrFalseActivity.class.getName(), opened.getComponent().getClassName());
        home.findViewById(R.id.btn_actionbar_scan).performClick();
        assertEquals(CaptureActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each tile records a use and flushes it, so nothing is left to report.
        assertEquals(0, new PageStatistics(home).pending());
    }

    @Test
    public void theWelcomePagesMoveTheirDotAndTheShareButtonsShare() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.vp_review);
        // Four welcome pages.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // After moving to index 2, the third dot's drawable comes from welcome_dot_current.
        assertEquals(R.drawable.welcome_dot_current, Shadows.shadowOf(welcome.dot3.getDrawable()).getCreatedFromResId());
        // The two dots not on the current page show the same drawable.
        assertEquals(welcome.dot2.getDrawable(), welcome.dot1.getDrawable());

        ShareToFriendActivity share = Robolectric.buildActivity(ShareToFriendActivity.class).setup().get();
        Button wechat = (Button) share.findViewById(R.id.share_weixin);
        assertEquals("微信好友", wechat.getText().toString());
        wechat.performClick();
        // The toast is checked after idling the main looper following the click.
        ShadowLooper.idleMainLooper();
        // The ShareSDK stand-in reaches no platform.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
