package oldadebug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void debug() throws Exception {
        StandInServer server = OldScreens.startServer();
        final String[] out = new String[1];
        try {
            try { System.out.println("DEBUGPARAMS " + new ApiImpl(RuntimeEnvironment.getApplication(), "t").getBaseParams(RuntimeEnvironment.getApplication())); } catch (Throwable t) { t.printStackTrace(System.out); }
            new ApiImpl(RuntimeEnvironment.getApplication(), "t").selectHospitalDoctor(new PageBean<DoctorListBean>(), new ResponseListener<PageBean<DoctorListBean>>() {
                public void success(PageBean<DoctorListBean> r) { out[0] = "OK " + r.getPageDatas().size(); }
                public void fail(String m) { out[0] = "FAIL " + m; }
            }, "31", "7");
            for (int i = 0; i < 100 && out[0] == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            System.out.println("DEBUGRESULT " + out[0]);
        } finally {
            OldScreens.stopServer(server);
        }
    }
}
