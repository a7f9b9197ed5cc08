/*
 * Pages the article channels as fragments, built from a channel list fixed in the constructor.
 * Each channel is a map with "id" and "name"; the name becomes the page title. Position 0 always
 * shows the article index, whatever its id; every other position gets a channel list built from
 * its position and its numeric id.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.android.aspirin.data.ChannelCache;
import cn.sylatec.android.aspirin.ui.fragment.ArticleChannelListFragment;
import cn.sylatec.android.aspirin.ui.fragment.ArticleIndexListFragment;

/**
 * The article channel pages of {@link ChannelCache}: the first is the article index, every other
 * one the article list of its channel. Without cached channels the default names are paged.
 */
public class ArticlePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Map<String, String>> channels;

    public ArticlePagerAdapter(FragmentManager fm) {
        super(fm);
        // The cached channels are copied, so later changes to ChannelCache.channels do not reach
        // this adapter.
        if (ChannelCache.channels != null && !ChannelCache.channels.isEmpty()) {
            channels = new ArrayList<>(ChannelCache.channels);
        } else {
            channels = new ArrayList<>();
            for (String name : ChannelCache.defaultChannelNames) {
                Map<String, String> map = new HashMap<>();
                // Every default channel gets the id "0".
                map.put("id", "0");
                map.put("name", name);
                channels.add(map);
            }
        }
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).get("name");
    }

    @Override
    public Fragment getItem(int position) {
        // The first page ignores its channel id.
        if (position == 0) {
            return ArticleIndexListFragment.newInstance();
        }
        int channelId;
        // A missing or non-numeric id falls back to channel 0; Integer.parseInt throws
        // NumberFormatException for null as well.
        try {
            channelId = Integer.parseInt(channels.get(position).get("id"));
        } catch (NumberFormatException e) {
            channelId = 0;
        }
        return ArticleChannelListFragment.newInstance(position, channelId);
    }
}
