/*
 * Drives a single footer row that can show a loading indicator, a load-complete note, both or
 * neither. Two flags hold this state. Each setter changes a flag and calls notifyDataSetChanged,
 * so onBindViewHolder re-applies both visibilities. The load-complete flag only moves one way:
 * once it is true it stays true.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 首页分页加载数据
 */
public class IndexPageLoadAdapter extends DelegateAdapter.Adapter<IndexPageLoadAdapter.PageLoadViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private boolean isShowLoading = false;
    private boolean isShowLoadComplete = false;

    public IndexPageLoadAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public PageLoadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_footer_page, viewGroup, false);
        return new PageLoadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PageLoadViewHolder viewHolder, int position) {
        // Both views get an explicit visibility on every bind, so a reused holder never keeps an
        // old state.
        if (isShowLoading) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }
        if (isShowLoadComplete) {
            viewHolder.loadCompleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loadCompleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class PageLoadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_loading)
        LinearLayout loadingView;
        @Bind(R.id.ll_load_complete)
        LinearLayout loadCompleteView;

        public PageLoadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Refreshes the row even when the value has not changed.
     */
    public void setShowLoadingView(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
        notifyDataSetChanged();
    }

    public void setShowLoadCompleteView(boolean isShowComplete) {
        // once shown, the load-complete footer stays
        if (isShowLoadComplete) {
            return;
        }
        // Example: calling with false while the note is hidden still stores false and refreshes;
        // calling with true then locks the note, and later calls return before storing or
        // notifying.
        this.isShowLoadComplete = isShowComplete;
        notifyDataSetChanged();
    }
}
