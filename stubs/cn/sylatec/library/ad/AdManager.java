// Stand-in for the ad service (its SDK and ad server are outside code, not in the tree): init fetches
// the ads of every slot from the ad server, here the stand-in server's ad_slots data (AdRoutes), and
// keeps them on the device, so a later start shows the slot's ad.
package cn.sylatec.library.ad;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.library.ad.model.AdvertisementBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Advertisements by slot id, as the ad server last gave them.
 */
public class AdManager {

    private static final String AD_SERVER = "https://ad.example/";
    private static final String PREFS = "ad_manager";
    private static final String KEY_ADS = "ads";

    /** Fetches the ads of every slot in the background; a failed fetch keeps the ads kept before. */
    public static void init(Context context) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Request request = new Request.Builder().url(AppEnvironment.server(AD_SERVER) + "ad/slots").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                JsonObject bySlot = new JsonObject();
                for (JsonElement ad : new JsonParser().parse(body).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonArray("items")) {
                    bySlot.add(ad.getAsJsonObject().get("slot_id").getAsString(), ad);
                }
                prefs.edit().putString(KEY_ADS, bySlot.toString()).apply();
            }
        });
    }

    /** The advertisement for the slot, or null when there is none. */
    public static AdvertisementBean getAdvertisement(Context context, String slotId) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ADS, null);
        JsonElement ad = stored == null ? null : new JsonParser().parse(stored).getAsJsonObject().get(slotId);
        return ad == null ? null : new Gson().fromJson(ad, AdvertisementBean.class);
    }
}
