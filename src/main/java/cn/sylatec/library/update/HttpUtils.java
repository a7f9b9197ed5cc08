package cn.sylatec.library.update;

import android.content.Context;

import cn.sylatec.library.update.model.DXYDoctorResponse;
import cn.sylatec.library.update.util.UpdateLog;
import cn.sylatec.library.update.util.UpdateRequests;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;

/**
 * Blocking update check for the legacy {@link CheckUpdateTask}: the newest version entry of
 * version/check as a JSON string (have_update, message, channel_url, default_url), or null.
 */
class HttpUtils {

    static String checkUpdate(Context context) {
        try {
            Response<DXYDoctorResponse> response = UpdateRequests.createAskApi(context)
                    .checkVersion(UpdateRequests.buildDoctorParams(context)).execute();
            DXYDoctorResponse body = response.body();
            if (response.isSuccessful() && body != null && body.data != null
                    && body.data.items != null && !body.data.items.isEmpty()) {
                return new Gson().toJson(body.data.items.get(0));
            }
        } catch (IOException e) {
            UpdateLog.logDebug("check update failed: " + e.getMessage());
        }
        return null;
    }
}
