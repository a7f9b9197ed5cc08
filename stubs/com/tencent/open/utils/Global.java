// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.open), not served by any registry.
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    private static Context context;

    /** The context handed in by Tencent.createInstance, or else the running application (the app's callers use it as one). */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
