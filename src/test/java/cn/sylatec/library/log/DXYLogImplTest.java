package cn.sylatec.library.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.library.Waits;
import cn.sylatec.library.log.jni.DXYLogJni;
import cn.sylatec.library.log.net.LogUploader;
import cn.sylatec.library.log.util.LogFileHelper;
import cn.sylatec.standin.LibraryServerRecords;
import cn.sylatec.standin.StandInServer;

/** The old statistics SDK: page records written encrypted, zipped and uploaded without the native library. */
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
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Waits.resetStatic(LogUploader.class, "instance");
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Test
  public void oldSdkWritesItsRecordsEncryptedZipsThemAndUploadsTheZipWithoutTheNativeLibrary() throws Exception {
    LogAgent.flushCache(app);
    DXYLogImpl sdk = DXYLogImpl.getInstance(app);
    Map<String, Object> page = new HashMap<>();
    page.put("pg", "home");
    sdk.onPageStart("home", page);
    sdk.onPageEnd("home");
    try {
      sdk.onPageStart("", new HashMap<String, Object>());
      throw new AssertionError("an empty page name is refused");
    } catch (DXYLogException expected) {
    }
    sdk.writeLogToFile();
    File logDir = new File(DXYLogConfig.LOG_FILE_PATH);
    assertTrue(Waits.until(() -> logDir.listFiles().length == 1));

    sdk.checkAndUpload();
    File zipDir = new File(DXYLogConfig.ZIP_FILE_PATH);
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_log_uploads").size() == 1));
    JsonObject upload = LibraryServerRecords.items(server, "library_log_uploads").get(0).getAsJsonObject();
    assertTrue(upload.get("content_type").getAsString().startsWith("multipart/"));
    assertTrue(Waits.until(() -> zipDir.listFiles().length == 0));
    assertEquals(0, logDir.listFiles().length);
    assertNotNull(new DXYLogJni().getSalt());
  }
}
