/*
 * Shows a paged list of audio articles for one id, with a cover image in the list header,
 * pull-to-refresh and loading of the next page when scrolling stops at the end. onStart builds a
 * fresh list, adapter, layout manager and presenter, then asks for page 1. The presenter reports
 * back through showSuccessData or showFail on this fragment. When scrolling goes idle at or past
 * the adapter's bottom item position, the scroll listener calls loadMore, which uses the page
 * index and total page count of the last accepted response. mLoadingMore is set when a next-page
 * request is sent and cleared by either callback, so only one such request runs at a time.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.AudioArticleBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.presenter.v6.AudioPresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.adapter.UniversalRclViewAdapter;
import cn.sylatec.android.aspirin.ui.v6.viewholder.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.v6.viewholder.HeadViewHolder;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.ArrayList;

public class AudioListFragment extends BaseFragment implements CommonView<CommonItemArray<AudioArticleBean>> {

    private RecyclerView mRclView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set in onScrolled from the layout manager. Read when scrolling goes idle to decide whether
     * the end of the list has been reached.
     */
    private int lastVisibleItemPosition;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyLayout;

    private AudioPresenter mPresenter;
    /**
     * Holds the last response that passed the checks in showSuccessData and is null until then.
     * Its page index and total pages drive loadMore.
     */
    private CommonItemArray<AudioArticleBean> mAudioRsp;
    /**
     * True from a next-page request until showSuccessData or showFail runs. While it is true,
     * loadMore sends nothing.
     */
    private boolean mLoadingMore;

    /**
     * The list handed to the adapter. On each success it is cleared and refilled with the newest
     * page's items that carry multimedia_info.
     */
    private ArrayList<AudioArticleBean> mAudios;
    private AudioAdapter mAdapter;

    // 音频ID
    private int mId;
    // 音频封面图片
    private String mCover;

    /**
     * Puts the id and cover into the arguments so onCreate can read them back when the fragment is
     * created.
     */
    public static AudioListFragment getInstance(int id, String cover) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("cover", cover);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mId stays 0 and mCover stays null. A null cover means the header
        // image is never loaded.
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
            mCover = getArguments().getString("cover");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Hidden until a request fails or returns nothing to show.
        mEmptyLayout.setVisibility(View.GONE);

        mRclView = (RecyclerView) view.findViewById(R.id.rv_audio_list);
        mRclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only after a scroll ends at the bottom. Example: if
                // getBottomItemPosition returns 20 and the last visible position is 20 or more
                // when a fling stops, loadMore runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= mAdapter.getBottomItemPosition()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step, so the idle check sees the position where
                // scrolling stopped.
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_audio_list);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return view;
    }

    private void refresh() {
        // Asking for page 1 makes showSuccessData take its first-page branch and replace the list
        // contents.
        requestAudioList(1);
    }

    private void loadMore() {
        // Does nothing before the first accepted response and while a next-page request is
        // pending.
        if (mAudioRsp != null && !mLoadingMore) {
            int pageIndex = mAudioRsp.getPageIndex();
            int totalPages = mAudioRsp.getTotalPage();
            // Example: on page 2 of 5 it requests page 3 and switches the footer to loading. On
            // page 5 of 5 it switches the footer to complete. If the page index is greater than
            // the total, nothing happens.
            if (pageIndex < totalPages) {
                mLoadingMore = true;
                requestAudioList(mAudioRsp.getPageIndex() + 1);
                mAdapter.footToggleToLoad();
            } else if (pageIndex == totalPages) {
                mAdapter.footToggleToComplete();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart throws away the previous list and adapter and starts again from page 1, so
        // returning to the fragment reloads it.
        mAudios = new ArrayList<>();
        mAdapter = new AudioAdapter(mContext, mAudios);

        mLayoutManager = new LinearLayoutManager(mContext);
        mRclView.setLayoutManager(mLayoutManager);
        mRclView.setAdapter(mAdapter);

        mPresenter = new AudioPresenter(mContext);
        mLoadingMore = false;

        requestAudioList(1);
    }

    private void requestAudioList(int page) {
        // Passes this fragment as the view, so the result arrives in showSuccessData or showFail.
        mPresenter.getAudioArticleList(this, mId, page);
    }

    @Override
    public void showSuccessData(CommonItemArray<AudioArticleBean> rsp) {
        // Stops the swipe spinner no matter which path started the request.
        stopRefresh();
        mLoadingMore = false;

        // A null response, one flagged with an error, or one without data shows the empty layout.
        if (rsp != null && !rsp.hasErrV6() && rsp.hasData()) {
            mAudioRsp = rsp;

            // Items without multimedia_info are skipped, so a page that has data can still leave
            // mAudios empty.
            mAudios.clear();
            for (AudioArticleBean item : rsp.getItems()) {
                if (item.multimedia_info != null){
                    mAudios.add(item);
                }
            }

            if (!mAudios.isEmpty()) {
                // Page 1 replaces the adapter data and hides the footer. Later pages show the
                // footer and append.
                if (rsp.getPageIndex() == 1) {
                    mAdapter.refreshData(mAudios);
                    mAdapter.hideFoot();
                } else {
                    mAdapter.showFoot();
                    mAdapter.addData(mAudios);
                }
                showAudioList();
            } else {
                // An empty first page shows the empty layout. An empty later page keeps the list
                // and marks the footer complete.
                if (rsp.getPageIndex() == 1) {
                    showEmptyLayout();
                } else {
                    showAudioList();
                    mAdapter.showFoot();
                    mAdapter.footToggleToComplete();
                }
            }
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void showFail(String errorMessage) {
        // A failure on any page clears the spinner and the loading flag, shows the message, and
        // swaps the list for the empty layout.
        stopRefresh();
        mLoadingMore = false;
        showToastMessage(errorMessage);
        showEmptyLayout();
    }

    private void showAudioList() {
        mEmptyLayout.setVisibility(View.GONE);
        mRclView.setVisibility(View.VISIBLE);
    }

    private void showEmptyLayout() {
        mRclView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        // The spinner is only turned off when it is currently showing.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Binds each audio row with layout_audio_item and the header with layout_audio_header, which
     * shows the cover.
     */
    private class AudioAdapter extends UniversalRclViewAdapter<AudioArticleBean> {

        AudioAdapter(Context context, ArrayList<AudioArticleBean> data) {
            super(context, data, R.layout.layout_audio_item, R.layout.layout_audio_header);
        }

        @Override
        protected void onHeadBindViewHolder(HeadViewHolder holder) {
            super.onHeadBindViewHolder(holder);
            // The cover image is loaded only when a non-empty cover was passed in.
            if (!TextUtils.isEmpty(mCover)) {
                holder.loadImageUrl(mContext, R.id.iv_audio_header, mCover);
            }
        }

        @Override
        protected void onItemBindViewHolder(CommonViewHolder holder, int position) {
            // The row just before getBottomItemPosition gets the wide divider and every other row
            // gets the short one. Example: with a bottom position of 11, row 10 shows the wide
            // line.
            int bottomPosition = getBottomItemPosition() - 1;
            if (position == bottomPosition) {
                holder.setVisibility(R.id.line_div_short, View.GONE);
                holder.setVisibility(R.id.line_div_wide, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.line_div_wide, View.GONE);
                holder.setVisibility(R.id.line_div_short, View.VISIBLE);
            }

            // Declared final so the click listener can read its id.
            final AudioArticleBean bean = (AudioArticleBean) getItem(position);
            holder.setText(R.id.tv_audio_name, bean.title);
            holder.setText(R.id.tv_audio_date, bean.getDate());

            String duration = bean.getDuration();
            // An empty duration leaves the duration view's text untouched.
            if (!TextUtils.isEmpty(duration)){
                holder.setText(R.id.tv_audio_duration, duration);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article detail screen for this item's id.
                    startActivity(ArticleDetailActivity.getCallingIntent(mContext, bean.id));
                }
            });
        }
    }
}
