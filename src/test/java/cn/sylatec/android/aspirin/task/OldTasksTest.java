/*
 * Runs the v1 loader tasks against a local StandInServer whose address is put in the
 * "aspirin.server" property before each test and cleared after it. Each task gets an Outcome, a
 * ProgressCallback that stores what its onAfter received, and await blocks until that call has
 * come. The tests then cast the stored result to the type each task yields and check its contents,
 * or check the failure flag and message. The last test also stops the server partway through to
 * get a connection failure.
 */
package cn.sylatec.android.aspirin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.Diseases;
import cn.sylatec.android.aspirin.api.model.DrugToAction;
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.standin.StandInServer;

/** The v1 loaders that the disease, health-food, drug-box and warning screens share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldTasksTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // start returns the address that the property holds; unlike the presenter tests, nothing
        // is refreshed afterwards.
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    /** Records one onAfter. */
    static final class Outcome extends ProgressCallback {
        boolean done;
        boolean success;
        Object result;
        String info;

        @Override
        public void onAfter(boolean isSuccess, Object result, String info) {
            this.done = true;
            this.success = isSuccess;
            this.result = result;
            this.info = info;
        }
    }

    /**
     * Returns the same Outcome so a call can wait and read the result in one expression.
     */
    private static Outcome await(Outcome outcome) throws Exception {
        OldTestSupport.waitFor(() -> outcome.done);
        return outcome;
    }

    private static ApiClient client() {
        return new ApiClient(RuntimeEnvironment.getApplication());
    }

    @Test
    public void categoryTaskGivesDiseasesOrHealthFoodsByItsFirstArgument() throws Exception {
        Outcome diseases = new Outcome();
        // The first argument picks the kind of result: with "3" the result is a Diseases with two
        // entries, with "2" a List of HealthFood.
        new DiseaseCategoryTask(diseases, client()).execute("3", "2", null, "0", null, null, "1");
        assertEquals(2, ((Diseases) await(diseases).result).diseaseList.size());

        Outcome foods = new Outcome();
        new DiseaseCategoryTask(foods, client()).execute("2", "2", null, "0", null, null, "1");
        // result is an Object, so it is cast to a raw List and each element cast to HealthFood.
        List categories = (List) await(foods).result;
        assertEquals("免疫调节", ((HealthFood) categories.get(0)).name);
        assertEquals(2, ((HealthFood) categories.get(0)).recommendList.size());
    }

    @Test
    public void warningsAndInteractionsFollowTheGivenDrugs() throws Exception {
        Outcome warnings = new Outcome();
        // The drug ids go in as one comma-separated string; two ids give two warning rows.
        new DrugWarnTask(warnings, client()).execute("501,503");
        List<WarningInfoBean> rows = (List<WarningInfoBean>) await(warnings).result;
        assertEquals(2, rows.size());
        assertEquals("阿莫西林过敏反应提示", rows.get(0).title);

        Outcome sync = new Outcome();
        // The second argument is a pipe-separated list of names with a trailing pipe. With two
        // names one interaction comes back; with the one name below the list is empty.
        new FavoriteSyncTask(sync, client()).execute("", "amoxicillin|vitamin-c|");
        assertEquals("维生素C", ((DrugToAction) ((List) await(sync).result).get(0)).vsCnName2);

        Outcome none = new Outcome();
        new FavoriteSyncTask(none, client()).execute("", "amoxicillin|");
        assertTrue(((List) await(none).result).isEmpty());
    }

    @Test
    public void aFailedRequestReportsItsMessageAndNoResult() throws Exception {
        Outcome missing = new Outcome();
        // This task takes an ApiRequest rather than an ApiClient; id "999" gives a failed onAfter
        // with the server's message.
        new DiseaseDetailTask(missing, new cn.sylatec.android.aspirin.api.ApiRequest(RuntimeEnvironment.getApplication()))
                .execute("3", "999");
        assertFalse(await(missing).success);
        assertEquals("没有这个条目", missing.info);

        // The server is stopped mid-test so the next request cannot connect; onAfter then reports
        // failure, a null result and the network message.
        server.shutdown();
        Outcome offline = new Outcome();
        new DrugWarnTask(offline, client()).execute("501");
        assertFalse(await(offline).success);
        assertNull(offline.result);
        assertEquals("网络连接失败", offline.info);
    }
}
