/*
 * Drives the hybrid resource package lifecycle: it asks the server for a newer or test package,
 * downloads the package and its signature, and hands both to SignManager and FileManager once both
 * downloads finish. State that lasts between runs lives in HybridConfig: the current version, the
 * test version, whether a test package is active, and which location pages load from. getHtmlFile
 * and getRdsInfo read that state back for callers. Network calls are asynchronous Retrofit
 * enqueues, so the work after each download runs in callbacks that coordinate through the shared
 * mDownloadFileList. checkUpdate first undoes any active test package, so a normal update starts
 * from the restored resources.
 */
package cn.sylatec.library.hybrid;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.hybrid.model.api.HybridApiService;
import cn.sylatec.library.hybrid.model.bean.ResPatchBean;
import cn.sylatec.library.hybrid.model.bean.ResTestBean;
import cn.sylatec.library.hybrid.ui.fragment.HybridFragment;
import cn.sylatec.library.hybrid.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DXYHybridSDK {
    /**
     * Lazily created singleton: getInstance creates it on the first call and returns the same
     * object afterwards.
     */
    private static DXYHybridSDK instance;
    /**
     * Holds one entry per finished download (1 = resource package, 2 = signature file, 0 = failed).
     * It is filled before the body is written. The callback that sees two entries clears it and
     * starts verification if neither failed. It is static, so all checks and the test flow share it.
     */
    private static List<Integer> mDownloadFileList = new ArrayList<>();

    private DXYHybridSDK() {
    }

    public static DXYHybridSDK getInstance() {
        if (instance == null) {
            instance = new DXYHybridSDK();
        }
        return instance;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final Context context) {
        //正在使用测试包时，用rds_tmp中备份的资源覆盖rds文件夹，并重置配置项
        boolean isUseTmp = HybridConfig.isUseTmp(context);
        // A true flag means the tmp folder holds a backup taken by FileManager.operateTestFileZip;
        // restoring it here removes the test package before the version comparison.
        if (isUseTmp) {
            disposeResourceFile(context);
        }

        int currentVersion = HybridConfig.getHybridVersion(context);
        Log.i("cn.sylatec.android.aspirin", "当前版本号---: " + currentVersion);

        HybridApiService hybridApiService = new HybridApiService(context);
        String json = hybridApiService.getResBody();

        RequestBody body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"), json);
        // The project id depends on the app name through getProjectId and is sent with the JSON
        // body built by HybridApiService.
        String projectId = getProjectId(context);
        Call<ResPatchBean> call = hybridApiService.getApiService().getResPatch(body, projectId);
        call.enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {
                if (response != null && response.isSuccessful()) {
                    ResPatchBean resPatchBean = response.body();
                    if (resPatchBean != null) {
                        int httpStatusCode = resPatchBean.getStatus();
                        // This status is the server's own code inside the response body, checked
                        // apart from the HTTP success above; any other value ends the update
                        // silently.
                        if (httpStatusCode == 200) {
                            ResPatchBean.ResultBean resultBean = resPatchBean.getResult();
                            int resVersion = resultBean.getResource_version();
                            // The version is read again at response time, so the comparison uses
                            // whatever is stored when the reply arrives, not the value logged
                            // before the request.
                            int currentVersion = HybridConfig.getHybridVersion(context);
                            Log.i("cn.sylatec.android.aspirin", "当前版本号: " + currentVersion + ", 服务端资源包的版本号: " + resVersion);
                            // Example: stored version 3 and server version 4 starts both
                            // downloads; a server version of 3 or lower leaves the version
                            // unchanged and switches page loading back to the bundled assets (path
                            // 1).
                            if (resVersion > currentVersion) { //新的版本号要更高
                                String patchUrl = resultBean.getPatch_url();
                                String signUrl = resultBean.getSign_url();
                                // Both URLs are required because verification needs the package
                                // and its signature; if either is empty, nothing is downloaded.
                                if ( !TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(signUrl)) {
                                    String type = resultBean.getType();
                                    boolean isCompletePackage = false;
                                    // Only the exact type "complete" selects a full package; every
                                    // other type is applied by FileManager as an incremental
                                    // update.
                                    if (type.equals("complete")) { //全量包
                                        isCompletePackage = true;
                                    }
                                    Log.i("cn.sylatec.android.aspirin", "资源包的版本号: " + resVersion);
                                    // The two downloads run in parallel and may finish in either
                                    // order; whichever finishes second triggers verification
                                    // through mDownloadFileList.
                                    downloadZipFile(context, 1, false, isCompletePackage, patchUrl, resVersion); //下载资源包
                                    downloadZipFile(context, 2, false, isCompletePackage, signUrl, resVersion); //下载签名文件
                                }
                            } else {
                                //当请求的时候，如果是最新的版本，就走原始资源包的路径
                                HybridConfig.setHybridPath(context, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable t) {
                // A failed query only prints the stack trace; the stored configuration is left
                // untouched.
                t.printStackTrace();
            }
        });
    }

    /**
     * 检查是否有新的测试资源包
     */
    public void checkTestUpdate(final Activity activity) {
        // The application context serves for toasts and API setup, while the activity itself is
        // needed to host the dialog fragment.
        final Context context = activity.getApplicationContext();
        String projectId = getProjectId(context);
        HybridApiService hybridApiService = new HybridApiService(context);
        Call<ResTestBean> call = hybridApiService.getApiService().getResTest(projectId);
        call.enqueue(new Callback<ResTestBean>() {
            @Override
            public void onResponse(Call<ResTestBean> call, Response<ResTestBean> response) {
                if (response != null && response.isSuccessful()) {
                    ResTestBean resTestBean = response.body();
                    if (resTestBean != null) {
                        int httpStatusCode = resTestBean.getStatus();
                        if (httpStatusCode == 200) {
                            List<ResTestBean.ResultBean> list = resTestBean.getResult();
                            // An empty or missing list, a non-200 status and any transport failure
                            // each end with a toast instead of a dialog.
                            if (list != null && list.size() > 0) {
                                ArrayList<ResTestBean.ResultBean> newList = (ArrayList<ResTestBean.ResultBean>) list;
                                if (newList.size() > 0) {
                                    // The activity may have finished while the request was in
                                    // flight; in that case no fragment is shown and the user gets
                                    // a toast instead.
                                    if (activity == null || activity.isFinishing()) {
                                        Toast.makeText(context, "父页面已经被回收了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        HybridFragment hyridFragment = HybridFragment.newInstance(newList);
                                        FragmentManager fm = activity.getFragmentManager();
                                        // The dialog fragment is tagged with the activity's simple
                                        // class name.
                                        hyridFragment.show(fm,  activity.getClass().getSimpleName());
                                    }
                                } else {
                                    Toast.makeText(context, "没有发布的测试资源包", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "没有发布的测试资源包", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "测试包的状态码不是200", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "获取测试包出现异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "获取测试包出现异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResTestBean> call, Throwable t) {
                Toast.makeText(context, "获取测试包出现异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取测试资源包
     */
    public void getTestPackage(final Context context, String testId) {
        HybridApiService hybridApiService = new HybridApiService(context);
        // getResBody(true, testId) builds the request for one specific test package instead of the
        // normal update query.
        String json = hybridApiService.getResBody(true, testId);

        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), json);
        String projectId = getProjectId(context);
        Call<ResPatchBean> call = hybridApiService.getApiService().getResPatch(body, projectId);
        call.enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {
                if (response != null && response.isSuccessful()) {
                    ResPatchBean resPatchBean = response.body();
                    if (resPatchBean != null) {
                        int httpStatusCode = resPatchBean.getStatus();
                        if (httpStatusCode == 200) {
                            ResPatchBean.ResultBean resultBean = resPatchBean.getResult();

                            String patchUrl = resultBean.getPatch_url();
                            String signUrl = resultBean.getSign_url();
                            if ( !TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(signUrl)) {
                                // Test packages skip the version comparison and are always handled
                                // as complete packages; Integer.MAX_VALUE is passed as the
                                // version, and operateTestFileZip stores it as the test version
                                // that getRdsInfo later reports.
                                downloadZipFile(context, 1, true, true, patchUrl, Integer.MAX_VALUE); //下载资源包
                                downloadZipFile(context, 2, true, true, signUrl, Integer.MAX_VALUE); //下载签名文件
                            } else {
                                Toast.makeText(context, "测试资源包下载地址为空!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "服务端返回的状态码不是200", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "获取测试资源包出现异常!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "获取测试资源包出现异常!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable t) {
                Toast.makeText(context, "获取测试资源包出现异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 下载文件，资源包和签名文件都下载完成后校验签名并处理资源包
     */
    private void downloadZipFile(final Context context, final int fileType, final boolean isTestFile, final boolean isCompletePackage, final String downloadUrl, final int resVersion) {
        // Each call downloads one file: fileType 1 is the resource package and 2 its signature,
        // and isTestFile picks the test file names, so SignManager and FileManager read back
        // exactly the files written here.
        HybridApiService hybridApiService = new HybridApiService(context);
        Call<ResponseBody> call = hybridApiService.getApiService().downloadFile(downloadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    String fileName = "";
                    if ( !isTestFile) {  //非测试资源包
                        if (fileType == 1) {
                            fileName = "hybrid.zip";
                            mDownloadFileList.add(1);
                        } else {
                            fileName = "hybrid.zip.sign";
                            mDownloadFileList.add(2);
                        }
                    } else {
                        if (fileType == 1) {
                            fileName = "hybrid_test.zip";
                            mDownloadFileList.add(1);
                        } else {
                            fileName = "hybrid_test.zip.sign";
                            mDownloadFileList.add(2);
                        }
                    }
                    // An unsuccessful HTTP response has a null body in Retrofit, so it counts as a
                    // failed download, just like a failed disk write.
                    boolean isDownloadSuccess = response.body() != null
                            && FileUtils.writeFileToDisk(context, response.body(), fileName);
                    if ( !isDownloadSuccess) {
                        // lastIndexOf finds the entry this callback just added and marks it
                        // failed. Example: the package is saved and the list is [1]; the signature
                        // write fails, so the list becomes [1, 2] and then [1, 0]; the pair is
                        // complete but contains 0, so it is cleared without verification.
                        mDownloadFileList.set(mDownloadFileList.lastIndexOf(fileType), 0);
                    }
                    if (mDownloadFileList.size() == 2) {
                        boolean isBothWritten = !mDownloadFileList.contains(0);
                        mDownloadFileList.clear();
                        if (isBothWritten) {
                            SignManager signManager = new SignManager();
                            // Verification reads both files back from the download folder; only a
                            // matching signature lets FileManager replace resources, and a
                            // mismatch leaves files and config as they were.
                            boolean verifyResult = signManager.verify(context, isTestFile); //校验签名
                            if (verifyResult) {
                                FileManager fileManager = new FileManager();
                                if (isTestFile) {
                                    fileManager.operateTestFileZip(context, resVersion);
                                } else {
                                    fileManager.operateFileZip(context, resVersion, isCompletePackage);
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A network failure still takes one slot, so the other download's callback sees
                // two entries and skips verification; if this failure is the second result, the
                // pair is simply discarded.
                mDownloadFileList.add(0);
                if (mDownloadFileList.size() == 2) {
                    mDownloadFileList.clear();
                }
            }
        });
    }

    /**
     * 处理资源文件
     * 删除测试包，并从rds_tmp恢复之前备份的资源包
     */
    void disposeResourceFile(Context context) {
        // Order matters: the test package is deleted from the resource folder, the backup is
        // copied back in, and config is reset to path 2 with test version 0 and the flag off. Only
        // then is the backup folder removed.
        FileUtils.deleteRdsResourceFile(context);
        File resFile = FileUtils.getHybridResourceFile(context);
        File tmpFile = FileUtils.getHybridTmpFile(context);
        FileUtils.copyFolder(tmpFile, resFile);
        HybridConfig.setHybridPath(context, 2);
        HybridConfig.setHybridTestVersion(context, 0);
        HybridConfig.setUseTmp(context, false);
        FileUtils.deleteRdsTmpFile(context);

    }

    /**
     * 获取要加载的html文件
     */
    public String getHtmlFile(Context context, String pageName) {
        int path = HybridConfig.getHybridPath(context);
        String htmlFile = "file:///android_asset/dxy_hybrid/" + pageName; //提前将默认的路径放好，如果没有其他情况，直接加载assets中的html文件
        if (path == 2) {
            String filePath = FileUtils.getHybridResourceFile(context).getAbsolutePath() + File.separator + pageName;
            if (new File(filePath).exists()) {
                htmlFile = "file://" + FileUtils.getHybridResourceFile(context) + File.separator + pageName;
            }
        }
        return htmlFile;
    }

    /**
     * 获取资源包的版本号和当前使用的资源包的路径
     */
    public String getRdsInfo(Context context) {
        // The result has the keys Version and path; it reports the test version while a test
        // package is active, and IsTestPackage is added only for path 2.
        JSONObject json = new JSONObject();
        try {
            boolean isTest = HybridConfig.isUseTmp(context);
            if (isTest) {
                int testVersion = HybridConfig.getHybridTestVersion(context);
                json.put("Version", testVersion);
            } else {
                int version = HybridConfig.getHybridVersion(context);
                json.put("Version", version);
            }
            int path = HybridConfig.getHybridPath(context);
            if (path == 2) {
                json.put("path", "SDCard");
                json.put("IsTestPackage", isTest);
            } else {
                json.put("path", "App");
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * 设置资源包的版本号
     * @param version 资源包默认的版本号
     */
    public void setDefaultRdsVersion(Context context, int version) {
        // The stored version defaults to 1 when never set. Example: stored 1 and version 5 stores
        // 5; a later call with 3 keeps 5, so the bundled default never lowers a downloaded
        // package's version.
        int cacheRdsVersion = HybridConfig.getHybridVersion(context);
        if (version > cacheRdsVersion) { //大于本地缓存的版本号时才更新
            HybridConfig.setHybridVersion(context, version);
        }
    }

    /**
     * 获取projectId
     */
    String getProjectId(Context context) {
        // Any app name other than the three listed leaves projectId null, and callers pass that
        // value on to the API unchanged.
        String projectId = null;
        String appName = DXYBaseSDK.getAppName(context);
        switch (appName) {
            case "aspirin":
                projectId = "dxydoctor_hybrid";
                break;
            case "idxyer":
                projectId = "idxyer_hybrid";
                break;
            case "medtime":
                projectId = "medtime_hybrid";
                break;
            default:
                break;
        }
        return projectId;
    }
}
