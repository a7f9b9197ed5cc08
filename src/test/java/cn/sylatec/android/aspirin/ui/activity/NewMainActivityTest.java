/*
 * Starts NewMainActivity against a StandInServer created per test. The intent is one of three
 * kinds: a plain launch, a VIEW link flagged with "export", or a push bundle under "jPushBundle".
 * next() takes one started activity from the shadow per call and returns its class name or null,
 * so a second call proves nothing more was opened. Sign-in comes before start, after a dialog, or
 * not at all, depending on the case.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.drug.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.drugadvisory.DrugAdvisoryActivity;
import cn.sylatec.android.aspirin.ui.activity.other.SettingActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-32: the v2-3 drawer main screen: its pages, its drawer, and the links and pushes it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        CoreTestSupport.stopServer(server);
    }

    private static Intent link(String uri) {
        // Without "export" set to true the screen does not follow the link, as the last check of
        // the links test shows.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).putExtra("export", true);
    }

    private static NewMainActivity start(Intent intent) {
        return Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
    }

    private static String next(NewMainActivity main) {
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // Returns null when nothing more was started, and the callers assert on that null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedInTheVaccineLinkOpensTheVaccineList() throws Exception {
        CoreTestSupport.signIn(server);
        // Already signed in, so the link opens the vaccine list straight away with no dialog.
        NewMainActivity main = start(link("dxy-aspirin://advisory/vaccines"));

        assertEquals(VaccineListActivity.class.getName(), next(main));
    }

    @Test
    public void threePagesAndTheDrawerMovesBetweenThemAndOpensItsScreens() {
        NewMainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        ViewPager pager = main.findViewById(R.id.activity_new_main_view_pager);

        assertEquals(3, pager.getAdapter().getCount());
        // Page 1's title. The drawer's scan item below moves the pager to that page.
        assertEquals("科普文章", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.navigation_scan).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.navigation_settings).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
        // Signed out, the profile asks for the sign-in.
        main.findViewById(R.id.layout_profile).performClick();
        // Signed out, the profile starts the SSO doctor sign-in for a result with request code 1.
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SSODoctorActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(1, signIn.requestCode);
    }

    @Test
    public void signedOutTheVaccineLinkAsksForTheSignInAndOpensTheListAfterIt() throws Exception {
        NewMainActivity main = start(link("dxy-aspirin://advisory/vaccines"));
        // Signed out, the link starts nothing and shows a dialog instead.
        assertNull(next(main));

        MaterialDialog ask = null;
        // Keeps the last MaterialDialog among all the dialogs Robolectric recorded as shown.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog) {
                ask = (MaterialDialog) shown;
            }
        }
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SSODoctorActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Signs in on the server side, then delivers result code 20000 with no data. After that
        // the screen opens the list the link asked for.
        CoreTestSupport.signIn(server);
        Shadows.shadowOf(main).receiveResult(signIn.intent, 20000, null);
        assertEquals(VaccineListActivity.class.getName(), next(main));
    }

    @Test
    public void linksOpenTheirContentAndMalformedOnesNothing() {
        // A web link of the form type/id, here drugs/12, opens DrugMultipleActivity with id 12.
        NewMainActivity main = start(link("http://www.example.com/drugs/12"));
        Intent drug = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DrugMultipleActivity.class.getName(), drug.getComponent().getClassName());
        assertEquals(12, drug.getIntExtra("id", 0));

        // A web link needs a type and an id; an app link with an unknown route opens nothing.
        assertNull(next(start(link("http://www.example.com/12"))));
        // An app link whose route the screen does not know opens nothing.
        assertNull(next(start(link("dxy-aspirin://advisory/unknown"))));
        // Without "export" the link is not followed.
        assertNull(next(start(new Intent(Intent.ACTION_VIEW, Uri.parse("dxy-aspirin://drugs/12")))));
    }

    @Test
    public void pushesOpenTheirScreensUpToALaunchKey() throws Exception {
        CoreTestSupport.signIn(server);
        // A push bundle with pushType "advisory" opens DrugAdvisoryActivity.
        Bundle push = new Bundle();
        push.putString("pushType", "advisory");
        NewMainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("jPushBundle", push));
        assertEquals(DrugAdvisoryActivity.class.getName(), next(main));

        Bundle extra = new Bundle();
        // Keys are taken up to "launch": drug 7 opens its screen, and baike 9, which comes after
        // launch, opens nothing.
        extra.putString(JPushInterface.EXTRA_EXTRA, "{\"drug\":7,\"launch\":1,\"baike\":9}");
        main = start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("jPushBundle", extra));
        Intent drug = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(7, drug.getIntExtra("id", 0));
        // The second poll is null, showing that baike was not opened.
        assertNull(next(main));
    }
}
