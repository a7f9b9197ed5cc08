/*
 * Supplies the doctor-audio section of a vlayout page. Position 0 is a header with a visible
 * more-link, and each later position p shows the audio column at list index p - 1.
 * onBindViewHolder sets the title and shows the duration only when it is non-empty and not the
 * zero value. Clicks go to two optional listeners, one for the more-link and one for a whole row.
 * The caller's list is kept by reference, so its changes appear once the adapter is notified.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

/**
 * Des:问医生首页-医生音频
 */
public class IndexAudioAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<BizIndexBean.AskFeedDoctorAudioColumnBean> mList;
    private final int VIEW_TYPE_TIPS = 0;
    private final int VIEW_TYPE_LIST = 1;

    public IndexAudioAdapter(Context context, LayoutHelper layoutHelper, List<BizIndexBean.AskFeedDoctorAudioColumnBean> list) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        // list must not be null, since getItemCount reads its size; an empty list yields only the
        // header.
        mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TIPS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_item_tips, parent, false);
            holder = new TipsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_index_audio, parent, false);
            holder = new AudioViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof TipsViewHolder) {
            TipsViewHolder holder = (TipsViewHolder) h;
            // Visibility is set on every bind, so the more-link shows here even when no more
            // listener has been set.
            holder.TipsMoreView.setVisibility(View.VISIBLE);
            holder.tipsNameView.setText(mContext.getString(R.string.index_audio_tips));

            // The more listener is read at bind time, so setting it after the header has bound
            // takes effect only on a later bind.
            if (mOnMoreClickListener != null) {
                holder.TipsMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnMoreClickListener.onClick();
                    }
                });
            }
        } else if (h instanceof AudioViewHolder) {
            AudioViewHolder holder = (AudioViewHolder) h;
            // Position 1 maps to list index 0, because the header takes position 0.
            BizIndexBean.AskFeedDoctorAudioColumnBean item = mList.get(position - 1);
            // Null entries are shown as an empty row with no click handler.
            if (item == null) {
                // The title and the duration container are cleared so a reused row shows nothing
                // from the previous item.
                holder.titleView.setText(null);
                holder.timeRootView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }

            holder.titleView.setText(item.column_tittle);

            if (!TextUtils.isEmpty(item.duration_str)) {//如果时长不是“0"”，则显示时长

                // The literal is a zero followed by a double-quote character. That value hides the
                // duration, and any other non-empty string is shown unchanged.
                if (!"0\"".equals(item.duration_str)) {
                    holder.timeView.setText(item.duration_str);
                    holder.timeRootView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeRootView.setVisibility(View.GONE);
                }
            } else {
                // A null or empty duration also hides the container.
                holder.timeRootView.setVisibility(View.GONE);
            }

            // Each handler passes the bound item itself, so the listener receives the column even
            // if positions later shift.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_TIPS : VIEW_TYPE_LIST;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.index_item_audio_title)
        TextView titleView;
        @Bind(R.id.index_item_audio_time)
        TextView timeView;
        @Bind(R.id.ll_index_item_audio_time)
        LinearLayout timeRootView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TipsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_index_tips_name)
        TextView tipsNameView;
        @Bind(R.id.ll_index_tips_more)
        LinearLayout TipsMoreView;

        public TipsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both listeners start null and are read only inside onBindViewHolder.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnMoreClickListener mOnMoreClickListener;

    public interface OnItemClickListener {
        void onClick(BizIndexBean.AskFeedDoctorAudioColumnBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnMoreClickListener {
        void onClick();
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }
}
