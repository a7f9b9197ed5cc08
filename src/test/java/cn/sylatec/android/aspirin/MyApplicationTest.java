package cn.sylatec.android.aspirin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** APPREST-2: the v1 process globals that the v1 screens read from MyApplication, filled by the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startFillsTheGlobals() {
        assertNotNull(MyApplication.appContext);
        assertNotNull(MyApplication.ssoClient);
        assertNotNull(MyApplication.dbHelper);
        // 32 hex digits: the UUID without its hyphens.
        assertTrue(MyApplication.deviceUuid, MyApplication.deviceUuid.matches("[0-9a-f]{32}"));
        assertNotNull(MyApplication.versionName);
        // One past the first stored reminder's request code, or 0 with none stored.
        java.util.List<cn.sylatec.android.aspirin.common.dao.bean.Warn> stored =
                cn.sylatec.android.base.data.WarnRepository.getInstance(MyApplication.appContext).queryAll();
        assertEquals(stored.isEmpty() ? 0 : stored.get(0).requestCode + 1, MyApplication.nextRequestCode);
    }

    /** The search page's tip shows until it is dismissed once, and stays dismissed. */
    @Test
    public void searchTipIsShownUntilDismissed() {
        assertTrue(MyApplication.sessionManager.shouldShowSearchTip());
        assertEquals(0, MyApplication.sessionManager.getRadiusIndex());
        MyApplication.sessionManager.setShowSearchTip(false);
        assertFalse(new cn.sylatec.android.base.data.SessionManager(MyApplication.appContext).shouldShowSearchTip());
    }
}
