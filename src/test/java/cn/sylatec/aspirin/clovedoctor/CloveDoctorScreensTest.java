/*
 * Opens clovedoctor screens through their routes with AskTestSupport, which is started and given
 * its routes before each test and stopped after, then checks what each screen shows or starts.
 * Extras come from the extras helper. Screens started from another screen are driven by hand with
 * Robolectric.buildActivity on the started Intent, and content that arrives later is awaited with
 * AskTestSupport.waitFor. Some checks read private fields by reflection, so renaming
 * selectedLevelView or mTargetView in those activities breaks these tests.
 */
package cn.sylatec.aspirin.clovedoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugMultipleActivity;

/** The hospital, drug and web screens of the clovedoctor group, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloveDoctorScreensTest {

  /**
   * Runs before every test, so each one opens its screens against a freshly started AskTestSupport
   * with its routes registered.
   */
  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /**
   * Takes alternating key and value arguments. An Integer value goes in with putInt and any other
   * value is cast to String, so an odd argument count throws ArrayIndexOutOfBoundsException and a
   * value of another type throws ClassCastException. For example, extras("drugId", 3001,
   * "drugName", "x") yields one int extra and one string extra.
   */
  private static Bundle extras(Object... pairs) {
    Bundle b = new Bundle();
    for (int i = 0; i < pairs.length; i += 2) {
      if (pairs[i + 1] instanceof Integer) {
        b.putInt((String) pairs[i], (Integer) pairs[i + 1]);
      } else {
        b.putString((String) pairs[i], (String) pairs[i + 1]);
      }
    }
    return b;
  }

  /** ASK-27 */
  @Test
  public void hospitalDetailShowsTheHospital() {
    // The id 7 extra selects the hospital whose name is expected below.
    Activity activity = AskTestSupport.open("/clovedoctor/hospital/detail", extras("id", 7));
    assertEquals("示例第7医院", ((TextView) activity.findViewById(R.id.tv_hospital_name)).getText().toString());
    // The booking rows: the hospital's site, then its phone.
    android.widget.LinearLayout booking = activity.findViewById(R.id.ll_hospital_booking_list);
    // Only the first booking row is checked, with its text looked up by the row's own content id.
    assertEquals("官网预约挂号", ((TextView) booking.getChildAt(0).findViewById(R.id.tv_hospital_booking_content)).getText().toString());
  }

  /** With a map app installed, a tap on the hospital's address opens the map at that address. */
  @Test
  public void hospitalAddressOpensTheInstalledMapApp() {
    android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
    amap.packageName = "com.autonavi.minimap";
    // Installing a package under that name in the shadow package manager makes the screen find a
    // map app on the device.
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
    Activity activity = AskTestSupport.open("/clovedoctor/hospital/detail", extras("id", 7));
    String address = ((TextView) activity.findViewById(R.id.tv_hospital_address)).getText().toString();
    // Drains every activity started while opening, so the next getNextStartedActivity returns only
    // what the address tap starts.
    while (shadowOf(activity).getNextStartedActivity() != null) {
    }

    activity.findViewById(R.id.rl_hospital_address).performClick();
    Intent map = shadowOf(activity).getNextStartedActivity();
    // The address read before the tap must equal the poiname query parameter of the started
    // Intent's data, so the map opens on the same text the screen shows.
    assertEquals("androidamap", map.getScheme());
    assertEquals(address, map.getData().getQueryParameter("poiname"));
  }

  /** A doctor entry that has no doctor is left out; the doctors after it still show. */
  @Test
  public void hospitalDoctorsAfterAnEntryWithoutDoctorStillShow() {
    cn.sylatec.aspirin.clovedoctor.ui.activity.hospital.HospitalDetailActivity activity =
        AskTestSupport.open("/clovedoctor/hospital/detail", extras("id", 7));
    java.util.ArrayList<cn.sylatec.aspirin.bean.docnetbean.DoctorListBean> doctors = new java.util.ArrayList<>();
    // A DoctorListBean with no doctor set, placed first in the list.
    doctors.add(new cn.sylatec.aspirin.bean.docnetbean.DoctorListBean());
    cn.sylatec.aspirin.bean.docnetbean.DoctorListBean listed = new cn.sylatec.aspirin.bean.docnetbean.DoctorListBean();
    listed.doctor = new cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean();
    listed.doctor.nickname = "李医生";
    doctors.add(listed);
    // Called directly instead of waiting for a load; with the first entry left out, only the
    // second adds a row, giving one child.
    activity.showDoctorList(doctors, 2);
    android.widget.LinearLayout shown = activity.findViewById(R.id.ll_doc_ctn);
    assertEquals(1, shown.getChildCount());
  }

  /** ASK-30: with its pregnancy, nursing and contraindication rows; the last opens the drug's warnings, a warning its text. */
  @Test
  public void drugPageShowsTheDrugOfTheId() throws Exception {
    // The page name asserted next differs from the drugName extra, so it must come from the drug
    // loaded for id 3001 and not from the extra.
    Activity activity = AskTestSupport.open("/clovedoctor/drug/multiple", extras("drugId", 3001, "drugName", "阿司匹林"));
    assertEquals("阿司匹林肠溶片", ((TextView) activity.findViewById(R.id.tv_drug_name)).getText().toString());
    assertEquals("可能有害", warnTitle(activity, R.id.drug_warn_1));
    assertEquals("中等安全", warnTitle(activity, R.id.drug_warn_2));
    assertEquals("安全与禁忌", warnTitle(activity, R.id.drug_warn_3));

    // The third warning row starts the warnings screen; nextStarted hands over its Intent, which
    // is then driven through create, start, postCreate and visible by hand.
    activity.findViewById(R.id.drug_warn_3).performClick();
    Intent next = AskTestSupport.nextStarted();
    Activity warnings = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.aspirin.clovedoctor.ui.activity.other.ContraindicationActivity.class, next)
        .create().start().postCreate(null).visible().get();
    android.support.v7.widget.RecyclerView list = warnings.findViewById(R.id.rv_contraindication);
    // Waits until the list holds two entries; the second drawn row is the one checked and then
    // tapped.
    AskTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    android.view.View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list).get(1);
    assertEquals("阿司匹林与出血风险", ((TextView) row.findViewById(R.id.article_title)).getText().toString());

    // The warning's page shows its text.
    row.performClick();
    // The row's tap starts the info screen, whose text arrives later, hence the waitFor on its
    // content.
    Activity info = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugInfoActivity.class, AskTestSupport.nextStarted())
        .create().start().postCreate(null).visible().get();
    TextView text = info.findViewById(R.id.news_info);
    AskTestSupport.waitFor(() -> text.getText().toString().contains("可增加胃肠道出血的风险"));
  }

  /** The title of a shown warning row of the drug page. */
  private static String warnTitle(Activity activity, int row) {
    // Asserts the row is visible before reading it, so a hidden row fails here instead of
    // returning whatever title it holds.
    android.view.View warn = activity.findViewById(row);
    assertEquals(android.view.View.VISIBLE, warn.getVisibility());
    return ((TextView) warn.findViewById(R.id.title)).getText().toString();
  }

  /** ASK-31: the level named by the extra is the one the page marks. */
  @Test
  public void pregnancyLevelPageMarksTheGivenLevel() throws Exception {
    // Level C is expected to mark the third level view, ll_pre_safe_lv_3.
    Activity activity = AskTestSupport.open("/clovedoctor/drug/detail/pregnancysafelv", extras("level", "C"));
    // selectedLevelView is private; reflection reads which view the page marked, and assertSame
    // checks that it is the very view found by id.
    Field selected = activity.getClass().getDeclaredField("selectedLevelView");
    selected.setAccessible(true);
    assertSame(activity.findViewById(R.id.ll_pre_safe_lv_3), selected.get(activity));
    olderScreensReadTheSameLevelLayouts(activity);
  }

  /**
   * The level views carry their words; the older pregnancy and lactation screens bind the same
   * layouts (their level views as LinearLayouts) and mark the given level too.
   */
  private static void olderScreensReadTheSameLevelLayouts(Activity activity) throws Exception {
    // The same third level view carries its level words in drug_safety_name.
    android.view.View levelC = activity.findViewById(R.id.ll_pre_safe_lv_3);
    assertEquals("C 级 可能有害", ((TextView) levelC.findViewById(R.id.drug_safety_name)).getText().toString());
    // The older pregnancy screen, given C through its own getCallingIntent, must hold the same
    // ll_pre_safe_lv_3 view in its mTargetView.
    Activity older = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.android.aspirin.ui.activity.other.PregnancySafeLvActivity.class,
        cn.sylatec.android.aspirin.ui.activity.other.PregnancySafeLvActivity.getCallingIntent(activity, "C")).setup().get();
    Field target = older.getClass().getDeclaredField("mTargetView");
    target.setAccessible(true);
    assertSame(older.findViewById(R.id.ll_pre_safe_lv_3), target.get(older));
    // Only a non-empty title is required for the older screen, not a specific text.
    assertEquals(true, ((TextView) older.findViewById(R.id.title_pre_safe_lv_3)).getText().length() > 0);
    // The lactation screen is expected to map L3 to its third level view, ll_lac_safe_lv_3.
    Activity lactation = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.android.aspirin.ui.activity.other.LactationSafeLvActivity.class,
        cn.sylatec.android.aspirin.ui.activity.other.LactationSafeLvActivity.getCallingIntent(activity, "L3")).setup().get();
    Field lactationTarget = lactation.getClass().getDeclaredField("mTargetView");
    lactationTarget.setAccessible(true);
    assertSame(lactation.findViewById(R.id.ll_lac_safe_lv_3), lactationTarget.get(lactation));
  }

  /** ASK-37: a find-drug banner's list; a drug opens its page. */
  @Test
  public void drugListOfTagsOpensADrug() throws Exception {
    // The title and tags extras pick the list, and the server's reply for these tags is expected
    // to hold exactly one drug.
    Activity activity = AskTestSupport.open("/clovedoctor/drug/list", extras("title", "心血管用药", "tags", "心血管"));
    ListView list = findList(activity);
    assertEquals(1, list.getAdapter().getCount());
    // performItemClick with a null view at position 0 still runs the list's item-click listener.
    list.performItemClick(null, 0, 0);
    Intent next = AskTestSupport.nextStarted();
    assertEquals(DrugMultipleActivity.class.getName(), next.getComponent().getClassName());
    // The started page must get the tapped drug's id as its drugId int extra; the 0 default makes
    // a missing extra fail.
    assertEquals(3001, next.getIntExtra("drugId", 0));
  }

  /**
   * Relies on the list being the first child of the content frame; if a layout wraps it in another
   * view, this cast fails.
   */
  private static ListView findList(Activity activity) {
    android.view.ViewGroup content = activity.findViewById(android.R.id.content);
    return (ListView) content.getChildAt(0);
  }

  /** ASK-29 */
  @Test
  public void webViewLoadsTheGivenUrl() {
    String url = "https://app.example/h5/about";
    Activity activity = AskTestSupport.open("/clovedoctor/app/webview", extras("web_url", url));
    WebView web = activity.findViewById(R.id.wv_common);
    // The shadow WebView records the last loadUrl call, so this checks that the web_url extra
    // reaches the page unchanged.
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
  }

  /** ASK-35 */
  @Test
  public void helpPageLoadsTheHelpSite() {
    // With no extras, only the fact that some URL was loaded is checked, not which one.
    Activity activity = AskTestSupport.open("/clovedoctor/app/help_and_feedback", null);
    WebView web = activity.findViewById(R.id.wv_help_feedback);
    assertEquals(true, shadowOf(web).getLastLoadedUrl() != null);
  }

  /**
   * ASK-36: 大家都在说 shows the bundled recommendations; the typed invitation becomes a share image,
   * offered in the share dialog.
   */
  @Test
  public void inviteTextBecomesASharedImage() throws Exception {
    android.support.v7.app.AppCompatActivity activity = AskTestSupport.open("/clovedoctor/app/invite", null);
    android.view.ViewGroup comments = activity.findViewById(R.id.ll_comment_container);
    // The recommendation rows load later; three are expected, the first carrying the title checked
    // below.
    AskTestSupport.waitFor(() -> comments.getChildCount() == 3);
    assertEquals("半夜孩子发烧，有它心里就有底",
        ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_title)).getText().toString());
    ((TextView) activity.findViewById(R.id.et_share_title)).setText("推荐一个好用的问诊应用");
    ((TextView) activity.findViewById(R.id.et_share_content)).setText("医生回复很及时");
    // The share tap is expected to show the dialog tagged DialogShareFragment and to write
    // share.png into the external cache dir; the file is checked only after the dialog appears.
    activity.findViewById(R.id.btn_share).performClick();
    AskTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogShareFragment") != null);
    java.io.File image = new java.io.File(activity.getExternalCacheDir(), "share.png");
    // length() is 0 for a missing file, so this fails both when the image is absent and when it is
    // empty.
    assertEquals(true, image.length() > 0);
  }
}
