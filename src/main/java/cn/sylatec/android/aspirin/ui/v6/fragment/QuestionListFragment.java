/*
 * Shows a paged list of asked questions, ten per request, with pull-to-refresh and load-more on
 * scroll. requestData drives every load: page 1 clears the adapter and may post a DotEvent, later
 * pages append, and the stored response's page index and total pages decide whether scrolling
 * fetches more. The isLoading flag and preRequestTime are shared by the scroll listener,
 * setPreLoading and the request callbacks to gate reloads. Views are bound in onCreateView, the
 * presenter, adapter and EventBus registration are set up in onViewCreated, and both bindings are
 * undone in onDestroyView. Each row is coloured from its display status and a locally stored
 * viewed state, and a tap records it as viewed and opens an order or detail screen.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;
import cn.sylatec.android.aspirin.bean.v6.UserAskQuestionListBean;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.QuestionOrderStatusUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.event.DotEvent;
import cn.sylatec.android.aspirin.ui.event.LoginEvent;
import cn.sylatec.android.aspirin.ui.event.LogoutEvent;
import cn.sylatec.android.aspirin.ui.event.ReloadDataEvent;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionOrderActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.message_none_layout)
    LinearLayout messageNoneLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<UserAskQuestionListBean.DataBean.ItemsBean> list;
    private Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private QuestionPresenter questionPresenter;
    /**
     * Latest non-null response, stored for every page so page_index advances; while it is null,
     * setPreLoading always reloads.
     */
    private UserAskQuestionListBean mUserAskQuestionListBean;
    /**
     * Set when a request or load-more starts and cleared by the success and failure callbacks;
     * while true the scroll listener requests nothing.
     */
    private boolean isLoading = false;

    /**
     * Time in milliseconds of the last reload started by setPreLoading, used for its 20-second
     * throttle; onRefresh and ReloadDataEvent do not update it.
     */
    private long preRequestTime;

    public static QuestionListFragment newInstance() {
        QuestionListFragment fragment = new QuestionListFragment();
        return fragment;
    }

    /**
     * Empties the rows and shows the empty-state layout without requesting anything.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (adapter != null)
            adapter.clear();
        messageNoneLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(ReloadDataEvent event) {
        // Goes straight to page 1, bypassing setPreLoading's conditions and without switching the
        // refresh spinner on.
        requestData(1);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Routed through setPreLoading, so a login reloads only when there is no data or the last
        // preload is stale.
        setPreLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        ButterKnife.bind(this, view);
        // The fragment itself is the listener, so a pull-down gesture calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created after the views are bound because the adapter is attached to recyclerView
        // straight away.
        questionPresenter = new QuestionPresenter(getActivity());
        list = new ArrayList<>();

        adapter = new Adapter(getActivity(), list, R.layout.view_list_item_question);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Load-more fires on a downward scroll when the last visible position is within
                // the final two; with 10 items totalItemCount - 3 is 7, so positions 8 and 9
                // trigger it.
                if (!isLoading && lastVisibleItem > totalItemCount - 3 && dy > 0) {
                    // Set before requesting so further onScrolled calls during the same gesture do
                    // not start a second load.
                    isLoading = true;
                    adapter.showFootProgress();
                    // More pages exist only while the stored page_index is below total_pages; with
                    // no stored response, or on the last page, the footer switches to its end
                    // state instead.
                    if (mUserAskQuestionListBean != null && mUserAskQuestionListBean.getData() != null &&
                            mUserAskQuestionListBean.getData().getPage_index() < mUserAskQuestionListBean.getData().getTotal_pages()) {
                        requestData(mUserAskQuestionListBean.getData().getPage_index() + 1);
                    } else {
                        adapter.showFootLoadEnd();
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the bound views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume may reload, subject to the conditions in setPreLoading.
        setPreLoading();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        requestData(1);
    }

    private void setPreLoading() {
        // Reloads when no response is stored, the adapter is empty, or more than 20,000 ms have
        // passed; resuming 15 s after a preload with rows shown does nothing, while 25 s reloads
        // page 1.
        if (mUserAskQuestionListBean == null || adapter.getItemCount() <= 0 || System.currentTimeMillis() - preRequestTime > 1000 * 20) {
            preRequestTime = System.currentTimeMillis();
            // The runnable runs later on the UI thread, so it re-checks the field, which
            // ButterKnife.unbind sets to null if the view was destroyed first.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        requestData(1);
                    }
                }
            });
        }
    }

    private void dismissRefresh() {
        // Does nothing when the view is unbound or the spinner is not showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestData(final int pageIndex) {
        isLoading = true;
        // Requests pageIndex with a page size of 10; the callbacks below update the adapter, the
        // stored response and the loading flags.
        questionPresenter.getAskedQuestionList(new CommonView<UserAskQuestionListBean>() {
            @Override
            public void showSuccessData(UserAskQuestionListBean bean) {
                // With no activity the fragment is detached and all UI work is skipped, which also
                // leaves isLoading true.
                if (getActivity() != null) {
                    if (bean != null) {
                        mUserAskQuestionListBean = bean;
                        if (pageIndex == 1) {
                            // The change check and the DotEvent happen only for page 1, and the
                            // check is skipped when the data or item list is null.
                            boolean isChanged = bean.getData() != null && bean.getData().getItems() != null
                                    && BeanToolsCommonUtil.isQuestionHasChanged(mContext, bean.getData().getItems());
                            if (isChanged) {
                                DotEvent dotEvent = new DotEvent();
                                EventBus.getDefault().post(dotEvent);
                            }
                            // Rows are cleared only once the first page arrives, so the old list
                            // stays visible during a refresh.
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (bean.getData() != null && bean.getData().getItems() != null) {
                            adapter.addList(AppUtils.convertArrayList(bean.getData().getItems()));
                        }
                        // The empty-state layout follows the adapter's item count after the new
                        // items are added, not the size of this response.
                        if (adapter.getItemCount() == 0) {
                            messageNoneLayout.setVisibility(View.VISIBLE);
                        } else {
                            messageNoneLayout.setVisibility(View.GONE);
                        }
                    }
                    isLoading = false;
                    dismissRefresh();
                }
            }

            @Override
            public void showFail(String errorMessage) {
                // Called before the activity check so the spinner stops even when the fragment is
                // detached.
                dismissRefresh();
                if (getActivity() != null) {
                    isLoading = false;
                    // Removing the footer and resetting isLoading lets a later scroll request the
                    // same page again.
                    adapter.removeFootView();
                    if (adapter.getItemCount() == 0) {
                        messageNoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        messageNoneLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void showToastMessage(String message) {
                // Stops only the spinner; isLoading and the footer are left unchanged.
                dismissRefresh();
            }
        }, pageIndex, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls the three bound view fields through QuestionListFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }


    /**
     * Binds one question row: avatar and name of the doctor or team, status label, last message
     * and its time, plus the tap action.
     */
    class Adapter extends RecyclerViewCommonAdapter<UserAskQuestionListBean.DataBean.ItemsBean> {

        public Adapter(Context mContext, List<UserAskQuestionListBean.DataBean.ItemsBean> mList, int mLayoutId) {
            super(mContext, mList, mLayoutId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            ImageView icon = holder.getView(R.id.icon);
            final TextView name = holder.getView(R.id.name);
            TextView status = holder.getView(R.id.status);
            TextView content = holder.getView(R.id.content);
            TextView time = holder.getView(R.id.time);
            final UserAskQuestionListBean.DataBean.ItemsBean itemsBean = getItem(position);
            // A null item leaves the row's views untouched and sets no click listener.
            if (itemsBean != null) {
                UserAskQuestionListBean.DataBean.ItemsBean.DoctorBean doctorBean = itemsBean.getDoctor();
                UserAskQuestionListBean.DataBean.ItemsBean.TeamBean teamBean = itemsBean.getTeam();
                String nameStr = "";
                // The doctor takes precedence over the team; with neither, no avatar is loaded and
                // the name argument stays empty.
                if (doctorBean == null) {
                    if (teamBean != null) {
                        Glide.with(getContext()).asBitmap().load(teamBean.getAvatar())
                                .apply(new RequestOptions().transform(new CircleTransform(getContext())))
                                .into(icon);
                        nameStr = teamBean.getNickname();
                    }
                } else {
                    Glide.with(getContext()).asBitmap().load(doctorBean.getAvatar())
                            .apply(new RequestOptions().transform(new CircleTransform(getContext())))
                            .into(icon);
                    nameStr = doctorBean.getNickname();
                }
                final QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus(itemsBean.getStatus(), itemsBean.getOrder_status());
                // The stored state is keyed by the question id as a string; every colour helper
                // below receives its negation as the highlight flag.
                final boolean isViewed = BeanToolsCommonUtil.isQuestionHighLight(mContext, String.valueOf(itemsBean.getId()));
                // The template from getNameTitleFormat receives the doctor or team name as its
                // format argument.
                final String nameFormatStr = String.format(getNameTitleFormat(questionDisplayStatus), nameStr);
                name.setText(HtmlUtil.fromHtml(changeColorByStatusChanged(!isViewed, nameFormatStr)));
                status.setText(HtmlUtil.fromHtml(getQuestionStatus(questionDisplayStatus, !isViewed)));
                // Shows the last outgoing dialog's content and time when present, otherwise the
                // question's own content and creation time.
                if (itemsBean.getLast_dialog_out() != null) {
                    content.setText(HtmlUtil.fromHtml(changeColorByViewedChanged(!isViewed, itemsBean.getLast_dialog_out().getContent())));
                    time.setText(DateUtil.getDate(itemsBean.getLast_dialog_out().getCreate_timestamp(),
                            "yyyy-MM-dd HH:mm:ss"));
                } else {
                    content.setText(HtmlUtil.fromHtml(changeColorByViewedChanged(!isViewed, itemsBean.getContent())));
                    time.setText(DateUtil.getDate(itemsBean.getCreate_timestamp(),
                            "yyyy-MM-dd HH:mm:ss"));
                }
                // The listener keeps the position, item and colour values from bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reapplies the name text from bind-time values; the row is then rebound
                        // through notifyItemChanged in updateItemDisplayStatus.
                        name.setText(HtmlUtil.fromHtml(changeColorByStatusChanged(!isViewed, nameFormatStr)));
                        updateItemDisplayStatus(position, itemsBean.getId());
                        // Only a viewable value of exactly 1 counts as true.
                        boolean viewable = itemsBean.getViewable() == 1;
                        // Unpaid and closed questions open the order screen, differing only in the
                        // boolean after the doctor user id; every other status logs an analytics
                        // event and opens the question detail screen.
                        switch (questionDisplayStatus) {
                            case waitingForPay:
                                AskQuestionOrderActivity.start(mContext,
                                        1,
                                        itemsBean.getId(), itemsBean.getUnified_order_id(),
                                        itemsBean.getDoctor_user_id(), false,
                                        viewable);
                                break;
                            case closed:
                                AskQuestionOrderActivity.start(mContext,
                                        1,
                                        itemsBean.getId(),
                                        itemsBean.getUnified_order_id(),
                                        itemsBean.getDoctor_user_id(), true,
                                        viewable);
                                break;
                            default:
                                UmengAnalyticsUtil.EventAnalytics(mContext, "event_Msg_check_question");
                                QuestionDetailActivity.start(mContext, String.valueOf(itemsBean.getId()), viewable);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 本地更新
     */
    private void updateItemDisplayStatus(int position, int key) {
        // Marks the question id as viewed, rebinds the row so its colours are recomputed from the
        // stored state, and posts a DotEvent with position 0 and the question-message dot type.
        BeanToolsCommonUtil.changeQuestionViewedState(mContext, String.valueOf(key), true);
        adapter.notifyItemChanged(position);
        DotEvent dotEvent = new DotEvent();
        dotEvent.position = 0;
        dotEvent.dotType = DotEvent.DOT_TYPE_MESSAGE_QUESTION;
        EventBus.getDefault().post(dotEvent);
    }


    private String getNameTitleFormat(QuestionDisplayStatus questionDisplayStatus) {
        // Every branch, including default, loads tip_name_title_asked, so the title template is
        // the same for each status.
        String name = "";
        switch (questionDisplayStatus) {
            case waitingForPay:
                name = getString(R.string.tip_name_title_asked);
                break;
            case closed:
                name = getString(R.string.tip_name_title_asked);
                break;
            case waitingForAnswer:
                name = getString(R.string.tip_name_title_asked);
                break;
            case timeOut:
                name = getString(R.string.tip_name_title_asked);
                break;
            case refused:
                name = getString(R.string.tip_name_title_asked);
                break;
            default:
                name = getString(R.string.tip_name_title_asked);
                break;
        }
        return name;
    }

    /**
     * Builds the coloured status label: waitingForPay and waitingForAnswer use yellow, answered
     * green and refused red when highlighted, gray otherwise; closed, timeOut and canceled are
     * always gray.
     */
    private String getQuestionStatus(QuestionDisplayStatus questionDisplayStatus, boolean isHighLight) {
        // Indexed by the switch below: closed 0, answered 1, waitingForPay 2, waitingForAnswer 3,
        // timeOut 4, refused 5, canceled 6.
        String[] result = new String[]{"已关闭", "已回答", "待支付", "待回答", "超时退回", "医生拒绝", "已撤回"};
        String status = "";
        switch (questionDisplayStatus) {
            case waitingForPay:
                // For example, an unviewed unpaid question formats tip_ask_status_yellow with
                // result[2].
                status = isHighLight ? String.format(getString(R.string.tip_ask_status_yellow), result[2]) :
                        String.format(getString(R.string.tip_ask_status_gray), result[2]);
                break;
            case closed:
                status = String.format(getString(R.string.tip_ask_status_gray), result[0]);
                break;
            case waitingForAnswer:
                status = isHighLight ? String.format(getString(R.string.tip_ask_status_yellow), result[3]) :
                        String.format(getString(R.string.tip_ask_status_gray), result[3]);
                break;
            case answered:
                status = isHighLight ? String.format(getString(R.string.tip_ask_status_green), result[1]) :
                        String.format(getString(R.string.tip_ask_status_gray), result[1]);
                break;
            case timeOut:
                status = String.format(getString(R.string.tip_ask_status_gray), result[4]);
                break;
            case refused:
                status = isHighLight ? String.format(getString(R.string.tip_ask_status_red), result[5]) :
                        String.format(getString(R.string.tip_ask_status_gray), result[5]);
                break;
            case canceled:
                status = String.format(getString(R.string.tip_ask_status_gray), result[6]);
                break;
        }
        // A status not handled by the switch yields an empty string.
        return status;
    }


    /**
     * Highlighted names use the green template and others the gray one, each taking the text as
     * its format argument.
     */
    private String changeColorByStatusChanged(boolean isHighLight, String nameStr) {
        return isHighLight ? String.format(getString(R.string.tip_ask_status_green), nameStr) :
                String.format(getString(R.string.tip_ask_status_gray), nameStr);
    }

    /**
     * Content text uses the black template when highlighted, the gray one otherwise.
     */
    private String changeColorByViewedChanged(boolean isHighLight, String contentStr) {
        return isHighLight ? String.format(getString(R.string.tip_ask_status_black), contentStr) :
                String.format(getString(R.string.tip_ask_status_gray), contentStr);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes this screen's statistics page key into a static field of the application class
        // each time the fragment pauses.
        AspirinApplication.STATISTICS_RPG = "app_p_Msg_question";
    }
}
