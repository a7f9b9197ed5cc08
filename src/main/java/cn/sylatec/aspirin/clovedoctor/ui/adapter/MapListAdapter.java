/*
 * Lists MapBean places, each with a 1-based number, a name, an address, and phone and navigation
 * icons, and keeps one row highlighted as the selection. Taps on the row, the phone icon or the
 * navigation icon go to the three listeners given to the constructor, each with the bean and its
 * position. Selection state lives in selectedPosition and selectedFrame. A row tap greys the
 * previous frame, paints the tapped one red and stores its position, and binding repaints the red
 * circle for the stored position.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.clovedoctor.MapBean;
import cn.sylatec.aspirin.clovedoctor.R;

import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Held by reference; getItemCount and bindItem read it directly, so it must be non-null.
     */
    private List<MapBean> beans;
    /**
     * -1 means nothing is selected yet; row taps set it, and binding reads it to repaint the
     * highlight.
     */
    private int selectedPosition = -1;
    /**
     * Circle of the row last painted red, kept so the next tap can reset it to grey; null until a
     * row is selected.
     */
    private FrameLayout selectedFrame;
    private ItemClickListener itemClickListener;
    private PhoneClickListener phoneClickListener;
    private NavigateClickListener navigateClickListener;

    /**
     * Any listener may be null; the matching click handler is then never set.
     */
    public MapListAdapter(Context context, List<MapBean> beans, ItemClickListener itemClickListener,
            PhoneClickListener phoneClickListener,NavigateClickListener navigateClickListener) {
        this.beans = beans;
        this.itemClickListener = itemClickListener;
        this.phoneClickListener = phoneClickListener;
        this.navigateClickListener = navigateClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class MapViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView;

        private TextView nameView;

        private TextView addressView;

        private ImageView phoneIcon;

        private ImageView navigationIcon;

        private FrameLayout circleLayout;

        MapViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_item_number);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_item_address);
            phoneIcon = (ImageView) itemView.findViewById(R.id.iv_item_phone);
            navigationIcon = (ImageView) itemView.findViewById(R.id.iv_item_navigation);
            circleLayout = (FrameLayout) itemView.findViewById(R.id.fl_item_circleLayout);
        }
    }

    /**
     * viewType is ignored and every row uses one layout, inflated with no root view.
     */
    public MapViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.clove_activity_map_list_item, null);
        MapViewHolder holder = new MapViewHolder(view);
        // With recycling off, each holder stays tied to the position it was bound to, so
        // selectedFrame keeps pointing at that row's circle.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MapViewHolder) holder, position);
    }


    public void bindItem(MapViewHolder holder, final int position) {
        final MapBean mapBean = beans.get(position);
        // A null entry leaves the row as inflated, with no text and no listeners.
        if (mapBean == null) {
            return;
        }
        // Only the stored position is painted red and made selectedFrame again; binding does not
        // touch other rows' backgrounds.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.circleLayout.setBackgroundResource(R.drawable.shape_circle_red1);
                selectedFrame = holder.circleLayout;
            }
        }
        // Displays position plus one, so position 0 shows "1"; appending "" makes a String, so
        // setText does not treat the int as a resource id.
        holder.numberView.setText(position + 1 + "");
        // An empty or null field leaves the view's existing text unchanged.
        if (!TextUtils.isEmpty(mapBean.name)) {
            holder.nameView.setText(mapBean.name);
        }
        if (!TextUtils.isEmpty(mapBean.address)) {
            holder.addressView.setText(mapBean.address);
        }
        // The phone icon shows only when a number exists; without a phone listener it shows but
        // does nothing on tap.
        if (!TextUtils.isEmpty(mapBean.tel)) {
            holder.phoneIcon.setVisibility(View.VISIBLE);
            if (phoneClickListener != null){
                holder.phoneIcon.setOnClickListener(v -> phoneClickListener.onPhoneCall(mapBean, position));
            }
        } else {
            holder.phoneIcon.setVisibility(View.GONE);
        }
        if (navigateClickListener != null) {
            holder.navigationIcon.setOnClickListener(v -> navigateClickListener
                    .onNavigate(mapBean, position));
        }
        if (itemClickListener != null) {
            // The selection only changes when an item listener was given. The old circle goes grey
            // before the new one turns red, so just one row looks selected.
            holder.itemView.setOnClickListener(v -> {
                selectedPosition = position;
                if (selectedFrame != null) {
                    selectedFrame.setBackgroundResource(R.drawable.shape_circle_grey4);
                }
                selectedFrame = holder.circleLayout;
                selectedFrame.setBackgroundResource(R.drawable.shape_circle_red1);
                itemClickListener.onItemClick(mapBean, position);
            });
        }

    }

    /**
     * Gets the tapped bean and its adapter position after the highlight has moved.
     */
    public interface ItemClickListener{
        void onItemClick(MapBean mapInfo, int position);
    }
    public interface PhoneClickListener{
        void onPhoneCall(MapBean mapInfo, int position);
    }
    public interface NavigateClickListener{
        void onNavigate(MapBean mapInfo, int position);
    }
}
