/*
 * Tests the v6 presenters for the ask home, family members, coupons and questions. Each test runs
 * against a StandInServer loaded from files under stubs. Its URL goes into the "aspirin.server"
 * system property. BaseApiService.refreshInstance rebuilds the process-wide Retrofit service after
 * the server starts and again after shutdown, so no test uses a service bound to an earlier
 * server. Most tests pass a Recorder, which keeps successes apart from failures, and waitFor holds
 * until either list has an entry. Tests that need an account call CoreTestSupport.signIn(server)
 * first.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.sylatec.aspirin.testing.CoreTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.bean.v6.CouponListBizBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.QuestionDetailListView;
import cn.sylatec.standin.StandInServer;

/** The v6 ask-doctor presenters (APPREST-18..21, the v6 screens of APPUI-12/14/15) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldAskPresentersTest {

    private StandInServer server;

    /** Records what a presenter hands to its view. */
    static class Recorder<T> implements CommonView<T> {
        final List<T> data = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override public void showSuccessData(T t) { data.add(t); }
        @Override public void showFail(String errorMsg) { failures.add(errorMsg); }
        @Override public void showToastMessage(String msg) { failures.add(msg); }

        boolean answered() { return !data.isEmpty() || !failures.isEmpty(); }
    }

    @Before
    public void startServer() throws Exception {
        // A relative File resolves against the JVM's working directory, so the tests must run from
        // the module that holds stubs.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
        // The Retrofit service is cached process-wide; it has to be built for this server.
        BaseApiService.refreshInstance();
        cn.sylatec.android.aspirin.OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
        // Rebuilding after the property is cleared drops the service built for the server just
        // shut down.
        BaseApiService.refreshInstance();
    }

    /** APPUI-12 / APPREST-19: the v6 ask home loads its sections from biz/feed. */
    @Test
    public void askHomeLoadsItsSections() throws Exception {
        final Recorder<CommonItemArray<BizIndexBean>> view = new Recorder<>();
        new FeedPresenter(RuntimeEnvironment.getApplication()).getBizIndexData(view);
        waitFor(view::answered);
        // The failures list is the assertion message, so a failed check shows what the presenter
        // reported.
        assertTrue(view.failures.toString(), view.failures.isEmpty());
        assertTrue(view.data.get(0).hasData());
        // The items come typed (CommonItemArray.Data), not as Gson maps.
        BizIndexBean first = view.data.get(0).getFirstItem();
        // Three cases pass: a null list, an empty list, or a first element of the typed bean
        // class. A list left as raw Gson maps fails the instanceof.
        assertTrue(first.ask_index_article_list == null || first.ask_index_article_list.isEmpty()
                || first.ask_index_article_list.get(0) instanceof BizIndexBean.AskIndexArticleListBean);
    }

    /** APPUI-15 / APPREST-21: a member added from FamilyMemberAdd appears in the family list; deleting one twice fails the second time. */
    @Test
    public void familyMembersAreAddedListedAndDeleted() throws Exception {
        CoreTestSupport.signIn(server);
        FamilyMemberPresenter presenter = new FamilyMemberPresenter(RuntimeEnvironment.getApplication());
        Recorder<FamilyMemberBean> added = new Recorder<>();
        presenter.createFamilyMember(added, "赵晓", 2, "2015-03-02", 110f, 19.5f, "");
        waitFor(added::answered);
        assertTrue(added.failures.toString(), added.failures.isEmpty());
        // The new member's id comes from the create reply; the list check and both deletions use
        // it.
        int id = added.data.get(0).getData().getItems().get(0).getId();

        Recorder<FamilyMemberListBean> list = new Recorder<>();
        presenter.getFamilyMemberList(list, 1, 20);
        waitFor(list::answered);
        List<String> names = new ArrayList<>();
        for (FamilyMemberListBean.DataBean.ItemsBean item : list.data.get(0).getData().getItems()) {
            names.add(item.getName());
        }
        // The list must hold both the member just added and the member the server already has.
        assertTrue(names.toString(), names.contains("赵晓") && names.contains("演示家属"));

        Recorder<FamilyMemberBean> deleted = new Recorder<>();
        presenter.deleteFamilyMember(deleted, id);
        waitFor(deleted::answered);
        assertTrue(deleted.failures.toString(), deleted.failures.isEmpty());
        Recorder<FamilyMemberBean> again = new Recorder<>();
        presenter.deleteFamilyMember(again, id);
        waitFor(again::answered);
        // The id is already gone, so the second deletion must end in a failure or a toast.
        assertFalse(again.failures.isEmpty());
    }

    /** A member without a name is refused, and the server's message reaches the view. */
    @Test
    public void memberWithoutNameShowsTheServerMessage() throws Exception {
        CoreTestSupport.signIn(server);
        Recorder<FamilyMemberBean> view = new Recorder<>();
        new FamilyMemberPresenter(RuntimeEnvironment.getApplication())
                .createFamilyMember(view, "", 1, "2000-01-01", 170f, 60f, "");
        waitFor(view::answered);
        assertTrue(view.data.isEmpty());
        assertEquals("请填写姓名", view.failures.get(0));
    }

    /** APPREST-20: the coupon list of the v6 coupon screens. */
    @Test
    public void couponListComesFromTheCardList() throws Exception {
        CoreTestSupport.signIn(server);
        Recorder<CouponListBizBean> view = new Recorder<>();
        new CouponPresenter(RuntimeEnvironment.getApplication()).getBizCardList(view, null, 1, 20);
        waitFor(view::answered);
        assertTrue(view.failures.toString(), view.failures.isEmpty());
        // all the user's coupons: unused, used and expired
        assertEquals(3, view.data.get(0).getData().getItems().size());
    }

    /** APPREST-20: a link's coupon (v6): its detail, a claim, then the user's claims reach the limit. */
    @Test
    public void aLinksCouponIsClaimedUpToItsLimit() throws Exception {
        CoreTestSupport.signIn(server);
        CouponPresenter presenter = new CouponPresenter(RuntimeEnvironment.getApplication());
        Recorder<Object> detail = new Recorder<>();
        // Claiming c701 once reaches its limit: the detail gives get_limit 1, the claim returns an
        // id above 0, and the status then counts 1 claim.
        presenter.getCouponDetail(detail, "c701", null);
        waitFor(detail::answered);
        assertEquals(1, ((cn.sylatec.android.aspirin.bean.v6.CouponDetail) detail.data.get(0)).getData().getItems()
                .get(0).getCard_base_info().getGet_limit());

        Recorder<Object> claim = new Recorder<>();
        presenter.getCardCode(claim, "c701");
        waitFor(claim::answered);
        assertTrue(((cn.sylatec.android.aspirin.bean.v6.UserCardCodeGetBean) claim.data.get(0)).getData().getItems()
                .get(0).getId() > 0);

        Recorder<Object> status = new Recorder<>();
        presenter.checkCouponGetStatus(status, "c701");
        waitFor(status::answered);
        assertEquals(1, ((cn.sylatec.android.aspirin.bean.v6.CouponGetStatusBean) status.data.get(0)).getData()
                .getItems().get(0).getMy_got_count());
    }

    /** APPUI-15: the v6 question list dates each question from its time (in seconds). */
    @Test
    public void questionListDatesTheQuestions() throws Exception {
        CoreTestSupport.signIn(server);
        // Setting the activity up starts its own load; the wait needs at least three rows in the
        // adapter.
        cn.sylatec.android.aspirin.ui.v6.activity.me.AskQuestionListActivity host = org.robolectric.Robolectric
                .buildActivity(cn.sylatec.android.aspirin.ui.v6.activity.me.AskQuestionListActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = host.findViewById(cn.sylatec.android.aspirin.R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);

        // The holder for position 0 is created and bound by hand, so the row's time text can be
        // read without measuring the list. The date prefix checked is what the question's time
        // must give when read as seconds.
        android.support.v7.widget.RecyclerView.ViewHolder row =
                list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        String date = ((android.widget.TextView) row.itemView.findViewById(cn.sylatec.android.aspirin.R.id.time)).getText().toString();
        assertTrue(date, date.startsWith("2026-12-01"));
    }

    /** APPUI-14 / APPREST-18: question detail, and an unknown question ends in a toast, not a detail. */
    @Test
    public void questionDetailAndUnknownQuestion() throws Exception {
        final List<QuestionDetailList> shown = new ArrayList<>();
        final List<String> toasts = new ArrayList<>();
        QuestionDetailListView<CommonBean> view = new QuestionDetailListView<CommonBean>() {
            @Override public void showFeedFreeDetailList(QuestionDetailList list) { shown.add(list); }
            @Override public void showToastMessage(String msg) { toasts.add(msg); }
        };
        QuestionPresenter presenter = new QuestionPresenter(RuntimeEnvironment.getApplication());
        presenter.getQuestionDetailList(view, "701");
        // The first wait ends on either outcome, so an unexpected toast shows up at shown.get(0)
        // rather than as a stalled wait.
        waitFor(() -> !shown.isEmpty() || !toasts.isEmpty());
        assertEquals("儿科", shown.get(0).getData().getItems().get(0).getSection_name());

        // An unknown id ends in a toast with the not-found message and adds no second detail to
        // shown.
        presenter.getQuestionDetailList(view, "999");
        waitFor(() -> !toasts.isEmpty());
        assertEquals(1, shown.size());
        assertEquals("问题不存在", toasts.get(0));
    }
}
