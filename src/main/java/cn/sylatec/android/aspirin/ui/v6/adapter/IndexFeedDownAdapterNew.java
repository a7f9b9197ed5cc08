/*
 * Wraps the feed-down strip as a single vlayout section. Its one row is a view_recyclerview layout
 * whose inner RecyclerView gets a horizontal LinearLayoutManager and a new IndexFeedDownAdapter
 * over the shared list. The listener stored here is handed to each new inner adapter, so it must
 * be set before the row is bound. Where the section sits in the outer page comes from the
 * LayoutHelper passed to the constructor.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;
import cn.sylatec.android.aspirin.ui.v6.viewholder.IndexBannerViewHolder;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.VerticalDividerItemDecoration;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

/**
 * 首页信息流下层
 */
public class IndexFeedDownAdapterNew extends DelegateAdapter.Adapter<IndexBannerViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * The same list object the inner adapter reads; it is not copied, so changes to it show up the
     * next time the row is bound.
     */
    List<BizIndexBean.AskFeedIndexPicBean> AskFeedIndexPicBeanList;

    private IndexFeedDownAdapter.OnFeedDownClickListener onFeedDownItemClickListener;

    public void setOnFeedDownItemClickListener(IndexFeedDownAdapter.OnFeedDownClickListener onFeedDownItemClickListener) {
        this.onFeedDownItemClickListener = onFeedDownItemClickListener;
    }

    public IndexFeedDownAdapterNew(Context context, LayoutHelper layoutHelper, List<BizIndexBean.AskFeedIndexPicBean> bannerList) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        AskFeedIndexPicBeanList = bannerList;
    }

    @Override
    public IndexBannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recyclerview, viewGroup, false);
        IndexBannerViewHolder indexBannerViewHolder = new IndexBannerViewHolder(view);
        return indexBannerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list size; the list's items are shown by the inner adapter
        // inside that row.
        return 1;
    }

    @Override
    public void onViewRecycled(IndexBannerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(IndexBannerViewHolder viewHolder, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(mContext);
        builder.margin(DisplayUtil.dip2px(mContext, 16));

        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.findViewById(R.id.rv_recyclerview);
        // Each bind builds a new inner adapter and layout manager, so rebinding picks up the
        // current list contents and the current listener.
        IndexFeedDownAdapter mAdapter = new IndexFeedDownAdapter(mContext, AskFeedIndexPicBeanList);
        mAdapter.setOnFeedDownClickListener(onFeedDownItemClickListener);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
}
