/*
 * Exercises UserPresenter's phone checking, code requests, verification, binding and profile
 * loading. checkView and codeView append either the bean or the error message to the shared
 * results list. last() idles the main looper and returns the final entry, so it sees only the
 * latest answer. The tests cast that entry to the type they expect, so an error string where a
 * bean was expected fails with a ClassCastException. tearDown logs out, so the second test starts
 * signed out.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.ui.contract.PersonInfoView;
import cn.sylatec.android.aspirin.ui.contract.PhoneCheckView;
import cn.sylatec.android.aspirin.ui.contract.PhoneCodeView;
import cn.sylatec.android.aspirin.ui.contract.ResultStatusView;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.bean.feed.PhoneCheckBean;
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean;
import cn.sylatec.sso.v2.util.SsoHelper;

/** Settings and phone binding (SettingActivity, BindPhoneActivity, PhoneCheckWith*CodeActivity) through UserPresenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserPresenterTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;
  private UserPresenter presenter;
  private final List<Object> results = new ArrayList<>();

  private final PhoneCheckView checkView = new PhoneCheckView() {
    @Override public void showPhoneCheck(PhoneCheckBean data) {
      results.add(data);
    }

    @Override public void showPhoneCheckError(String msg) {
      results.add(msg);
    }
  };

  private final PhoneCodeView codeView = new PhoneCodeView() {
    @Override public void showPhoneCode(PhoneCodeBean data) {
      results.add(data);
    }

    @Override public void showPhoneCodeError(String msg) {
      results.add(msg);
    }
  };

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
    presenter = new UserPresenter(context);
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  private Object last() {
    ShadowLooper.idleMainLooper();
    return results.get(results.size() - 1);
  }

  @Test
  public void aNewPhoneIsCheckedAndBoundByUplinkSms() throws Exception {
    standIn.signIn(context, "demo", "demo1234");

    // The order is check, then request a code with the uplink flag true, then verify, then load
    // the profile. Verification succeeds here because an uplink code was requested for this number
    // first.
    presenter.checkPhone("13911112222", checkView);
    assertEquals("13911112222", ((PhoneCheckBean) last()).id);
    presenter.requestPhoneCode("13911112222", true, codeView);
    PhoneCodeBean code = (PhoneCodeBean) last();
    // With the flag true, the reply has both send and mo set and carries a four-character mo_code.
    assertTrue(code.send && code.mo);
    assertEquals(4, code.mo_code.length());
    presenter.verifyPhone("13911112222", checkView);
    assertTrue(((PhoneCheckBean) last()).success);

    presenter.loadUserInfo(new PersonInfoView() {
      @Override public void showPersonInfo(PersonInfoBean data) {
        results.add(data);
      }

      @Override public void showPersonError(String msg) {
        results.add(msg);
      }
    });
    assertEquals("13911112222", ((PersonInfoBean) last()).cellphone);
  }

  @Test
  public void badNumbersWrongCodesAndNoSessionAreRefused() throws Exception {
    // Before any sign-in, verification is refused with the session error message.
    presenter.verifyPhone("13911112222", checkView);
    assertEquals("登录信息异常, 请重新登录!", last());

    standIn.signIn(context, "demo", "demo1234");
    // "12345" fails the format check before anything else.
    presenter.checkPhone("12345", checkView);
    assertEquals("手机号格式不正确", last());
    // No uplink code was requested for this number, so verification reports that no uplink SMS
    // arrived.
    presenter.verifyPhone("13911113333", checkView);
    assertEquals("未收到上行短信", last());

    // With false, an ordinary code is sent; there is no uplink part.
    presenter.requestPhoneCode("13911113333", false, codeView);
    assertTrue(((PhoneCodeBean) last()).send);
    final List<String> bind = new ArrayList<>();
    // The code is wrong, so showResult carries the error message. It is the first entry recorded,
    // so showStart did not run before it.
    presenter.bindPhone("13911113333", "000000x", new ResultStatusView() {
      @Override public void showStart() {
        bind.add("bound");
      }

      @Override public void showResult(int code, String msg) {
        bind.add(msg);
      }
    });
    ShadowLooper.idleMainLooper();
    assertEquals("验证码错误", bind.get(0));
  }
}
