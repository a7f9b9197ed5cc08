/*
 * Shows the banner section as exactly one row holding an UltraViewPager that pages through every
 * banner bean. On each bind, the row height comes from the screen width and the first bean's
 * width-to-height ratio. A new pager adapter is then built from the whole list with the stored
 * click listener. Finally the indicator dots and a looping auto-scroll of three seconds are set
 * up.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;
import cn.sylatec.android.aspirin.ui.v6.viewholder.IndexBannerViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class IndexBannerAdapter extends DelegateAdapter.Adapter<IndexBannerViewHolder> {

    /**
     * Read only in onBindViewHolder, so it must be set before the banner binds if the pages are to
     * use it.
     */
    private UltraPagerAdapter.OnViewPageItemClickListener onViewPageItemClickListener;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    List<BizIndexBean.AskFeedBannerSettingBean> askFeedBannerSettingBeanList;

    public IndexBannerAdapter(Context context, LayoutHelper layoutHelper, List<BizIndexBean.AskFeedBannerSettingBean> askFeedBannerSettingBeans) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        askFeedBannerSettingBeanList = askFeedBannerSettingBeans;
    }

    public void setOnViewPageItemClickListener(UltraPagerAdapter.OnViewPageItemClickListener onViewPageItemClickListener) {
        this.onViewPageItemClickListener = onViewPageItemClickListener;
    }

    @Override
    public IndexBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_index_banner, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // There is one row whatever the list size, because the banner list is paged inside that
        // row rather than spread across rows.
        return 1;
    }

    @Override
    public void onViewRecycled(IndexBannerViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public void onBindViewHolder(IndexBannerViewHolder holder, int position) {

        // Only the first bean's size sets the height of every page, and the list must hold at
        // least one bean or get(0) throws.
        BizIndexBean.AskFeedBannerSettingBean askFeedBannerSettingBean = askFeedBannerSettingBeanList.get(0);
        float ratio = (float) askFeedBannerSettingBean.width / (float) askFeedBannerSettingBean.height;
        // A zero, negative, infinite or undefined ratio falls back to 3:1.
        if (!(ratio > 0) || Float.isInfinite(ratio)) {
            ratio = 3;
        }
        int width = DisplayUtil.getScreenWidth(mContext);
        // For a 750 by 250 banner the ratio is 3.0, so on a 1080-pixel-wide screen the pager is
        // 360 pixels high; the cast drops any fraction.
        int height = (int) (width / ratio);
        UltraViewPager ultraViewPager = (UltraViewPager) holder.itemView.findViewById(R.id.index_banner);
        // The pager spans the full width.
        ultraViewPager.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                height));
        //内置indicator初始化
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // A fresh pager adapter is made on each bind, taking whatever listener is stored at that
        // moment.
        UltraPagerAdapter adapter = new UltraPagerAdapter(mContext, false, askFeedBannerSettingBeanList);
        adapter.setOnViewPageItemClickListener(onViewPageItemClickListener);
        ultraViewPager.setAdapter(adapter);
        // initIndicator must run before getIndicator is used, and the settings chained below take
        // effect when build is called last.
        ultraViewPager.initIndicator();
        ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(mContext.getResources().getColor(R.color.color_1ab9a4))
                .setNormalColor(mContext.getResources().getColor(R.color.color_cccccc))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()));
        ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        ultraViewPager.getIndicator().setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()));
        // The right margin is 15dp converted to pixels, while the bottom value 20 is passed as raw
        // pixels.
        ultraViewPager.getIndicator().setMargin(0, 0, DisplayUtil.dip2px(mContext, 15), 20);
        ultraViewPager.getIndicator().build();

        ultraViewPager.setInfiniteLoop(true);
        // With infinite loop on, auto-scroll moves to the next page every 3000 ms and wraps from
        // the last page back to the first.
        ultraViewPager.setAutoScroll(3000);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
}
