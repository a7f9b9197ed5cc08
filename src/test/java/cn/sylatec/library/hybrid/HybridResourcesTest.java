package cn.sylatec.library.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.library.Waits;
import cn.sylatec.library.hybrid.d.FileUtils;
import cn.sylatec.standin.StandInServer;

/** Hybrid HTML packages: where a page is loaded from (bundled assets or the SD-card copy), new and old SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HybridResourcesTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
    // isTestMode is a static field, so it is reset before each test to keep one test's value out
    // of the next.
    HybridPrefs.isTestMode = false;
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /**
   * Creates the directory if needed and writes a minimal page, replacing any file of that name, so
   * that the page exists on the SD card.
   */
  private static void touch(File dir, String name) throws Exception {
    dir.mkdirs();
    FileWriter writer = new FileWriter(new File(dir, name));
    writer.write("<html></html>");
    writer.close();
  }

  @Test
  public void pagesComeFromTheAssetsUntilAnSdCardPackageHoldsThemAndANewAppVersionGoesBackToAssets() throws Exception {
    ResourceUpdater updater = ResourceUpdater.getInstance();
    // With nothing on the SD card yet, the page maps to the bundled assets.
    assertEquals("file:///android_asset/dxy_hybrid/drug.html", updater.resolveResourceUrl(app, "drug.html"));

    HybridPrefs.setResourcePath(app, "SDCard");
    HybridPrefs.setSdCardVersion(app, 5);
    File dir = FileUtils.getResourceDir(app);
    touch(dir, "drug.html");
    // The fragment and query after the file name are kept in the URL, and the file lookup still
    // finds drug.html in the directory.
    assertEquals("file://" + dir + File.separator + "drug.html#/detail?id=3",
        updater.resolveResourceUrl(app, "drug.html#/detail?id=3"));
    // Even with the path set to the SD card, a page missing from it falls back to the assets one
    // file at a time.
    assertEquals("file:///android_asset/dxy_hybrid/faq.html", updater.resolveResourceUrl(app, "faq.html"));

    // Raising the app version to 91 resets the SD-card version to 0, so drug.html goes back to the
    // assets although the file is still on disk.
    updater.updateAppVersion(app, 91);
    JSONObject status = new JSONObject(updater.getStatusJson(app));
    assertEquals(91, status.getInt("appV"));
    assertEquals(0, status.getInt("sdCardV"));
    assertEquals("file:///android_asset/dxy_hybrid/drug.html", updater.resolveResourceUrl(app, "drug.html"));

    // A lower version (90) leaves appV at 91; the stored app version only moves forward.
    updater.updateAppVersion(app, 90);
    assertEquals(91, new JSONObject(updater.getStatusJson(app)).getInt("appV"));
  }

  @Test
  public void aPortionPackageOverTheSdCardCopyKeepsTheFilesItDoesNotList() throws Exception {
    // version 5 on the SD card added news.html; version 6 changes only faq.html
    HybridPrefs.setResourcePath(app, "SDCard");
    HybridPrefs.setSdCardVersion(app, 5);
    File dir = FileUtils.getResourceDir(app);
    touch(dir, "news.html");
    // The portion package holds the new faq.html and a config.json listing only that file as
    // modified.
    File zip = new File(app.getCacheDir(), "hybrid.zip");
    java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
    out.putNextEntry(new java.util.zip.ZipEntry("faq.html"));
    out.write("<html>6</html>".getBytes("UTF-8"));
    out.putNextEntry(new java.util.zip.ZipEntry("config.json"));
    out.write("[{\"file\":\"faq.html\",\"type\":\"modify\"}]".getBytes("UTF-8"));
    out.close();

    // The package is applied over the version-5 SD-card copy; a true result means the install
    // succeeded.
    assertTrue(ResourceInstaller.installPortionPackage(app, zip));
    ResourceUpdater updater = ResourceUpdater.getInstance();
    assertEquals("file://" + dir + File.separator + "faq.html", updater.resolveResourceUrl(app, "faq.html"));
    assertEquals("<html>6</html>", FileUtils.readFileText(new File(dir, "faq.html")));
    // news.html, which config.json does not list, survives the install.
    assertEquals("file://" + dir + File.separator + "news.html", updater.resolveResourceUrl(app, "news.html"));
  }

  @Test
  public void oldSdkUsesTheSdCardCopyUntilTheServerOffersNothingNewer() throws Exception {
    DXYHybridSDK sdk = DXYHybridSDK.getInstance();
    HybridConfig.setHybridVersion(app, 3);
    // Path value 2 is what getRdsInfo reports as SDCard below; after the check, the value 1 goes
    // with the assets URL.
    HybridConfig.setHybridPath(app, 2);
    // The older SDK uses its own FileUtils to find its SD-card directory.
    File dir = cn.sylatec.library.hybrid.utils.FileUtils.getHybridResourceFile(app);
    touch(dir, "article.html");
    assertEquals("file://" + dir + File.separator + "article.html", sdk.getHtmlFile(app, "article.html"));
    assertEquals("SDCard", new JSONObject(sdk.getRdsInfo(app)).getString("path"));

    // the stand-in offers version 3 of this project's package: not newer, so the bundled pages are used again
    sdk.checkUpdate(app);
    // checkUpdate finishes in the background, so the stored path is polled until it turns back to
    // 1.
    assertTrue(Waits.until(() -> HybridConfig.getHybridPath(app) == 1));
    assertEquals("file:///android_asset/dxy_hybrid/article.html", sdk.getHtmlFile(app, "article.html"));
  }
}
