/*
 * Lists viewed questions on top of CommonAdapter, using its inherited mDataList and item listener
 * fields. This class only creates the list-item holders and binds each item. Binding renders the
 * item's content as HTML and shows a different separator on the last row. It also wires click and
 * long-click on the row to the item-level listeners.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.UserViewedQuestionListBean;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;

/**
 * 查看帖子列表
 */
public class ReadQuestionAdapter extends CommonAdapter<UserViewedQuestionListBean.DataBean.ItemsBean> {
    public ReadQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_read_question_list_item,
                parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final UserViewedQuestionListBean.DataBean.ItemsBean item, int position) {
        // The cast holds as long as onCreateNormalViewHolder keeps creating ListViewHolder
        // instances.
        ListViewHolder mHolder = (ListViewHolder) holder;

        // For null or empty content, the view's text is cleared.
        if (!TextUtils.isEmpty(item.getContent())) {
            mHolder.questionView.setText(HtmlUtil.fromHtml(item.getContent()));
        } else {
            mHolder.questionView.setText("");
        }

        // The last row shows line2View instead of line1View. Both views are set on every bind, so
        // a recycled holder never keeps the wrong divider. Example: with 5 items, position 4 gets
        // line2View.
        if (position == mDataList.size() - 1) {
            mHolder.line1View.setVisibility(View.GONE);
            mHolder.line2View.setVisibility(View.VISIBLE);
        } else {
            mHolder.line1View.setVisibility(View.VISIBLE);
            mHolder.line2View.setVisibility(View.GONE);
        }

        // The listeners are checked when the tap happens, not when the row is bound, so a listener
        // set later still applies to rows already on screen.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(item);
                }
            }
        });
        mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener handled it; with no listener it
                // returns false, so a normal click may still follow when the finger is lifted.
                boolean result = false;
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onLongClick(item);
                    result = true;
                }
                return result;
            }
        });
    }
}
