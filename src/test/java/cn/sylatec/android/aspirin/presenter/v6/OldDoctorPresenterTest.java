/*
 * Runs DoctorPresenter calls against a local StandInServer that serves files from the stubs data
 * directory, and records each callback in an Answers listener. Before each test the server starts,
 * its address goes into the "aspirin.server" system property, and BaseApiService.refreshInstance
 * runs after that property is set. After each test the property is cleared, the server stops, and
 * the service is refreshed again. Each test blocks until its listener has any answer, then checks
 * either the results or the error text.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.standin.StandInServer;

/** APPUI-13: the v6 doctor search and follow check (DoctorPresenter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldDoctorPresenterTest {

    private StandInServer server;

    /**
     * Keeps every success and fail call in arrival order, so a test can tell a reply from a
     * refusal and see how many of each came back.
     */
    static class Answers<T> implements ResponseListener<T> {
        final List<T> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override public void success(T result) { results.add(result); }
        @Override public void fail(String errorMsg) { errors.add(errorMsg); }

        /**
         * This is the condition the tests pass to waitFor: it is true as soon as either list has
         * one entry.
         */
        boolean answered() { return !results.isEmpty() || !errors.isEmpty(); }
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // The property is set before refreshInstance on the next line runs, and it is cleared
        // before the refresh in stopServer.
        System.setProperty("aspirin.server", server.start());
        BaseApiService.refreshInstance();
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
        BaseApiService.refreshInstance();
    }

    @Test
    public void doctorSearchFindsByText() throws Exception {
        final Answers<SearchDoctorListBean> answers = new Answers<>();
        new DoctorPresenter(RuntimeEnvironment.getApplication()).getDoctorListByQuery("心内科", 1, 20, answers);
        waitFor(answers::answered);
        // Using the error list as the assertion message means a failed request shows the server's
        // text instead of only a size mismatch.
        assertEquals(answers.errors.toString(), 1, answers.results.size());
        List<SearchDoctorListBean.DataBean.ItemsBean> items = answers.results.get(0).getData().getItems();
        assertEquals(1, items.size());
        assertEquals("张医生", items.get(0).getNickname());

        // The doctor's profile (DoctorBaseActivity) asks the account endpoint for the list's user id.
        final Answers<cn.sylatec.android.aspirin.bean.v6.DoctorListBean> profile = new Answers<>();
        // The id from the search row is an int-like value and is turned into a String because
        // getDoctorListById takes one.
        new DoctorPresenter(RuntimeEnvironment.getApplication()).getDoctorListById(
                String.valueOf(items.get(0).getUser_id()), profile);
        waitFor(profile::answered);
        assertEquals(profile.errors.toString(), "张医生", profile.results.get(0).getData().getItems().get(0).getNickname());
    }

    /** A signed-out follow check is refused with the server's sign-in message. */
    @Test
    public void signedOutFollowCheckIsRefused() throws Exception {
        final Answers<UserFollowDoctorBean> answers = new Answers<>();
        // Nothing in setUp signs a user in, so this call runs signed out.
        new DoctorPresenter(RuntimeEnvironment.getApplication()).checkIsFollow(7001, answers, null);
        waitFor(answers::answered);
        // Only the first error is checked.
        assertEquals("请先登录", answers.errors.get(0));
    }
}
