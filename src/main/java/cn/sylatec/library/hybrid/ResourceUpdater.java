/*
 * Checks a server for newer hybrid resource packages, downloads each package with its signature,
 * verifies and installs it, and records where pages should load from. A normal check compares the
 * server version with both stored versions. For a newer package it fetches the sign and zip files
 * together on an io thread and installs a full or portion package. Then, on the main thread, it
 * stores SDCard with the new version or falls back to App. Test packages follow the same path into
 * a separate directory and turn on in-memory test mode, which resolveResourceUrl reads along with
 * the stored path to build page URLs.
 */
package cn.sylatec.library.hybrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.library.hybrid.b.ResourceApi;
import cn.sylatec.library.hybrid.c.TestResourceDialog;
import cn.sylatec.library.hybrid.d.FileUtils;
import cn.sylatec.library.hybrid.model.ResPatchBean;
import cn.sylatec.library.hybrid.model.ResPatchResultBean;
import cn.sylatec.library.hybrid.model.ResRequestBean;
import cn.sylatec.library.hybrid.model.ResTestBean;
import cn.sylatec.library.hybrid.model.ResTestResultBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资源更新管理
 */

public class ResourceUpdater {

    /**
     * Private so callers go through getInstance; the download helpers are static and use no
     * instance state.
     */
    private ResourceUpdater() {
    }

    private static ResourceUpdater instance;

    public static ResourceUpdater getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new ResourceUpdater();
        }
        return instance;
    }

    @SuppressWarnings("all")
    public void checkPatchUpdate(final Context context) {
        // Leaves test mode before each normal check, so URLs resolve to the normal resources again
        // even before the response arrives.
        HybridPrefs.isTestMode = false;

        // false and null ask for a normal package; downloadTestPatch passes true with the test id
        // instead.
        ResRequestBean requestBean = ResourceApi.buildRequest(context, false, null);
        final String hybridName = getHybridName(context);

        ResourceApi.createService(context).requestPatch(requestBean, hybridName).enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {

                // A failed HTTP code, an empty body or a status other than 200 ends the check
                // silently.
                if (!response.isSuccessful()) return;

                ResPatchBean patchBean = response.body();

                if (patchBean == null || patchBean.status != 200) return;

                ResPatchResultBean result = patchBean.result;

                int resource_version = result.resource_version;
                int appVersion = HybridPrefs.getAppVersion(context);
                int sdCardVersion = HybridPrefs.getSdCardVersion(context);

                Log.d("dxy-hybrid", "app版本号: " + appVersion + " sdcard版本:" + sdCardVersion + " , 服务端资源包的版本号: " + resource_version);

                // A package is fetched only if the server version is above both stored versions:
                // with app 3 and sdcard 5, server 5 gives no update while server 6 does.
                if (resource_version > appVersion && resource_version > sdCardVersion) {
                    // Both URLs are needed, because the signature file is checked against the zip
                    // before anything is installed.
                    if (!TextUtils.isEmpty(result.patch_url) && !TextUtils.isEmpty(result.sign_url)) { // 有新的资源包

                        // 下载 并 合并 补丁包
                        downloadAndApplyPatch(context, result);
                    }
                } else {

                    Log.d("dxy-hybrid", "无需更新资源包");
                }
            }

            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable e) {
                // A network failure is only printed; the stored state is unchanged and no retry is
                // made.
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示指定资源包ID的列表
     */
    public void showTestPatchList(final Activity activity) {

        // The application context serves the request and the toasts, while the activity itself is
        // used only to show the dialog.
        final Context context = activity.getApplicationContext();

        final String hybridName = getHybridName(context);

        ResourceApi.createService(context).requestTestPatches(hybridName).enqueue(new Callback<ResTestBean>() {
            @Override
            public void onResponse(Call<ResTestBean> call, Response<ResTestBean> response) {

                if (!response.isSuccessful()) return;

                ResTestBean resTestBean = response.body();

                if (resTestBean == null || resTestBean.status != 200) return;

                ArrayList<ResTestResultBean> result = resTestBean.result;
                // A missing or empty list shows a toast instead of an empty dialog.
                if (result == null || result.size() <= 0) {

                    Toast.makeText(context, "没有发布的测试资源包", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The response can arrive after the activity starts finishing, so the dialog is
                // shown only while it is not.
                if (!activity.isFinishing()) {

                    // The activity's simple class name serves as the fragment tag.
                    TestResourceDialog.newInstance(result).show(activity.getFragmentManager(), activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onFailure(Call<ResTestBean> call, Throwable t) {
                Toast.makeText(context, "获取测试包出现异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the package published under testId; no version comparison is made, so any package
     * with both URLs is downloaded.
     */
    public static void downloadTestPatch(final Context context, final String testId) {

        ResRequestBean requestBean = ResourceApi.buildRequest(context, true, testId);

        final String hybridName = getHybridName(context);

        ResourceApi.createService(context).requestPatch(requestBean, hybridName).enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {

                if (!response.isSuccessful()) return;

                ResPatchBean patchBean = response.body();

                if (patchBean == null || patchBean.status != 200) return;

                ResPatchResultBean result = patchBean.result;

                if (!TextUtils.isEmpty(result.patch_url) && !TextUtils.isEmpty(result.sign_url)) { // 有新的资源包

                    // 下载 并 合并 补丁包
                    downloadAndApplyTestPatch(context, testId, result);
                } else {
                    Toast.makeText(context, "测试资源包下载地址为空!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable t) {
                Toast.makeText(context, "获取测试资源包出现异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 下载并应用 全量包 或 增量包
     */
    @SuppressWarnings("all")
    private static void downloadAndApplyPatch(final Context context, ResPatchResultBean resResultBean) {

        // 获取请求参数
        final String sign_url = resResultBean.sign_url;
        final String patch_url = resResultBean.patch_url;
        final String type = resResultBean.type;
        // Captured so the success handler stores the version of the package that was actually
        // installed.
        final int resource_version = resResultBean.resource_version;

        // Both downloads go to fixed cache names, so each update overwrites the previous files.
        // apply() returns true only when both writes succeed, the signature verifies and the type is
        // "complete" or "portion". Any other type gives false.
        Observable.zip(ResourceApi.createService(context).downloadFile(sign_url), ResourceApi.createService(context).downloadFile(patch_url), new BiFunction<ResponseBody, ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody signDown, ResponseBody apkDown) {

                File signFile = FileUtils.getCacheFile(context, "hybrid.zip.sign");
                File zipFile = FileUtils.getCacheFile(context, "hybrid.zip");

                // Both writes run before either result is checked, and installation proceeds only
                // if both succeeded.
                boolean sign_w = FileUtils.writeToFile(signDown, signFile);
                boolean zip_w = FileUtils.writeToFile(apkDown, zipFile);

                if (sign_w && zip_w) {

                    // 文件下载完成，开始验证签名信息
                    if (SignatureVerifier.verifySignature(context, signFile, zipFile)) {

                        if ("complete".equals(type)) {

                            // A full package wipes and replaces the resource directory.
                            return ResourceInstaller.installFullPackage(context, zipFile);
                        } else if ("portion".equals(type)) {

                            // A portion package changes single files as its config.json lists
                            // them.
                            return ResourceInstaller.installPortionPackage(context, zipFile);
                        }
                    } else {

                        Log.d("dxy-hybrid", "资源包签名验证失败");
                    }
                } else {

                    Log.d("dxy-hybrid", "资源包下载失败");
                }

                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object s) {
                // apply returns a Boolean, so this cast matches the value the zip emits.
                handleResult((Boolean) s);
            }

            @Override
            public void onError(Throwable e) {
                // An error from either download or from the install function ends here, and the
                // stored path and version are not touched.
                Log.d("dxy-hybrid", "资源包下载失败：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Boolean success) {

                if (success) {

                    // Pages load from the downloaded copy from now on, and the stored version
                    // makes later checks skip server versions up to this one.
                    HybridPrefs.setResourcePath(context, "SDCard");
                    HybridPrefs.setSdCardVersion(context, resource_version);

                    Log.d("dxy-hybrid", "资源包更新成功");
                } else {

                    // Any false result, including a failed signature or an unknown package type,
                    // sends pages back to the bundled assets; the stored SD card version is left
                    // as it was.
                    HybridPrefs.setResourcePath(context, "App");

                    Log.d("dxy-hybrid", "资源包更新失败");
                }
            }
        });
    }

    @SuppressWarnings("all")
    private static void downloadAndApplyTestPatch(final Context context, final String testId, ResPatchResultBean resResultBean) {

        // 获取请求参数
        final String sign_url = resResultBean.sign_url;
        final String patch_url = resResultBean.patch_url;

        // Same download and verify steps as a normal update, but with their own cache names and
        // the test directory, so a test install does not overwrite the normal package files.
        Observable.zip(ResourceApi.createService(context).downloadFile(sign_url), ResourceApi.createService(context).downloadFile(patch_url), new BiFunction<ResponseBody, ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody signDown, ResponseBody apkDown) {

                File zipFile = FileUtils.getCacheFile(context, "hybrid_test.zip");
                File signFile = FileUtils.getCacheFile(context, "hybrid_test.zip.sign");

                boolean sign_w = FileUtils.writeToFile(signDown, signFile);
                boolean zip_w = FileUtils.writeToFile(apkDown, zipFile);

                if (sign_w && zip_w) {

                    // 文件下载完成，开始验证签名信息
                    if (SignatureVerifier.verifySignature(context, signFile, zipFile)) {

                        return ResourceInstaller.installTestPackage(context, zipFile);
                    } else {

                        Log.d("dxy-hybrid", "测试资源包签名验证失败");
                    }
                } else {

                    Log.d("dxy-hybrid", "测试资源包下载失败");
                }

                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object s) {
                handleResult((Boolean) s);
            }

            @Override
            public void onError(Throwable e) {

                Log.d("dxy-hybrid", "测试资源包下载失败：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Boolean success) {

                if (success) {

                    // The test id and mode are set only after a verified install; the id is stored
                    // in preferences while the mode lives only in memory.
                    HybridPrefs.setTestId(context, testId);

                    HybridPrefs.isTestMode = true;

                    Toast.makeText(context, "新资源包操作完成!", Toast.LENGTH_SHORT).show();
                } else {

                    // Shown for download, signature and extraction failures alike, since apply
                    // returns false for each of them.
                    Toast.makeText(context, "解压失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a file URL for a page path. In test mode the test directory is always used. Otherwise
     * the downloaded copy is used only when the stored path is SDCard and the file exists there,
     * and any other case falls back to the bundled assets.
     */
    public String resolveResourceUrl(Context context, String path) {

        String url;

        if (HybridPrefs.isTestMode) {

            /**
             * 测试模式下，使用测试资源目录中的文件
             */

            url = "file://" + FileUtils.getTestDir(context) + File.separator + path;
        } else {

            if ("SDCard".equals(HybridPrefs.getResourcePath(context))) {

                File resourceDir = FileUtils.getResourceDir(context);

                // The text from the first # on is a page anchor rather than part of the file name,
                // so it is dropped for the existence check only: for "index.html#/home" index.html
                // is checked, while the returned URL keeps the anchor.
                String _path = path.contains("#") ? path.substring(0, path.indexOf("#")) : path;

                File targetFile = new File(resourceDir, _path);
                if (targetFile.exists()) {

                    return "file://" + resourceDir + File.separator + path;
                }
            }

            // Reached when SDCard is not selected or the file is missing from the resource
            // directory.
            url = "file:///android_asset/dxy_hybrid/" + path;
        }

        return url;
    }

    /**
     * Reports the test flag with the test id, or with the stored versions and path; an exception
     * from put is ignored, so only the keys added before it are returned.
     */
    public String getStatusJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            boolean isTest = HybridPrefs.isTestMode;
            json.put("IsTest", isTest);
            if (isTest) {

                json.put("testId", HybridPrefs.getTestId(context));
            } else {

                json.put("appV", HybridPrefs.getAppVersion(context));
                json.put("sdCardV", HybridPrefs.getSdCardVersion(context));
                json.put("Path", HybridPrefs.getResourcePath(context));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * 更新App Version
     */
    public void updateAppVersion(Context context, int newAppVersion) {
        // Only a strictly higher version, such as 4 when 3 is stored, resets anything; equal or
        // lower values change nothing. Setting the SD card version to 0 lets the next check accept
        // any server version above the new app version.
        int appVersion = HybridPrefs.getAppVersion(context);
        if (newAppVersion > appVersion) {

            HybridPrefs.setAppVersion(context, newAppVersion);

            // App 版本号更新，停用 SDCard 版本的资源包，全部使用 App assets 目录中的资源包
            HybridPrefs.setResourcePath(context, "App");
            HybridPrefs.setSdCardVersion(context, 0);
        }
    }

    /**
     * Maps the app key to the hybrid package name sent with each request, and an unknown key gets
     * the default name.
     */
    private static String getHybridName(Context context) {

        String s;

        switch (AppInfoProvider.getAppKey(context)) {
            case "aspirin":
                s = "dxy-doctor-hybrid";
                break;
            case "medtime":
                s = "medtime_hybrid";
                break;
            case "idxyer":
                s = "idxyer_hybrid";
                break;
            case "drugs":
                s = "drug_hybrid";
                break;
            case "inderal":
                s = "inderal_hybrid";
                break;
            default:
                s = "rds-sdk-test";
                break;
        }

        return s;
    }

}
