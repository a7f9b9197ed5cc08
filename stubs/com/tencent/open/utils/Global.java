// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.open), not served by any registry.
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
