// Stand-in for Tencent LiteAV (com.tencent.rtmp.ui), which no registry serves: the video surface
// is an empty frame, as the app only pushes and plays audio.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
