/*
 * Lists MapBean places for a RecyclerView, numbering them from 1. Each row shows the name, the
 * address, a phone icon only when the place has a telephone, and a navigation icon, with each tap
 * forwarded to its own listener. The adapter tracks one selected row in mSelected: tapping a row
 * selects it, and its number badge is drawn with the red circle while all others use the grey one.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MapBean;

import java.util.List;

/**
 * The numbered places under the v5 map (MapActivity): name, address, a phone icon when the place
 * has a number, and a navigation icon. The tapped row's badge turns red.
 */
public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMapItemClickListener {
        void onClick(MapBean mapBean, int position);
    }

    public interface OnMapPhoneClickListener {
        void onClick(MapBean mapBean, int position);
    }

    public interface OnMapNavigationClickListener {
        void onClick(MapBean mapBean, int position);
    }

    private final Context mContext;
    private final List<MapBean> mList;
    private final OnMapItemClickListener mItemClickListener;
    private final OnMapPhoneClickListener mPhoneClickListener;
    private final OnMapNavigationClickListener mNavigationClickListener;
    /**
     * -1 means no row is selected yet, so every badge starts grey.
     */
    private int mSelected = -1;

    public MapListAdapter(Context context, List<MapBean> list, OnMapItemClickListener itemClickListener,
            OnMapPhoneClickListener phoneClickListener, OnMapNavigationClickListener navigationClickListener) {
        mContext = context;
        mList = list;
        mItemClickListener = itemClickListener;
        mPhoneClickListener = phoneClickListener;
        mNavigationClickListener = navigationClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.clove_activity_map_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MapBean bean = mList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_item_number)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_item_address)).setText(bean.getAddress());
        // The background is set on every bind in both cases, so a recycled row never keeps a red
        // badge from another position.
        view.findViewById(R.id.fl_item_circleLayout).setBackgroundResource(
                position == mSelected ? R.drawable.shape_circle_red1 : R.drawable.shape_circle_grey4);
        View phone = view.findViewById(R.id.iv_item_phone);
        // An empty or null telephone hides the icon with GONE, which also removes the space it
        // would take up.
        phone.setVisibility(TextUtils.isEmpty(bean.getTel()) ? View.GONE : View.VISIBLE);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneClickListener != null) {
                    // The position is read at click time through getAdapterPosition, so it stays
                    // correct if rows have moved since binding. It can be RecyclerView.NO_POSITION
                    // (-1) while an update is pending.
                    mPhoneClickListener.onClick(bean, holder.getAdapterPosition());
                }
            }
        });
        view.findViewById(R.id.iv_item_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationClickListener != null) {
                    mNavigationClickListener.onClick(bean, holder.getAdapterPosition());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh is needed so the previously selected row is rebound with a grey
                // badge as this one turns red. The listener receives the new selection.
                mSelected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(bean, mSelected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null.
        return mList.size();
    }
}
