package cn.sylatec.android.aspirin.data;

import java.util.List;
import java.util.Map;

/**
 * The article channels of this run: the fixed default channels first, then the ones the user
 * added in the channel manager, each a map of "id", "name" and "added".
 */
public class ChannelCache {
    /** The default channels, always shown first and not removable. */
    public static String[] defaultChannelNames = {"推荐", "专题", "问答"};

    public static List<Map<String, String>> channels;

    private ChannelCache() {
    }
}
