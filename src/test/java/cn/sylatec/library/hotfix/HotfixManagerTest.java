/*
 * Checks the hot-fix patch download under Robolectric with the app's own Application class, which
 * must have installed Tinker. checkAndDownloadPatch finishes in the background, so the tests poll
 * the MD5 kept by HotfixStore and compare it with the MD5 of patch.so in the cache directory.
 * setUp resets HotfixStore's static instance so that an MD5 stored by one test does not leak into
 * the next.
 */
package cn.sylatec.library.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.library.Waits;
import cn.sylatec.library.hotfix.util.HotfixStore;
import cn.sylatec.standin.StandInServer;

/** Hot-fix: the real Application installs Tinker; the patch check fetches the offered patch and keeps its MD5. */
@RunWith(RobolectricTestRunner.class)
public class HotfixManagerTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
    Waits.resetStatic(HotfixStore.class, "instance");
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Test
  public void patchOfferedForThisVersionIsDownloadedAndItsMd5Kept() throws Exception {
    assertTrue(Tinker.isTinkerInstalled());
    // The call returns before the download ends, so the kept MD5 is polled below.
    HotfixManager.checkAndDownloadPatch(app, true, false, false);

    File patch = new File(app.getCacheDir(), "patch.so");
    // Polls until some MD5 has been written, then checks that it is the MD5 of the file actually
    // saved.
    assertTrue(Waits.until(() -> !HotfixStore.getInstance(app).getPatchMd5().isEmpty()));
    assertEquals(SharePatchFileUtil.getMD5(patch), HotfixStore.getInstance(app).getPatchMd5());
  }

  @Test
  public void aTestPatchReplacesAnOlderOneAndTheSamePatchIsNotFetchedTwice() throws Exception {
    // Seeds an older MD5 that the served patch cannot match, so the check must treat the served
    // patch as new.
    HotfixStore.getInstance(app).setPatchMd5("0123456789abcdef0123456789abcdef");
    HotfixManager.checkAndDownloadPatch(app, false, false, true);
    File patch = new File(app.getCacheDir(), "patch.so");
    // the non-ask host serves the test patch; its MD5 differs from the stored one, so it is fetched
    assertTrue(Waits.until(() -> !HotfixStore.getInstance(app).getPatchMd5().startsWith("0123")));
    String kept = HotfixStore.getInstance(app).getPatchMd5();
    assertEquals(SharePatchFileUtil.getMD5(patch), kept);

    // With the file deleted and the stored MD5 now matching the served patch, a second check must
    // not download it again.
    patch.delete();
    HotfixManager.checkAndDownloadPatch(app, false, false, true);
    // A fixed wait rather than a poll, since the expected outcome is that nothing happens.
    Thread.sleep(500);
    assertTrue(!patch.exists());
  }
}
