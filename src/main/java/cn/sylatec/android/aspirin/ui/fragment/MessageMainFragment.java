/*
 * Shows a RecyclerView of subscribed articles that falls back to recommended tags when there are
 * no articles, plus header entries for messages, collections and interests. Requests go through
 * MessagePresenter, which answers through the MessageView callbacks here, and
 * getSubContentListSuccess picks which list mode the adapter shows. The scroll listener and that
 * callback share the paging state: the last PageBean, the accumulated rows and two loading flags.
 * Login, logout, interest and refresh events restart loading from page 1. Actions that need an
 * account check SSOUtil.isLogin first and otherwise offer a dialog leading to SSODoctorActivity.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SimpleTagBean;
import cn.sylatec.android.aspirin.bean.SubscribeContentBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.MessagePresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleTopicActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyCollectionActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyInterestActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyMessageActivity;
import cn.sylatec.android.aspirin.ui.adapter.MessageMainAdapter;
import cn.sylatec.android.aspirin.ui.event.InterestUpdateEvent;
import cn.sylatec.android.aspirin.ui.event.LoginEvent;
import cn.sylatec.android.aspirin.ui.event.LogoutEvent;
import cn.sylatec.android.aspirin.ui.event.MessageFragmentEvent;
import cn.sylatec.android.aspirin.ui.view.MessageView;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageMainFragment extends BaseFragment implements MessageView {

    private static final String TAG = MessageMainFragment.class.getSimpleName();

    /**
     * ButterKnife.bind fills this in onCreateView, and ButterKnife.unbind sets it back to null in
     * onDestroyView.
     */
    @Bind(R.id.rv_message_main)
    RecyclerView rvMessageMain;

    /**
     * onCreateView and the scroll listener share this manager; the listener reads the last visible
     * position and the item count from it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private MessagePresenter messagePresenter;


    private MessageMainAdapter mMessageMainAdapter;
    /**
     * True from the moment the scroll listener asks for a next page until getSubContentListSuccess
     * handles the reply; while it is true, further scrolling starts no second request.
     */
    private boolean isContinueLoad = false;
    /**
     * Set once the load-complete row has been added, so that scrolling past the end adds that row
     * only once; it is cleared whenever a new page arrives or loading resumes.
     */
    private boolean isLoadComplete = false;
    /**
     * The last page bean received; its page index and next-page flag drive requestNext and the
     * scroll listener.
     */
    private PageBean<SubscribeContentBean.ItemsEntity> mSubscribeContentPageBean = new PageBean<>();
    /**
     * All article rows received so far, page after page; the adapter is handed this same list in
     * mode 1.
     */
    private List<SubscribeContentBean.ItemsEntity> mSubscribeContentItemsEntitys = new ArrayList<>();

    /**
     * Recommended tags shown in mode 6 when there are no articles. The login, logout and interest
     * events clear it, and so does every arrival of articles, so the next empty feed fetches a
     * fresh list.
     */
    private List<SimpleTagBean> recommendTagItemList = new ArrayList<>();

    /**
     * Maps a tag id, as a string, to the id that subTagSuccess receives, which unSubTag later
     * sends; it is emptied on every default request.
     */
    private Map<String, String> haveSubscribeMap = new HashMap<String, String>();

    /**
     * Position in recommendTagItemList of the tag whose subscribe button was pressed last; at -1
     * the sub and unsub callbacks do nothing.
     */
    private int recommendTagItemBeanIndex = 0;


    /**
     * The interest, logout and login events drop the cached tags before reloading page 1, so an
     * empty feed shows recommendations fetched for the new state rather than the old list.
     */
    @Subscribe
    public void onEvent(InterestUpdateEvent event) {
        recommendTagItemList.clear();
        getDefaultRequest();
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        recommendTagItemList.clear();
        getDefaultRequest();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        recommendTagItemList.clear();
        getDefaultRequest();
    }

    /**
     * Reloads page 1 and also refreshes the message count, but keeps the cached tags, unlike the
     * three handlers above.
     */
    @Subscribe
    public void onEvent(MessageFragmentEvent event) {
        getDefaultRequest();
        getMessageCountRequest();
    }

    public MessageMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_main, container, false);
        // Must run before the layout manager is set, because this call is what assigns
        // rvMessageMain.
        ButterKnife.bind(this, view);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessageMain.setLayoutManager(mLinearLayoutManager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is created here and not in onCreateView; getMessageCountRequest and every
        // presenter callback dereference it, so they depend on this having run.
        mMessageMainAdapter = new MessageMainAdapter(mContext);
        mMessageMainAdapter.setOnHeaderOnClickListener(clickListener);
        mMessageMainAdapter.setOnSubButtonClickListener(onSubButtonClickListener);
        mMessageMainAdapter.setOnSubContentItemClickListener(onSubContentItemClickListener);
        mMessageMainAdapter.setOnRecommendTagItemClickListener(onRecommendItemClickListener);
        mMessageMainAdapter.setOnMessageItemClickListener(messageOnClickListener);
        rvMessageMain.setAdapter(mMessageMainAdapter);

        // Paging runs only while the adapter is in article mode (item type 1) and the list scrolls
        // down. With 20 items and the last visible one at position 16, the test 16 >= 20 - 4
        // holds, so the next page is requested if the page bean says one exists; otherwise a
        // single load-complete row is appended.
        rvMessageMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mMessageMainAdapter != null && mMessageMainAdapter.getItemType() == 1) {
                    int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    // 每次滑动，不是正在加载的任务时才去判断是否滚动到最后一条数据了
                    if (!isContinueLoad && lastVisibleItem >= (totalItemCount - 4) && dy > 0) {
                        if (mSubscribeContentPageBean.getIsHaveNextPage()) {
                            // Set before the request so that further onScrolled calls during the
                            // round trip skip this block.
                            isContinueLoad = true;
                            isLoadComplete = false;
                            // 添加进度条
                            mMessageMainAdapter.addLoadMoreItem(1);
                            requestNext();
                        } else {
                            if (!isLoadComplete) {
                                isLoadComplete = true;
                                // 添加加载完成项item
                                mMessageMainAdapter.addLoadCompleteItem(1);
                            }
                        }
                    }
                }
            }
        });
        // The presenter is created before getDefaultRequest uses it and before register, because
        // the event handlers also call into it.
        messagePresenter = new MessagePresenter(mContext, this, TAG);
        EventBus.getDefault().register(this);
        getDefaultRequest();
    }

    /**
     * 获得更多订阅文章
     */
    private void requestNext() {
        // Asks for the page after the last one received, ten rows per page; with page index 3
        // stored, this sends "4" and "10".
        messagePresenter.getSubContentList(String.valueOf(mSubscribeContentPageBean.getPageIndex() + 1), "10");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These undo steps from onCreateView and onViewCreated: unbind nulls rvMessageMain, and
        // unregistering stops the event handlers from reloading after the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获得默认数据
     */
    private void getDefaultRequest() {
        haveSubscribeMap.clear();
        // Restarts at page 1 with ten rows; when a page-1 bean arrives, getSubContentListSuccess
        // empties the rows already shown, so the old feed is replaced rather than extended.
        messagePresenter.getSubContentList("1", "10");
    }

    /**
     * 获得新消息
     */
    private void getMessageCountRequest() {

        // A logged-out user gets no request; instead the message item is reset to a count of 0
        // with no entry.
        if (SSOUtil.isLogin(mContext)) {
            messagePresenter.getMessageCount();
        } else {
            mMessageMainAdapter.updateMessageItem(0, null);
        }
    }

    @Override
    public void showMessageCount(int count, @Nullable MessageBean.ItemsEntity itemsEntity) {
        try {

            // The adapter is updated only when an entry came with the count, whether the count is
            // positive or not; a null entry leaves the message item as it was. Exceptions from the
            // update are caught and dropped.
            if (count > 0 && itemsEntity != null) {
                mMessageMainAdapter.updateMessageItem(count, itemsEntity);
            } else {
                if (itemsEntity != null) {
                    mMessageMainAdapter.updateMessageItem(count, itemsEntity);

                }
            }

        } catch (Exception e) {
        }
    }


    @Override
    public void getSubContentListSuccess(PageBean<SubscribeContentBean.ItemsEntity> pageBean) {
        // A null bean leaves no page to show, so the fragment goes straight to recommended tags
        // and reuses the cached ones if there are any.
        if (pageBean != null) {

            if (mSubscribeContentPageBean != null) {
                // This runs before the assignment below. The list is emptied only when the
                // arriving bean is page 1 and rows are already shown.
                if ((pageBean.getPageIndex() == 1) && (mSubscribeContentItemsEntitys.size() > 0)) {
                    mSubscribeContentItemsEntitys.clear();
                    mMessageMainAdapter.notifyDataSetChanged();
                }
            }
            this.mSubscribeContentPageBean = pageBean;
            // Both flags are reset for every page, which lets the scroll listener ask for the next
            // one.
            isContinueLoad = false;
            isLoadComplete = false;
            // The progress row that the scroll listener added is removed before the new rows are
            // appended.
            mMessageMainAdapter.removeLoadMoreItem(mMessageMainAdapter.getItemType());
            mSubscribeContentItemsEntitys.addAll(mSubscribeContentPageBean.getPageDatas());

            // Mode choice: any accumulated article rows select mode 1; with none, cached tags
            // select mode 6; with neither, tags are requested and getRecommendTagListSuccess shows
            // them. For example, a first page with zero rows and no cached tags leads to
            // getRecommendSubTagList("2").
            if (mSubscribeContentItemsEntitys.size() > 0) {
                recommendTagItemList.clear();
                mMessageMainAdapter.updateData(1, mSubscribeContentItemsEntitys);
            } else if (recommendTagItemList != null && recommendTagItemList.size() > 0) {
                mMessageMainAdapter.updateData(6, recommendTagItemList);
            } else {
                messagePresenter.getRecommendSubTagList(String.valueOf(2));
            }
        } else {
            if (recommendTagItemList != null && recommendTagItemList.size() > 0) {
                mMessageMainAdapter.updateData(6, recommendTagItemList);
            } else {
                messagePresenter.getRecommendSubTagList(String.valueOf(2));
            }
        }
    }

    @Override
    public void getRecommendTagListSuccess(List<SimpleTagBean> simpleTagBeanList) {
        // The list is replaced rather than merged, so a stored button position may no longer point
        // at the same tag. Setting the index to -1 keeps subTagSuccess and unSubTagSuccess from
        // touching any row until a button is pressed again.
        this.recommendTagItemList = simpleTagBeanList;
        recommendTagItemBeanIndex = -1;
        mMessageMainAdapter.updateData(6, recommendTagItemList);
    }

    @Override
    public void subTagSuccess(boolean isSub, int id) {
        // Acts only on a success whose index still falls inside the list. The returned id is
        // stored under the tag id so that a later unsubscribe of that tag can send it, and only
        // that one row is redrawn.
        if (isSub && recommendTagItemBeanIndex != -1 && recommendTagItemBeanIndex < recommendTagItemList.size()) {
            SimpleTagBean recommendTagItemBean = recommendTagItemList.get(recommendTagItemBeanIndex);
            recommendTagItemBean.setSubscribe(true);
            haveSubscribeMap.put(String.valueOf(recommendTagItemBean.getTag_id()), String.valueOf(id));
            mMessageMainAdapter.updateSingleData(6, recommendTagItemBeanIndex, recommendTagItemList);
        }
    }

    @Override
    public void unSubTagSuccess(boolean isUnSub) {
        // Marks the stored tag as not subscribed and redraws its row; its entry in
        // haveSubscribeMap stays in place.
        if (isUnSub && recommendTagItemBeanIndex != -1 && recommendTagItemBeanIndex < recommendTagItemList.size()) {
            SimpleTagBean recommendTagItemBean = recommendTagItemList.get(recommendTagItemBeanIndex);
            recommendTagItemBean.setSubscribe(false);
            mMessageMainAdapter.updateSingleData(6, recommendTagItemBeanIndex, recommendTagItemList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message count is refreshed on every resume; the two page-analytics start calls pair
        // with the end calls in onPause.
        getMessageCountRequest();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_CHECK_NOTIFICATION);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_home");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_CHECK_NOTIFICATION);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_Msg_home");
    }

    /**
     * Handles the header's collection and interest entries. A logged-out user gets a dialog whose
     * positive button opens SSODoctorActivity with request code 1000; a logged-in user goes to the
     * screen that matches the view id, and any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!SSOUtil.isLogin(mContext)) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tip)
                        .content(R.string.tip_login_message_other)
                        .positiveText(R.string.tip_login_go)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Intent intent = new Intent(mContext, SSODoctorActivity.class);
                                mBaseFragmentListener.launchActivityForResult(intent, 1000);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
            } else {
                switch (v.getId()) {
                    case R.id.tv_message_header_collection_item:
                        mBaseFragmentListener.launchActivity(MyCollectionActivity.getCallingIntent(mContext));
                        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_INTO_MYCOLLECTION);
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_home", "app_e_v5_Msg_into_MyCollection");
                        break;
                    case R.id.tv_message_header_interest_item:
                        mBaseFragmentListener.launchActivity(MyInterestActivity.getCallingIntent(mContext));
                        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_INTO_MYSUB);
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_home", "app_e_v5_Msg_into_sub");
                        break;
                }
            }
        }
    };

    /**
     * Toggles the subscription of a recommended tag after the same login check. The position is
     * remembered first so that the presenter's reply can find the row. A subscribed tag is
     * unsubscribed with the id saved by subTagSuccess; any other tag is subscribed by its id and
     * type, both passed as strings.
     */
    private MessageMainAdapter.OnSubButtonClickListener onSubButtonClickListener = new MessageMainAdapter.OnSubButtonClickListener() {
        @Override
        public void onClick(SimpleTagBean recommendTagItemBean) {
            if (!SSOUtil.isLogin(mContext)) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tip)
                        .content(R.string.tip_login_message_other)
                        .positiveText(R.string.tip_login_go)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Intent intent = new Intent(mContext, SSODoctorActivity.class);
                                mBaseFragmentListener.launchActivityForResult(intent, 1000);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
            } else {
                // indexOf yields -1 when the tag is not in the current list, and the reply
                // callbacks treat that as nothing to update.
                recommendTagItemBeanIndex = recommendTagItemList.indexOf(recommendTagItemBean);

                if (messagePresenter != null) {
                    if (recommendTagItemBean.isSubscribe()) {
                        String id = haveSubscribeMap.get(String.valueOf(recommendTagItemBean.getTag_id()));
                        messagePresenter.unSubTag(id);
                    } else {
                        messagePresenter.subTag("" + recommendTagItemBean.getTag_id(), "" + recommendTagItemBean.getTag_type());
                    }
                }

                // Recorded for subscribe and unsubscribe presses alike.
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_FOLLOW_SUB);
            }
        }
    };

    /**
     * Opens the article by its id; reading needs no login check.
     */
    private MessageMainAdapter.OnSubContentItemClickListener onSubContentItemClickListener = new MessageMainAdapter.OnSubContentItemClickListener() {
        @Override
        public void onClick(SubscribeContentBean.ItemsEntity itemsEntity) {
            mBaseFragmentListener.launchActivity(ArticleDetailActivity.getCallingIntent(mContext, itemsEntity.getId()));
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_INTO_ARTICLE);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_home", "app_e_v5_Msg_recommend_article");
        }
    };


    /**
     * Opens the message list only after checkLoginDialog confirms a login; this handler starts the
     * activity directly and not through mBaseFragmentListener.
     */
    private View.OnClickListener messageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (checkLoginDialog(mContext.getString(R.string.tip_login_message))) {
                startActivity(MyMessageActivity.getCallingIntent(mContext));
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_CHECK_NOTIFICATION);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_home", "app_e_v5_Msg_into_notifacation");
            }
        }
    };

    /**
     * Opens the topic for a recommended tag, passing its id, name and type; unlike the subscribe
     * button, it needs no login.
     */
    private MessageMainAdapter.OnRecommendItemClickListener onRecommendItemClickListener = new MessageMainAdapter.OnRecommendItemClickListener() {
        @Override
        public void onClick(SimpleTagBean simpleTagBean) {
            startActivity(ArticleTopicActivity.getCallingIntent(mContext, String.valueOf(simpleTagBean.getTag_id()), simpleTagBean.getTag_name(), String.valueOf(simpleTagBean.getTag_type())));
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_home", "app_e_v5_Msg_recommend_sub");
        }
    };

    /**
     * Returns true when the user is logged in. Otherwise it shows the login dialog with the given
     * text and returns false at once, before the user answers, so callers simply skip their
     * action.
     */
    private boolean checkLoginDialog(String message) {
        if (!SSOUtil.isLogin(mContext)) {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.tip)
                    .content(message)
                    .positiveText(R.string.tip_login_go)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent intent = new Intent(mContext, SSODoctorActivity.class);
                            mBaseFragmentListener.launchActivityForResult(intent, 1000);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }
}
