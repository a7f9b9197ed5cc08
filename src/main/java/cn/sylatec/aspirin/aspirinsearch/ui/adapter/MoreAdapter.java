/*
 * Renders a more row for a SearchFullBean section. The row is visible only when show_more has
 * text, and a tap hands the whole bean back to the MoreClickListener so the caller knows which
 * section was tapped.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import me.drakeet.multitype.ItemViewBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.bean.search.SearchFullBean;

/**
 * 搜索-更多
 */
public class MoreAdapter extends ItemViewBinder<SearchFullBean, MoreAdapter.MoreViewHolder> {

    private MoreClickListener listener;

    public MoreAdapter(MoreClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected MoreViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View moreView = inflater.inflate(R.layout.search_adapter_all_more, parent, false);
        return new MoreViewHolder(moreView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MoreViewHolder holder, @NonNull final SearchFullBean searchType) {

        //有more文字时显示并可点击
        if (!TextUtils.isEmpty(searchType.show_more)) {
            holder.moreText.setText(searchType.show_more);
            // Visibility is set in both branches because holders are recycled; without the else, a
            // row reused from a section that had more text would stay visible.
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the layout is GONE, but a gone view takes no taps, so
        // it only fires for visible rows. With a null listener, taps do nothing.
        holder.moreLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(searchType);
            }
        });
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout moreLayout;
        private final TextView moreText;

        MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.more_layout);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }


    public interface MoreClickListener {
        void onMoreClick(SearchFullBean searchType);
    }
}
