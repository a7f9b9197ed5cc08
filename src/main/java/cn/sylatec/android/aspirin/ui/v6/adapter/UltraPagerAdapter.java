/*
 * Turns a list into pager pages, each a new ImageView that fills the pager, built in
 * instantiateItem and removed again in destroyItem. The view itself is the page key, which
 * isViewFromObject checks by identity. Only banner beans get a picture loaded through Glide; other
 * item types give a blank page that still reports taps. The listener is read at tap time, so it
 * can be set or cleared after pages exist.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of the home banner carousel: one full-size picture per banner; a tap reports the banner
 * and its position. isMultiScr marks a pager that shows parts of the neighbouring pages.
 */
public class UltraPagerAdapter<T> extends PagerAdapter {

    public interface OnViewPageItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    private final Context mContext;
    private final boolean isMultiScr;
    private final List<T> mList;
    private OnViewPageItemClickListener<T> onViewPageItemClickListener;

    public UltraPagerAdapter(Context context, boolean isMultiScr, List<T> list) {
        this.mContext = context;
        this.isMultiScr = isMultiScr;
        this.mList = list;
    }

    public void setOnViewPageItemClickListener(OnViewPageItemClickListener<T> listener) {
        this.onViewPageItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem never reads it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final T item = mList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item instanceof BizIndexBean.AskFeedBannerSettingBean) {
            Glide.with(mContext).load(((BizIndexBean.AskFeedBannerSettingBean) item).pic_url).into(imageView);
        }
        imageView.setOnClickListener(v -> {
            if (onViewPageItemClickListener != null) {
                onViewPageItemClickListener.onItemClick(item, position);
            }
        });
        // The page must be in the container before it is returned, since the pager only keeps the
        // returned object.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
