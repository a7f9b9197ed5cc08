/*
 * Shows coupons in a RecyclerView, drawing each ItemsBean in one of four row layouts chosen from
 * its coupon type and use status. getItemViewType maps each item to a view type and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder back by repeating the same type and status tests, so these three methods must stay in
 * step. The list is replaced as a whole through updateListData, and row clicks go to the listener
 * given to setOnItemClickListener.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CouponListBizBean;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.TimeUtil;
import cn.sylatec.android.aspirin.ui.widget.ChronometerView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for inflating rows, reading string resources and starting Glide avatar loads.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 and nothing is bound until updateListData supplies items.
     */
    private List<CouponListBizBean.DataBean.ItemsBean> couponList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CouponListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes the given list itself as the backing list, not a copy, and redraws every row. The cast
     * is unchecked, so the elements must be ItemsBean or a later get fails.
     */
    public void updateListData(List<?> list) {
        couponList = (List<CouponListBizBean.DataBean.ItemsBean>) list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The cases match getItemViewType: 1 is usable ordinary, 2 is unusable ordinary, 3 is
        // usable doctor and 4 is unusable doctor. For example, an item with type 4 and use status
        // 1 gets view type 4 and a DoctorGreyViewHolder.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_coupon_list_item_orange, parent, false);
                holder = new OrdinaryOrangeViewHolder(view);
                break;
            case 2:
                View viewG = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_coupon_list_item_gray, parent, false);
                holder = new OrdinaryGreyViewHolder(viewG);

                break;
            case 3:
                View v0 = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_coupon_doctor_list_item_orange, parent, false);
                holder = new DoctorOrangeViewHolder(v0);

                break;
            case 4:
                View v1 = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_coupon_doctor_list_item_gray, parent, false);
                holder = new DoctorGreyViewHolder(v1);
                break;
            default:
                // Type 0 comes from an item whose coupon type is neither 0 nor 4; it gets an empty
                // placeholder row that onBindViewHolder never fills.
                holder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on getItemViewType having chosen the holder from the same type
        // and use status.
        if (couponList.size() > 0) {
            final CouponListBizBean.DataBean.ItemsBean item = couponList.get(position);
            final int userStatus = item.getUse_status();
            final int type = item.getType();

            long beginTime = item.getBegin_timestamp();
            long endTime = item.getEnd_timestamp();

            // Only coupon types 0 and 4 are drawn; items of any other type keep the blank
            // placeholder.
            if (type == 0) {
                if (userStatus == 0) {
                    //优惠券可用
                    OrdinaryOrangeViewHolder viewHolder = (OrdinaryOrangeViewHolder) holder;
                    viewHolder.nameView.setText(item.getName());
                    viewHolder.priceView.setText(StringUtil.getPrice(item.getReduce_cost()));
                    // A positive least cost shows the minimum spend through the least_cost string;
                    // zero or below shows the no-threshold text.
                    if (item.getLeast_cost() > 0) {
                        viewHolder.limitPriceView.
                                setText(mContext.getString(R.string.least_cost, StringUtil.getPrice(item.getLeast_cost())));
                    } else {
                        viewHolder.limitPriceView.setText(mContext.getString(R.string.no_threshold));
                    }

                    viewHolder.dateView.setText(mContext.getString(R.string.coupon_date,
                            DateUtil.getDate(beginTime), DateUtil.getDate(endTime)));

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // setOnItemClickListener must have been called before a click arrives,
                            // since the listener is invoked with no null check.
                            mOnItemClickListener.OnClick(item);
                        }
                    });
                } else {
                    //优惠券不可用

                    OrdinaryGreyViewHolder viewHolder = (OrdinaryGreyViewHolder) holder;
                    viewHolder.nameView.setText(item.getName());
                    viewHolder.priceView.setText(StringUtil.getPrice(item.getReduce_cost()));
                    if (item.getLeast_cost() > 0) {
                        viewHolder.limitPriceView.
                                setText(mContext.getString(R.string.least_cost, StringUtil.getPrice(item.getLeast_cost())));
                    } else {
                        viewHolder.limitPriceView.setText(mContext.getString(R.string.no_threshold));
                    }


                    // Status 1 shows used and status 2 shows overdue; any other non-zero status
                    // leaves the status text as it was.
                    if (item.getUse_status() == 1) {
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_used));
                    } else if (item.getUse_status() == 2) {
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_overdue));
                    }

                    viewHolder.dateView.setText(mContext.getString(R.string.coupon_date,
                            DateUtil.getDate(beginTime), DateUtil.getDate(endTime)));
                }
            } else if (type == 4) {

                if (userStatus == 0) {
                    //优惠券可用
                    DoctorOrangeViewHolder viewHolder = (DoctorOrangeViewHolder) holder;
                    // With no target user, the name and avatar are not set on this row.
                    if (item.getTarget_user() != null) {
                        viewHolder.doctorNameView.setText(item.getTarget_user().getNickname());

                        // Loads the avatar as a bitmap, cropped by CircleTransform, into the
                        // avatar view.
                        Glide.with(mContext).asBitmap().load(item.getTarget_user().getAvatar()).apply(new RequestOptions().transform(new CircleTransform(mContext))).into(viewHolder.avatarView);
                    }


                    // Begin and end timestamps are compared with currentTimeMillis, so they are
                    // taken as milliseconds.
                    long currentTime = System.currentTimeMillis();

                    // Not yet started: the countdown still runs toward the end time, not the begin
                    // time, and is not started. The click listener is cleared in this branch.
                    if (beginTime > currentTime) {
                        viewHolder.itemView.setOnClickListener(null);
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_begin_not));
                        viewHolder.tipsView.setType(2);
                        // The remaining time is converted to whole seconds. For example, an end of
                        // 1,000,000 ms and a current time of 940,000 ms give 60.
                        viewHolder.tipsView.setBaseSeconds((endTime - currentTime) / 1000);
                    } else {
                        // The coupon has begun: the row shows the waiting text, runs the countdown
                        // in mode 1 and becomes clickable.
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_waiting_ask));
                        //倒计时
                        viewHolder.tipsView.setType(1);
                        viewHolder.tipsView.setBaseSeconds((endTime - currentTime) / 1000);
                        // The countdown starts only in this branch, unlike the not-yet-started
                        // branch above.
                        viewHolder.tipsView.start();

                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOnItemClickListener.OnClick(item);
                            }
                        });
                    }

                } else {

                    DoctorGreyViewHolder viewHolder = (DoctorGreyViewHolder) holder;
                    if (item.getTarget_user() != null) {
                        viewHolder.doctorNameView.setText(item.getTarget_user().getNickname());
                        //头像
                        Glide.with(mContext).asBitmap().load(item.getTarget_user().getAvatar()).apply(new RequestOptions().transform(new CircleTransform(mContext))).into(viewHolder.avatarView);
                    }
                    // An overdue coupon shows its end date as yyyy-MM-dd inside the unavailable
                    // tip; a used coupon shows the used tip instead.
                    if (userStatus == 2) {
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_overdue));
                        String date = TimeUtil.millisToStringDate(endTime, "yyyy-MM-dd");
                        viewHolder.tipsView.setText(mContext.getString(R.string.coupon_unavailable_tips, date));
                    } else if (userStatus == 1) {
                        viewHolder.statusView.setText(mContext.getString(R.string.coupon_used));
                        viewHolder.tipsView.setText(mContext.getString(R.string.coupon_used_tips));
                    }


                    // Unusable doctor coupons stay clickable, unlike the ordinary grey row, which
                    // sets no listener.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.OnClick(item);
                        }
                    });
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // The count includes every item, even those drawn only as blank placeholders.
        return couponList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 0 for any coupon type other than 0 or 4. For example, type 0 with use status
        // 2 gives 2, which is an OrdinaryGreyViewHolder.
        int type = 0;

        CouponListBizBean.DataBean.ItemsBean item = couponList.get(position);
        int cType = item.getType();
        int uType = item.getUse_status();
        if (cType == 4) {
            type = uType == 0 ? 3 : 4;
        } else {
            if (cType == 0) {
                type = uType == 0 ? 1 : 2;
            }
        }

        return type;
    }

    /**
     * The row for a usable ordinary coupon; ButterKnife.bind fills the annotated fields from
     * itemView in the constructor.
     */
    public static class OrdinaryOrangeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_coupon_date_orange)
        TextView dateView;

        @Bind(R.id.tv_coupon_price_orange)
        TextView priceView;

        @Bind(R.id.tv_coupon_name_orange)
        TextView nameView;

        @Bind(R.id.tv_coupon_limit_price_orange)
        TextView limitPriceView;

        public OrdinaryOrangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The row for an unusable ordinary coupon, with an extra status view for the used or overdue
     * text.
     */
    public static class OrdinaryGreyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_coupon_date_gray)
        TextView dateView;

        @Bind(R.id.tv_coupon_price_gray)
        TextView priceView;

        @Bind(R.id.tv_coupon_status_gray)
        TextView statusView;

        @Bind(R.id.tv_coupon_name_gray)
        TextView nameView;

        @Bind(R.id.tv_coupon_limit_price_gray)
        TextView limitPriceView;

        public OrdinaryGreyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The row for a usable doctor coupon; its tips view is a ChronometerView so it can count down.
     */
    public static class DoctorOrangeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_coupon_status_orange)
        TextView statusView;

        @Bind(R.id.iv_coupon_doctor_avatar)
        ImageView avatarView;

        @Bind(R.id.tv_coupon_doctor_name)
        TextView doctorNameView;

        @Bind(R.id.tv_coupon_doctor_tips)
        ChronometerView tipsView;

        public DoctorOrangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The row for an unusable doctor coupon; its tips view is a plain TextView holding a static
     * tip.
     */
    public static class DoctorGreyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_coupon_doctor_avatar)
        ImageView avatarView;

        @Bind(R.id.tv_coupon_doctor_name)
        TextView doctorNameView;


        @Bind(R.id.tv_coupon_status_gray)
        TextView statusView;

        @Bind(R.id.tv_coupon_doctor_tips)
        TextView tipsView;

        public DoctorGreyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Gets the ItemsBean of the clicked row.
     */
    public interface OnItemClickListener {
        void OnClick(CouponListBizBean.DataBean.ItemsBean item);
    }


    /**
     * Must be called before any row click, because the click handlers call the listener without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
