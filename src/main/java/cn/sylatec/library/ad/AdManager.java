package cn.sylatec.library.ad;

import android.content.Context;

import cn.sylatec.library.ad.model.AdvertisementBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Advertisements by slot id. The ad server is not part of this build, so no slot has an
 * advertisement and callers show their own content.
 */
public class AdManager {

    private static final Map<String, AdvertisementBean> cache = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The advertisement for the slot, or null when there is none. */
    public static AdvertisementBean getAdvertisement(Context context, String slotId) {
        return cache.get(slotId);
    }
}
