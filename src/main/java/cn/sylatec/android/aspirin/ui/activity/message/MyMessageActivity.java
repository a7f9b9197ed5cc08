/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and loading on scroll.
 * Pages of ten come back from MyMessagePresenter through getMessageListSuccess. The activity
 * appends them to mList, which the adapter shares, and keeps the last response in mMessageBean for
 * paging and totals. Tapping a message marks it read and parses its HTML content for a comment id
 * and a target URL to choose the next screen. The toolbar's right action marks every loaded
 * message read after the user confirms.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.MatcherUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.presenter.MyMessagePresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqList2Activity;
import cn.sylatec.android.aspirin.ui.adapter.MyMessageAdapter;
import cn.sylatec.android.aspirin.ui.view.MyMessageView;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyMessageView {

    @Bind(R.id.tv_subscribe_manager_null_text)
    TextView tvSubscribeManagerNullText;
    @Bind(R.id.iv_null_image)
    ImageView ivNullImage;
    @Bind(R.id.rl_null_view)
    RelativeLayout rlNullView;
    @Bind(R.id.rv_my_message_list)
    RecyclerView rvMyMessageList;
    @Bind(R.id.sr_swipeRefreshLayout)
    SwipeRefreshLayout srSwipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created at the end of onCreate, after the adapter and the list, because the first request is
     * issued only once the posted refresh runs.
     */
    private MyMessagePresenter myMessagePresenter;
    private MyMessageAdapter myMessageAdapter;
    LinearLayoutManager layoutManager;
    /**
     * The adapter receives this list; it is cleared on page 1 and appended to on later pages.
     */
    private List<MessageBean.ItemsEntity> mList = new ArrayList<>();
    /**
     * The last page response, or null before any response arrives. Its page_index and total_pages
     * drive paging, and total_items caps the read counter.
     */
    private MessageBean mMessageBean;

    //用来记录请求是否已经发出，防止重复发送请求
    private boolean isContinueLoad = false;
    //下拉加载请求全部获取完成，提示加载完成
    private boolean isLoadComplete = false;

    /**
     * Wires the toolbar, the refresh colour, the vertical list, the adapter and the scroll paging,
     * and then starts the first load. Nothing is requested until setPreLoading's posted Runnable
     * runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.msg_new_msg_title));
        mToolbarView.setRightTitle("清空未读");
        srSwipeRefreshLayout.setOnRefreshListener(this);
        srSwipeRefreshLayout.setColorSchemeResources(R.color.color_22b2a6);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyMessageList.setLayoutManager(layoutManager);

        myMessageAdapter = new MyMessageAdapter(mContext, mList, onItemClickListener);
        rvMyMessageList.setAdapter(myMessageAdapter);
        rvMyMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is requested when the last visible position is within four of the
                // item count while scrolling down and no request is in flight. For example, with
                // 10 items a downward scroll that reaches position 6 triggers it.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (!isContinueLoad && lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    if (mMessageBean != null) {
                        // With more pages left, a loading row is added and page_index+1 is
                        // requested; isContinueLoad blocks repeats until a response arrives. On
                        // the last page, the "complete" row is added once, guarded by
                        // isLoadComplete.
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
        myMessagePresenter = new MyMessagePresenter(mContext, this, "MyMessageActivity");
        setPreLoading();
    }

    private void setItemDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.color_e9e9e9)).sizeResId(R.dimen.article_index_item_line).build());
    }

    /**
     * The spinner and first request are posted to the view's queue, so they run after the
     * activity's current setup finishes, with the view attached.
     */
    private void setPreLoading() {
        if (srSwipeRefreshLayout != null) {
            srSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    srSwipeRefreshLayout.setRefreshing(true);
                    getDefaultList();
                }
            });
        }
    }

    /**
     * Stops the spinner only if it is showing. The null check covers calls that come after unbind
     * has cleared the field.
     */
    private void dismissRefresh() {
        if (srSwipeRefreshLayout != null) {
            if (srSwipeRefreshLayout.isRefreshing()) {
                srSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void getMessageListSuccess(String index, MessageBean messagebean) {
        if (messagebean != null) {
            if (messagebean.getPage_index() == 1) {
                dismissRefresh();
            }
            myMessageAdapter.removeLoadMoreItem();
            isContinueLoad = false;
            isLoadComplete = false;
            mMessageBean = messagebean;
            if (mMessageBean.getPage_index() == 1) {
                rlNullView.setVisibility(View.GONE);
                mList.clear();
            }
            mList.addAll(messagebean.getItems());
            myMessageAdapter.update(mList);
        } else {
            // A null result stops the spinner and ends a page's loading; the list stays as it was.
            dismissRefresh();
            myMessageAdapter.removeLoadMoreItem();
            isContinueLoad = false;
        }
    }

    /**
     * Nothing is done here, because the clicked or cleared items were already marked read locally
     * before the request was sent.
     */
    @Override public void updateMessageStatusSuccess(String... response) {
    }

    @Override public void hideMessageSuccess(String... response) {
    }

    /**
     * Page 1 with page size 10. Both the initial load and pull-to-refresh use it, and page 1
     * replaces the list contents.
     */
    private void getDefaultList() {
        myMessagePresenter.getMyMessageList("1", "10");
    }

    /**
     * Requests the given page number with the same page size of 10 as the first page.
     */
    private void getNextList(int next) {
        myMessagePresenter.getMyMessageList(next + "", "10");
    }

    @Override public void onRefresh() {
        getDefaultList();
    }


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MyMessageActivity.class);
    }

    /**
     * Handles a tap on a message. Status 0 is flipped to read, the per-user read count is raised
     * by one but never past total_items, and the server is told. Then the message HTML decides
     * where to go next.
     */
    private MyMessageAdapter.OnItemClickListener onItemClickListener = new MyMessageAdapter.OnItemClickListener() {
        @Override
        public void onClick(MessageBean.ItemsEntity itemsEntity, int position) {
            if (itemsEntity.getStatus() == 0) {//0是未读，1是已读
                itemsEntity.setStatus(1);
                int count = AppConfig.getMessagePersonCount(mContext, SSOUtil.getUserName(mContext));
                if (count < mMessageBean.getTotal_items()) {
                    count++;
                }
                AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext), count);
                myMessagePresenter.setPersonMessageStatus(String.valueOf(itemsEntity.getId()));
            }
            String cid = null, questionId = null, articleId = null, faqId = null;
            String html = itemsEntity.getContent();
            // Takes the text after "data-cid=" up to the first ">". For example, content
            // containing data-cid='88'> yields '88', and the quotes are stripped further down.
            Pattern cidPattern = Pattern.compile("(?<=data-cid=).*?(?=>)");
            Matcher cidMatcher = cidPattern.matcher(html);
            if (cidMatcher.find()) {
                cid = cidMatcher.group(0);
            }
            List<String> urlList = MatcherUtil.getMatcherUrl(html);
            if (urlList != null && urlList.size() > 0) {
                String url = urlList.get(0);
                //1.article comment, 2.question comment, 3.r answer comment
                if (url.contains("#comment")) {
                    Pattern pattern = Pattern.compile("(?<=column/).*?(?=#)");
                    Matcher m = pattern.matcher(url);
                    if (m.find()) {
                        articleId = m.group(0);
                    }
                    Pattern pattern1 = Pattern.compile("(?<=question/).*?(?=#)");
                    Matcher m1 = pattern1.matcher(url);
                    if (m1.find()) {
                        questionId = m1.group(0);
                    }
                    Pattern pattern2 = Pattern.compile("(?<=faq/).*?(?=#)");
                    Matcher m2 = pattern2.matcher(url);
                    if (m2.find()) {
                        faqId = m2.group(0);
                    }
                } else {
                    // Without #comment, parseId reads the URL's last path segment as a number. For
                    // example, a path ending /faq/7 gives faqId "7". A segment name anywhere in
                    // the path selects which id gets that number.
                    Uri uri = Uri.parse(url);
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        //column
                        if (pathSegments.contains("column")) {
                            articleId = String.valueOf(ContentUris.parseId(uri));
                        }
                        //question
                        if (pathSegments.contains("question")) {
                            questionId = String.valueOf(ContentUris.parseId(uri));
                        }
                        //faq
                        if (pathSegments.contains("faq")) {
                            faqId = String.valueOf(ContentUris.parseId(uri));
                        }
                    }
                }
            }
            // Without a comment id, the first id present wins, in the order article, then FAQ
            // list, then question. The article id must parse as an int. If no id was found,
            // nothing is opened.
            if (TextUtils.isEmpty(cid)) {//没有评论 id 时直接打开对应页面
                if (!TextUtils.isEmpty(articleId)) {
                    launchActivity(ArticleDetailActivity.getCallingIntent(mContext, Integer.parseInt(articleId)));
                } else if (!TextUtils.isEmpty(faqId)) {
                    launchActivity(FaqList2Activity.getCallingIntent(mContext, faqId));
                } else if (!TextUtils.isEmpty(questionId)) {
                    launchActivity(FaqDetail2Activity.getCallingIntent(mContext, questionId));
                }
            } else {
                if (cid.startsWith("'") && cid.endsWith("'")) {
                    cid = cid.substring(1, cid.length() - 1);
                }
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_check_notification", "app_e_v5_Msg_notifacation_comment");
                // The detail screen receives the comment id together with whichever of the three
                // target ids were found; those not found are still null.
                launchActivity(MessageDetailActivity.getCallingIntent(mContext, cid, articleId, faqId, questionId));
            }
        }
    };

    /**
     * Asks for confirmation before marking all read. On confirm, only items already loaded into
     * mList with status 0 are flipped and their ids sent in one request. The stored count is set
     * to total_items whenever a page has arrived, and the per-user show-message flag is turned
     * off.
     */
    @Override public void onRightClick(View v) {
        new MaterialDialog.Builder(mContext).title(R.string.tip)
                .content("全部设为已读？").positiveText(R.string.tip_ok)
                .negativeText(R.string.cancel).positiveColorRes(R.color.color_22b2a6)
                .negativeColorRes(R.color.color_22b2a6)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        ArrayList<String> ids = new ArrayList<>();
                        for (MessageBean.ItemsEntity itemsEntity : mList) {
                            if (itemsEntity.getStatus() == 0) {
                                itemsEntity.setStatus(1);
                                ids.add(String.valueOf(itemsEntity.getId()));
                            }
                        }
                        if (mMessageBean != null) {
                            AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext), mMessageBean.getTotal_items());
                        }
                        AppConfig.setShowMessage(mContext, SSOUtil.getUserName(mContext), false);
                        myMessagePresenter.setPersonMessageStatus(ids);
                        // Items were changed in place in the shared list, so a full refresh is
                        // needed for them to show as read.
                        myMessageAdapter.notifyDataSetChanged();
                        ids.clear();
                    }

                    @Override public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Starts page analytics under the same page name that onPause ends, so each visible period is
     * recorded as a pair.
     */
    @Override protected void onResume() {
        super.onResume();
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_check_notification");
    }

    @Override protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_Msg_check_notification");
    }

    /**
     * Clears the bound view fields, which is why dismissRefresh checks the refresh layout for
     * null.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
