/*
 * An IOException with a fixed message, used to signal that no network connection is available.
 */
package cn.sylatec.android.aspirin.common.network;

import java.io.IOException;

public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("网络无链接");
    }
}
