/*
 * Lazily created singleton exposing the file upload Retrofit service. The service is built with
 * RetrofitFactory.createRetrofitWithTimeout, and calling attach re-runs init on the same instance,
 * which replaces the service and the host.
 */
package cn.sylatec.aspirin.net.api;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.common.FileCenterBean;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.common.api.FileUploadApi;

import rx.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileApi extends ServiceFactory {

    private FileUploadApi api;

    private FileApi() {
    }

    @Override
    public ServiceFactory attach(Context context, RxRequestManager host) {
        return init(context, host);
    }

    public FileApi init(Context context, RxRequestManager host) {
        api = RetrofitFactory.createRetrofitWithTimeout(context, 20, 25).create(FileUploadApi.class);
        this.host = host;
        return this;
    }

    public static FileApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the Retrofit Observable without passing it to host.subscribe2. The caller therefore
     * subscribes itself and holds the resulting Subscription.
     */
    public Observable<FileCenterBean> uploadFile(Map<String, RequestBody> headers, MultipartBody.Part file){
        return api.uploadFile(headers, file);
    }

    private static final class InstanceHolder {
        /**
         * Built on the first getInstance call, when the JVM initializes this holder class.
         */
        private static final FileApi instance = new FileApi().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }
}
