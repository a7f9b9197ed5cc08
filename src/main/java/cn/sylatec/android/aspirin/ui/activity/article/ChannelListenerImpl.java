package cn.sylatec.android.aspirin.ui.activity.article;

import java.util.Map;

/**
 * Moves a tapped channel between the added list and the other list of the channel manager and
 * shows both lists again. A channel keeps its "added" mark in step, which decides what onPause
 * writes back to the cache.
 */
class ChannelListenerImpl implements ChannelListener {

    private final ArticleChannelManageActivity activity;

    ChannelListenerImpl(ArticleChannelManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelAdd(Map<String, String> channel) {
        ArticleChannelManageActivity.otherChannels.remove(channel);
        channel.put("added", "true");
        ArticleChannelManageActivity.myChannels.add(channel);
        activity.refreshAddedChannels();
        activity.refreshOtherChannels();
    }

    @Override
    public void onChannelRemove(Map<String, String> channel) {
        ArticleChannelManageActivity.myChannels.remove(channel);
        channel.put("added", "false");
        ArticleChannelManageActivity.otherChannels.add(0, channel);
        activity.refreshAddedChannels();
        activity.refreshOtherChannels();
    }
}
