/*
 * Uploads one or more local files as multipart requests to a caller-given URL and reports the
 * results to a single listener. uploadFileMulti turns each (field name, path) pair into its own
 * request. Each request merges the base parameters from BaseApiService with the caller's form
 * fields, which getRequestBodyParams turns into text parts. The file is wrapped in
 * ProgressRequestBody, and every reply, the error and the completion are delivered to the listener
 * on the Android main thread.
 */
package cn.sylatec.android.aspirin.model.retrofit;

import android.content.Context;
import android.util.Pair;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件上传
 */
public class UploadService extends BaseApiService {

    public UploadService(Context context) {
        super(context);
    }


    /**
     * 接口调用，带进度条的
     *
     * @param context 上下文对象
     * @param url 接口地址，动态
     * @param contentParams 附加的表单参数
     * @param filePairList  要上传的第一个参数参数是参数名，第二个是绝对路径
     * @param uploadProgressRequestListener 进度条监听
     * @return Subscription对象，方便解绑
     */
    public Subscription uploadFileMulti(final Context context, final String url, final Map<String, String> contentParams, final List<Pair<String, String>> filePairList, final ProgressRequestBody.UploadProgressRequestListener uploadProgressRequestListener) {
        // flatMap subscribes to each file's request as soon as it is mapped, so uploads may
        // overlap and their JSON replies reach onNext in completion order, not list order. An
        // empty list completes at once without sending any request.
        Subscription subscription =
                Observable.from(filePairList)
                        .flatMap(
                                new Func1<Pair<String, String>, Observable<JsonObject>>() {
                                    @Override
                                    public Observable<JsonObject> call(Pair<String, String> pair) {
                                        /**
                                         * 公共参数，必须项
                                         */
                                        Map<String, String> params = getBaseParams(context);

                                        /**
                                         * 自定义参数，非必须
                                         */
                                        params.putAll(contentParams);
                                        Map<String, RequestBody> requestBodyMap = getRequestBodyParams(params);
                                        String postKey = pair.first;
                                        String localFilePath = pair.second;
                                        //绑定要传递的文件
                                        File file = new File(localFilePath);
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                        //包装要传递的文件，对原生RequestBody过一层包装，返回流的过程。
                                        ProgressRequestBody requestProgressFile = new ProgressRequestBody(requestFile, uploadProgressRequestListener, file.getName());
                                        // The part's file name is the last path segment: for
                                        // example, a path ending in photo.jpg is sent as photo.jpg
                                        // under the field named postKey.
                                        MultipartBody.Part body = MultipartBody.Part.createFormData(postKey, file.getName(), requestProgressFile);
                                        return getUploadApiService().uploadFileWithDynamicUrlObservable(url, requestBodyMap, body);
                                    }
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JsonObject>() {
                                       @Override
                                       public void onCompleted() {
                                           uploadProgressRequestListener.onUploadComplete();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           uploadProgressRequestListener.onError(e);
                                       }

                                       @Override
                                       public void onNext(JsonObject jsonObject) {
                                           uploadProgressRequestListener.onNext(jsonObject);
                                       }
                                   }
                        );
        // Unsubscribing the returned Subscription stops any further callbacks to the listener.
        return subscription;
    }

    /**
     * 构造上传接口请求参数 key-value格式
     *
     * @param params
     * @return
     */
    public Map<String, RequestBody> getRequestBodyParams(Map<String, String> params) {
        // Each value becomes a body with no content type, which OkHttp encodes as UTF-8, so the
        // fields go out as plain parts. An empty map gives an empty result.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            requestBodyMap.put(key, RequestBody.create(null, params.get(key)));
        }
        return requestBodyMap;
    }

}
