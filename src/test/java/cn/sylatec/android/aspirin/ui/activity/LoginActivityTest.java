/*
 * Drives the sign-in screen under Robolectric against a StandInServer that is started and stopped
 * around each test. signIn builds the screen, types the account and password and clicks the
 * button. Each test then reads the outcome from SSOManager's signed-in state, the activity's
 * finishing flag and result code, or the latest toast.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.standin.StandInServer;

/** APPUI-32: the v1 sign-in screen signs in with account and password through SSO. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Comes from OldScreens.startServer, which also gives the telephony shadow a device id and
     * puts the server's start() value in the "aspirin.server" system property.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    private LoginActivity signIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Returns as soon as the click is handled, so tests that expect a server reply must poll
        // afterwards.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void theDemoAccountSignsInAndTheScreenCloses() throws Exception {
        final LoginActivity activity = signIn("demo", "demo1234");
        // Finishing is the success signal, so the test polls until isFinishing turns true before
        // it checks SSO and RESULT_OK.
        OldTestSupport.waitFor(activity::isFinishing);

        assertTrue(SSOManager.getInstance(activity).isLogin());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongPasswordIsShownAndNobodyIsSignedIn() throws Exception {
        final LoginActivity activity = signIn("demo", "wrong");
        // A wrong password leaves the screen open, so the test waits for the error toast instead.
        OldTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(SSOManager.getInstance(activity).isLogin());
    }

    @Test
    public void anEmptyAccountIsAskedForBeforeAnyRequest() {
        // A single space counts as no account: the prompt toast is already there right after the
        // click, with no waiting, so the check runs before any request.
        LoginActivity activity = signIn(" ", "demo1234");

        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
