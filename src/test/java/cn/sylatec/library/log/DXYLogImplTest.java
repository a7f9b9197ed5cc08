/*
 * Checks the older statistics code: a page start/end pair sent through DxyAnalyticsUtil ends up as
 * one multipart upload on the server. Afterwards both the zip directory and the log directory
 * named in DXYLogConfig must be empty. The test runs on a plain Application against a fresh server
 * for each test.
 */
package cn.sylatec.library.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.library.Waits;
import cn.sylatec.standin.LibraryServerRecords;
import cn.sylatec.standin.StandInServer;

/** The old statistics SDK: a page visit of the older screens is written, zipped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DXYLogImplTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
    // Granted up front because Robolectric reports ungranted permissions as denied.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Test
  public void aPageVisitIsWrittenZippedAndUploaded() throws Exception {
    DxyAnalyticsUtil.PageAnalyticsStart(app, "app_p_v5_DrugsBox_Vaccine_list");
    DxyAnalyticsUtil.PageAnalyticsEnd(app, "app_p_v5_DrugsBox_Vaccine_list");

    // Writing, zipping and uploading happen off the test thread, so the server's upload records
    // are polled.
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_log_uploads").size() == 1));
    JsonObject upload = LibraryServerRecords.items(server, "library_log_uploads").get(0).getAsJsonObject();
    assertTrue(upload.get("content_type").getAsString().startsWith("multipart/"));
    File zipDir = new File(DXYLogConfig.ZIP_FILE_PATH);
    // The zip directory is polled because its files may be deleted only after the request is
    // recorded; the log directory is then checked once.
    assertTrue(Waits.until(() -> zipDir.listFiles().length == 0));
    assertEquals(0, new File(DXYLogConfig.LOG_FILE_PATH).listFiles().length);
  }
}
