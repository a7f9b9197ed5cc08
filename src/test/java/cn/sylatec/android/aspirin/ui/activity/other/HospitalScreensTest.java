/*
 * Covers the hospital page, one section's doctor list, the v5 search's hospital rows and the v5
 * hospital list with its region picker, all against a StandInServer started and stopped around
 * each test. The tests chain screens by hand: a click records the next started intent, and that
 * intent builds the next activity. A picker's result is handed back through receiveResult with the
 * picker's own result code and intent. The helpers shown and pickRegion find visible labels and
 * run one round trip through the picker.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.sylatec.android.aspirin.R;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.search.RegionSelectionActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchHospitalActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.standin.StandInServer;

/** APPUI-20: a hospital's page (detail, booking ways, sections) and its doctors of one section, from the server. */
@RunWith(RobolectricTestRunner.class)
public class HospitalScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void doctorListShowsTheSectionsDoctors() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        intent.putExtra("id", "31");
        intent.putExtra("sectionId", "7");
        intent.putExtra("sectionName", "心内科");
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();

        // Section 7's list shows its doctor and the section label, while the other doctor named
        // must not appear.
        assertTrue(OldScreens.waitForText(activity, "王清远"));
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("心内科医生"));
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).contains("赵明石"));
    }

    @Test
    public void hospitalPageShowsItsDetailBookingAndSections() throws Exception {
        // As a row of the hospital search opens it: the hospital's id, no section.
        HospitalDetailActivity activity = Robolectric.buildActivity(HospitalDetailActivity.class,
                HospitalDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "31", "")).setup().get();

        assertTrue(OldScreens.waitForText(activity, "示范市第一人民医院"));
        // Once the hospital name is drawn, the loading view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load).getVisibility());
        List<String> shown = OldScreens.texts(activity.getWindow().getDecorView());
        // containsAll checks the detail, both booking ways and two sections at once; their order
        // on screen is not checked.
        assertTrue(shown.containsAll(Arrays.asList("三级甲等", "示范市东城区健康路31号", "010-00000031",
                "医院官网预约挂号", "电话预约：010-00000031（工作日 8:00-17:00）", "心内科", "儿科")));
        // Two of the three sections are drawn.
        assertFalse(shown.contains("消化内科"));
        ((ViewGroup) activity.findViewById(R.id.ll_hospital_sub_list)).getChildAt(0).performClick();
        Intent doctors = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        // The first section child opens its doctor list with section id 7, the same section that
        // the doctor test above uses.
        assertEquals("7", doctors.getStringExtra("sectionId"));

        // A hospital without booking ways shows no booking part.
        HospitalDetailActivity other = Robolectric.buildActivity(HospitalDetailActivity.class,
                HospitalDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "32", "")).setup().get();
        // Hospital 32 has sections but no booking ways.
        assertTrue(OldScreens.waitForText(other, "儿童保健科"));
        // Without booking ways the booking block is GONE, not just empty.
        assertEquals(View.GONE, other.findViewById(R.id.ll_hospital_booking).getVisibility());
    }

    @Test
    public void aBookingReplyWithoutItemsKeepsTheHospitalPage() throws Exception {
        HospitalDetailActivity page = Robolectric.buildActivity(HospitalDetailActivity.class,
                HospitalDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "32", "")).setup().get();
        assertTrue(OldScreens.waitForText(page, "示范市西城区安康街32号"));
        // Builds a booking reply whose data holds an empty item list and feeds it straight to
        // showHospitalBooking. The page must still show its address afterwards.
        cn.sylatec.android.aspirin.bean.HospitalBookingBean booking = new cn.sylatec.android.aspirin.bean.HospitalBookingBean();
        booking.setData(new cn.sylatec.android.aspirin.bean.HospitalBookingBean.DataBean());
        booking.getData().setItems(new java.util.ArrayList<cn.sylatec.android.aspirin.bean.HospitalBookingBean.DataBean.ItemsBean>());
        page.showHospitalBooking(booking);
        assertTrue(OldScreens.texts(page.getWindow().getDecorView()).contains("示范市西城区安康街32号"));
    }

    /**
     * The v5 search's hospital rows (a hospital's sections, the ranking; the full list) open the hospital page.
     * When the (empty) doctor section answers before the words' category, no no-result text shows before the rows come.
     */
    @Test
    public void v5SearchHospitalRowsOpenTheHospitalPage() throws Exception {
        // Reaches the app's Volley request queue through reflection on RequestManager's private
        // field, so the test can hold every request back.
        java.lang.reflect.Field queueField = cn.sylatec.volley.RequestManager.class.getDeclaredField("mRequestQueue");
        queueField.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) queueField.get(
                cn.sylatec.volley.RequestManager.getInstance());
        // With the queue stopped, no request is sent, so the search screen gets no replies while
        // it starts.
        queue.stop();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "示范市第一人民医院")).setup()
                .windowFocusChanged(true).get();
        String none = "没有找到与“示范市第一人民医院”相关的结果";
        // While no reply has come, waitForText must end without the no-result text ever appearing,
        // so it returns false.
        assertFalse(OldScreens.waitForText(search, none));
        // Restarting the queue sends the held requests. The ranking header then shows, and the
        // no-result text must still be absent.
        queue.start();
        assertTrue(OldScreens.waitForText(search, "医院排行"));
        assertFalse(OldScreens.texts(search.getWindow().getDecorView()).contains(none));
        assertTrue(OldScreens.texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("心内科", "儿科", "三级甲等")));
        // Taps the visible children's section label of hospital 31. The intent carries hospital id
        // 31 and section id 9, and the page built from it shows the hospital's address.
        ScreenTaps.tap(shown(search.getWindow().getDecorView(), "儿科"));
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals("31", page.getStringExtra("id"));
        assertEquals("9", page.getStringExtra("sectionId"));
        HospitalDetailActivity hospital = Robolectric.buildActivity(HospitalDetailActivity.class, page).setup().get();
        assertTrue(OldScreens.waitForText(hospital, "示范市东城区健康路31号"));

        SearchHospitalActivity list = Robolectric.buildActivity(SearchHospitalActivity.class,
                SearchHospitalActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "心内科", false)).setup()
                .windowFocusChanged(true).get();
        assertTrue(OldScreens.waitForText(list, "示范市第一人民医院"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        // The full hospital list for the section query has one row, and its click passes section
        // 7.
        assertEquals(1, rows.getAdapter().getItemCount());
        OldScreens.row(rows, 0).performClick();
        assertEquals("7", shadowOf(list).getNextStartedActivity().getStringExtra("sectionId"));
    }

    /** The v5 hospital list's region control opens the picker; a province's city picked there becomes the list's region. */
    @Test
    public void regionPickedForTheV5HospitalListIsShown() throws Exception {
        SearchHospitalActivity list = Robolectric.buildActivity(SearchHospitalActivity.class,
                SearchHospitalActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "示范市", false)).setup()
                .windowFocusChanged(true).get();
        assertTrue(OldScreens.waitForText(list, "示范市第一人民医院"));
        TextView region = (TextView) list.findViewById(R.id.tv_localtion);
        // Before any pick, the region label reads the whole country.
        assertEquals("全国", region.getText().toString());
        // Here the arrow icon, not the label, opens the picker, with request code 1005.
        ScreenTaps.tap(list.findViewById(R.id.iv_hospital_down_icon));
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1005, asked.requestCode);

        RegionSelectionActivity picker = Robolectric.buildActivity(RegionSelectionActivity.class, asked.intent)
                .setup().windowFocusChanged(true).get();
        assertTrue(OldScreens.waitForText(picker, "广东省"));
        View left = picker.findViewById(R.id.left_fragment);
        // The left pane lists exactly these four entries in this order, the whole country first.
        assertEquals(Arrays.asList("全国", "北京市", "广东省", "浙江省"), OldScreens.texts(left));
        ScreenTaps.tap(shown(left, "广东省"));
        // A list row's click runs once its pressed state has shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the province's click runs, the right pane fills with that province's cities.
        assertTrue(OldScreens.waitForText(picker, "深圳市"));
        View right = picker.findViewById(R.id.right_fragment);
        assertEquals(Arrays.asList("广州市", "深圳市"), OldScreens.texts(right));
        ScreenTaps.tap(shown(right, "深圳市"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Picking a city finishes the picker, so its result code and intent are set and can be
        // read.
        assertTrue(picker.isFinishing());

        // The two activities were built apart, so the picker's result is passed to the list by
        // hand, as the reply to the request that started it.
        shadowOf(list).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("深圳市", region.getText().toString());
        // Only the picked city's hospital is listed now.
        assertTrue(OldScreens.waitForText(list, "示范市妇幼保健院"));
        // Only the list's own texts are read, so the first hospital, now filtered out, is checked
        // absent from the rows alone.
        assertFalse(OldScreens.texts(list.findViewById(R.id.rv_list)).contains("示范市第一人民医院"));
        // The label still shows the city after the list has reloaded.
        assertEquals("深圳市", region.getText().toString());
    }

    /** After a region with no hospital (杭州市), the whole country's rows show without the no-result text. */
    @Test
    public void v5HospitalListDropsTheNoResultTextWhenARegionHasRows() throws Exception {
        SearchHospitalActivity list = Robolectric.buildActivity(SearchHospitalActivity.class,
                SearchHospitalActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "示范市", false)).setup()
                .windowFocusChanged(true).get();
        assertTrue(OldScreens.waitForText(list, "示范市第一人民医院"));
        String none = "没有找到与“示范市”相关的结果";
        // The server data has no hospital in this city, so the no-result text shows.
        pickRegion(list, "浙江省", "杭州市");
        assertTrue(OldScreens.waitForText(list, none));
        // With no province named, the whole-country entry is looked up directly in the right pane
        // as the picker opens.
        pickRegion(list, null, "全国");
        assertTrue(OldScreens.waitForText(list, "示范市妇幼保健院"));
        // Back at the whole country, the list holds 4 rows and the no-result text is gone.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertFalse(OldScreens.texts(list.getWindow().getDecorView()).contains(none));
    }

    /** Taps the list's region control and picks the city (of the province, if one is named) in the picker. */
    private static void pickRegion(SearchHospitalActivity list, String province, String city) throws Exception {
        // The arrow icon starts the picker for a result; that request's intent builds the picker
        // and later receives its answer.
        ScreenTaps.tap(list.findViewById(R.id.iv_hospital_down_icon));
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        RegionSelectionActivity picker = Robolectric.buildActivity(RegionSelectionActivity.class, asked.intent)
                .setup().windowFocusChanged(true).get();
        // A null province skips the left pane entirely.
        if (province != null) {
            assertTrue(OldScreens.waitForText(picker, province));
            ScreenTaps.tap(shown(picker.findViewById(R.id.left_fragment), province));
            // A row's click runs only once its pressed state has shown, so the looper is advanced
            // a second before the cities are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(OldScreens.waitForText(picker, city));
        ScreenTaps.tap(shown(picker.findViewById(R.id.right_fragment), city));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Hands the picker's result to the list; callers then wait for the list to reload.
        shadowOf(list).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The shown text view with the text. */
    private static View shown(View view, String text) {
        // isShown skips views that are not on screen, so a matching label in a hidden pane is
        // passed over.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        // The loop condition holds the ViewGroup check, so a leaf that does not match skips the
        // loop and returns null. Children are searched depth-first in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A failed request still swaps the loading view for the (empty) list. */
    @Test
    public void unreachableServerEndsLoadingWithAnEmptyList() throws Exception {
        // The server is shut down before the activity is built, so every request of the doctor
        // list fails.
        server.shutdown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        intent.putExtra("id", "31");
        intent.putExtra("sectionId", "7");
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();

        // Polls up to about 5 seconds, idling the main looper, until the loading view hides after
        // the failed reply.
        for (int i = 0; i < 100 && activity.findViewById(R.id.ll_load).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_doctor_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list is shown but holds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
