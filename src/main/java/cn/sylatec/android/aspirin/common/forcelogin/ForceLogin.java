/*
 * Decides whether to show a forced-login dialog for a scene, and shows it when needed. Building
 * the single instance requests the scene configuration from the server. On success it caches the
 * raw JSON in external cache and parses it into SCENEMAP; otherwise it reads the cached file, or a
 * bundled asset with the same name. The static ForceLogin overloads look a scene up by type.
 * Depending on its status and the caller's checkResult, they either call next() at once or show an
 * SSOForceLoginFragment whose outcome is relayed to the CallbackListener.
 */
package cn.sylatec.android.aspirin.common.forcelogin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.ForceLoginBean;
import cn.sylatec.android.aspirin.model.api.Api;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.sso.v2.fragment.SSOForceLoginFragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForceLogin {

    /**
     * Held statically, so the scene request runs only on the first newInstance call in the
     * process.
     */
    public static ForceLogin mForceLogin;
    public Context mContext;
    public static String FILENAME = "force_login_scene.json";
    /**
     * Volatile so that a map assigned on a worker thread is visible to callers on other threads.
     * It is always replaced whole, never modified after assignment.
     */
    public static volatile Map<String, ForceLoginBean> SCENEMAP = null;

    public static ForceLogin newInstance(Context context) {
        if (mForceLogin == null) {
            mForceLogin = new ForceLogin(context);
        }
        return mForceLogin;
    }

    /**
     * The request starts here, so SCENEMAP stays null until a response or file load completes, and
     * int-scene lookups just call next() until then.
     */
    ForceLogin(Context context) {
        this.mContext = context;
        Api mApi = ApiImpl.getInstance(mContext, "forcelogin");
        mApi.loginScene(new ResponseListener<String>() {
            @Override
            public void success(String response) {
                if (response != null) {
                    String responseStr = response.toString();
                    // The text is cached for later launches and also parsed now; the save runs on
                    // its own thread, so parsing is not delayed.
                    saveForceLoginScene(responseStr);
                    stringToForceLoginBeanMap(responseStr);
                } else {
                    // A null response is handled like a failure and falls back to stored
                    // configuration.
                    loadSceneMap();
                }
            }

            @Override
            public void fail(String message) {
                loadSceneMap();
            }
        });

    }


    /**
     * Runs on a background thread, and any exception is swallowed. If the write fails, a later
     * fallback load simply reads whatever copy was there before.
     */
    private void saveForceLoginScene(final String content) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty response is not written, so a previously cached copy stays in
                    // place.
                    if (!TextUtils.isEmpty(content)) {
                        // getExternalCacheDir can return null when external storage is
                        // unavailable; the resulting exception is caught and nothing is saved.
                        String DOWNLOAD_PATH = mContext.getExternalCacheDir().getAbsolutePath();
                        File directory = new File(DOWNLOAD_PATH);
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        File file = new File(DOWNLOAD_PATH + "/" + FILENAME);
                        if (file.exists()) {
                            file.delete();
                        } else {
                            file.createNewFile();
                        }
                        BufferedWriter out = new BufferedWriter(new FileWriter(file));
                        out.write(content);
                        out.flush();
                        out.close();
                    }
                } catch (Exception e) {

                }
            }

        });
        thread.start();
    }

    private void loadSceneMap() {
        //加载本地文件
        if (SCENEMAP == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StringBuffer temp = new StringBuffer();
                        File cacheDir = mContext.getExternalCacheDir();
                        File file = cacheDir == null ? null : new File(cacheDir.getAbsolutePath() + "/" + FILENAME);
                        InputStreamReader inputStreamReader;
                        if (file == null || !file.exists()) {
                            // With no cached file, for example on a first launch without network,
                            // the copy bundled in assets under the same name is read.
                            inputStreamReader = new InputStreamReader(mContext.getAssets().open(FILENAME));
                        } else {
                            inputStreamReader = new InputStreamReader(new FileInputStream(file));
                        }
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        String read;
                        while ((read = bufferedReader.readLine()) != null) {
                            // Lines are joined without separators, which suits JSON since newlines
                            // between tokens are only whitespace.
                            temp.append(read);
                        }
                        bufferedReader.close();
                        if (temp.toString().length() > 0) {
                            stringToForceLoginBeanMap(temp.toString());
                        }

                    } catch (IOException e) {
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Malformed JSON or an empty list leaves SCENEMAP unchanged. Otherwise a fresh map keyed by
     * type is built and published in a single assignment.
     */
    private void stringToForceLoginBeanMap(String content) {
        Gson gson = new Gson();
        List<ForceLoginBean> forceLoginBeanList;
        try {
            forceLoginBeanList = gson.fromJson(content, new TypeToken<List<ForceLoginBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            return;
        }
        if (forceLoginBeanList != null && forceLoginBeanList.size() > 0) {
            Map<String, ForceLoginBean> sceneMap = new HashMap<>();
            for (ForceLoginBean forceLoginBean : forceLoginBeanList) {
                // If two entries share a type, the later one in the list wins.
                sceneMap.put(forceLoginBean.getType(),forceLoginBean);
            }
            SCENEMAP = sceneMap;
        }
    }

    /**
     * 未匹配场景使用ForceLogin
     */
    public static void ForceLogin(Activity context, String warnMessage, @Nullable CallbackListener iCheckLogic) {
        //获取未匹配场景（0）的强登场景，进行默认操作
        ForceLogin(context, getForceLoginScene(warnMessage), iCheckLogic);
    }


    /**
     * 判断不同场景进行登录设置
     */
    public static void ForceLogin(Activity context, int scene, @Nullable CallbackListener iCheckLogic) {
        if (SCENEMAP != null) {
            // Keys are type strings, so scene 5 looks up "5". A missing scene yields null, which
            // the next overload turns into a next() call.
            ForceLoginBean forceLoginBean = SCENEMAP.get(scene + "");
            ForceLogin(context, forceLoginBean, iCheckLogic);
        } else if (iCheckLogic != null) {
            iCheckLogic.next();
        }

    }


    public static void ForceLogin(Activity context, ForceLoginBean forceLoginBean, @Nullable CallbackListener iCheckLogic) {
        // Status "0" means no dialog, so the listener, if any, goes straight to next().
        if (forceLoginBean != null && !forceLoginBean.getStatus().equals("0")) {
            // A false checkResult means the caller needs no login, so next() runs instead. Without
            // a listener, the dialog is shown for every non-zero status.
            if (iCheckLogic != null && !iCheckLogic.checkResult()) {
                iCheckLogic.next();
            } else {
                // The boolean argument is true only for status "1"; any other non-zero status,
                // such as "2", passes false.
                SSOForceLoginFragment ssoForceLoginFragment = SSOForceLoginFragment.newInstance(forceLoginBean.getContent(), forceLoginBean.getStatus().equals("1"), forceLoginBean.getType());
                if (iCheckLogic != null) {
                    ssoForceLoginFragment.setmForceLoginCallback(new SSOForceLoginFragment.ForceLoginCallback() {
                        @Override
                        public void loginSuccess() {
                            iCheckLogic.loginSuccess();
                        }

                        @Override
                        public void loginFail() {
                            iCheckLogic.loginFail();
                        }

                        @Override
                        public void loginCancel(boolean isJump) {
                            iCheckLogic.loginCancel(isJump);
                        }
                    });
                } else {
                    // Without a listener the fragment still receives a callback, but its methods
                    // do nothing, so the outcome is dropped.
                    ssoForceLoginFragment.setmForceLoginCallback(new SSOForceLoginFragment.ForceLoginCallback() {
                        @Override
                        public void loginSuccess() {

                        }

                        @Override
                        public void loginFail() {

                        }

                        @Override
                        public void loginCancel(boolean isJump) {

                        }
                    });
                }

                // This uses the platform FragmentManager, not the support library one.
                ssoForceLoginFragment.show(context.getFragmentManager(), "SSOForceLoginFragment");
            }
        } else if (iCheckLogic != null) {
            iCheckLogic.next();
        }
    }


    /**
     * Builds a scene without consulting SCENEMAP: type "0", status "2", and the given warning, or
     * a fixed default text when it is null or empty. The String overload therefore shows the
     * dialog unless checkResult returns false.
     */
    private static ForceLoginBean getForceLoginScene(String warnMessage) {
        ForceLoginBean forceLoginBean = new ForceLoginBean();
        //0 不展示 1 可跳过 2 不可跳过
        forceLoginBean.setStatus("2");
        forceLoginBean.setType("0");
        if (TextUtils.isEmpty(warnMessage)) {
            forceLoginBean.setContent("登录后才可进行后续操作");
        } else {
            forceLoginBean.setContent(warnMessage);
        }
        return forceLoginBean;
    }

    /**
     * checkResult decides whether the dialog appears, and next() continues without it. The other
     * three methods relay the fragment's outcome, with isJump passed through unchanged.
     */
    public interface CallbackListener {

        void loginSuccess();

        void loginFail();

        void loginCancel(boolean isJump);

        boolean checkResult();

        void next();

    }
}
