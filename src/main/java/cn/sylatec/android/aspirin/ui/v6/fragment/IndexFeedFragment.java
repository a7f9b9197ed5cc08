/*
 * Shows one to three promotional images and opens the link behind a tapped one. Each load creates
 * a FeedPresenter that answers through this fragment's FeedIndexView callbacks. showFeedIndex
 * stores the item list and picks the layout slots by its size: one item fills the single image,
 * two fill the pair, three fill both. The same stored list later maps taps to links. An optional
 * refresh listener is told whether the last request produced data or an error message.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.FeedIndexPic;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class IndexFeedFragment extends BaseFragment implements FeedIndexView {

    @Bind(R.id.iv_feed_single)
    ImageView ivFeedSingle;
    @Bind(R.id.iv_feed_double_1)
    ImageView ivFeedDouble1;
    @Bind(R.id.iv_feed_double_2)
    ImageView ivFeedDouble2;
    @Bind(R.id.ll_feed_double)
    LinearLayout llFeedDouble;

    FeedPresenter feedPresenter;
    private List<FeedIndexPic.DataBean.ItemsBean> mItemsBeanList;
    OnRefreshDataListener mOnRefreshDataListener;

    /**
     * The listener is kept for later responses too, so each response after this call reports to
     * it.
     */
    public void refreshData(OnRefreshDataListener onRefreshDataListener) {
        mOnRefreshDataListener = onRefreshDataListener;

        loadData();
    }

    /**
     * Each call replaces the previous presenter reference with a new one and starts a fresh
     * request.
     */
    private void loadData() {
        feedPresenter = new FeedPresenter(mContext);
        feedPresenter.getIndexPic(this);
    }

    View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_index_feed, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads on every view creation, separately from any refreshData call.
        loadData();
    }

    @OnClick({R.id.iv_feed_single, R.id.iv_feed_double_1, R.id.iv_feed_double_2})
    public void onClick(View view) {
        // Taps do nothing until a non-empty list has arrived.
        if (mItemsBeanList == null) {
            return;
        }
        Bundle bundle = JumpManager.getFeedBundle();
        // Example: with three items pairStart is 1, so the left image opens item 1 and the right
        // opens item 2. With two items they open items 0 and 1.
        int pairStart = mItemsBeanList.size() == 2 ? 0 : 1;
        switch (view.getId()) {
            case R.id.iv_feed_single:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_daas_click");
                // Clicks read items by position: the single image is item 0, the pair starts at
                // item 0 when two items were returned and at item 1 otherwise.
                bundle.putString("jump_url", mItemsBeanList.get(0).getLink());
                break;

            case R.id.iv_feed_double_1:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_banner_left_click");
                bundle.putString("jump_url", mItemsBeanList.get(pairStart).getLink());
                break;

            case R.id.iv_feed_double_2:
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_banner_right_click");
                bundle.putString("jump_url", mItemsBeanList.get(pairStart + 1).getLink());
                break;
        }
        JumpManager.jump(getActivity(), bundle);
    }

    @Override
    public void showFeedIndex(FeedIndexPic feedIndexPic) {
        // The listener hears success before the data is checked, so a null or empty response still
        // reports true.
        if (mOnRefreshDataListener != null) {
            mOnRefreshDataListener.onRefreshCall(true);
        }
        if (feedIndexPic == null || feedIndexPic.getData() == null || feedIndexPic.getData().getItems() == null || feedIndexPic.getData().getItems().size() <= 0) {
            return;
        }

        mItemsBeanList = feedIndexPic.getData().getItems();
        // After onDestroyView the bound fields are null, so the list is still stored but no image
        // loads.
        if (ivFeedSingle == null) {
            return;
        }

        // Sizes above three match no case and load nothing. Slots a case does not touch keep
        // whatever they showed before.
        switch (mItemsBeanList.size()) {
            case 1:
                Picasso.with(mContext).load(mItemsBeanList.get(0).getUrl()).into(ivFeedSingle);
                break;

            case 2:
                Picasso.with(mContext).load(mItemsBeanList.get(0).getUrl()).into(ivFeedDouble1);
                Picasso.with(mContext).load(mItemsBeanList.get(1).getUrl()).into(ivFeedDouble2);
                break;

            case 3:
                Picasso.with(mContext).load(mItemsBeanList.get(0).getUrl()).into(ivFeedSingle);
                Picasso.with(mContext).load(mItemsBeanList.get(1).getUrl()).into(ivFeedDouble1);
                Picasso.with(mContext).load(mItemsBeanList.get(2).getUrl()).into(ivFeedDouble2);
                break;
        }
    }

    @Override
    public void showToastMessage(String msg) {
        super.showToastMessage(msg);

        // A shown message counts as a failed refresh for the listener.
        if (mOnRefreshDataListener != null) {
            mOnRefreshDataListener.onRefreshCall(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields is what lets showFeedIndex skip responses that arrive after the
        // view is destroyed.
        ButterKnife.unbind(this);
    }
}
