/*
 * Builds the home page header from one BizIndexBean passed in the fragment arguments: a
 * four-column grid of service and column entries, an optional trust-brand image, an optional list
 * of target sections and an optional banner pager. newInstance puts the bean in the arguments and
 * hands the HomeFragment over directly. onAttach keeps the context, onCreateView looks up the four
 * views, and onActivityCreated fills them, so the views exist before filling starts. Each optional
 * block is made visible only when its list has entries, and is hidden otherwise. When filling is
 * done, the listener's onHeadLoaded is called, normally half a second later.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.adapter.ActionDelegate;
import cn.sylatec.android.aspirin.ui.adapter.BannerDelegate;
import cn.sylatec.android.aspirin.ui.adapter.topic.HorizontalTargetAdapter;
import cn.sylatec.android.aspirin.ui.adapter.topic.TargetConfigAdapter;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.banner.BannerSetup;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.bean.feed.HomeActionBean;
import cn.sylatec.aspirin.bean.feed.TargetConfigBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfBaseFragment;
import cn.sylatec.aspirin.jump.NativeJumpManager;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.HashMap;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Title: HomeHeadFragment.java
 * @Prject: Aspirin
 * @Package: cn.sylatec.android.aspirin.ui.fragment
 * @Description: 首页头部
 */
public class HomeHeadFragment extends DsfBaseFragment {

    /**
     * Receives onHeadLoaded once the header is filled. It is set as a plain field, not stored in
     * the arguments, so it is null unless it was set on this same instance.
     */
    private HomeFragment listener;
    /**
     * Context saved in onAttach and used for layout managers, preferences, image loading and click
     * handlers.
     */
    private Context context;

    public void setListener(HomeFragment listener) {
        this.listener = listener;
    }

    public static HomeHeadFragment newInstance(BizIndexBean bean, HomeFragment listener) {
        Bundle args = new Bundle();
        // The key "bean" must match the key read back in onActivityCreated.
        args.putParcelable("bean", bean);

        HomeHeadFragment fragment = new HomeHeadFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are only looked up here and are filled later in onActivityCreated. The fields
        // below get their values at this point.
        View home_view = inflater.inflate(R.layout.app_fragment_home_head, container, false);
        actionList = home_view.findViewById(R.id.action_layout);
        specialList = home_view.findViewById(R.id.special_layout);
        bannerPager = home_view.findViewById(R.id.index_banner);
        trustBrandView = home_view.findViewById(R.id.nll_ask_trust_brand_layout);
        return home_view;
    }

    private RecyclerView actionList, specialList;
    private UltraViewPager bannerPager;
    private ImageView trustBrandView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            BizIndexBean bean = arguments.getParcelable("bean");
            if (bean != null) {
                // With four columns, six entries lay out as a full row of four and a second row of
                // two.
                GridLayoutManager homeActionLayoutManager = new GridLayoutManager(context, 4);
                actionList.setLayoutManager(homeActionLayoutManager);
                MultiTypeAdapter actionAdapter = new MultiTypeAdapter();
                // Delegates are chosen by item class: HomeActionBean entries use ActionDelegate
                // and BannerBean entries use BannerDelegate, so both lists can share one grid.
                actionAdapter.register(HomeActionBean.class, new ActionDelegate());
                actionAdapter.register(BannerBean.class, new BannerDelegate());
                Items actionItems = new Items();
                // Service modules come first, then feed columns. A null or empty list is skipped,
                // so the grid can end up with no items.
                if (bean.ask_index_service_module_list != null && !bean.ask_index_service_module_list.isEmpty()) {
                    actionItems.addAll(bean.ask_index_service_module_list);
                }
                if (bean.ask_feed_index_column != null && !bean.ask_feed_index_column.isEmpty()) {
                    actionItems.addAll(bean.ask_feed_index_column);
                }
                actionAdapter.setItems(actionItems);
                actionList.setAdapter(actionAdapter);

                // The trust-brand image needs both a non-empty description list and the switch
                // from the stored feature control info. Only the first entry supplies the picture
                // and the link.
                if (bean.ask_index_page_app_description != null && !bean.ask_index_page_app_description.isEmpty() && AppPreferences.getFeatureControlInfo(context).isAsk_trust_rank_show_status()) {
                    //信任品牌榜单
                    final HomeActionBean homeActionBean = bean.ask_index_page_app_description.get(0);
                    trustBrandView.setVisibility(View.VISIBLE);
                    GlideUtil.with(this)
                            .load(homeActionBean.pic_url)
                            .into(trustBrandView);
                    // The click logs the trust event first, then opens link_url of that same first
                    // entry.
                    trustBrandView.setOnClickListener(v -> {
                        StatEvents.onEvent(context, "event_homepage_trust_click");
                        NativeJumpManager.openUrl(context, homeActionBean.link_url);
                    });
                } else {
                    trustBrandView.setVisibility(View.GONE);
                }

                if (bean.ask_feed_target_config != null && !bean.ask_feed_target_config.isEmpty()) {
                    MultiTypeAdapter targetAdapter = new MultiTypeAdapter();
                    targetAdapter.register(String.class, new TargetConfigAdapter());
                    targetAdapter.register(TargetConfigBean.class, new HorizontalTargetAdapter());
                    Items targetItems = new Items();
                    // Each target adds two items: its title as a String header and the bean
                    // itself. Three targets therefore give six rows alternating header and row,
                    // each drawn by the delegate registered for its class.
                    for (TargetConfigBean targetBean : bean.ask_feed_target_config) {
                        targetItems.add(targetBean.title);
                        targetItems.add(targetBean);
                    }
                    targetAdapter.setItems(targetItems);
                    specialList.setLayoutManager(new LinearLayoutManager(context));
                    // The divider needs a non-null context, and orientation 1 is the vertical list
                    // orientation. If the drawable lookup returns null, the decoration keeps its
                    // default divider.
                    if (getContext() != null) {
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.layer_list_listview_divider);
                        if (drawable != null) {
                            dividerItemDecoration.setDrawable(drawable);
                        }
                        specialList.addItemDecoration(dividerItemDecoration);
                    }
                    specialList.setAdapter(targetAdapter);
                    specialList.setVisibility(View.VISIBLE);
                } else {
                    specialList.setVisibility(View.GONE);
                }

                if (bean.ask_index_pic != null && !bean.ask_index_pic.isEmpty()) {
                    bannerPager.setVisibility(View.VISIBLE);
                    //首页banner
                    BannerSetup.setupBanner(context, bean.ask_index_pic, (banner, position) -> {
                        NativeJumpManager.openBanner(context, banner);
                        EventNameHolder.setBannerClickEvent(position + 1, banner.name);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", banner.name);
                        map.put("location", position + 1 + "");
                        StatEvents.onEvent(context, "event_homepage_banner_click", map);
                    }, bannerPager);
                } else {
                    bannerPager.setVisibility(View.GONE);
                }
            }
        }
        //加载完成刷新其他内容
        if (listener != null) {
            // This step runs even when the arguments or bean were missing, so the parent hears
            // that the header is done in every case. With a view, the callback is posted 500 ms
            // later on the view's queue; without one, it runs at once.
            View decorView = getView();
            if (decorView != null) {
                decorView.postDelayed(() -> listener.onHeadLoaded(), 500L);
            } else {
                listener.onHeadLoaded();
            }
        }
    }
}
