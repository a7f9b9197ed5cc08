/*
 * Shows the questions the user has viewed as a paged list of 10 per page through
 * QuestionPresenter, with an empty layout in place of the list when there is nothing to show. The
 * first page is requested once in onCreate and again after every successful delete. Scrolling near
 * the bottom requests later pages, with isContinueLoad guarding against overlapping requests. The
 * toolbar's right button clears all records and a long press deletes one, each after a
 * confirmation dialog. Both go through showDeleteConfirm and then a presenter delete call whose
 * DeleteView result triggers the reload.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.TinyBean;
import cn.sylatec.android.aspirin.bean.v6.UserViewedQuestionListBean;
import cn.sylatec.android.aspirin.common.utils.MaterialDialogUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.CommonAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.ReadQuestionAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.DeleteView;

import java.util.List;

/**
 * 浏览悄悄话的列表
 */
public class ReadQuestionActivity extends BaseActivity implements CommonView<UserViewedQuestionListBean> {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_read_question)
    RecyclerView mListView;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyLayout;


    private LinearLayoutManager mLayoutManager;
    private ReadQuestionAdapter mAdapter;

    private QuestionPresenter mPresenter;

    /**
     * 是否正在加载中
     **/
    private boolean isContinueLoad = false;
    /**
     * 是否加载完成
     **/
    private boolean isLoadComplete = false;


    /**
     * Holds the last non-empty page. loadData clears it before each first-page request, so while
     * that request is pending the scroll listener loads nothing and onRightClick reports nothing to clear.
     */
    private UserViewedQuestionListBean mQuestionListBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_question);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.read_question_title));
        mToolbarView.setRightTitle("清空");
        mPresenter = new QuestionPresenter(mContext);

        // The empty layout stays hidden until a first page arrives empty or the first request
        // fails.
        mEmptyLayout.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new ReadQuestionAdapter(mContext);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemLongClickListener(onItemLongClickListener);
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                // No load in flight, scrolling down, and the last visible position at least the
                // item count minus 2, e.g. position 8 of 10 items.
                if (!isContinueLoad && (lastVisibleItem >= (totalItemCount - 2)) && dy > 0) {
                    //分页获取数据
                    if (mQuestionListBean != null) {
                        int pageIndex = mQuestionListBean.getData().getPage_index();
                        int totalPages = mQuestionListBean.getData().getTotal_pages();
                        if (mQuestionListBean != null) {
                            // Example: page_index 1 of total_pages 3 requests page 2 and shows
                            // footer type 1; at page 3 of 3 the end footer type 2 is added once,
                            // until the next response resets isLoadComplete.
                            if (pageIndex < totalPages) {
                                //加载更多数据
                                isContinueLoad = true;
                                isLoadComplete = false;
                                mAdapter.addLoadBottomItem(1);
                                loadData(mQuestionListBean.getData().getPage_index() + 1);
                            } else {
                                //只显示一次加载完成
                                if (!isLoadComplete) {
                                    isLoadComplete = true;
                                    mAdapter.addLoadBottomItem(2);
                                }
                            }
                        }
                    }
                }
            }
        });

        // The first load happens only here, not in onResume, so returning to this screen does not
        // refresh it; deletes reload explicitly.
        loadData(1);
    }

    /**
     * 加载数据
     *
     * @param pageIndex 当前页码
     */
    private void loadData(int pageIndex) {
        if (pageIndex == 1) {
            mQuestionListBean = null;
        }
        mPresenter.getViewedQuestionList(this, pageIndex, 10);

    }


    /**
     * 清空
     *
     * @param v
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Checks mQuestionListBean, not the adapter; clearing all is offered only when the last
        // page stored there has items, and it passes an empty id.
        if (mQuestionListBean != null && mQuestionListBean.getData() != null
                && mQuestionListBean.getData().getItems() != null
                && mQuestionListBean.getData().getItems().size() > 0) {
            //清空所有
            showDeleteConfirm(true, "");
        } else {
            showToastMessage("暂无内容，无需清空");
        }

    }


    /**
     * Shows a confirmation dialog with the clear-all or single-delete message and runs the
     * matching delete only when the user confirms.
     */
    public void showDeleteConfirm(final boolean deleteAll, final String question_id) {
        String message;
        if (deleteAll) {
            //删除全部
            message = getString(R.string.delete_all);
        } else {
            message = getString(R.string.delete_content_no_recover);
        }
        MaterialDialogUtil.showDeleteConfirm(mContext, message,
                new MaterialDialogUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Clear-all runs only when deleteAll is true and the id is empty, as
                        // onRightClick passes; any other call, such as (false, "42") from a long
                        // press, deletes that single id.
                        if (deleteAll && TextUtils.isEmpty(question_id)) {
                            deleteAllViewedQuestion();
                        } else {
                            deleteViewedQuestion(question_id);
                        }
                    }
                });
    }


    /**
     * 删除全部浏览悄悄话记录
     */
    private void deleteAllViewedQuestion() {
        mPresenter.deleteAllViewedQuestion(new DeleteView<CommonItemArray<TinyBean>>() {
            @Override
            public void showDeleteSuccess(CommonItemArray<TinyBean> rsp) {
                // Success needs a non-null response with no v6 error and with data; anything else
                // shows a generic retry toast. On success loadData(1) clears mQuestionListBean, so
                // an empty reply then shows the empty layout.
                if (rsp != null && !rsp.hasErrV6() && rsp.hasData()) {
                    loadData(1);
                } else {
                    showToastMessage(getString(R.string.msg_error_try));
                }
            }

            @Override
            public void showFail(String msg) {
                // The presenter's failure message is shown as is and the list is left unchanged.
                showToastMessage(msg);
            }
        });
    }

    /**
     * 删除浏览记录
     *
     * @param questionId
     */
    private void deleteViewedQuestion(String questionId) {
        mPresenter.deleteViewedQuestion(new DeleteView<CommonItemArray<TinyBean>>() {
            @Override
            public void showDeleteSuccess(CommonItemArray<TinyBean> rsp) {
                // Same success test and reload as clearing all, so the remaining rows come back
                // from page 1 and later pages are fetched again by scrolling.
                if (rsp != null && !rsp.hasErrV6() && rsp.hasData()) {
                    loadData(1);
                } else {
                    showToastMessage(getString(R.string.msg_error_try));
                }
            }

            @Override
            public void showFail(String msg) {
                showToastMessage(msg);
            }
        }, questionId);
    }


    @Override
    public void showSuccessData(UserViewedQuestionListBean bean) {
        // Both flags reset on any response, letting the scroll listener request again or re-add
        // the end footer.
        isContinueLoad = false;
        isLoadComplete = false;
        // Exceptions from these view updates are caught and dropped, for example when the views
        // were nulled by unbind before a response arrives.
        try {
            if (bean != null && bean.getData() != null && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                mQuestionListBean = bean;
                mEmptyLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                List<UserViewedQuestionListBean.DataBean.ItemsBean> list = mQuestionListBean.getData().getItems();
                // Page 1 replaces the adapter's rows via refreshData; later pages go through
                // updateListData.
                if (mQuestionListBean.getData().getPage_index() == 1) {
                    mAdapter.refreshData(list);
                } else {
                    mAdapter.updateListData(list);
                }
            } else {
                // An empty first page swaps the list for mEmptyLayout; an empty later page ends the list.
                if (mQuestionListBean == null) {
                    mAdapter.setEmpty();
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mAdapter.addLoadBottomItem(2);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showFail(String errorMessage) {
        isContinueLoad = false;
        try {

            // Failure follows the empty-response rule: with nothing stored, including during a
            // first-page reload, the empty layout replaces the list; otherwise the loaded rows
            // stay and footer type 2 is appended.
            if (mQuestionListBean == null) {
                mAdapter.setEmpty();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mAdapter.addLoadBottomItem(2);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    CommonAdapter.OnItemClickListener<UserViewedQuestionListBean.DataBean.ItemsBean> onItemClickListener
            = new CommonAdapter.OnItemClickListener<UserViewedQuestionListBean.DataBean.ItemsBean>() {
        @Override
        public void onClick(UserViewedQuestionListBean.DataBean.ItemsBean item) {
            //打开悄悄话详情
            if (item != null) {
                // The question id is passed to the detail screen as a string.
                QuestionDetailActivity.start(mContext, String.valueOf(item.getId()));
            }
        }
    };

    CommonAdapter.OnItemLongClickListener<UserViewedQuestionListBean.DataBean.ItemsBean> onItemLongClickListener
            = new CommonAdapter.OnItemLongClickListener<UserViewedQuestionListBean.DataBean.ItemsBean>() {
        @Override
        public void onLongClick(UserViewedQuestionListBean.DataBean.ItemsBean item) {
            if (item != null) {
                // A long press asks before deleting that single record by its id.
                showDeleteConfirm(false, String.valueOf(item.getId()));
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so they cover each time the screen is in
        // the foreground.
        UmengAnalyticsUtil.onPageStart("Page_Me_whisper_history_list");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores this screen's statistics name in the shared application field before ending the
        // analytics page.
        AspirinApplication.STATISTICS_RPG = "app_p_Mine_whisper";
        UmengAnalyticsUtil.onPageEnd("Page_Me_whisper_history_list");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ReadQuestionActivity.class);

    }
}
