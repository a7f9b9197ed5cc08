/*
 * Application class that starts Tinker with all patch types enabled, naming AspirinApplicationLike
 * as the delegate class and TinkerLoader as the loader.
 */
package cn.sylatec.android.aspirin.application;

import cn.sylatec.android.aspirin.MyApplication;

import com.tencent.tinker.loader.shareutil.ShareConstants;

public class AspirinApplication extends MyApplication {
    public AspirinApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.sylatec.android.aspirin.application.AspirinApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
