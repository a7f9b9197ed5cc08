/*
 * Checks LogAgent's batching and encryption. Events are held until the sixth, which sends the
 * whole batch as base64 AES text in the upload's "json" field. Null or empty input is kept out of
 * any batch, and with the server down a flushed batch is written to the log directory as encrypted
 * text. decrypt uses the key from DXYLogJni so the test can read what was sent or kept, and setUp
 * resets LogUploader's static instance so that each test gets a fresh uploader.
 */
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

import cn.sylatec.library.Waits;
import cn.sylatec.library.log.jni.DXYLogJni;
import cn.sylatec.library.log.net.LogUploader;
import cn.sylatec.library.log.util.LogFileHelper;
import cn.sylatec.standin.LibraryServerRecords;
import cn.sylatec.standin.StandInServer;

/** Event statistics through the current agent: batches of six, encrypted; a failed upload kept as a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogAgentTest {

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

  private static String decrypt(String base64) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    // Base64-decodes the text, then decrypts it with AES/ECB/PKCS5Padding using the UTF-8 bytes of
    // the log key, and returns the plain text as UTF-8.
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new DXYLogJni().getLogSecretKey().getBytes("utf-8"), "AES"));
    return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "utf-8");
  }

  /** Sends what earlier code left in the agent's cache; returns the number of uploads so far. */
  private int drainEarlierEvents() throws Exception {
    // Flushes events cached by earlier code. The wait is not asserted because the cache may be
    // empty, and the returned count is the index where this test's own batch will appear.
    LogAgent.flushCache(app);
    Waits.until(() -> LibraryServerRecords.items(server, "library_log_uploads").size() > 0, 1500);
    return LibraryServerRecords.items(server, "library_log_uploads").size();
  }

  private JsonArray uploadedBatch(int index) throws Exception {
    // Waits until an upload exists at the index, then decrypts its "json" field and parses it as a
    // JSON array of events.
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_log_uploads").size() > index));
    JsonObject upload = LibraryServerRecords.items(server, "library_log_uploads").get(index).getAsJsonObject();
    return new JsonParser().parse(decrypt(upload.get("json").getAsString())).getAsJsonArray();
  }

  /**
   * A minimal event carrying only an eid, enough to be accepted and found again in a batch.
   */
  private static Map<String, Object> event(String eid) {
    Map<String, Object> event = new HashMap<>();
    event.put("eid", eid);
    return event;
  }

  @Test
  public void theSixthEventSendsTheBatchEncryptedWithTheLogKey() throws Exception {
    int before = drainEarlierEvents();

    for (int i = 1; i <= 5; i++) {
      LogAgent.onEvent(app, event("e" + i));
    }
    // After five events and a short pause the upload count must not have grown, since five is
    // below the batch size.
    Thread.sleep(200);
    assertEquals(before, LibraryServerRecords.items(server, "library_log_uploads").size());
    LogAgent.onEvent(app, event("e6"));

    JsonArray batch = uploadedBatch(before);
    assertEquals(6, batch.size());
    assertEquals("e6", batch.get(5).getAsJsonObject().get("eid").getAsString());
    // The agent adds a "tp" field to each event; the first event's is checked.
    assertEquals("app_e", batch.get(0).getAsJsonObject().get("tp").getAsString());
  }

  @Test
  public void nullOrEmptyEventsAreDroppedAndAFailedUploadIsKeptAsAnEncryptedFile() throws Exception {
    LogAgent.onEvent(app, null);
    LogAgent.onEvent(app, new HashMap<String, Object>());
    LogAgent.onEvent(null, event("x"));
    File dir = LogFileHelper.getLogDir(app);
    // Old files are removed so that the one file polled for below can only be this test's batch.
    for (File f : dir.listFiles()) {
      f.delete();
    }
    // Stopping the server before the event makes the upload attempted by flushCache fail.
    server.shutdown();
    LogAgent.onEvent(app, event("offline"));
    LogAgent.flushCache(app);

    assertTrue(Waits.until(() -> dir.listFiles().length == 1));
    String kept = LogFileHelper.readFile(app, dir.listFiles()[0]);
    // The plain eid must not appear in the kept text, which shows the file holds the encrypted
    // batch.
    assertFalse(kept.contains("offline"));
    JsonArray batch = new JsonParser().parse(decrypt(kept)).getAsJsonArray();
    assertEquals(1, batch.size());
    assertEquals("offline", batch.get(0).getAsJsonObject().get("eid").getAsString());
  }
}
