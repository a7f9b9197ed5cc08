// Stand-in for the Tencent MTA crash reporter (com.tencent.stat.StatCrashReporter), which no
// registry serves. It only remembers the switches; no crash is reported anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {

    private static StatCrashReporter instance;

    private boolean javaCrashHandlerStatus = true;
    private boolean jniNativeCrashStatus = true;

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        javaCrashHandlerStatus = status;
    }

    public void setJniNativeCrashStatus(boolean status) {
        jniNativeCrashStatus = status;
    }

    public boolean getJavaCrashHandlerStatus() {
        return javaCrashHandlerStatus;
    }

    public boolean getJniNativeCrashStatus() {
        return jniNativeCrashStatus;
    }
}
