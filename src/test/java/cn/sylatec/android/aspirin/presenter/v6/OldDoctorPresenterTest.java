package cn.sylatec.android.aspirin.presenter.v6;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.standin.StandInServer;

/**
 * APPUI-13: the v6 doctor search; APPUI-34: a signed-out follow check (409) opens the forced
 * WeChat login dialog on the doctor screen, as DoctorBaseActivity reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldDoctorPresenterTest {

    private StandInServer server;

    static class Answers<T> implements ResponseListener<T> {
        final List<T> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override public void success(T result) { results.add(result); }
        @Override public void fail(String errorMsg) { errors.add(errorMsg); }

        boolean answered() { return !results.isEmpty() || !errors.isEmpty(); }
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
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
        assertEquals(answers.errors.toString(), 1, answers.results.size());
        List<SearchDoctorListBean.DataBean.ItemsBean> items = answers.results.get(0).getData().getItems();
        assertEquals(1, items.size());
        assertEquals("陈医生", items.get(0).getNickname());
    }

    @Test
    public void signedOutFollowCheckOpensTheWechatLoginDialog() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        final AppCompatActivity activity = controller.setup().get();
        final Answers<UserFollowDoctorBean> answers = new Answers<>();
        new DoctorPresenter(activity).checkIsFollow(7001, answers, new SSOLinkWechatLoginFragment.LinkCallback() {
            @Override public void linkSuccess(android.support.v4.app.DialogFragment fragment) { }
            @Override public void linkFail(android.support.v4.app.DialogFragment fragment) { }
        });
        waitFor(answers::answered);
        assertEquals("请先登录", answers.errors.get(0));
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("LinkLogin");
        assertNotNull(dialog);
        assertEquals(SSOLinkWechatLoginFragment.class, dialog.getClass());
    }
}
