package cn.sylatec.android.aspirin.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.ui.activity.message.MyMessageActivity;

/** The push/deep-link dispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JumpManagerTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aMessagePushOpensMyMessagesInANewTask() {
    Bundle bundle = JumpManager.getPushBundle();
    bundle.putString("push_type", "50");
    JumpManager.jump(app, bundle);

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MyMessageActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Test
  public void bundlesWithoutAJumpOrPushTypeOpenNothing() {
    JumpManager.jump(app, new Bundle());
    JumpManager.jump(app, JumpManager.getPushBundle());
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
