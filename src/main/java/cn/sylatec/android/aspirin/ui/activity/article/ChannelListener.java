package cn.sylatec.android.aspirin.ui.activity.article;

import java.util.Map;

/**
 * Told when a channel row of the channel manager is tapped: an added channel is taken away, an
 * other channel is added.
 */
public interface ChannelListener {
    void onChannelAdd(Map<String, String> channel);

    void onChannelRemove(Map<String, String> channel);
}
