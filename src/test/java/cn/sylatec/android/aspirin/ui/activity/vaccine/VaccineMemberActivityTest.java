package cn.sylatec.android.aspirin.ui.activity.vaccine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.Member;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.presenter.VaccineMemberPresenter;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/**
 * APPUI-22: a new family member gets the vaccine schedule, with the vaccines due before the
 * child's age marked done; a sixth member is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineMemberActivityTest {

    /**
     * Started fresh before each test and stopped after it, so no test sees another's server.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
        app = RuntimeEnvironment.getApplication();
        // Both tables are wiped before the screen is built, because the size of 3 and the count of
        // 5 asserted below hold only from an empty start.
        GreenDao.getDaoSession(app).getVaccineDao().deleteAll();
        GreenDao.getDaoSession(app).getMemberDao().deleteAll();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void newMemberGetsTheScheduleWithPastVaccinesDone() throws Exception {
        VaccineMemberActivity activity = Robolectric.buildActivity(VaccineMemberActivity.class,
                VaccineMemberActivity.getCallingIntent(app, true)).setup().get();
        // The birth date is six months and two days before the current time, so the schedule is
        // split at an age just past six months.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -6);
        born.add(Calendar.DAY_OF_MONTH, -2);
        Memberbean baby = new Memberbean();
        baby.setName("小宝");
        baby.setSex(1);
        baby.setBornTime(born.getTimeInMillis());

        // The activity serves as both presenter arguments; the add is awaited by the loop below
        // rather than assumed to be done when this call returns.
        new VaccineMemberPresenter(activity, activity).addMember(baby);
        // Polls at most 100 times with a 50 ms sleep, about 5 seconds in all, and idles the main
        // looper each round so posted callbacks run; it stops as soon as the activity is
        // finishing, and a timeout makes the next assertion fail.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        // Keyed by name, so a name stored twice collapses into one entry and the size of 3 counts
        // distinct names.
        Map<String, Vaccine> byName = new HashMap<>();
        for (Vaccine vaccine : GreenDao.getDaoSession(app).getVaccineDao().loadAll()) {
            byName.put(vaccine.getName(), vaccine);
        }
        assertEquals(3, byName.size());
        // One entry is stored done with finish type 1 and another is left open, the split that the
        // birth date above decides.
        assertTrue(byName.get("乙肝疫苗").getIsFinish());
        assertEquals(Integer.valueOf(1), byName.get("乙肝疫苗").getFinishType());
        assertFalse(byName.get("麻疹疫苗").getIsFinish());
    }

    @Test
    public void aSixthMemberIsRefused() {
        // Five members with user id 0 are stored before the screen opens, which fills the limit
        // that the dialog text states.
        for (int i = 0; i < 5; i++) {
            Member member = new Member();
            member.setName("成员" + i);
            member.setUserId(0);
            GreenDao.getDaoSession(app).getMemberDao().insert(member);
        }
        VaccineMemberActivity activity = Robolectric.buildActivity(VaccineMemberActivity.class,
                VaccineMemberActivity.getCallingIntent(app, true)).setup().get();

        // A null view is enough, since the click has to stop at the limit check.
        activity.onRightClick(null);

        // The latest shown dialog is cast to MaterialDialog, and its content text is the refusal
        // message.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("成员最多添加5个", dialog.getContentView().getText().toString());
        // There are still five rows, so the refused add wrote nothing.
        assertEquals(5, GreenDao.getDaoSession(app).getMemberDao().count());
    }
}
