// Stand-in for Walle's channel reader (com.meituan.android.walle), which no registry serves.
// Walle reads a market channel that a packaging step writes into the APK's signing block; this build
// has no such step, so no package carries a channel and the caller's default is returned.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
