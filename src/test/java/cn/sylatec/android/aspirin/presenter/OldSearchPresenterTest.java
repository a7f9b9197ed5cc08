package cn.sylatec.android.aspirin.presenter;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;
import cn.sylatec.standin.StandInServer;
import cn.sylatec.volley.RequestManager;

/** APPREST-13 / APPUI-16: the v5 drug search (SearchCommonPresenter over the Volley ApiImpl) against the stand-in drugs host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldSearchPresenterTest {

    private StandInServer server;
    private final List<PageBean<SearchDrugBean>> pages = new ArrayList<>();
    private final List<Boolean> errors = new ArrayList<>();
    private SearchCommonPresenter presenter;

    @Before
    public void start() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
        RequestManager.init(RuntimeEnvironment.getApplication());
        presenter = new SearchCommonPresenter(RuntimeEnvironment.getApplication(), "test",
                new SearchCommonView<SearchDrugBean>() {
                    @Override public void showList(PageBean<SearchDrugBean> pageBean) { pages.add(pageBean); }
                    @Override public void showError(boolean isNetError) { errors.add(isNetError); }
                    @Override public void showLikeCount(ArrayList<CommonLikeStatusBean> list) { }
                    @Override public void showToastMessage(String message) { }
                });
    }

    @After
    public void stop() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void drugSearchAsksForTheFirstPageAndParsesTheRows() throws Exception {
        presenter.requestDrugPage(new PageBean<SearchDrugBean>(), "阿司匹林");
        waitFor(() -> !pages.isEmpty() || !errors.isEmpty());
        PageBean<SearchDrugBean> page = pages.get(0);
        assertEquals(1, page.getPageIndex());
        assertEquals(2, page.getTotalRecords());
        assertEquals(2, page.getPageDatas().size());
        assertEquals("阿司匹林肠溶片", page.getPageDatas().get(0).getShowName());
        assertFalse(page.getIsHaveNextPage());
    }

    /** A first page that cannot be fetched is a network error; a later page is not. */
    @Test
    public void unreachableServerIsANetworkErrorOnlyOnTheFirstPage() throws Exception {
        server.shutdown();
        presenter.requestDrugPage(new PageBean<SearchDrugBean>(), "阿司匹林");
        waitFor(() -> errors.size() == 1);
        PageBean<SearchDrugBean> later = new PageBean<>();
        later.setPageIndex(1);
        presenter.requestDrugPage(later, "阿司匹林");
        waitFor(() -> errors.size() == 2);
        assertTrue(errors.get(0));
        assertFalse(errors.get(1));
        assertTrue(pages.isEmpty());
    }
}
