/*
 * Covers the searches that branch off the global search: a search limited to one kind, the doctor
 * search within a department, hospital results narrowed by a region picker, the search
 * repository's doctor query by department group, drug words and the history and hot-word panels.
 * Screens are opened by route through ArticleStandInRule, idle() runs their queued work, and the
 * tests then read adapters, started intents, picker result intents and the search history
 * database. Where a screen depends on state it does not take as extras, the test sets it first by
 * reflection: the location singleton's city and coordinates, or a route in ARouter's warehouse.
 */
package cn.sylatec.aspirin.aspirinsearch;

import static cn.sylatec.aspirin.article.ArticleStandInRule.extras;
import static cn.sylatec.aspirin.article.ArticleStandInRule.idle;
import static cn.sylatec.aspirin.article.ArticleStandInRule.open;
import static cn.sylatec.aspirin.article.ArticleStandInRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.article.ArticleStandInRule;
import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.RegionSelectionActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.question.HospitalSearchFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.HospitalResultFragment;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.aspirin.bean.search.HospitalListBean;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.library.location.LocationHelper;
import rx.Subscriber;

/** MOD-31 to 34 and the rules of the global search (MOD-30) they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowsTest {

  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  /**
   * Returns the first hosted fragment of the given type and fails with its simple name when there
   * is none, so a missing tab reads clearly instead of as a NullPointerException.
   */
  private static <T extends Fragment> T page(Activity activity, Class<T> type) {
    for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * Every result fragment used here keeps its list under the same id, recycler_view.
   */
  private static RecyclerView listOf(Fragment fragment) {
    return fragment.getView().findViewById(R.id.recycler_view);
  }

  @Test
  public void specificSearchListsOnlyThatKindOfResult() {
    // The extras helper takes key, value pairs; page_type 5 with this query hosts the
    // DoctorSearchFragment read below.
    Activity activity = open("/search/specific", extras("page_type", 5, "query", "儿科"));

    // rows keeps only the DoctorFullBean items, so one doctor is expected, with the query word as
    // its section.
    List<DoctorFullBean> doctors = rows(listOf(page(activity,
        cn.sylatec.aspirin.aspirinsearch.ui.question.DoctorSearchFragment.class)), DoctorFullBean.class);
    assertEquals(1, doctors.size());
    assertEquals("李医生", doctors.get(0).nickname);
    assertEquals("儿科", doctors.get(0).section_name);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void doctorSearchGoesOnToTheDepartmentsDoctorListWithTheWords() throws Exception {
    try {
      // If the generated group class is found, ARouter already knows the askdoctor routes and
      // nothing is added.
      Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$askdoctor");
    } catch (ClassNotFoundException notInThisBuild) {
      // The ask part's route table is not in this build yet: add the one route this job goes on to.
      Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
      routes.setAccessible(true);
      String path = "/askdoctor/doctor/section/list";
      ((Map<String, com.alibaba.android.arouter.facade.model.RouteMeta>) routes.get(null)).put(path,
          com.alibaba.android.arouter.facade.model.RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY,
              cn.sylatec.aspirin.askdoctor.ui.activity.index.SectionDoctorListActivity.class, path, "askdoctor", null, -1,
              Integer.MIN_VALUE));
    }
    Activity activity = open("/search/doctor/result", extras("section_name", "心血管内科", "section_group_id", 500));
    EditText input = activity.findViewById(R.id.et_searchBar_text);
    ArticleStandInRule.settle();
    input.requestFocusFromTouch();
    input.setText("高血压");
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    idle();

    // The doctor search must pass on the typed word and both section extras it was opened with,
    // then finish itself.
    Intent next = ArticleStandInRule.nextStarted();
    assertEquals("高血压", next.getStringExtra("search_word"));
    assertEquals(500, next.getIntExtra("section_group_id", 0));
    assertEquals("心血管内科", next.getStringExtra("section_name"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pickedRegionNarrowsTheHospitals() throws Exception {
    // Both fields are set on the LocationHelper singleton by reflection before the search opens,
    // so the hospital tab sees this city and these coordinates.
    Field city = LocationHelper.class.getDeclaredField("city");
    Field latLng = LocationHelper.class.getDeclaredField("latLng");
    city.setAccessible(true);
    latLng.setAccessible(true);
    city.set(LocationHelper.getInstance(), "北京");
    latLng.set(LocationHelper.getInstance(), "39.9,116.4");

    Activity search = open("/search/result", extras("query", "医院"));
    HospitalResultFragment hospitals = page(search, HospitalResultFragment.class);
    assertEquals(6, rows(listOf(hospitals), HospitalListBean.class).size());

    // The picker is built directly and taken through postCreate and visible; idle then lets its
    // left list load its six rows.
    RegionSelectionActivity picker = org.robolectric.Robolectric.buildActivity(RegionSelectionActivity.class)
        .create().start().postCreate(null).visible().get();
    idle();
    assertEquals(6, ((RecyclerView) picker.findViewById(R.id.recycler_view_left)).getAdapter().getItemCount());
    // The asset read here gives the beans to click: index 1 is the entry named beijing, and its
    // first child is the one picked.
    List<CityBean> all = new com.google.gson.Gson().fromJson(
        new java.io.InputStreamReader(picker.getAssets().open("location_hospital.json"), "UTF-8"),
        new com.google.gson.reflect.TypeToken<List<CityBean>>() { }.getType());
    CityBean beijing = all.get(1);
    CityBean whole = beijing.children.get(0);
    whole.showText = whole.name; // as the child list shows it
    // The pick finishes the picker with a result intent; Robolectric does not pass it on, so it is
    // handed to the hospital fragment by hand with request code 100.
    picker.onChildClick(beijing, whole);
    assertTrue(picker.isFinishing());
    Intent result = shadowOf(picker).getResultIntent();

    hospitals.onActivityResult(100, Activity.RESULT_OK, result);
    idle();
    List<HospitalListBean> narrowed = rows(listOf(hospitals), HospitalListBean.class);
    // After the pick, six hospitals narrow to two, each named from 北京.
    assertEquals(2, narrowed.size());
    for (HospitalListBean hospital : narrowed) {
      assertTrue(hospital.hospital_name, hospital.hospital_name.startsWith("北京"));
    }
    drawnProvinceRowShowsItsCities(picker);
  }

  /**
   * MOD-33 from the hospital tab: its head names the region searched (the whole country at first)
   * and the department of the words, and opens the picker; a picked city narrows the list and the head.
   */
  @Test
  public void hospitalTabHeadOpensTheRegionPicker() {
    Activity activity = open("/search/specific", extras("page_type", 4, "query", "高血压"));
    HospitalSearchFragment hospitals = page(activity, HospitalSearchFragment.class);
    // The head is the first drawn row; before any pick it names the whole country and the
    // department found for the words.
    android.view.View head = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(listOf(hospitals)).get(0);
    assertEquals("全国", ((TextView) head.findViewById(R.id.search_city)).getText().toString());
    assertEquals("推荐科室：心血管内科", ((TextView) head.findViewById(R.id.search_section)).getText().toString());
    head.performClick();
    Intent picker = ArticleStandInRule.nextStarted();
    assertEquals(RegionSelectionActivity.class.getName(), picker.getComponent().getClassName());

    // Only id and level are set on this bean, yet the head must then read 北京市, so the city name
    // shown comes from those fields and not from the bean's name.
    CityBean beijing = new CityBean();
    beijing.id = "110100";
    beijing.level = "2";
    hospitals.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("bean", beijing));
    idle();
    head = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(listOf(hospitals)).get(0);
    assertEquals("北京市", ((TextView) head.findViewById(R.id.search_city)).getText().toString());
    List<HospitalListBean> narrowed = rows(listOf(hospitals), HospitalListBean.class);
    assertEquals(2, narrowed.size());
  }

  /** The picker's province rows draw their names; a tap on one fills the city list beside it. */
  private static void drawnProvinceRowShowsItsCities(RegionSelectionActivity picker) {
    RecyclerView provinces = picker.findViewById(R.id.recycler_view_left);
    // The list is measured and laid out at 200 by 1600 by hand so its row views exist; child 1 is
    // the second row, matching index 1 of the asset list.
    provinces.measure(android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
    provinces.layout(0, 0, 200, 1600);
    android.view.View beijing = provinces.getChildAt(1);
    android.widget.TextView name = beijing.findViewById(R.id.city_name);
    assertTrue(name.getText().length() > 0 && beijing.getHeight() > 0 && beijing.getHeight() < 400);
    beijing.performClick();
    idle();
    assertTrue(((RecyclerView) picker.findViewById(R.id.recycler_view_right)).getAdapter().getItemCount() > 0);
  }

  @Test
  public void searchLibraryFindsTheDoctorsOfADepartmentGroup() {
    // The repository is a singleton and is given the application and a request manager before it
    // is used.
    SearchRepository repository = SearchRepository.getInstance()
        .init(RuntimeEnvironment.getApplication(), new RxRequestManager(RuntimeEnvironment.getApplication()));
    Map<String, String> query = new HashMap<>();
    query.put("section_group_id", "2");
    final List<SearchDoctorItemArray> answers = new ArrayList<>();
    // Values reach the subscriber only after idle runs; onError fails the test, and the first
    // value's items are the doctors checked.
    repository.searchDoctorMembers(query, 1, new Subscriber<SearchDoctorItemArray>() {
      @Override public void onCompleted() { }
      @Override public void onError(Throwable e) { throw new AssertionError(e); }
      @Override public void onNext(SearchDoctorItemArray value) { answers.add(value); }
    });
    idle();

    List<DoctorListBean> doctors = answers.get(0).getItems();
    assertEquals(1, doctors.size());
    assertEquals("李医生", doctors.get(0).doctor.nickname);
    assertEquals("儿科", doctors.get(0).doctor.section_name);
  }

  @Test
  public void aDrugNameOpensTheDrugTab() {
    Activity activity = open("/search/result", null);
    EditText input = activity.findViewById(R.id.et_searchBar_text);
    ArticleStandInRule.settle();
    input.requestFocusFromTouch();
    input.setText("布洛芬");
    idle();
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    idle();
    // A drug word moves the pager to index 3 instead of staying on the combined page, and is still
    // saved as the newest history entry.
    assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    assertEquals("布洛芬", AspirinDatabase.getInstance(activity).getScanHistoryDao().getAll().get(0).content);
  }

  @Test
  public void historyAndHotWordsShowBeforeTypingAndDeletingEmptiesTheHistory() {
    cn.sylatec.aspirin.db.entity.SearchHistory earlier = new cn.sylatec.aspirin.db.entity.SearchHistory();
    earlier.content = "胃炎";
    earlier.time = 1;
    // The history is emptied first, so after the insert it holds exactly the one entry the panel
    // must show.
    AspirinDatabase.getInstance(RuntimeEnvironment.getApplication()).getScanHistoryDao().deleteAll();
    AspirinDatabase.getInstance(RuntimeEnvironment.getApplication()).getScanHistoryDao().insert(earlier);

    Activity activity = open("/search/result", null);
    android.view.ViewGroup history = activity.findViewById(R.id.history_layout);
    android.view.ViewGroup hot = activity.findViewById(R.id.hot_layout);
    assertEquals(1, history.getChildCount());
    assertEquals("胃炎", ((android.widget.TextView) history.getChildAt(0)).getText().toString());
    // The hot-word panel draws nine words on open, before anything is typed.
    assertEquals(9, hot.getChildCount());

    // The delete button asks first in a MaterialDialog; only its positive button empties the
    // database, and the history panel then has no children and is hidden.
    activity.findViewById(R.id.iv_delete).performClick();
    idle();
    ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
        .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    idle();
    assertEquals(0, AspirinDatabase.getInstance(activity).getScanHistoryDao().getAll().size());
    assertEquals(0, history.getChildCount());
    assertEquals(android.view.View.GONE, history.getVisibility());
  }
}
