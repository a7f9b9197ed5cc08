package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.R;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-20: the hospital's doctors of one section, from the server. */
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

        assertTrue(OldScreens.waitForText(activity, "王清远"));
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("心内科医生"));
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).contains("赵明石"));
    }

    /** A failed request still swaps the loading view for the (empty) list. */
    @Test
    public void unreachableServerEndsLoadingWithAnEmptyList() throws Exception {
        server.shutdown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        intent.putExtra("id", "31");
        intent.putExtra("sectionId", "7");
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();

        for (int i = 0; i < 100 && activity.findViewById(R.id.ll_load).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_doctor_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
