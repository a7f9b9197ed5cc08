/*
 * Sends logs to the server through one lazily built Retrofit client whose requests run on the
 * RxJava io scheduler. uploadEvents turns a batch of event maps into JSON, encrypts it and posts
 * it, and if the post fails or the server reports no success, the encrypted text is written out
 * with LogFileHelper.writeJsonFile. uploadLocalFiles posts each non-empty file from the log
 * directory and deletes it once the server reports success, and uploadZipFiles does the same for
 * the zip directory as multipart uploads. All requests pass through one chain of header-adding
 * interceptors.
 */
package cn.sylatec.library.log.net;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.library.common.SessionManager;
import cn.sylatec.library.log.model.UploadResponseBean;
import cn.sylatec.library.log.util.DebugLog;
import cn.sylatec.library.log.util.LogEncryptor;
import cn.sylatec.library.log.util.LogFileHelper;
import cn.sylatec.library.log.util.LogJsonMapper;
import cn.sylatec.sso.v2.interceptor.AuthTokenInterceptor;
import cn.sylatec.sso.v2.interceptor.ClientHeaderInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SsoInterceptor;
import cn.sylatec.sso.v2.util.SsoHelper;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 日志上报
 */
public class LogUploader {

    /**
     * Built once in the constructor and reused for every service this instance creates.
     */
    private Retrofit retrofit;
    /**
     * volatile lets the unlocked check in getInstance see a fully built instance.
     */
    private static volatile LogUploader instance;

    /**
     * Double-checked locking means only the first caller builds the instance, so the Context
     * passed then is the one its interceptors hold for the life of the process; later contexts are
     * not used.
     */
    private static LogUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader(context);
                }
            }
        }
        return instance;
    }

    private LogUploader(Context context) {
        OkHttpClient httpClient = createHttpClient(context);
        // The base URL comes from AppEnvironment.server given a default address; responses are
        // parsed with Gson and returned as RxJava 2 Observables.
        retrofit = new Retrofit.Builder()
                .baseUrl(cn.sylatec.aspirin.AppEnvironment.server("https://log.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Interceptors run in the order added, so the client-header, SSO and auth-token interceptors
     * act before the last one, which sets the session, device and SDK headers on whatever request
     * they pass on.
     */
    private OkHttpClient createHttpClient(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ClientHeaderInterceptor(context));
        builder.addInterceptor(new SsoInterceptor());
        builder.addInterceptor(new AuthTokenInterceptor(context));
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // header replaces any earlier value under the same name, so these values win over
                // any set by the earlier interceptors.
                builder.header("app-session-id", SessionManager.getInstance().getSessionId())
                        .header("app-mt", AppInfoProvider.getMobileType())
                        .header("da-sdk-version", "1.9");
                // The user hash header is added only while the user is logged in; otherwise it is
                // left off instead of being sent empty.
                if (SsoHelper.isLoggedIn(context)) {
                    builder.header("app-v-user", SsoHelper.getTicketHash(context));
                }
                // Keeps the original method and body on the rebuilt request, which is then built
                // through the instrumentation helper and sent on.
                builder.method(originalRequest.method(), originalRequest.body());
                return chain.proceed(OkHttp3Instrumentation.build(builder));
            }
        });
        return builder.build();
    }

    /**
     * Creates a new Retrofit proxy for LogUploadApi on each call; nothing is cached.
     */
    private LogUploadApi getUploadApi() {
        return createService(LogUploadApi.class);
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }


    /**
     * Posts stored log files with one request per file, and a null context is only logged. Because
     * of subscribeOn, everything from listing the directory to reading files runs on an io thread,
     * and the observer callbacks arrive there too.
     */
    public static void uploadLocalFiles(final Context context) {
        if (context == null) {
            DebugLog.logInfo("uploadLocalFile: context is null");
        } else {
            Observable.just(context)
                    .map(new Function<Context, File>() {
                        @Override
                        public File apply(Context context) {
                            return LogFileHelper.getLogDir(context);
                        }
                    })
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(File uploadFileDir) {
                            // listFiles gives null when the path is not a readable directory; both
                            // null and an empty array end the chain here without any request.
                            File[] files = uploadFileDir.listFiles();
                            if (files != null && files.length > 0) {
                                return true;
                            } else {
                                DebugLog.logInfo("uploadLocalFile: uploadLocalFile is empty ");
                                return false;
                            }
                        }
                    })
                    .flatMap(new Function<File, Observable<File>>() {
                        @Override
                        public Observable<File> apply(File uploadFileDir) {
                            // Turns the directory into one emission per file, so each file gets
                            // its own request.
                            return Observable.fromArray(uploadFileDir.listFiles());
                        }
                    })
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(File file) {
                            // 过滤空文件
                            if (file != null && file.exists()) {
                                // Zero-length files are deleted and skipped so they are neither
                                // posted nor kept; files that vanished since the listing are
                                // skipped.
                                if (file.length() > 0) {
                                    return true;
                                } else {
                                    DebugLog.logInfo("uploadLocalFile:  file is empty ");
                                    file.delete();
                                }
                            } else {
                                DebugLog.logInfo("uploadLocalFile:  file is not exists ");
                            }
                            return false;
                        }
                    })
                    .flatMap(new Function<File, Observable<UploadResponseBean>>() {
                        @Override
                        public Observable<UploadResponseBean> apply(File file) {
                            // The file's text is sent as it is, with the same leading argument 3,
                            // session id and signature as uploadEncryptedJson.
                            String json = LogFileHelper.readFile(context, file);
                            Observable<UploadResponseBean> requestEntity = LogUploader.getInstance(context)
                                    .getUploadApi()
                                    .uploadJson(3, json, SessionManager.getInstance().getSessionId(), DebugLog.getSignature(context));
                            // 附带上文件，用于上传成功后删除文件
                            return Observable.zip(requestEntity, Observable.just(file), new BiFunction<UploadResponseBean, File, UploadResponseBean>() {
                                @Override
                                public UploadResponseBean apply(UploadResponseBean reponseBean, File file) {
                                    reponseBean.file = file;
                                    return reponseBean;
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<UploadResponseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(UploadResponseBean responseBean) {
                            DebugLog.logInfo("uploadLocalFile: onNext");
                            handleResponse(responseBean);
                        }

                        public void handleResponse(UploadResponseBean responseBean) {
                            // Only a success flag deletes the file; otherwise it stays in the
                            // directory for the next call of this method.
                            if (responseBean.success) {
                                if (responseBean.file != null) {
                                    responseBean.file.delete();
                                }
                                DebugLog.logInfo("上传成功");
                            } else {
                                DebugLog.logInfo("上传失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error from any one request ends the whole stream, so files not
                            // yet handled stay on disk for a later run.
                            DebugLog.logInfo("uploadLocalFile: onError " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    /**
     * A null context or a null or empty list is only logged, and nothing is sent or stored.
     */
    public static void uploadEvents(Context context, List<Map<String, Object>> eventList) {
        if (context == null) {
            DebugLog.logInfo("upload: context is null");
        } else if (eventList == null || eventList.isEmpty()) {
            DebugLog.logInfo("upload: list is null");
        } else {
            // 先将列表转成json
            String json = LogJsonMapper.toJson(eventList);
            // json字符串进行加密
            json = LogEncryptor.encrypt(json);
            // 上传
            uploadEncryptedJson(context, json);
        }
    }

    /**
     * Posts an already encrypted JSON string once, with no retry in memory. The observer captures
     * json, so both a server-reported failure and a transport error write that same encrypted text
     * out with LogFileHelper.writeJsonFile instead of dropping it.
     */
    private static void uploadEncryptedJson(final Context context, final String json) {
        if (context == null) {
            DebugLog.logInfo("uploadEncryptJson: context is null");
        } else if (TextUtils.isEmpty(json)) {
            DebugLog.logInfo("uploadEncryptJson: json is null");
        } else {
            LogUploader.getInstance(context)
                    .getUploadApi()
                    .uploadJson(3, json, SessionManager.getInstance().getSessionId(), DebugLog.getSignature(context))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<UploadResponseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(UploadResponseBean responseBean) {
                            DebugLog.logInfo("uploadEncryptJson:onNext");
                            handleResponse(responseBean);
                        }

                        public void handleResponse(UploadResponseBean responseBean) {
                            // Success only logs, as nothing needs keeping.
                            if (responseBean.success) {
                                DebugLog.logInfo("uploadEncryptJson upload success");
                            } else {
                                DebugLog.logInfo("uploadEncryptJson upload fail");
                                LogFileHelper.writeJsonFile(context, json);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugLog.logInfo("uploadEncryptJson:onError " + e.getMessage());
                            // Network and parsing failures arrive here instead of in onNext, so
                            // the text is written out on this path as well.
                            LogFileHelper.writeJsonFile(context, json);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Called from LogAgent.init. Sends each non-empty file of the zip directory as one multipart
     * request and deletes it after a success; the listing, filtering and error rules match
     * uploadLocalFiles.
     */
    @Deprecated
    public static void uploadZipFiles(final Context context) {
        if (context == null) {
            DebugLog.logInfo("uploadZipEvent: context is null");
        } else {
            Observable.just(context)
                    .map(new Function<Context, File>() {
                        @Override
                        public File apply(Context context) {
                            return LogFileHelper.getZipDir(context);
                        }
                    })
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(File uploadFileDir) {
                            // Stops on a null or empty listing, as in uploadLocalFiles.
                            File[] files = uploadFileDir.listFiles();
                            if (files != null && files.length > 0) {
                                return true;
                            } else {
                                DebugLog.logInfo("uploadFile: logFileDir is empty ");
                                return false;
                            }
                        }
                    })
                    .flatMap(new Function<File, Observable<File>>() {
                        @Override
                        public Observable<File> apply(File logDir) {
                            return Observable.fromArray(logDir.listFiles());
                        }
                    })
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(File file) {
                            if (file != null && file.exists()) {
                                if (file.length() > 0) {
                                    return true;
                                } else {
                                    DebugLog.logInfo("uploadFile: zip file empty ");
                                    // Empty zip files are deleted instead of being uploaded.
                                    file.delete();
                                }
                            } else {
                                DebugLog.logInfo("uploadFile: zip file is not exists ");
                            }
                            return false;
                        }
                    })
                    .flatMap(new Function<File, Observable<UploadResponseBean>>() {
                        @Override
                        public Observable<UploadResponseBean> apply(File file) {
                            // Multipart parts keyed by name: session id, signature, log type and
                            // the zip itself.
                            HashMap<String, okhttp3.RequestBody> body = new HashMap<>();
                            // A null media type gives a text part with no Content-Type header.
                            body.put("sid", okhttp3.RequestBody.create(null, SessionManager.getInstance().getSessionId()));
                            body.put("sign", okhttp3.RequestBody.create(null, DebugLog.getSignature(context)));
                            body.put("logType", okhttp3.RequestBody.create(null, "1")); // 压缩文件
                            // The key ends the part name after lf and adds a filename attribute,
                            // so a form-data header that quotes this key names the part lf and
                            // carries the file's own name.
                            body.put("lf\"; filename=\"" + file.getName(),
                                    okhttp3.RequestBody.create(MediaType.parse("application/x-zip-compressed"), file));

                            Observable<UploadResponseBean> requestEntity = LogUploader.getInstance(context)
                                    .getUploadApi()
                                    .uploadZip(body);
                            // As in uploadLocalFiles, the file rides along with its one response
                            // so the observer knows what to delete.
                            return Observable.zip(requestEntity, Observable.just(file), new BiFunction<UploadResponseBean, File, UploadResponseBean>() {
                                @Override
                                public UploadResponseBean apply(UploadResponseBean reponseBean, File file) {
                                    reponseBean.file = file;
                                    return reponseBean;
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<UploadResponseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(UploadResponseBean responseBean) {
                            DebugLog.logInfo("uploadFile: onNext");
                            handleResponse(responseBean);
                        }

                        public void handleResponse(UploadResponseBean responseBean) {
                            // 删除zip压缩包
                            if (responseBean.success) {
                                if (responseBean.file != null) {
                                    responseBean.file.delete();
                                }
                                DebugLog.logInfo("上传成功");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failing request ends the stream; zips not yet deleted are picked
                            // up again on the next call.
                            DebugLog.logInfo("uploadFile: onError " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

}
