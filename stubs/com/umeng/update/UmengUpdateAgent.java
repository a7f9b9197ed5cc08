// Stand-in for Umeng auto-update (com.umeng.update), which no registry serves: keeps its
// settings; with no update server an update check finds nothing to install.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static boolean updateOnlyWifi = true;

    public static void setDefault() {
        updateOnlyWifi = true;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static boolean isUpdateOnlyWifi() {
        return updateOnlyWifi;
    }

    public static void update(Context context) {
        // no update server: nothing to offer
    }
}
