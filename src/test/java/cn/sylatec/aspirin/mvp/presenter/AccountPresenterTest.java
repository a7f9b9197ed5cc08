/*
 * Checks that AccountPresenter.loadDoctorStatus records the account identity in AppPreferences: 1
 * while signed in against the server that CoreTestSupport starts, and 0 once the SSO user info is
 * cleared. setUp calls rxInPlace, and the test then reads the preference right after
 * loadDoctorStatus returns, with no waiting.
 */
package cn.sylatec.aspirin.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-5: after sign-in the main screen learns whether the account is a patient's or a doctor's. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class AccountPresenterTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    // The server is stopped after each test, so the next test starts one of its own.
    CoreTestSupport.stopServer(server);
  }

  @Test
  public void signedInPatientIsIdentityOneAndSignedOutIsZero() throws Exception {
    CoreTestSupport.signIn(server);
    new AccountPresenter(app).loadDoctorStatus();
    assertEquals(1, AppPreferences.getAccountIdentity(app));

    // Clearing the SSO user info signs the account out; a new presenter must then store 0.
    cn.sylatec.sso.v2.SSOManager.getInstance(app).clearUserInfo();
    new AccountPresenter(app).loadDoctorStatus();
    assertEquals(0, AppPreferences.getAccountIdentity(app));
  }
}
