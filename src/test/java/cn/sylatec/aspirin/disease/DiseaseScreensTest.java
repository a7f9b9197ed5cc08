/*
 * Robolectric tests that drive the disease index, a disease's detail screen and its tab screen,
 * and the symptom and OTC drug pages. They open screens with ArticleStandInRule's open, tap views,
 * and read each started intent back with nextStarted. The helpers chain the flows:
 * pageShowsItsEntry builds the screen a tap started, then bundled checks which asset page it
 * loaded and answer drives its JsBridge. tabsOfTheTapped builds the tab screen a header entry
 * started and checks which tab it opened on. Pager tabs are switched with setCurrentItem and then
 * idle, so the new page's fragment exists before its list is looked up by fragment type.
 */
package cn.sylatec.aspirin.disease;

import static cn.sylatec.aspirin.article.ArticleStandInRule.extras;
import static cn.sylatec.aspirin.article.ArticleStandInRule.first;
import static cn.sylatec.aspirin.article.ArticleStandInRule.idle;
import static cn.sylatec.aspirin.article.ArticleStandInRule.open;
import static cn.sylatec.aspirin.article.ArticleStandInRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.article.ArticleStandInRule;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;

/** MOD-25 to 29: the disease index, a disease's detail and info tabs, symptom and OTC drug pages. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseScreensTest {

  /**
   * JUnit applies this rule around every test in the class, and its static helpers (open, rows,
   * idle, nextStarted, first) are used throughout.
   */
  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  /**
   * Collects the index field of each DiseaseIndexBean row in list order, so the letter sequence
   * can be compared as one string such as "[G, S, T, W, X]".
   */
  private static List<String> letters(Activity activity) {
    List<String> found = new ArrayList<>();
    for (DiseaseIndexBean group : rows((RecyclerView) activity.findViewById(R.id.recycler_view), DiseaseIndexBean.class)) {
      found.add(group.index);
    }
    return found;
  }

  @Test
  public void indexShowsHotSymptomsAndDiseasesByLetterAndATagOpensTheSymptom() {
    Activity activity = open("/disease/index", null);

    ViewGroup tags = activity.findViewById(R.id.tag_layout);
    // Five hot-symptom tags are expected; tag 0 is tapped below and must lead to symptom 601.
    assertEquals(5, tags.getChildCount());
    assertEquals("[G, S, T, W, X]", letters(activity).toString());
    List<DiseaseTagTitleBean> diseases = rows((RecyclerView) activity.findViewById(R.id.recycler_view), DiseaseTagTitleBean.class);
    assertEquals("高血压", diseases.get(0).title);

    // The started intent is read back rather than launched, so its target class and id extra can
    // be checked. getIntExtra defaults to 0, so a missing id fails the equality with 601.
    tags.getChildAt(0).performClick();
    Intent next = ArticleStandInRule.nextStarted();
    assertEquals("cn.sylatec.aspirin.disease.ui.activity.SymptomDetailActivity", next.getComponent().getClassName());
    assertEquals(601, next.getIntExtra("id", 0));
    pageShowsItsEntry(cn.sylatec.aspirin.disease.ui.activity.SymptomDetailActivity.class, next, "symptom_detail.html", 601, "头痛", "就医提示");
    drawnIndexRowsAndTheDepartmentFilter(activity);
  }

  /** The tapped entry's screen loads its bundled page, which gets the entry (its words). */
  private static void pageShowsItsEntry(Class<? extends Activity> screen, Intent tapped, String file, int id,
      String... words) {
    // setup takes the activity through create, start, resume and visible, so the web view exists
    // and has begun loading before bundled reads its last URL.
    Activity activity = org.robolectric.Robolectric.buildActivity(screen, tapped).setup().get();
    WebView page = activity.findViewById(R.id.aspirin_web_view);
    // This must come before answer, because each answer makes the bridge load a javascript:
    // callback, which replaces the last loaded URL that bundled compares.
    bundled(page, file);
    // pageInit with call id 1 must return the entry's id, for example "id":601 for the symptom
    // page.
    assertTrue(answer(page, "pageInit", "{}", 1).contains("\"id\":" + id));
    // The params field is itself a JSON string. For id 601 the escaped text inside the outer
    // object becomes "params":"{\"id\":\"601\"}".
    String entry = answer(page, "getServerData", "{\"method\":\"GET\",\"url\":\"/app/i/content/detail\",\"params\":\"{\\\"id\\\":\\\"" + id + "\\\"}\"}", 2);
    // Every given word must appear in the callback text. The entry is passed as the assertion
    // message, so a failure shows what came back.
    for (String word : words) {
      assertTrue(entry, entry.contains(word));
    }
  }

  /** Letter and disease rows wrap their words; the department filter word opens the department picker. */
  private static void drawnIndexRowsAndTheDepartmentFilter(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Without an exact measure and layout the RecyclerView attaches no child views, so
    // getChildAt(0) would be null. 480 by 2400 pixels leaves room for several rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2400);
    View letter = list.getChildAt(0);
    // The first row is a letter header drawn as a TextView. A height above 0 and below 300 shows
    // it is sized to its text rather than collapsed or stretched.
    assertTrue(letter instanceof android.widget.TextView && letter.getHeight() > 0 && letter.getHeight() < 300);
    android.widget.TextView filter = activity.findViewById(R.id.select_section);
    assertTrue(filter.getText().length() > 0);
    filter.performClick();
    // The click's dialog fragment is committed as pending work; idle runs that work so
    // findFragmentByTag can see the picker.
    ArticleStandInRule.idle();
    assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
        .findFragmentByTag("DiseaseSectionDialogFragment") != null);
  }

  @Test
  public void detailShowsTheHeaderAndTheThreeTabsFilledForThatDisease() {
    // dis_id 301 is the disease whose tabs the checks below expect to be filled.
    Activity activity = open("/disease/detail", extras("dis_id", 301));

    assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
    ViewPager pager = activity.findViewById(R.id.viewpager);
    // Three tabs are expected; index 2, selected below, holds the article list.
    assertEquals(3, pager.getAdapter().getCount());
    // 推荐医生 (the first tab): the doctors of the disease's department, 心血管内科
    RecyclerView doctors = null;
    // Scans the attached fragments for the doctor tab. If several match, the last one wins; if
    // none does, doctors stays null.
    for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.disease.ui.fragment.DiseaseDoctorFragment) {
        doctors = page.getView().findViewById(R.id.recycler_view);
      }
    }
    // drawnRows gives the laid-out row views and texts gives a row's strings; the first drawn row
    // must name 张医生.
    List<String> doctor = cn.sylatec.android.aspirin.ui.activity.OldScreens.texts(
        cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(doctors).get(0));
    assertTrue(doctor.toString(), doctor.contains("张医生"));
    // Selecting the third page and idling lets the article fragment be created and its rows loaded
    // before the scan below.
    pager.setCurrentItem(2);
    idle();
    RecyclerView articles = null;
    for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.disease.ui.fragment.DiseaseArticleFragment) {
        articles = page.getView().findViewById(R.id.recycler_view);
      }
    }
    List<FeedArticleBean> shown = rows(articles, FeedArticleBean.class);
    assertEquals(2, shown.size());
    assertEquals("高血压的饮食原则", shown.get(0).title);
  }

  @Test
  public void detailWithoutAnIdClosesAndAnUnknownIdShowsTheEmptyView() {
    // Without dis_id the screen finishes itself at once rather than showing anything.
    assertTrue(open("/disease/detail", null).isFinishing());

    // An id with no disease behind it keeps the screen open but shows its empty view.
    Activity unknown = open("/disease/detail", extras("dis_id", 9999));
    assertEquals(View.VISIBLE, unknown.findViewById(R.id.empty_view).getVisibility());
  }

  /** The header's 如何诊断 and 如何治疗 open the info tabs on that tab; the 药品 tab lists the disease's drugs. */
  @Test
  public void infoTabsOpenOnTheAskedTab() {
    // Tapping the diagnose entry opens the tab screen on the diagnose tab. That screen's web view
    // is checked at the end of the test.
    Activity disease = open("/disease/detail", extras("dis_id", 301));
    Activity activity = tabsOfTheTapped(disease.findViewById(R.id.disease_diagnose), "诊断");
    // A second tab screen, opened from the treat entry, is the one whose pager is driven; its tab
    // 5 is the drug list.
    ViewPager pager = first(tabsOfTheTapped(disease.findViewById(R.id.disease_treat), "治疗").getWindow().getDecorView(), ViewPager.class);
    assertEquals("药品", pager.getAdapter().getPageTitle(5).toString());
    pager.setCurrentItem(5);
    idle();
    RecyclerView drugs = null;
    // pager.getContext() is the treat screen, so this scans that screen's fragments, not the
    // diagnose screen's.
    for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.aspirinsearch.ui.result.DrugResultFragment) {
        drugs = page.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
      }
    }
    List<String> drug = cn.sylatec.android.aspirin.ui.activity.OldScreens.texts(
        cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(drugs).get(0));
    assertTrue(drug.toString(), drug.contains("硝苯地平控释片"));

    // Each text tab is the bundled disease page, which the tab's bridge gives its text.
    WebView page = first(activity.getWindow().getDecorView(), WebView.class);
    // The diagnose tab's page must come from disease_detail.html, and its pageInit answer must
    // carry the disease name.
    bundled(page, "disease_detail.html");
    assertTrue(answer(page, "pageInit", "{}", 1).contains("高血压"));
  }

  /**
   * The 医院 and 医生 tabs after 药品: the hospitals of the disease under the place searched (全国),
   * whose head opens the region picker, and the disease's doctors.
   */
  @Test
  public void hospitalAndDoctorTabsListThoseOfTheDisease() {
    // The same disease 301 is opened on the treat tab; pages 6 and 7 of that pager are the
    // hospital and doctor lists.
    Activity disease = open("/disease/detail", extras("dis_id", 301));
    Activity activity = tabsOfTheTapped(disease.findViewById(R.id.disease_treat), "治疗");
    ViewPager pager = first(activity.getWindow().getDecorView(), ViewPager.class);
    assertEquals("医院", pager.getAdapter().getPageTitle(6).toString());
    pager.setCurrentItem(6);
    idle();
    List<View> hospitals = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(
        listOf(activity, cn.sylatec.aspirin.aspirinsearch.ui.result.HospitalResultFragment.class));
    // Row 0 is the list head holding the searched place, and row 1 is the first hospital.
    assertEquals("全国", ((TextView) hospitals.get(0).findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.search_city)).getText().toString());
    assertTrue(cn.sylatec.android.aspirin.ui.activity.OldScreens.texts(hospitals.get(1)).contains("北京协和医院"));
    // Clicking the head starts the region picker, which is read back as the next started intent.
    hospitals.get(0).performClick();
    assertEquals("cn.sylatec.aspirin.aspirinsearch.ui.activity.RegionSelectionActivity",
        ArticleStandInRule.nextStarted().getComponent().getClassName());

    assertEquals("医生", pager.getAdapter().getPageTitle(7).toString());
    pager.setCurrentItem(7);
    idle();
    List<String> doctor = cn.sylatec.android.aspirin.ui.activity.OldScreens.texts(cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(
        listOf(activity, cn.sylatec.aspirin.aspirinsearch.ui.result.DoctorResultFragment.class)).get(0));
    assertTrue(doctor.toString(), doctor.contains("张医生"));
  }

  /** The list of the screen's page of that kind. */
  private static RecyclerView listOf(Activity activity, Class<?> kind) {
    // Returns the list of the first attached fragment of that kind at once, unlike the scans
    // inside the tests, which keep the last match.
    for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (kind.isInstance(page)) {
        return page.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
      }
    }
    // Fails the test, naming the kind, when no such fragment is attached.
    throw new AssertionError("no " + kind.getSimpleName());
  }

  /** The tab screen the tapped header entry opens, showing the tab of that title. */
  private static Activity tabsOfTheTapped(View entry, String title) {
    // The tap must start DiseaseDetailTabActivity. The started intent then builds that screen, so
    // its extras decide which tab opens first.
    cn.sylatec.aspirin.testing.ScreenTaps.tap(entry);
    Activity activity = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.aspirin.disease.ui.activity.DiseaseDetailTabActivity.class, ArticleStandInRule.nextStarted()).setup().get();
    // idle lets the pager and its first page settle before the current title is read.
    idle();
    ViewPager pager = first(activity.getWindow().getDecorView(), ViewPager.class);
    // The current page's title must equal the requested one, for example 诊断 after tapping the
    // diagnose entry.
    assertEquals(title, pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    return activity;
  }

  /** The combined search shows an OTC drug's card; tapping it opens the drug's page, which gets its entry. */
  @Test
  public void otcDrugCardOfTheSearchOpensTheDrugPage() {
    // Query 头痛 must bring results that include at least one OTC drug card.
    Activity search = open("/search/result", extras("query", "头痛"));
    RecyclerView results = null;
    for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) search).getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment) {
        results = page.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
      }
    }
    // All adapter items, untyped, so the drug card's position among them can be found.
    List<?> items = rows(results);
    // card is the position of the first SearchDetailDrugsBean in the full item list. The drawn row
    // at that same index is clicked, which relies on drawnRows listing rows from position 0 in
    // adapter order.
    int card = items.indexOf(rows(results, cn.sylatec.aspirin.bean.search.SearchDetailDrugsBean.class).get(0));
    cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(results).get(card).performClick();
    Intent next = ArticleStandInRule.nextStarted();
    assertEquals("cn.sylatec.aspirin.disease.ui.activity.OutDrugsDetailActivity", next.getComponent().getClassName());
    // The drug page must load drug_detail.html, return id 1104 from pageInit and include both
    // words in its detail answer.
    pageShowsItsEntry(cn.sylatec.aspirin.disease.ui.activity.OutDrugsDetailActivity.class, next, "drug_detail.html", 1104, "感冒灵颗粒", "用法用量");
  }

  /** The screen loads its page from the bundled assets, and that file is there. */
  private static void bundled(WebView page, String name) {
    assertEquals("file:///android_asset/dxy_hybrid/" + name, shadowOf(page).getLastLoadedUrl());
    try {
      // Opening and closing the asset proves the file is among the app's assets. A missing file
      // throws IOException, which becomes a test failure naming the file.
      RuntimeEnvironment.getApplication().getAssets().open("dxy_hybrid/" + name).close();
    } catch (java.io.IOException e) {
      throw new AssertionError(name + " is not bundled", e);
    }
  }

  /** What the screen's bridge answers one of the page's calls with (the javascript: callback). */
  private static String answer(WebView page, String method, String params, int id) {
    ((cn.sylatec.aspirin.feature.ui.widget.js.JsBridge) shadowOf(page).getJavascriptInterface("AndroidJSBridger"))
        .invoke(method, params, id);
    // idle runs the work posted by invoke, so the callback URL is loaded before it is read.
    idle();
    String last = shadowOf(page).getLastLoadedUrl();
    // The callback ends with the call id, for example ", 2)" for id 2, which ties the answer to
    // this call rather than an earlier one.
    assertTrue(last, last.endsWith(", " + id + ")"));
    return last;
  }
}
