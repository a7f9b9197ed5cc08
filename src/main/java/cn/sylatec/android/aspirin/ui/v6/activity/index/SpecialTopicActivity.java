/*
 * Shows one special topic: a header with its title and description, its questions, a share action
 * and an ask-question entry. onCreate reads the topic key from the link_url extra and asks
 * FeedPresenter for the topic collection. SpecialTopicView then picks the item whose tail matches
 * that key, stores its title and description, and joins its question ids into a comma list. It
 * asks QuestionPresenter for their details, which QuestionListView passes to the adapter. Sharing
 * reads mKey and mTitle, and does nothing while mTitle is still empty.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.SpecialTopicBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.FreeQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.SpecialTopicAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.QuestionDetailListView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import java.util.Arrays;
import java.util.List;

public class SpecialTopicActivity extends BaseActivity {
    /**
     * Also names the share dialog fragment when it is shown.
     */
    private static final String TAG = SpecialTopicActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_special_topic)
    RecyclerView mListView;
    @Bind(R.id.tv_btn_ask)
    TextView btnView;
    private LinearLayoutManager mLayoutManager;
    private SpecialTopicAdapter mAdapter;
    /**
     * mKey comes from the link_url extra and is matched against item tails and put into the share
     * URL; mTitle and mDesc stay null until a matching item arrives.
     */
    private String mKey, mTitle, mDesc;
    /**
     * Holds the comma-joined ids of the last question request, e.g. "12,7,30".
     */
    private String mQuestionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic);
        // Binding must follow setContentView so the ids resolve, and must come before initToolBar
        // and the list setup that read the bound fields.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setRightIcon(R.mipmap.share_icon);

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        // The adapter is attached before any data; the summary and list arrive later through
        // updateSummaryData and updateListData.
        mAdapter = new SpecialTopicAdapter(mContext);
        mAdapter.setOnItemClickListener(itemClickListener);
        mListView.setAdapter(mAdapter);

        // With no key no request is made, so the list stays empty and mTitle stays null, which
        // keeps sharing inactive.
        if (getIntent() != null) {
            mKey = getIntent().getStringExtra("link_url");
            if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mKey)) {
                FeedPresenter presenter = new FeedPresenter(mContext);
                // The request carries no key; the key is applied on this side in showSuccessData
                // when picking the matching item.
                presenter.getQuestionCollection(new SpecialTopicView());
            }
        }

        ShareManager.getInstance().init(SpecialTopicActivity.this);
    }

    /**
     * The title and text use mTitle, so nothing is shared until the topic has loaded.
     */
    @Override
    public void onRightClick(View v) {
        if (TextUtils.isEmpty(mTitle)) {
            return;
        }
        // The timestamp query makes the icon URL differ on every share.
        String shareIcon = "https://assets.example/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
        // share_special_topic is a format string whose placeholder is filled with mKey, tying the
        // shared URL to this topic.
        String shareUrl = String.format(getString(R.string.share_special_topic), mKey);

        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(mTitle);
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(shareIcon);
        mParams.setText(getString(R.string.share_special_topic_title, mTitle));
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        // The listener is set before show so share results reach shareListener.
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * Item 列表点击监听事件
     */
    SpecialTopicAdapter.OnItemClickListener itemClickListener = new SpecialTopicAdapter
            .OnItemClickListener() {
        @Override
        public void OnClick(QuestionDetailList.DataBean.ItemsBean item) {
            // The event is logged on every tap, even when item is null and nothing opens.
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_special_topic_into_question");
            if (item != null) {
                FreeQuestionActivity.start(mContext, item);
            }
        }
    };

    /**
     * 分享结果监听器
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            // The five social platforms all show the same success toast, COPYURL shows its copy
            // message, and any other platform shows nothing.
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Any error shows one failure toast whatever the platform; onCancel shows nothing.
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {
        }
    };

    @OnClick(R.id.ll_ask_question)
    public void onClick(View view) {
        // Only ll_ask_question is bound to this method by the binder, so only that case is reached
        // from it.
        switch (view.getId()) {
            case R.id.ll_ask_question:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_special_topic_ask_into_wxquestion");
                AskQuestionActivity.start(mContext, 1, "");
                break;
            default:
                break;
        }
    }

    /**
     * Receives the topic collection from FeedPresenter and turns the matching item into the
     * header, button text and a follow-up question request.
     */
    class SpecialTopicView implements CommonView<SpecialTopicBean> {
        @Override
        public void showToastMessage(String text) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showSuccessData(SpecialTopicBean bean) {
            // Null or empty data is ignored silently, leaving the header and list as they were.
            if (bean != null && bean.getData() != null && bean.getData().getItems() != null && bean
                    .getData().getItems().size() > 0) {
                List<SpecialTopicBean.DataBean.ItemsBean> list = bean.getData().getItems();
                for (SpecialTopicBean.DataBean.ItemsBean item : list) {
                    // The loop does not stop at a match: every item whose trimmed tail equals mKey
                    // is applied in turn, so the last match's title and description win and each
                    // match sends its own question request.
                    if (item.getTail().trim().equals(mKey)) {
                        mTitle = item.getTitle();
                        mDesc = item.getDescription();

                        // After onDestroy, unbind has set btnView to null, so a late response
                        // skips the UI updates; an empty title skips them too, though mTitle and
                        // mDesc are still stored.
                        if (!TextUtils.isEmpty(mTitle) && btnView != null) {
                            mToolbarView.setLeftTitle(mTitle);
                            btnView.setText(getString(R.string.special_topic_btn, mTitle));
                            mAdapter.updateSummaryData(mTitle, mDesc);
                        }

                        if (item.getQuestion() != null && item.getQuestion().size() > 0) {
                            List<SpecialTopicBean.DataBean.ItemsBean.
                                    QuestionBean> questionList = item.getQuestion();
                            if (questionList != null && questionList.size() > 0) {
                                // With question ids 12, 7 and 30 the array is {"12","7","30"} and
                                // Arrays.toString gives "[12, 7, 30]". The regex then strips the
                                // leading bracket, every space and the trailing bracket, giving
                                // "12,7,30".
                                String arrays[] = new String[questionList.size()];
                                for (int i = 0; i < questionList.size(); i++) {
                                    arrays[i] = String.valueOf(questionList.get(i).getId());
                                }
                                // "[1, 2, 3]" -> "1,2,3"
                                mQuestionIds = Arrays.toString(arrays).replaceAll("^\\[| |\\]$",
                                        "");

                                // A new presenter and QuestionListView are created for each
                                // matching item, and each response goes to updateListData.
                                QuestionPresenter presenter = new QuestionPresenter(mContext);
                                presenter.getQuestionDetailList(new QuestionListView(),
                                        mQuestionIds);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void showFail(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives question details for the ids in mQuestionIds and feeds them to the adapter's list.
     */
    class QuestionListView implements QuestionDetailListView<CommonBean> {

        @Override
        public void showToastMessage(String text) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFeedFreeDetailList(QuestionDetailList bean) {
            // A null or empty detail list leaves the adapter untouched.
            if (bean != null && bean.getData() != null && bean.getData().getItems() != null && bean
                    .getData().getItems().size() > 0) {
                List<QuestionDetailList.DataBean.ItemsBean> list = bean.getData().getItems();
                mAdapter.updateListData(list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the start and end
        // pair up.
        UmengAnalyticsUtil.onPageStart("Page_special_topic");
        UmengAnalyticsUtil.PageResumeAnalytics(SpecialTopicActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_special_topic");
        UmengAnalyticsUtil.PagePauseAnalytics(SpecialTopicActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the three bound views, which the btnView check in showSuccessData relies
        // on for responses that arrive after destruction.
        ButterKnife.unbind(this);
    }

    /**
     * The key goes into the link_url extra that onCreate reads; an empty or missing key means no
     * topic is loaded.
     */
    public static Intent getCallingIntent(Context context, String key) {
        Intent intent = new Intent(context, SpecialTopicActivity.class);
        intent.putExtra("link_url", key);
        return intent;
    }
}
