/*
 * Stamps each event with shared network, device, time and login fields plus a default type, then
 * queues it in EventCache.
 */
package cn.sylatec.library.log;

import android.content.Context;

import cn.sylatec.library.log.util.DebugLog;
import cn.sylatec.library.log.net.NetworkTypes;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送事件
 */
public class EventReporter {

    public static void onEvent(Context context, Map<String, Object> hashMap) {
        // putAll writes into the caller's own map and overwrites any caller value under the same
        // keys; tp is not among them, so a tp the caller set survives.
        hashMap.putAll(commonParams(context));
        if (!hashMap.containsKey("tp")) {
            hashMap.put("tp", "app_e");
        }
        EventCache.add(context, hashMap);
    }

    public static Map<String, Object> commonParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("net", NetworkTypes.getNetworkType(context));
        params.put("mt", DebugLog.getDeviceInfo());
        params.put("ct", String.valueOf(System.currentTimeMillis()));
        params.put("un", SsoHelper.getTicket(context));
        params.put("v", SsoHelper.getUserAgent(context));
        return params;
    }
}
