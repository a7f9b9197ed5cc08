/*
 * Decides whether an action must show a login dialog, using a per-scene config keyed by type.
 * Creating the singleton requests the config through ArrayPresenter; a non-empty result is cached
 * to the external cache dir and parsed into the static map, while failure or empty data reloads
 * from that cache file or, if absent, the bundled asset, on the shared executor. Lookups made
 * before the map is filled report no forced login. showForceLoginDialog turns a bean and callback
 * into either onNoForceLogin or a LoginDialogFragment whose listener forwards to the callback.
 */
package cn.sylatec.aspirin.feature.common.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.ForceLoginBean;
import cn.sylatec.aspirin.feature.ui.dialog.LoginDialogFragment;
import cn.sylatec.aspirin.mvp.presenter.ArrayPresenter;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.sso.v2.login.LoginCallbacks;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 强制登录检测
 */
public class ForceLoginManager {

    /**
     * Names both the cache file and the bundled asset, which hold the same JSON list format.
     */
    public static String FORCE_LOGIN_FILE = "force_login_scene.json";
    public static ForceLoginManager sForceLoginManager;
    public Context mContext;
    /**
     * Written on the executor thread and read by UI callers, so volatile publishes each newly
     * built map; it is replaced whole and not changed after assignment.
     */
    public static volatile Map<String, ForceLoginBean> mForceLoginMap = null;

    /**
     * Only the first call's context is kept, and only that call starts the config load; later
     * contexts are ignored.
     */
    public static ForceLoginManager getInstance(Context context) {
        if (sForceLoginManager == null) {
            sForceLoginManager = new ForceLoginManager(context);
        }
        return sForceLoginManager;
    }

    /**
     * Every fallback path ends in loadForceLoginConfig, including a null response, serialization
     * to empty or "null", and exceptions from saving or parsing.
     */
    private ForceLoginManager(Context context) {
        this.mContext = context;
        ArrayPresenter presenter = new ArrayPresenter(mContext);
        presenter.loadArray(new ArrayPresenter.ArrayCallback() {
            @Override
            public void onSuccess(CommonItemArray<JsonObject> data) {
                if (null != data) {
                    try {
                        ArrayList<JsonObject> items = data.getItems();
                        String configJson = new Gson().toJson(items);
                        if (TextUtils.isEmpty(configJson) || "null".equals(configJson)) {
                            loadForceLoginConfig();
                        } else {
                            saveToCache(configJson);
                            parseConfig(configJson);
                        }
                    } catch (Exception e) {
                        loadForceLoginConfig();
                    }
                } else {
                    loadForceLoginConfig();
                }
            }

            @Override
            public void onFailure() {
                loadForceLoginConfig();
            }
        });
    }

    /**
     * Writes on the shared executor so the caller is not blocked; any existing file is removed
     * first and the JSON written in full, and errors are dropped.
     */
    private void saveToCache(String configJson) {
        ThreadPools.getSharedExecutor().execute(() -> {
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    File externalCacheDir = mContext.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        String path = externalCacheDir.getAbsolutePath();
                        File dirs = new File(path);
                        if (!dirs.exists()) {
                            dirs.mkdirs();
                        }
                        File config = new File(path + "/" + FORCE_LOGIN_FILE);
                        if (config.exists()) {
                            config.delete();
                        } else {
                            config.createNewFile();
                        }

                        BufferedWriter bw = new BufferedWriter(new FileWriter(config));
                        // 将内容写入文件中
                        bw.write(configJson);
                        bw.flush();
                        bw.close();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Does nothing once a map exists, so a config already parsed from the network wins. Lines are
     * concatenated without separators, which keeps JSON valid; an empty file or any exception
     * leaves the map null.
     */
    private void loadForceLoginConfig() {
        if (mForceLoginMap == null) {
            ThreadPools.getSharedExecutor().execute(() -> {
                try {
                    StringBuilder sb = new StringBuilder();
                    File externalCacheDir = mContext.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        String path = externalCacheDir.getAbsolutePath();
                        File config = new File(path + "/" + FORCE_LOGIN_FILE);
                        InputStreamReader fis;
                        if (!config.exists()) {
                            fis = new InputStreamReader(mContext.getAssets()
                                    .open(FORCE_LOGIN_FILE));
                        } else {
                            fis = new InputStreamReader(new FileInputStream(config));
                        }
                        BufferedReader br = new BufferedReader(fis);
                        String current = "";
                        while ((current = br.readLine()) != null) {
                            sb.append(current);
                        }
                        br.close();
                        if (sb.toString().length() > 0) {
                            parseConfig(sb.toString());
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Map keys are each bean's type string, matched later by String.valueOf(int), so type 3 looks
     * up "3". For duplicate types the later entry wins; an empty or null list keeps the previous
     * map. Malformed JSON throws to the caller.
     */
    private void parseConfig(String configJson) {
        Type listType = new TypeToken<List<ForceLoginBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<ForceLoginBean> list = gson.fromJson(configJson, listType);
        if (list != null && list.size() > 0) {
            Map<String, ForceLoginBean> map = new HashMap<>();
            for (ForceLoginBean bean : list) {
                map.put(bean.type, bean);
            }
            mForceLoginMap = map;
        }
    }

    /**
     * The default bean has status "2", so a dialog is offered whenever the callback intercepts.
     */
    public static void checkForceLoginByContent(Activity activity, String content, ForceLoginCallback callback, String fromName) {
        ForceLoginBean bean = createDefaultBean(content);
        showForceLoginDialog(activity, bean, callback, fromName);
    }

    /**
     * Before the map loads, or for a type with no entry through showForceLoginDialog's null check,
     * the callback gets onNoForceLogin.
     */
    public static void checkForceLoginByType(Activity activity, int type, ForceLoginCallback callback) {
        if (mForceLoginMap != null) {
            ForceLoginBean bean = mForceLoginMap.get(String.valueOf(type));
            checkForceLogin(activity, bean, callback);
        } else {
            if (callback != null) {
                callback.onNoForceLogin();
            }
        }
    }

    public static void checkForceLogin(Activity activity, ForceLoginBean bean, ForceLoginCallback callback) {
        showForceLoginDialog(activity, bean, callback, "");
    }

    /**
     * Status "0" or a null bean means no login is needed. Otherwise a callback that declines
     * interception also gets onNoForceLogin; status "1" alone sets the dialog's boolean argument.
     * With no callback the dialog still shows, with a listener that ignores every event.
     */
    public static void showForceLoginDialog(Activity activity, ForceLoginBean bean, ForceLoginCallback callback, String fromName) {
        if (bean == null || bean.status.equals("0")) {
            if (callback != null) {
                callback.onNoForceLogin();
            }
        } else {
            if (callback != null) {
                if (callback.shouldIntercept()) {
                    LoginDialogFragment fragment = LoginDialogFragment.newInstance(bean.content, bean.status.equals("1"), bean.type, fromName);
                    // Dialog success maps to onLoggedIn, cancel to onDismiss, and the raw result
                    // flag to onDialogResult.
                    fragment.setListener(new LoginCallbacks.LoginListener() {
                        @Override
                        public void onSuccess() {
                            callback.onLoggedIn();
                        }

                        @Override
                        public void onCancel() {
                            callback.onDismiss();
                        }

                        @Override
                        public void onResult(boolean isLoggingIn) {
                            callback.onDialogResult(isLoggingIn);
                        }
                    });
                    fragment.show(activity.getFragmentManager(), "AspirinForceLoginFragment");
                } else {
                    callback.onNoForceLogin();
                }
            } else {
                LoginDialogFragment fragment = LoginDialogFragment.newInstance(bean.content, bean.status.equals("1"), bean.type, fromName);
                fragment.setListener(new LoginCallbacks.LoginListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(boolean isLoggingIn) {

                    }
                });
                fragment.show(activity.getFragmentManager(), "AspirinForceLoginFragment");
            }
        }
    }

    /**
     * Type "0" and status "2"; null or empty content gets the stock prompt text.
     */
    private static ForceLoginBean createDefaultBean(String content) {
        ForceLoginBean bean = new ForceLoginBean();
        bean.status = "2";
        bean.type = "0";
        if (TextUtils.isEmpty(content)) {
            bean.content = "登录后才可进行后续操作";
        } else {
            bean.content = content;
        }
        return bean;
    }

    /**
     * shouldIntercept is asked only when a bean requires login, and false there also yields
     * onNoForceLogin.
     */
    public interface ForceLoginCallback {
        void onNoForceLogin();

        void onDialogResult(boolean b);

        void onDismiss();

        boolean shouldIntercept();

        void onLoggedIn();
    }

}
