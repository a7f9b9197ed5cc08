/*
 * Keeps a downloadable set of HTML templates on the device up to date and tells callers which
 * template URL to load. checkUpdate and getTestPackage ask the server for a package, then call
 * downloadZipFile twice: once for the zip and once for its signature. When both files of the same
 * round are on disk, verify checks the signature with the public key. It then unpacks in one of
 * three ways: a full replace, a file-by-file patch, or a test package that first backs up the
 * current files. HybridConfig holds the shared state: the release version, the test version, the
 * test flag and the path mode, which getHtmlFile and getRdsInfo read back.
 */
package cn.sylatec.library.hybrid;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sylatec.library.hybrid.model.api.HybridApiService;
import cn.sylatec.library.hybrid.model.bean.FileConfigBean;
import cn.sylatec.library.hybrid.model.bean.ResPatchBean;
import cn.sylatec.library.hybrid.model.bean.ResTestBean;
import cn.sylatec.library.hybrid.ui.fragment.HybridFragment;
import cn.sylatec.library.hybrid.utils.CertUtils;
import cn.sylatec.library.hybrid.utils.DecompressUtils;
import cn.sylatec.library.hybrid.utils.FileUtils;

import java.io.File;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：对外提供
 */
public class HybridManager {
    /**
     * File types (1 for the zip, 2 for the signature) whose bodies were written to disk in the
     * current round; verify runs once it holds two entries, and it is cleared at each new round.
     */
    private static List<Integer> mDownloadFileList = new ArrayList<>();
    /**
     * Incremented only when a zip download (type 1) starts, and each callback keeps the value it
     * started with, so a late response from an earlier request is dropped. Example: two checks
     * start rounds 1 and 2; a round-1 response then sees 1 != 2 and returns without writing.
     */
    private static int mDownloadRound = 0;

    /**
     * 从备份还原资源包
     *
     * @param context getApplicationContext()
     */
    private static void init(final Context context) {
        // 删除已解压的资源包文件
        FileUtils.deleteRdsResourceFile(context);
        // 备份回滚
        File mResourcePath = FileUtils.getHybridResourceFile(context);
        // The tmp folder holds the copy of the resource folder taken before a test package was
        // unpacked in verify.
        File mTmpPath = FileUtils.getHybridTmpFile(context);
        // Copies the backup back into the resource folder after it was cleared above, bringing
        // back the templates that were in use before the test package.
        FileUtils.copyFolder(mTmpPath, mResourcePath);
        // 切换为SD卡的模版文件，默认文章页
        HybridConfig.setHybridPath(context, 2);
        // 标识当前文章页为非测试包
        HybridConfig.setHybridTestVersion(context, 0);
        // 不再使用测试包
        HybridConfig.setUseTmp(context, false);
        // 删除备份的目录
        FileUtils.deleteRdsTmpFile(context);
    }

    /**
     * 包名为：hybrid.zip和hybrid.zip.sign
     * 请求包的更新
     *
     * @param context getApplicationContext()
     */
    public static void checkUpdate(final Context context) {
        // A true flag means a test package is active; the backup is restored first so the release
        // templates are back in place before any new release package is applied.
        boolean isUseTmp = HybridConfig.isUseTmp(context);
        if (isUseTmp) {
            // 从备份还原资源包
            init(context);
        }
        HybridApiService apiService = new HybridApiService(context);
        // false and null ask for the release package rather than a test package.
        String json = apiService.getResBody(false, null);
        Log.i("dxy-hybrid", "request---json: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResPatchBean> call = apiService.getApiService().getResPatch(body);
        // Runs asynchronously, so checkUpdate returns before any download starts.
        call.enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {
                if (response != null && response.isSuccessful()) {
                    Log.i("dxy-hybrid", "request---json: " + String.valueOf(response.body()));
                    ResPatchBean resPatchBean = response.body();
                    // Both the HTTP status and the status field in the body must show success.
                    if (resPatchBean != null && resPatchBean.getStatus() == 200) {
                        ResPatchBean.ResultBean resultBean = resPatchBean.getResult();
                        int resVersion = resultBean.getResource_version();
                        int currentVersion = HybridConfig.getHybridVersion(context);
                        // Downloads only a strictly newer version. Example: stored version 5,
                        // server 6 starts the download; server 5 or lower does nothing.
                        if (resVersion > currentVersion) {
                            String patchUrl = resultBean.getPatch_url();
                            String signUrl = resultBean.getSign_url();
                            if (!TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(signUrl)) {
                                Log.i("dxy-hybrid", "最新资源包的版本号: " + resVersion);
                                Log.i("dxy-hybrid", "patchUrl: " + patchUrl);
                                Log.i("dxy-hybrid", "signUrl: " + signUrl);
                                String type = resultBean.getType();
                                boolean isCompletePackage = false;
                                Log.i("dxy-hybrid", "type: " + type);
                                // Only the value "complete" gives a full replace; any other type
                                // is applied as a file-by-file patch driven by the package's
                                // config list.
                                if (type.equals("complete")) {
                                    isCompletePackage = true;
                                }
                                // The zip must be requested before the signature, because fileType
                                // 1 opens the round that the signature request then joins.
                                downloadZipFile(context, 1, false, isCompletePackage, patchUrl, resVersion);
                                downloadZipFile(context, 2, false, isCompletePackage, signUrl, resVersion);
                            }
                        }
                    }
                }
            }

            // Failures are dropped silently; the next checkUpdate asks again.
            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable t) {
            }
        });
    }

    /**
     * 获取测试包列表并显示
     *
     * @param activity app activity
     */
    public static void checkTestUpdate(final Activity activity) {
        // The application context is used for the API and the Toasts, while the activity itself is
        // used only to show the list dialog.
        final Context context = activity.getApplicationContext();
        HybridApiService apiService = new HybridApiService(context);
        Call<ResTestBean> call = apiService.getApiService().getResTest();
        call.enqueue(new Callback<ResTestBean>() {
            @Override
            public void onResponse(Call<ResTestBean> call, Response<ResTestBean> response) {
                if (response != null && response.isSuccessful()) {
                    Log.i("dxy-hybrid", "response.body(): " + response.body());
                    ResTestBean resTestBean = response.body();
                    if (resTestBean != null) {
                        if (resTestBean.getStatus() == 200) {
                            List<ResTestBean.ResultBean> result = resTestBean.getResult();
                            if (result != null && result.size() > 0) {
                                ArrayList<ResTestBean.ResultBean> list = (ArrayList<ResTestBean.ResultBean>) result;
                                if (list.size() > 0) {
                                    Log.i("dxy-hybrid", "list.size: " + list.size());
                                    // The response can arrive after the activity is destroyed, and
                                    // showing the dialog fragment is then skipped; the activity's
                                    // simple class name serves as the fragment tag.
                                    if (activity != null && !activity.isDestroyed()) {
                                        Log.i("dxy-hybrid", "activity: " + activity.getClass().getSimpleName());
                                        HybridFragment fragment = HybridFragment.newInstance(list);
                                        FragmentManager fm = activity.getFragmentManager();
                                        fragment.show(fm, activity.getClass().getSimpleName());
                                    } else {
                                        Log.i("dxy-hybrid", "activity: null");
                                    }
                                } else {
                                    Log.i("dxy-hybrid", "list.size: 0");
                                }
                            }
                        } else {
                            // The HTTP call succeeded but the body reported a status other than
                            // 200.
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
     * 获取测试包
     *
     * @param context getApplicationContext()
     * @param testId  dev_test_id
     */
    public static void getTestPackage(final Context context, final String testId) {
        HybridApiService apiService = new HybridApiService(context);
        // true with the chosen id asks the server for that test package instead of the release
        // package.
        String json = apiService.getResBody(true, testId);
        Log.i("cn.sylatec.android.aspirin", "request---json: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResPatchBean> call = apiService.getApiService().getResPatch(body);
        call.enqueue(new Callback<ResPatchBean>() {
            @Override
            public void onResponse(Call<ResPatchBean> call, Response<ResPatchBean> response) {
                if (response != null && response.isSuccessful()) {
                    ResPatchBean resPatchBean = response.body();
                    if (resPatchBean != null && resPatchBean.getStatus() == 200) {
                        ResPatchBean.ResultBean resultBean = resPatchBean.getResult();
                        String patchUrl = resultBean.getPatch_url();
                        String signUrl = resultBean.getSign_url();
                        if (!TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(signUrl)) {
                            Log.i("dxy-hybrid", "patchUrl: " + patchUrl);
                            Log.i("dxy-hybrid", "signUrl: " + signUrl);
                            // Test packages are always unpacked as complete and skip any version
                            // comparison; Integer.MAX_VALUE is what verify stores as the test
                            // version, and getRdsInfo later reports it.
                            downloadZipFile(context, 1, true, true, patchUrl, Integer.MAX_VALUE);
                            downloadZipFile(context, 2, true, true, signUrl, Integer.MAX_VALUE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResPatchBean> call, Throwable t) {
            }
        });
    }

    /**
     * 下载资源包或签名文件，两个文件都下载完成后验证签名
     */
    private static void downloadZipFile(final Context context, final int fileType, final boolean isTestFile, final boolean isCompletePackage, String downloadUrl, final int resVersion) {
        // Only the zip request starts a new round, so the signature request that follows shares
        // its round number.
        if (fileType == 1) {
            // 新一轮下载，丢弃之前未完成的记录
            mDownloadRound++;
            mDownloadFileList.clear();
        }
        final int round = mDownloadRound;
        HybridApiService apiService = new HybridApiService(context);
        Call<ResponseBody> call = apiService.getApiService().downloadFile(downloadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A newer round has started since this request was sent, so this body is not
                // written.
                if (round != mDownloadRound) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String fileName;
                    // Test downloads use their own file names, so they never overwrite the release
                    // zip or its signature; verify reads the same names back from the download
                    // folder.
                    if (!isTestFile) {
                        if (fileType == 1) {
                            fileName = "hybrid.zip";
                        } else {
                            fileName = "hybrid.zip.sign";
                        }
                    } else {
                        if (fileType == 1) {
                            fileName = "hybrid_test.zip";
                        } else {
                            fileName = "hybrid_test.zip.sign";
                        }
                    }
                    // On a failed write, nothing is recorded for this type, and verify is not
                    // reached in this round.
                    boolean isDownloadSuccess = FileUtils.writeResponseBodyToDisk(context, response.body(), fileName);
                    if (isDownloadSuccess) {
                        mDownloadFileList.add(fileType);
                        // Arrival order does not matter. Example: the signature lands first,
                        // giving [2]; the zip then gives [2, 1], and the size of 2 triggers
                        // verify.
                        if (mDownloadFileList.size() == 2) {
                            mDownloadFileList.clear(); // 重置
                            verify(context, isTestFile, isCompletePackage, resVersion);
                        }
                    }
                }
            }

            // A failed download leaves the list with at most one entry, so verify never runs until
            // a new round clears it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    /**
     * 获取模版的路径
     *
     * @param context  getApplicationContext()
     * @param pageName 模版文件名称
     * @return 模版的路径
     */
    public static String getHtmlFile(Context context, String pageName) {
        // Mode 2 makes the method look in the resource folder; any other value keeps the bundled
        // asset URL.
        int path = HybridConfig.getHybridPath(context);
        String htmlFile = "file:///android_asset/article_detail/" + pageName;
        // The fallback is per page. Example: with mode 2, if "a.html" is missing in the resource
        // folder, the asset URL for "a.html" is returned.
        if (path == 2) {
            String sdCardPageFile = FileUtils.getHybridResourceFile(context).getAbsolutePath() + File.separator + pageName;
            File sdFile = new File(sdCardPageFile);
            if (sdFile.exists()) {
                htmlFile = "file://" + FileUtils.getHybridResourceFile(context) + File.separator + pageName;
            }
        }
        Log.i("dxy-hybrid", "SDK选择的模版路径: " + htmlFile);
        return htmlFile;
    }

    /**
     * 周边服务获取SDK版本
     *
     * @param context getApplicationContext()
     * @return 周边服务发送的版本号
     */
    public static String getRdsInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // While a test package is active, its version is reported instead of the release
            // version.
            boolean isTest = HybridConfig.isUseTmp(context);
            if (isTest) {
                int testVersion = HybridConfig.getHybridTestVersion(context);
                json.put("Version", testVersion);
            } else {
                int version = HybridConfig.getHybridVersion(context);
                json.put("Version", version);
            }
            // IsTestPackage is written only for mode 2. Example: mode 2, no test, version 7 gives
            // {"Version":7,"Path":"SDCard","IsTestPackage":false}.
            if (HybridConfig.getHybridPath(context) == 2) {
                json.put("Path", "SDCard");
                json.put("IsTestPackage", isTest);
            } else {
                json.put("Path", "App");
            }
        } catch (Exception e) {
            // 忽略，返回已写入的内容
        }
        // If put throws, the keys written before the exception are still returned.
        return json.toString();
    }

    /**
     * 设置发布的资源包的版本号
     *
     * @param context getApplicationContext()
     * @param version 发布资源包的版本号
     */
    public static void setDefaultRdsVersion(Context context, int version) {
        // Sets the release version that checkUpdate compares with the server; a value at or above
        // the server's version makes checkUpdate skip the download.
        HybridConfig.setHybridVersion(context, version);
    }

    /**
     * 验证签名文件
     */
    private static void verify(final Context context, final boolean isTestFile, final boolean isCompletePackage, final int resVersion) {
        String zipFilePath;
        String signFilePath;
        if (isTestFile) {
            zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid_test.zip";
            signFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid_test.zip.sign";
        } else {
            zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid.zip";
            signFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid.zip.sign";
        }
        // The signature file is read as text and the zip is reduced to a SHA-1 digest; the
        // signature is checked against that digest, not against the raw zip.
        String sign = FileUtils.readFile(signFilePath);
        String dataSha1 = FileUtils.sha1FileDigest(zipFilePath);
        PublicKey publicKey = CertUtils.getPublicKey(context);
        // If the key, the signature text or the digest is missing, or the check fails, the method
        // returns and leaves all files and settings unchanged.
        if (publicKey != null && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(dataSha1)) {
            boolean verify = FileUtils.verify(dataSha1, sign, publicKey);
            if (verify) {
                Log.i("dxy-hybrid", "isTestFile: " + isTestFile + ", isCompletePackage: " + isCompletePackage);
                // Test branch: clear the old backup, copy the current resources into tmp, then
                // unpack the test zip into the emptied resource folder.
                if (isTestFile) {
                    // 删除已解压缩的备份
                    boolean isDelOk = FileUtils.deleteRdsTmpFile(context);
                    // If the old backup cannot be removed, the current resources are left as they
                    // are, so no new copy is mixed into a stale backup.
                    if (isDelOk) {
                        // 备份资源包文件
                        File mResourcePath = FileUtils.getHybridResourceFile(context);
                        File mTmpPath = FileUtils.getHybridTmpFile(context);
                        // This copy is what init restores the next time checkUpdate runs.
                        FileUtils.copyFolder(mResourcePath, mTmpPath);

                        // 删除资源包文件
                        FileUtils.deleteRdsResourceFile(context);
                        // 解压测试文件到SD卡
                        File zipFile = new File(zipFilePath);
                        String localFolderPath = FileUtils.getHybridResourceFile(context) + File.separator;
                        DecompressUtils decompressUtil = new DecompressUtils();
                        boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath);
                        // On success, the release version stays untouched, so later update checks
                        // still compare against the release package and not the test one.
                        if (isOk) {
                            // 切换为SD卡的模版文件，默认文章页
                            HybridConfig.setHybridPath(context, 2);
                            // 标识当前文章页为测试包
                            HybridConfig.setHybridTestVersion(context, resVersion);
                            // 切换为测试包
                            HybridConfig.setUseTmp(context, true);
                        } else {
                            // 解压失败，使用备份文件
                            FileUtils.copyFolder(mTmpPath, mResourcePath);
                            // The backup is copied back and the test flag is not set, so the
                            // templates in use before the test package return.
                            Toast.makeText(context, "解压失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "无法移除解压存放的目录", Toast.LENGTH_SHORT).show();
                    }
                } else if (isCompletePackage) {
                    // 删除已解压的资源包文件
                    FileUtils.deleteRdsResourceFile(context);
                    // 解压到SD卡
                    File zipFile = new File(zipFilePath);
                    String localFolderPath = FileUtils.getHybridResourceFile(context) + File.separator;
                    DecompressUtils decompressUtil = new DecompressUtils();
                    // The release version is stored only when unpacking succeeds, so a failed
                    // update is offered again on the next check.
                    boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath);
                    if (isOk) {
                        // 切换为SD卡的模版文件，默认文章页
                        HybridConfig.setHybridPath(context, 2);
                        // 标识解压成功是那个版本的资源包
                        HybridConfig.setHybridVersion(context, resVersion);
                    }
                } else {
                    // 解压到备份的目录
                    File zipFile = new File(zipFilePath);
                    // A patch is unpacked into tmp first and then applied entry by entry, so files
                    // in the resource folder that the patch does not list stay in place.
                    String localFolderPath = FileUtils.getHybridTmpFile(context) + File.separator;
                    DecompressUtils decompressUtil = new DecompressUtils();
                    boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath);
                    if (isOk) {
                        // 判断SD卡是否有资源文件，如果没有则从assets复制到SD卡
                        boolean isHasChildFile = FileUtils.isExitRdsResourceFile(context);
                        // An empty resource folder is first filled from the bundled assets, so the
                        // patch is applied on top of a full set of templates.
                        if (!isHasChildFile) {
                            FileUtils.copyAssetsFileToSDCard(context);
                        }
                        List<FileConfigBean> configJsonList = FileUtils.readConfigJson(context);
                        // With a null or empty config list, no file is changed, the version is not
                        // advanced, and tmp is left in place.
                        if (configJsonList != null && configJsonList.size() > 0) {
                            // 覆盖到SD卡
                            for (FileConfigBean item : configJsonList) {
                                Log.i("dxy-hybrid", "type: " + item.getType() + ", file: " + item.getFile());
                                // "add" and "modify" both copy the entry's file from tmp to the
                                // same relative path in the resource folder; "modify" first
                                // deletes the old file.
                                if (item.getType().equals("add")) {
                                    // 操作增加/修改都一样
                                    String tmpAddFile = FileUtils.getHybridTmpFile(context) + File.separator + item.getFile();
                                    String resourcePath = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                                    FileUtils.copyDirFile(tmpAddFile, resourcePath);
                                } else if (item.getType().equals("delete")) {
                                    // 删除
                                    String delFile = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                                    File file = new File(delFile);
                                    // File.delete returns false for a missing file or a non-empty
                                    // directory; the result is only logged and does not stop the
                                    // loop.
                                    boolean isDelOk = file.delete();
                                    Log.i("dxy-hybrid", "delFile: " + delFile + ", isDelOk: " + isDelOk);
                                } else if (item.getType().equals("modify")) {
                                    // 修改
                                    String delFile = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                                    File file = new File(delFile);
                                    // The result of this delete is not checked, and the copy below
                                    // runs either way.
                                    file.delete();

                                    // 操作增加/修改都一样
                                    String tmpAddFile = FileUtils.getHybridTmpFile(context) + File.separator + item.getFile();
                                    String resourcePath = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                                    FileUtils.copyDirFile(tmpAddFile, resourcePath);
                                }
                            }
                            // 切换为SD卡的模版文件，默认文章页
                            HybridConfig.setHybridPath(context, 2);
                            // 标识解压成功是那个版本的资源包
                            HybridConfig.setHybridVersion(context, resVersion);
                            // 删除已解压缩的备份资源
                            FileUtils.deleteRdsTmpFile(context);
                        }
                    }
                }
            }
        }
    }
}
