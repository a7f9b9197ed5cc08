/*
 * Persists one RegisterId in an app-private preferences file as a JSON string, using Gson to
 * convert it on both write and read. getInstance lazily creates a single shared instance, so every
 * caller uses the same SharedPreferences handle and Gson setup.
 */
package cn.sylatec.android.aspirin.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.RegisterId;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class AppPreferences {

    // 设置的相关字段
    private static final String PREFERENCES_NAME = "aspirin_pres_file";

    /**
     * Created on the first getInstance call; later calls ignore the Context they pass.
     */
    private static AppPreferences mAppPreferences;

    private final SharedPreferences mPref;
    private final Gson mGson;

    private AppPreferences(Context context) {
        mPref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Date fields of stored beans are written and parsed with this one pattern, so round trips
        // stay consistent.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();
    }

    public static AppPreferences getInstance(Context context) {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences(context);
        }

        return mAppPreferences;
    }

    /**
     * 保存注册ID
     *
     * @param mRegisterId 注册ID
     */
    public void setRegisterId(RegisterId mRegisterId) {
        if (mRegisterId == null) {
            // Null is saved as an empty string, which getRegisterId treats like nothing saved and
            // returns null.
            mPref.edit().putString("registerId", "").commit();
        } else {
            String registerStr = mGson.toJson(mRegisterId);
            // commit writes synchronously, so this blocks until the preference file is updated.
            mPref.edit().putString("registerId", registerStr).commit();
        }
    }

    /**
     * 获取注册ID
     *
     * @return 注册ID
     */
    public RegisterId getRegisterId() {
        String registerStr = mPref.getString("registerId", "");
        RegisterId mRegisterId = null;
        if (!TextUtils.isEmpty(registerStr)) {
            mRegisterId = mGson.fromJson(registerStr, new TypeToken<RegisterId>() {
            }.getType());
        }

        return mRegisterId;
    }
}
