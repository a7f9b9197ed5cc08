/*
 * Robolectric tests for two broadcast receivers, each called directly with the intent the system
 * would deliver. The push receiver is tested for an opened notification, which must restart the
 * app at its startup screen, and for received messages, where only push type 7 sets the advisory
 * flag. The watch receiver is tested for a connect action, which starts the wear service, and a
 * disconnect action, which stops it. Results are read from the shadowed application's records of
 * started and stopped activities and services.
 */
package cn.sylatec.android.aspirin.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.android.aspirin.util.PreferenceUtils;

/** APPUI-33: the old push receiver (JPush) and the watch state receiver, as the system delivers their broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldPushReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedNotificationStartsTheAppAfresh() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":7}");
        new MyReceiver().onReceive(app, opened);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK together; any extra flag fails the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        // The push's data travels to the startup screen in the "jPushBundle" bundle.
        assertNotNull(started.getBundleExtra("jPushBundle"));
    }

    /** Push type 7 marks a drug advisory reply as waiting, signed in or not; other types and bad payloads do not. */
    @Test
    public void advisoryPushSetsTheWaitingFlag() {
        // Type 8 is a well-formed payload of another type; the "{pushType" payload is malformed
        // JSON that the receiver has to absorb without throwing.
        Intent other = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        other.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":8}");
        new MyReceiver().onReceive(app, other);
        Intent broken = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        broken.putExtra(JPushInterface.EXTRA_EXTRA, "{pushType");
        new MyReceiver().onReceive(app, broken);
        // Read with a default of false, so a flag that was never written also passes.
        assertEquals(false, PreferenceUtils.get(app, "DrugAdvisory", false));

        Intent advisory = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        advisory.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":7}");
        new MyReceiver().onReceive(app, advisory);
        assertEquals(true, PreferenceUtils.get(app, "DrugAdvisory", false));
        // Receiving a message, unlike opening one, must start no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void watchConnectStartsTheWearServiceAndDisconnectStopsIt() {
        // Connect and passive disconnect each name the wear service, one as started and the other
        // as stopped.
        new WearStateReceiver().onReceive(app, new Intent("Action.Tws.device_connected"));
        assertEquals(WearService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        new WearStateReceiver().onReceive(app, new Intent("Action.Tws.device_passive_disconnected"));
        assertEquals(WearService.class.getName(),
                Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
