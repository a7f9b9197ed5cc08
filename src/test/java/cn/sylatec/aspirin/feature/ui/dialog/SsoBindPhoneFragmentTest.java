/*
 * Robolectric tests for the "bind phone" page and for the request manager's handling of a reply
 * that carries inner code 410. The page is reached the way routing opens fragments: the route path
 * is resolved to its class, and that class name is handed to SingleSupportFragmentActivity with
 * the server text as the "content" extra. The tests then check the title and the message, closing
 * on BindPhoneEvent, closing on "later", and that the 410 reply still reaches the caller as a
 * value.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.ErrorBean;
import cn.sylatec.aspirin.event.BindPhoneEvent;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import rx.Observable;
import rx.observers.TestSubscriber;

/** core-6: the "bind phone" page that a reply with inner code 410 opens. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class SsoBindPhoneFragmentTest {

  @Before
  public void setUp() throws Exception {
    // Registers the route table that LogisticsCenter.completion needs in order to fill in the
    // postcard's destination.
    CoreTestSupport.routes();
    CoreTestSupport.rxInPlace();
  }

  @After
  public void tearDown() {
    // Resets the RxJava and RxAndroid plugin hooks that setUp changed, so later test classes start
    // from the defaults.
    rx.plugins.RxJavaHooks.reset();
    rx.android.plugins.RxAndroidPlugins.getInstance().reset();
  }

  private SingleSupportFragmentActivity open(String content) {
    // The route's target, opened in the single-fragment host as FRAGMENT routes are.
    Postcard postcard = ARouter.getInstance().build("/feature/sso/bind/phone/fragment");
    // Fills in the postcard from the route table; without it getDestination() would be null.
    com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSupportFragmentActivity.class);
    // The host activity builds its fragment from this class name, and the fragment reads the text
    // from the "content" extra.
    intent.putExtra("KEY_FRAGMENT_CLASS_NAME", postcard.getDestination().getName());
    intent.putExtra("content", content);
    return Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
  }

  @Test
  public void pageShowsTheServerMessageAndClosesWhenThePhoneIsBound() {
    SingleSupportFragmentActivity page = open("提问前请先绑定手机号");
    assertEquals("绑定手机号", ((TextView) page.findViewById(R.id.sso_tv_force_title)).getText().toString());
    assertEquals("提问前请先绑定手机号", ((TextView) page.findViewById(R.id.sso_tv_force_content)).getText().toString());
    assertFalse(page.isFinishing());

    // Posting the event, with nothing else done, is expected to finish the host page.
    EventBus.getDefault().post(new BindPhoneEvent());
    assertTrue(page.isFinishing());
  }

  @Test
  public void laterClosesThePage() {
    // A null message is accepted; this test only checks that the "later" button finishes the page.
    SingleSupportFragmentActivity page = open(null);
    page.findViewById(R.id.sso_tv_force_later_btn).performClick();
    assertTrue(page.isFinishing());
  }

  @Test
  public void replyWithCode410StillReachesTheCaller() {
    // The reply has an error with code 410 and a message, and nothing else is set.
    CommonItemArray<Object> reply = new CommonItemArray<>();
    reply.error = new ErrorBean();
    reply.error.code = 410;
    reply.error.message = "请先绑定手机号";
    TestSubscriber<CommonItemArray<Object>> caller = new TestSubscriber<>();
    new RxRequestManager(RuntimeEnvironment.getApplication()).subscribe(Observable.just(reply), caller);
    // The caller gets exactly one onNext, and it is the very same reply object, not an error.
    caller.assertValueCount(1);
    assertSame(reply, caller.getOnNextEvents().get(0));
  }
}
