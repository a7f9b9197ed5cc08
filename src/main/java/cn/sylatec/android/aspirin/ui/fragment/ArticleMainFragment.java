/*
 * Shows article channels as tabs over a ViewPager, with one page and one custom tab per channel.
 * onViewCreated builds an empty adapter, links tabs and pager in both directions, asks the
 * presenter for the channel list and registers on the default EventBus. getChannelListSuccess
 * replaces the channels, updates the adapter and rebuilds the tabs in the same order as the pages.
 * An ArticleFragmentEvent retries the fetch only while no channels are loaded. onDestroyView
 * unbinds the views and unregisters the fragment from the event bus.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ChannelBean;
import cn.sylatec.android.aspirin.presenter.ArticleMainPresenter;
import cn.sylatec.android.aspirin.ui.adapter.ArticleChannelViewPagerAdapter;
import cn.sylatec.android.aspirin.ui.event.ArticleFragmentEvent;
import cn.sylatec.android.aspirin.ui.view.ArticleMainView;
import cn.sylatec.android.aspirin.ui.widget.CusTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleMainFragment extends BaseFragment implements ArticleMainView {

    /**
     * 此fragment的tag
     */
    private static final String TAG = MessageMainFragment.class.getSimpleName();

    @Bind(R.id.tl_article_channel_tabs)
    CusTabLayout tlArticleChannelTabs;
    @Bind(R.id.vp_article_channel_pager)
    ViewPager vpArticleChannelPager;

    ArticleChannelViewPagerAdapter mArticleChannelViewPagerAdapter;

    ArticleMainPresenter articleMainPresenter;

    /**
     * Survives view recreation, so a rebuilt view reuses the channels already loaded.
     */
    List<ChannelBean> mChannelBeanList;

    LayoutInflater mInflater;

    int tabDefaultHight = 30;

    /**
     * 0. 去获取文章分类信息
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ArticleFragmentEvent event) {
        // Empty or null means no successful load yet, so the event serves as a retry; once
        // channels exist, events are ignored.
        if (mChannelBeanList == null || mChannelBeanList.size() <= 0) {
            articleMainPresenter.getArticleChannelList();
        }
    }

    /**
     * 实例化一个本fragment对象
     *
     * @return
     */
    public static ArticleMainFragment newInstance() {
        ArticleMainFragment fragment = new ArticleMainFragment();
        return fragment;
    }

    /**
     * 创建fragment的view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Used to inflate one custom tab view per channel.
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mChannelBeanList == null) {
            mChannelBeanList = new ArrayList<ChannelBean>();
        }
        // The adapter uses the child fragment manager, so channel pages are nested inside this
        // fragment.
        mArticleChannelViewPagerAdapter = new ArticleChannelViewPagerAdapter(getChildFragmentManager(), mChannelBeanList);
        vpArticleChannelPager.setAdapter(mArticleChannelViewPagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        vpArticleChannelPager.setOffscreenPageLimit(2);
        // These two listeners keep the selected tab and the current page in step whichever one the
        // user changes.
        vpArticleChannelPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tlArticleChannelTabs));
        tlArticleChannelTabs.addOnTabSelectedListener(new
                TabLayout.ViewPagerOnTabSelectedListener(vpArticleChannelPager));

        articleMainPresenter = new ArticleMainPresenter(mContext, this, TAG);
        // The fetch is requested before registering, so an event can only arrive once the
        // presenter exists.
        articleMainPresenter.getArticleChannelList();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取文章分类成功
     *
     * @param channelBeanList
     */
    @Override
    public void getChannelListSuccess(List<ChannelBean> channelBeanList) {

        // A callback that arrives after ButterKnife.unbind finds a null pager and changes nothing.
        if (vpArticleChannelPager != null) {
            mChannelBeanList = channelBeanList;
            mArticleChannelViewPagerAdapter.update(channelBeanList);
            // Restores the adapter if the pager has none.
            if(vpArticleChannelPager!=null&&vpArticleChannelPager.getAdapter()==null){
                vpArticleChannelPager.setAdapter(mArticleChannelViewPagerAdapter);
            }
            if (tlArticleChannelTabs != null) {
                // Clearing first stops repeated successful loads from adding the same tabs twice.
                tlArticleChannelTabs.removeAllTabs();
            }

            // Tabs are added in list order, so tab i matches page i of the adapter given the same
            // list. An empty list leaves no tabs.
            for (ChannelBean channelBean : channelBeanList) {
                View view = mInflater.inflate(R.layout.view_tab_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tab_item);
                textView.setText(channelBean.getName());
                if (tlArticleChannelTabs != null) {
                    TabLayout.Tab tab = tlArticleChannelTabs.newTab().setCustomView(view);
                    tlArticleChannelTabs.addTab(tab);
                }
            }
        }
    }

    /**
     * 获取文章分类失败
     */
    @Override
    public void getChannelListError() {

    }

    /**
     * 卸载控件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the register call in onViewCreated so the bus releases this fragment along
        // with its view.
        EventBus.getDefault().unregister(this);
    }

}
