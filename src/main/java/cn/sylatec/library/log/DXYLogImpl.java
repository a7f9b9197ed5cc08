/*
 * Collects statistics records in memory, writes them out as encrypted files, then zips and uploads
 * them. onEvent and onPageEnd append filled-in maps to a shared static queue. onPageStart parks a
 * page record under its name until onPageEnd stamps its end time. writeLogToFile drains the queue
 * into one encrypted file under LOG_FILE_PATH, and checkAndUpload zips those files into
 * ZIP_FILE_PATH, clears the log folder and uploads each zip. getInstance must run before onEvent,
 * because the constructor sets the context and both paths.
 */
package cn.sylatec.library.log;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.log.http.HttpServiceImpl;
import cn.sylatec.library.log.jni.DXYLogJni;
import cn.sylatec.library.log.util.CompressUtil;
import cn.sylatec.library.log.util.DXYLogUtil;
import cn.sylatec.library.log.util.DateUtils;
import cn.sylatec.library.log.util.FileUtils;
import cn.sylatec.library.log.util.LogJsonMapper;
import cn.sylatec.library.log.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DXYLogImpl {
    private static DXYLogImpl instance = null;

    /**
     * Static so that the static onEvent can read it. It is set only by the constructor.
     */
    private static Context mContext;

    /**
     * Maps a page name to its pending record. A second onPageStart with the same name replaces the
     * earlier record.
     */
    Map<String, Map<String, Object>> mCachePageList = new HashMap<>();
    private static List<Map<String, Object>> mCacheLogList = new ArrayList<>();

    /**
     * Writing and uploading run one after another on this one thread, so an upload finds the
     * records written before it (on threads of their own, it could zip a file still being written
     * or run before it was).
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    // 加载提供密钥的本地库
    static {
        // Runs once at class load, before the constructor or any static method executes.
        cn.sylatec.library.log.jni.DXYLogNative.load("dxy-log");
    }

    /**
     * Paths are ROOT_PATH + package + "/zip/" and "/log/". For a package "a.b", getZipSDPath
     * receives "/dxy/statics/a.b/zip/".
     */
    private DXYLogImpl(Context context) {
        mContext = context;
        String packageName = context.getPackageName();
        DXYLogConfig.ZIP_FILE_PATH = DXYLogUtil.getZipSDPath(DXYLogConfig.ROOT_PATH + packageName + "/zip/");
        DXYLogConfig.LOG_FILE_PATH = DXYLogUtil.getZipSDPath(DXYLogConfig.ROOT_PATH + packageName + "/log/");
    }

    /**
     * The first caller's context wins. Later calls ignore their argument and return the same
     * instance.
     */
    public static DXYLogImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DXYLogImpl(context);
        }
        return instance;
    }

    //事件统计
    public static void onEvent(Map<String, Object> hashMap) throws DXYLogException {
        if (hashMap == null || hashMap.size() <= 0) {
            DXYLogUtil.printLog("onEvent: hashMap is Null");
            throw new DXYLogException("onEvent: hashMap is Null");
        } else {
            if (!hashMap.containsKey("ac")) {
                hashMap.put("ac", DXYLogConfig.APP_CODE);
            }

            if (!hashMap.containsKey("net")) {
                hashMap.put("net", DXYLogUtil.getNetWorkType(mContext));
            }


            if (!hashMap.containsKey("mt")) {
                hashMap.put("mt", DXYLogUtil.getPhoneType());
            }

            if (!hashMap.containsKey("ct")) {
                hashMap.put("ct", String.valueOf(System.currentTimeMillis()));
            }

            if (!hashMap.containsKey("v")) {
                hashMap.put("v", DXYLogUtil.getAppVersion(mContext));
            }


            if (!hashMap.containsKey("tp")) {
                hashMap.put("tp", "app_e");
            }

            synchronized (mCacheLogList) {
                mCacheLogList.add(hashMap);
            }

            DXYLogUtil.printLog(hashMap.toString());

        }
    }

    //开始页面统计
    public void onPageStart(String pageName, Map<String, Object> hashMap) throws DXYLogException {
        if (TextUtils.isEmpty(pageName)) {
            DXYLogUtil.printLog("onPageStart: pageName is Null");
            throw new DXYLogException("onPageStart: pageName is Null");
        } else {
            if (hashMap == null) {
                DXYLogUtil.printLog("onPageStart: hashMap is Null");
                throw new DXYLogException("onPageStart: hashMap is Null");
            } else {
                if (!hashMap.containsKey("ac")) {
                    hashMap.put("ac", DXYLogConfig.APP_CODE);
                }

                if (!hashMap.containsKey("net")) {
                    hashMap.put("net", DXYLogUtil.getNetWorkType(mContext));
                }


                if (!hashMap.containsKey("mt")) {
                    hashMap.put("mt", DXYLogUtil.getPhoneType());
                }

                if (!hashMap.containsKey("ct")) {
                    hashMap.put("ct", String.valueOf(System.currentTimeMillis()));
                }

                if (!hashMap.containsKey("v")) {
                    hashMap.put("v", DXYLogUtil.getAppVersion(mContext));
                }


                if (!hashMap.containsKey("tp")) {
                    hashMap.put("tp", "app_p");
                }

                mCachePageList.put(pageName, hashMap);

                DXYLogUtil.printLog(hashMap.toString());

            }
        }
    }

    //结束页面统计
    public void onPageEnd(String pageName) throws DXYLogException {
        if (TextUtils.isEmpty(pageName)) {
            DXYLogUtil.printLog("onPageEnd: pageName is Null");
            throw new DXYLogException("onPageEnd: pageName is Null");
        } else {
            Map<String, Object> hashMap = mCachePageList.get(pageName);

            // For an unknown page, clearPageCache finds no matching key and so clears every
            // pending page.
            if (hashMap == null) {
                clearPageCache(pageName);
            } else {
                if (hashMap.containsKey("et")) {
                    hashMap.remove("et");
                }

                // The end time, in epoch milliseconds, overwrites any earlier "et". The record
                // stays parked, so calling onPageEnd again queues the same map once more with a
                // new end time.
                hashMap.put("et", String.valueOf(System.currentTimeMillis()));

                synchronized (mCacheLogList) {
                    mCacheLogList.add(hashMap);
                }

                DXYLogUtil.printLog("onPageEnd:" + hashMap.toString());
            }
        }
    }

    /**
     * 写入txt文件
     */
    public synchronized void writeLogToFile() {
        if (mCacheLogList != null && !mCacheLogList.isEmpty()) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String json = getJsonFromList();

                        if (!TextUtils.isEmpty(json)) {
                            writeStatisticsLog(json);
                        }
                    } catch (DXYLogException e) {
                        DXYLogException exception = new DXYLogException(e.getMessage());
                    }
                }
            });
        }
    }


    private void writeStatisticsLog(String json) throws DXYLogException {
        // The name is a timestamp followed by getRandomNum(5), which keeps two writes in the same
        // instant apart. If createNewFile returns null, nothing is written and no error is raised.
        String fileName = DateUtils.getTimeStamp() + DXYLogUtil.getRandomNum(5);
        File file;
        try {
            file = FileUtils.createNewFile(DXYLogConfig.LOG_FILE_PATH, fileName);
            if (file != null) {
                DXYLogUtil.printLog(file.getAbsolutePath());
                FileUtils.writeChars(file, "UTF-8", json);
            }
        } catch (IOException e) {
            throw new DXYLogException(e.getMessage());
        }
    }

    /**
     * Drains the whole queue into one JSON string and encrypts it with the native key. The queue
     * is cleared even when the JSON is empty; "" is then returned and nothing is written. Records
     * are added on the callers' threads, so the list is read and cleared under its own lock.
     */
    private String getJsonFromList() {
        String cipherText = "";
        StringBuilder info = new StringBuilder();
        synchronized (mCacheLogList) {
            String list_json = LogJsonMapper.toJson(mCacheLogList);
            if (!TextUtils.isEmpty(list_json)) {
                info.append(list_json);

                // Clearing inside the lock means a record added during encryption lands in the
                // next batch rather than being lost.
                mCacheLogList.clear();

                DXYLogUtil.printLog("明文：" + info.toString());

                DXYLogJni dxyLogJni = new DXYLogJni();
                String key = dxyLogJni.getLogSecretKey();

                cipherText = DXYLogUtil.getEncryptContent(info.toString(), key);

                DXYLogUtil.printLog("密文：" + cipherText);
            } else {
                mCacheLogList.clear();
            }
        }
        return cipherText;
    }

    /**
     * 检测是否有需要上传的文件
     */
    public void checkAndUpload() {
        worker.execute(new Runnable() {
            @Override
            public void run() {

                if (!FileUtils.checkIsEmpty(DXYLogConfig.LOG_FILE_PATH)) {
                    try {
                        DXYLogJni key = new DXYLogJni();
                        String zipPath = CompressUtil.zip(DXYLogConfig.LOG_FILE_PATH, DXYLogConfig.ZIP_FILE_PATH + "/", false, key.getZipSecretKey());

                        if (!TextUtils.isEmpty(zipPath)) {
                            String fileName = DateUtils.getTimeStamp() + DXYLogUtil.getRandomNum(5) + ".zip";

                            // The target file is created first, and the new zip is then renamed
                            // onto it.
                            File newfile = FileUtils.createNewFile(DXYLogConfig.ZIP_FILE_PATH + File.separator + fileName);

                            FileUtils.reName(zipPath, newfile);

                            // 删除源文件
                            FileUtils.clearFolder(DXYLogConfig.LOG_FILE_PATH);
                            // Uploads every zip in the folder, including those left behind by
                            // earlier runs.
                            processUploadFile(mContext);

                        }

                    } catch (Exception e) {
                        DXYLogException exception = new DXYLogException(e.getMessage());
                    }

                } else {
                    if (!FileUtils.checkIsEmpty(DXYLogConfig.ZIP_FILE_PATH)) {
                        processUploadFile(mContext);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when there is no connection. When OnlyWifiUpload is set, it uploads only on
     * Wi-Fi.
     */
    public void processUploadFile(Context context) {
        if (NetworkUtils.isConnected(context)) {
            if (DXYLogConfig.OnlyWifiUpload) {
                if (NetworkUtils.isWifiConnected(context)) {
                    uploadFile();
                }
            } else {
                uploadFile();
            }
        }
    }

    /**
     * Zero-length zips are deleted instead of sent. Non-empty ones are handed to HttpServiceImpl,
     * and this method does not delete them itself.
     */
    private void uploadFile() {
        File[] correctFileList = FileUtils.fileList(DXYLogConfig.ZIP_FILE_PATH);

        if (correctFileList != null && correctFileList.length > 0) {
            for (File file : correctFileList) {
                if (file.length() > 0) {
                    HttpServiceImpl.getInstance().uploadFile(mContext, file);
                } else {
                    file.delete();
                    DXYLogUtil.printLog(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clearPageCache(String pageName) {
        if (mCachePageList != null && !mCachePageList.isEmpty()) {
            if (!TextUtils.isEmpty(pageName) && mCachePageList.containsKey(pageName)) {
                mCachePageList.remove(pageName);
            } else {
                mCachePageList.clear();
            }
        }
    }
}
