package cn.sylatec.library.share.api;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.entity.Error;

/**
 * Outcome of a share through the old API ({@link IShare}).
 */
public interface DxyShareListener {

    void onComplete(Platform platform);

    void onError(Platform platform, Error error);

    void onCancel(Platform platform);
}
