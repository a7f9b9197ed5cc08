/*
 * Shows the current user's system notices as a paged list with pull-to-refresh. It asks
 * MyMessagePresenter for pages of ten and gets the results back through the MyMessageView
 * callbacks. Page 1 replaces mList and later pages are appended, and a scroll listener asks for
 * the next page as the user nears the end. onCreateView binds the views, then onViewCreated builds
 * the adapter over mList and creates the presenter, and both must be done before onResume or a
 * refresh starts a load. Tapping an item marks it read and reads its rich-text content to pick a
 * screen to open. A long press offers deletion, the right-hand action marks everything read, and a
 * logout event empties the list.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.MatcherUtil;
import cn.sylatec.android.aspirin.common.utils.MaterialDialogUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.MyMessagePresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MessageDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqList2Activity;
import cn.sylatec.android.aspirin.ui.adapter.MyMessageAdapter;
import cn.sylatec.android.aspirin.ui.event.LogoutEvent;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.view.MyMessageView;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统消息
 */

public class NoticeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyMessageView {

    /**
     * These view fields are only set between ButterKnife.bind in onCreateView and
     * ButterKnife.unbind in onDestroyView, and are null outside that window.
     */
    @Bind(R.id.tv_subscribe_manager_null_text)
    TextView tvSubscribeManagerNullText;

    @Bind(R.id.iv_null_image)
    ImageView ivNullImage;

    /**
     * This is the empty-state container. It is shown when page 1 comes back null or on logout, and
     * hidden when page 1 loads.
     */
    @Bind(R.id.rl_null_view)
    RelativeLayout rlNullView;

    @Bind(R.id.rv_my_message_list)
    RecyclerView rvMyMessageList;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Kept as a field because the scroll listener reads the last visible position from it.
     */
    LinearLayoutManager layoutManager;

    private MyMessageAdapter myMessageAdapter;

    private MyMessagePresenter myMessagePresenter;

    /**
     * Holds the latest page response, which supplies page_index, total_pages and total_items. It
     * stays null until the first successful load.
     */
    private MessageBean mMessageBean;

    /**
     * Collects the items of every page loaded so far. It is handed to the adapter at construction
     * and again through update after each load.
     */
    private List<MessageBean .ItemsEntity> mList = new ArrayList<>();

    /**
     * Time in milliseconds of the last load started from onResume. It drives the 60-second
     * throttle in setPreLoading, and pull-to-refresh does not update it.
     */
    private long preRequestTime;

    /**
     * Set to true while a next-page request is in flight, so that repeated scroll events do not
     * send duplicate requests. Any non-null result resets it.
     */
    private boolean isContinueLoad = false;

    /**
     * Makes sure the "load complete" footer is added only once after the last page. It is reset by
     * each non-null result.
     */
    private boolean isLoadComplete = false;

    /**
     * 用户登出事件的接收处理
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (myMessageAdapter != null) {
            myMessageAdapter.clear();
        }
        // Puts the empty state in front of whatever the adapter still draws.
        rlNullView.setVisibility(View.VISIBLE);
    }

    public static NoticeListFragment newInstance() {
        NoticeListFragment fragment = new NoticeListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);
        // Binding has to come before the swipeRefreshLayout calls below, because those fields are
        // null until it runs.
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyMessageList.setLayoutManager(layoutManager);

        // The listener fields are set during construction, so they are already non-null when this
        // runs in onViewCreated.
        myMessageAdapter = new MyMessageAdapter(mContext, mList, onItemClickListener, itemLongClickListener);
        rvMyMessageList.setAdapter(myMessageAdapter);

        rvMyMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // A load starts only on a downward scroll (dy > 0) with the last visible position
                // within four of the end. For example, with positions 0–9 loaded, it fires once
                // position 6 is visible. Footer rows count toward totalItemCount.
                if (!isContinueLoad && lastVisibleItem >= (totalItemCount - 4) && dy > 0) {

                    if (mMessageBean != null) {
                        // Before the request goes out, the flag is set and a load-more footer is
                        // added. For example, page_index 2 of total_pages 5 asks for page 3.
                        if (mMessageBean.getPage_index() < mMessageBean.getTotal_pages()) {

                            isContinueLoad = true;
                            myMessageAdapter.addLoadMoreItem();
                            getNextList(mMessageBean.getPage_index() + 1);

                        } else if (!isLoadComplete && mMessageBean.getPage_index() == mMessageBean.getTotal_pages()) {
                            isLoadComplete = true;
                            myMessageAdapter.addLoadCompleteItem();
                        }
                    }

                }
            }
        });

        setItemDecoration(rvMyMessageList);

        // The presenter is tagged "notice" and reports back through this fragment's MyMessageView
        // methods.
        myMessagePresenter = new MyMessagePresenter(mContext, this, "notice");

        //注册事件
        EventBus.getDefault().register(this);

    }

    private void setItemDecoration(RecyclerView recyclerView) {
        // Draws a divider line between rows using the given colour and the article_index_item_line
        // dimension.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_e9e9e9))
                .sizeResId(R.dimen.article_index_item_line).build());
    }

    @Override
    public void onRefresh() {
        // Reloads page 1, which getMessageListSuccess treats as a fresh list and uses to replace
        // mList.
        swipeRefreshLayout.setRefreshing(true);
        getDefaultList();
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreLoading();

    }

    private void setPreLoading() {
        // Page 1 loads when the list is empty or more than 60,000 ms have passed since the last
        // automatic load. For example, a resume 30 s later with items showing does nothing, while
        // a resume at 61 s reloads.
        if (mList == null || mList.size() == 0
                || (System.currentTimeMillis() - preRequestTime) > 60 * 1000) {
            // The timestamp is taken before the request, so a failed load still counts toward the
            // throttle.
            preRequestTime = System.currentTimeMillis();
            // Posting waits until the view is laid out, so the spinner can show. The null check
            // covers the runnable running after unbind has cleared the field.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        getDefaultList();
                    }
                }
            });
        }
    }

    private void dismissRefresh() {
        // Guards against being called after unbind, and only touches a spinner that is actually
        // showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void getMessageListSuccess(String index, MessageBean messagebean) {

        // The spinner stops whatever the result is, even a null one.
        dismissRefresh();

        if (messagebean != null) {
            // The load-more footer is removed before new items are added, and both flags are reset
            // so scrolling can page again.
            myMessageAdapter.removeLoadMoreItem();
            isContinueLoad = false;
            isLoadComplete = false;

            mMessageBean = messagebean;
            // index is the page number string sent to the presenter. "1" marks a fresh load, so
            // earlier items are dropped and a refresh replaces the list instead of appending to
            // it.
            if (index.equals("1")) {
                rlNullView.setVisibility(View.GONE);
                mList.clear();
            }

            mList.addAll(messagebean.getItems());
            myMessageAdapter.update(mList);
        } else {
            // A null result for page 1 empties the list and shows the empty state. A null result
            // for a later page changes nothing here, and isContinueLoad keeps its current value.
            if (index.equals("1")) {
                rlNullView.setVisibility(View.VISIBLE);
                mList.clear();
                myMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No action is taken when a status update succeeds.
     */
    @Override
    public void updateMessageStatusSuccess(String... response) {

    }

    @Override
    public void hideMessageSuccess(String... response) {
        // After a message is hidden, page 1 is reloaded, so any later pages already loaded are
        // dropped.
        getDefaultList();
    }

    private void getDefaultList() {
        // Always asks for page "1" with a page size of "10".
        myMessagePresenter.getMyMessageList("1", "10");
    }

    private void getNextList(int next) {
        // The page number is sent as text, so next = 3 becomes "3". The size stays "10".
        myMessagePresenter.getMyMessageList(next + "", "10");
    }

    /**
     * 是否确认删除
     */
    public void showDeleteConfirm(final MessageBean.ItemsEntity itemsEntity) {

        // The hide request is sent only if the user confirms.
        MaterialDialogUtil.showDeleteConfirm(mContext, getString(R.string.delete_content_no_recover), new MaterialDialogUtil.OnConfirmListener() {
            @Override
            public void onConfirm() {

                setPersonMessageHide(itemsEntity.getId());

            }
        });
    }

    private void setPersonMessageHide(int id) {
        // The message id is passed as text, together with the value 10.
        myMessagePresenter.setPersonMessageHide(String.valueOf(id), 10);
    }

    private MyMessageAdapter.OnItemClickListener onItemClickListener = new MyMessageAdapter.OnItemClickListener() {
        @Override
        public void onClick(MessageBean.ItemsEntity messagebean, int position) {
            // An item with status 0 is set to 1, and the stored per-user count goes up by one,
            // capped at total_items. For example, count 4 of 10 becomes 5, while 10 of 10 stays
            // 10. The row is then redrawn, the count is saved and the status is sent to the
            // server.
            if (messagebean.getStatus() == 0) {
                messagebean.setStatus(1);
                int count = AppConfig.getMessagePersonCount(mContext, SSOUtil.getUserName(mContext));

                if (count < mMessageBean.getTotal_items()) {
                    count++;
                }

                myMessageAdapter.notifyItemChanged(position);

                AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext),count);

                myMessagePresenter.setPersonMessageStatus(String.valueOf(messagebean.getId()));
            }

            String content = messagebean.getContent();
            String fAid = null;
            String faid = null;
            String faq_id = null;
            String cid = null;
            //富文本中查找评论的条目
            Pattern commmentPattern = Pattern.compile("(?<=data-cid=).*?(?=>)");
            Matcher commmentMather = commmentPattern.matcher(content);
            if (commmentMather.find()) {
                cid = commmentMather.group(0);
            }
            //富文本中查找对评论进行回复的文章
            List<String> urlList = MatcherUtil.getMatcherUrl(content);
            // Only the first URL found in the content is inspected.
            if (urlList != null && urlList.size() > 0) {
                String path = urlList.get(0);
                if (path.contains("#comment")) {
                    // For "#comment" links, the id sits between the segment and '#'. For example,
                    // .../column/45#comment yields 45 as the article id.
                    Pattern columnPattern = Pattern.compile("(?<=column/).*?(?=#)");
                    Matcher columnMather = columnPattern.matcher(path);
                    if (columnMather.find()) {
                        fAid = columnMather.group(0);
                    }
                    Pattern questionPattern = Pattern.compile("(?<=question/).*?(?=#)");
                    Matcher questionMather = questionPattern.matcher(path);
                    if (questionMather.find()) {
                        faid = questionMather.group(0);
                    }
                    Pattern faqPattern = Pattern.compile("(?<=faq/).*?(?=#)");
                    Matcher faqMather = faqPattern.matcher(path);
                    if (faqMather.find()) {
                        faq_id = faqMather.group(0);
                    }
                } else {
                    // parseId reads the last path segment as a number and throws if it is not
                    // numeric. For example, .../question/77 yields 77, and every segment name
                    // present receives that same id.
                    Uri uri = Uri.parse(path);
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        if (pathSegments.contains("column"))
                            fAid = String.valueOf(ContentUris.parseId(uri));
                        if (pathSegments.contains("question"))
                            faid = String.valueOf(ContentUris.parseId(uri));
                        if (pathSegments.contains("faq"))
                            faq_id = String.valueOf(ContentUris.parseId(uri));
                    }
                }
            }
            // With no comment id, the screen is chosen in this order: article, then faq list, then
            // question detail, then a generic jump to the first URL. fAid goes through
            // Integer.parseInt.
            if (TextUtils.isEmpty(cid)) {
                if (!TextUtils.isEmpty(fAid)) {
                    startActivity(ArticleDetailActivity.getCallingIntent(mContext, Integer.parseInt(fAid)));
                } else if (!TextUtils.isEmpty(faq_id)) {
                    startActivity(FaqList2Activity.getCallingIntent(mContext, faq_id));
                } else if (!TextUtils.isEmpty(faid)) {
                    startActivity(FaqDetail2Activity.getCallingIntent(mContext, faid));
                } else if (urlList != null && urlList.size() > 0) {
                    String url = urlList.get(0);
                    // For links of this form, the trailing digits are recorded as a viewed
                    // question before the jump.
                    if (url.contains("/ama/index#!/explore/issuedetail/")) {
                        String lastUrlStr = StringUtil.getUrlLastDigit(url);
                        if (android.text.TextUtils.isDigitsOnly(lastUrlStr)) {
                            BeanToolsCommonUtil.changeQuestionViewedState(mContext, lastUrlStr, true);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The URL goes to JumpManager under jump_url, with jump_type set to 2.
                    bundle.putInt("jump_type", 2);
                    bundle.putString("jump_url", url);
                    JumpManager.jump(mContext, bundle);
                }
            } else {
                // Only enclosing single quotes are stripped. For example, '123' becomes 123, while
                // double-quoted values are kept as they are.
                if (cid.startsWith("'") && cid.endsWith("'")) {
                    cid = cid.substring(1, cid.length() - 1);
                }
                // Analytics are logged first. The detail screen then gets the comment id plus
                // whichever article, faq and question ids were found, with the rest left null.
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_Msg_check_notification");
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_check_notification",
                        "app_e_v5_Msg_notifacation_comment");
                startActivity(MessageDetailActivity.getCallingIntent(mContext, cid, fAid, faq_id, faid));
            }
        }
    };

    private MyMessageAdapter.OnItemLongClickListener itemLongClickListener = new MyMessageAdapter.OnItemLongClickListener() {
        @Override
        public void onLongClick(MessageBean.ItemsEntity messagebean, int position) {

            // A long press only opens the delete confirmation; nothing is hidden until the user
            // confirms.
            showDeleteConfirm(messagebean);

        }
    };

    /**
     * desc: 右侧文字点击事件
     */
    @Override
    public void onRightClick(View v) {

        // Asks the user to confirm before marking everything as read.
        new MaterialDialog.Builder(mContext)
                .title(R.string.tip)
                .content("全部设为已读？")
                .positiveText(R.string.tip_ok)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.color_22b2a6)
                .negativeColorRes(R.color.color_22b2a6)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();

                        ArrayList<String> idList = new ArrayList<>();

                        // Only items already in mList are marked and collected. Unread items on
                        // pages not yet loaded are not sent.
                        for (MessageBean.ItemsEntity entity : mList) {
                            if (entity.getStatus() == 0) {
                                entity.setStatus(1);
                                idList.add(String.valueOf(entity.getId()));
                            }
                        }

                        if (mMessageBean != null) {
                            // The stored count is set to the full total_items, so every message
                            // counts as read. This is skipped when no page has loaded.
                            AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext), mMessageBean.getTotal_items());
                        }

                        AppConfig.setShowMessage(mContext, SSOUtil.getUserName(mContext), false);

                        // Sends every collected id in one call. The list is empty if everything
                        // was already read.
                        myMessagePresenter.setPersonMessageStatus(idList);

                        // Redraws all rows so the new read state shows.
                        myMessageAdapter.notifyDataSetChanged();

                        idList.clear();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();


    }

    @Override
    public void onDestroyView() {
        // Events are unregistered here because onViewCreated registers again each time the view is
        // recreated, and onEvent touches rlNullView, which unbind sets to null.
        super.onDestroyView();
        //解除事件
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records this screen's page name in a global field read for statistics.
        AspirinApplication.STATISTICS_RPG = "app_p_Msg_notification";
    }
}
