package cn.sylatec.library.share.api;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.error.ShareError;

/**
 * Outcome of a share through {@link cn.sylatec.library.share.ShareManager}. Implementations
 * give onShareSuccess/onShareFail/onShareCancel; onSuccess/onError/onCancel, which the share
 * library calls, pass on to them.
 */
public interface ShareListener {

    void onShareSuccess(ShareChannel channel);

    void onShareFail(ShareChannel channel, ShareError error);

    void onShareCancel(ShareChannel channel);

    default void onSuccess(ShareChannel channel) {
        onShareSuccess(channel);
    }

    default void onError(ShareChannel channel, ShareError error) {
        onShareFail(channel, error);
    }

    default void onCancel(ShareChannel channel) {
        onShareCancel(channel);
    }
}
