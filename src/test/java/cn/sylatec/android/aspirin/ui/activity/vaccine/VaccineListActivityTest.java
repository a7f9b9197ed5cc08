/*
 * Drives the vaccine schedule screen and the member form for a signed-in user through AppStandIn.
 * setUp gives the phone a device id, starts AppStandIn and signs in. The single test walks one
 * flow across screens: it draws the schedule, opens the member picker from the first row, saves a
 * member through the form, then opens the schedule again and reads the picker's items.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;

/**
 * APPUI-22: a signed-in user's vaccine schedule: on the first visit the user's own member is made
 * on the server and the schedule drawn; a member added from the list is offered on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineListActivityTest {

    private Application app;
    private AppStandIn standIn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OldTestSupport.phoneWithDeviceId(app);
        // standIn holds the running service for the whole test, and tearDown stops it.
        standIn = AppStandIn.start(app);
        standIn.signIn(app, "demo", "demo1234");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void firstVisitDrawsTheScheduleAndAnAddedMemberIsOffered() throws Exception {
        VaccineListActivity list = Robolectric.buildActivity(VaccineListActivity.class).setup().get();
        assertTrue(OldScreens.waitForText(list, "乙肝疫苗"));
        // The loading row is hidden once the schedule has arrived and been drawn.
        assertEquals(View.GONE, list.findViewById(R.id.ll_load).getVisibility());
        assertTrue(OldScreens.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("卡介苗", "麻疹疫苗")));
        // The signed-in user's own name appears among the texts, showing that their member exists
        // after this first visit.
        assertTrue(OldScreens.texts(list.getWindow().getDecorView()).toString().contains("演示用户"));

        // The member picker's "添加成员" opens the member form, which adds 小宝.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_vaccine_list);
        // Clicking the first row's subtitle opens the member picker dialog. The intent its neutral
        // button starts is what the member form is built from.
        OldScreens.row(rows, 0).findViewById(R.id.tv_sub_title).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        VaccineMemberActivity form = Robolectric.buildActivity(VaccineMemberActivity.class, add).setup().get();
        form.findViewById(R.id.tv_name).performClick();
        // The name field opens an input dialog, and its positive button applies the typed name to
        // the form.
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("小宝");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // onRightClick is called directly with null, and the form finishing shows that the new
        // member has been saved.
        form.onRightClick(null);
        OldTestSupport.waitFor(form::isFinishing);

        // A fresh schedule screen loads the members again, so its picker lists the signed-in user
        // first and the added member after, in that order.
        VaccineListActivity again = Robolectric.buildActivity(VaccineListActivity.class).setup().get();
        assertTrue(OldScreens.waitForText(again, "乙肝疫苗"));
        OldScreens.row((RecyclerView) again.findViewById(R.id.rv_vaccine_list), 0).findViewById(R.id.tv_sub_title).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[演示用户, 小宝]", picker.getItems().toString());
    }
}
