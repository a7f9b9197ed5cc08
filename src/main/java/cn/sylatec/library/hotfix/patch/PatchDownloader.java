/*
 * Asks a server for hot-patch info, downloads the patch when its MD5 differs from the one stored,
 * verifies it and hands it to Tinker. checkAndDownload filters the server reply on an IO thread
 * and passes a valid entry to downloadPatch, which writes the body to patch.so in the cache
 * directory from OkHttp's background callback. The MD5 kept in HotfixStore is the shared state: it
 * is written only after a verified download, so the next check skips that same patch.
 */
package cn.sylatec.library.hotfix.patch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sylatec.library.hotfix.bean.PatchInfo;
import cn.sylatec.library.hotfix.bean.PatchInfoBean;
import cn.sylatec.library.hotfix.util.EventReporter;
import cn.sylatec.library.hotfix.util.HotfixStore;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PatchDownloader {

    /**
     * 检测是否需要下载补丁
     * 如果可以下载，则下载保存到本地
     */
    public static void checkAndDownload(final Context context, boolean isAskApp, boolean isOutsideChn, boolean isDeveloper) {
        if (context == null) return;
        HotfixStore hotfixStore = HotfixStore.getInstance(context);
        // Nothing is fetched when the store reports that no patch is needed.
        if (!hotfixStore.needsPatch()) return;

        // 本地保存的MD5
        final String localMd5 = hotfixStore.getPatchMd5();

        // 获取补丁信息
        fetchPatchInfo(context, isAskApp, isOutsideChn, isDeveloper)
                // 过滤数据
                .filter(new Func1<PatchInfoBean, Boolean>() {
                    @Override
                    public Boolean call(PatchInfoBean bean) {
                        if (bean == null || bean.patchInfo == null) return false;
                        Log.d("HttpHelper", "call() called with: getPatchUrl = [" + bean.patchInfo.patchUrl + "]");
                        Log.d("HttpHelper", "call() called with: getPatchMd5 = [" + bean.patchInfo.patchMd5 + "]");
                        Log.d("HttpHelper", "call() LocalMd5 = [" + localMd5 + "]");

                        // 计算patch MD5 是否相同
                        boolean isLocalEqualsPatchMd5 = !localMd5.equals(bean.patchInfo.patchMd5);

                        Log.d("HttpHelper", "call() LocalMd5 equals patchMd5: " + isLocalEqualsPatchMd5);

                        return isLocalEqualsPatchMd5;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PatchInfoBean>() {

                    @Override
                    public void onNext(PatchInfoBean bean) {
                        handlePatchInfo(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handlePatchInfo(PatchInfoBean bean) {
                        if (bean == null) return;

                        PatchInfo patchInfo = bean.patchInfo;
                        if (patchInfo != null) {
                            // Both values are needed: the URL to fetch the file, the MD5 to verify
                            // it afterwards.
                            if (!TextUtils.isEmpty(patchInfo.patchMd5) && !TextUtils.isEmpty(patchInfo.patchUrl)) {
                                downloadPatch(context, patchInfo.patchMd5, patchInfo.patchUrl);
                            }
                        }
                    }
                });

    }

    private static Observable<PatchInfoBean> fetchPatchInfo(Context context, boolean isAskApp, boolean isOutsideChn, boolean isDeveloper) {
        // Four base URLs, chosen by app kind and region; the app kind also picks which endpoint is
        // called below.
        String url = isAskApp ? (isOutsideChn ? "https://qa.app-a.example/" : "https://app-a.example/") :
                (isOutsideChn ? "https://app-b-alt.example/" : "https://app-b.example/");

        PatchService service = new Retrofit.Builder().baseUrl(cn.sylatec.aspirin.AppEnvironment.server(url))
                //Gson 解析器
                .addConverterFactory(GsonConverterFactory.create())
                //适配Rxjava
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PatchService.class);

        String appCode = EventReporter.getAppCode(context);
        int appVersion = EventReporter.getAppVersion(context);
        // isDeveloper is sent as the isTest query flag.
        return isAskApp ? service.verifyHotfix(appCode, appVersion, isDeveloper) : service.fetchHotfix(appCode, appVersion, isDeveloper);
    }

    private static void downloadPatch(final Context context, final String md5, final String patchUrl) {
        Log.d("HttpHelper", "call() called with: getPatchUrl = [" + patchUrl + "]");
        Log.d("HttpHelper", "call() called with: getPatchMd5 = [" + md5 + "]");

        Request request = OkHttp3Instrumentation.build(new Request.Builder().get().url(patchUrl).tag(md5));
        OkHttp3Instrumentation.newCall(new OkHttpClient(), request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ignore
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A fixed file name, so each download overwrites the previous file; deleting first
                // clears any leftover.
                final File patchFile = new File(context.getCacheDir(), "patch.so");
                SharePatchFileUtil.safeDeleteFile(patchFile);
                BufferedSink sink = null;
                try {
                    sink = Okio.buffer(Okio.sink(patchFile));
                    // The body is saved whatever the HTTP status; a response that is not the patch
                    // fails the MD5 check below and is deleted.
                    sink.writeAll(response.body().source());
                    sink.close();

                    Log.d("HttpHelper", "onResponse() returned: sinksuccess");

                    String patchMd5 = SharePatchFileUtil.getMD5(patchFile);
                    if (md5.equals(patchMd5)) {
                        // 保存MD5
                        HotfixStore.getInstance(context).setPatchMd5(md5);

                        TinkerInstaller.onReceiveUpgradePatch(context, context.getCacheDir() + "/patch.so");
                        // 事件上报
                        EventReporter.onEvent(context, "app_e_patch_download_succ");
                    } else {
                        SharePatchFileUtil.safeDeleteFile(patchFile);
                        EventReporter.onEvent(context, "app_e_patch_download_fail");
                    }
                } catch (IOException e) {
                    SharePatchFileUtil.safeDeleteFile(patchFile);
                } finally {
                    // closeQuietly covers a sink that is already closed after success or null when
                    // opening failed, and the response body is released on every path.
                    SharePatchFileUtil.closeQuietly(sink);
                    SharePatchFileUtil.closeQuietly(response.body());
                }
            }
        });
    }

}
