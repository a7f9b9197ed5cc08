/*
 * Footer row for a paged list that switches between a loading layout and a no-more-items layout.
 * showLoad and showComplete each hide one layout and show the other, so after either call just one
 * of the two is visible.
 */
package cn.sylatec.android.aspirin.ui.v6.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;

public class FootViewHolder extends CommonViewHolder {

    //加载中布局
    private RelativeLayout mLoadLayout;
    //加载完成布局
    private RelativeLayout mCompleteLayout;

    /**
     * Both ids must be present in the footer view passed to the constructor.
     */
    private void bindViewId(View view) {
        mLoadLayout = (RelativeLayout) view.findViewById(R.id.article_news_item_layout);
        mCompleteLayout = (RelativeLayout) view.findViewById(R.id.rl_load_complete);
    }

    public FootViewHolder(View itemView) {
        super(itemView);
        bindViewId(itemView);
    }

    /**
     * 上拉 加载更多 样式
     */
    public void showLoad() {
        mCompleteLayout.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 没有更多
     */
    public void showComplete() {
        mLoadLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.VISIBLE);
    }
}
