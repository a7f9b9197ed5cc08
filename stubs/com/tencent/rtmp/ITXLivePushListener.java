// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: push events listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
