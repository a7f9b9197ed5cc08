/*
 * Gives two routes for file URLs. loadCdnUrl hands a local file to FileUploader, which reports
 * back through UrlCallback. subscribeCdnUrl asks the ServiceApi singleton for a CDN URL by suffix
 * and local id and dispatches the reply to a DataCallback. The presenter itself attaches FileApi
 * as its service.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.common.FileUploader;
import cn.sylatec.aspirin.net.api.FileApi;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;
import rx.Subscription;

public class CdnPresenter extends RequestPresenter {

    public CdnPresenter(Context context) {
        super(context, FileApi.getInstance());
        ServiceApi.getInstance();
    }

    /**
     * Upload outcome: a failure reports only the file path, while a success also gives the file id
     * as an int.
     */
    public interface UrlCallback {

        void onUploadFailed(String filePath);

        void onUploadSucceeded(String filePath, int fileId);
    }

    public void loadCdnUrl(String filePath, String localId, UrlCallback callback) {
        FileUploader.uploadFile(filePath, localId, callback);
    }

    public Subscription subscribeCdnUrl(final DataCallback<CommonItemArray<CdnUrlBean>> callback, String urlSuffix, String localId) {
        return ServiceApi.getInstance().getCdnUrl(urlSuffix, localId, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonItemArray) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request goes to onError with the generic retry text; replies that
                // arrive go through dispatchResultWithToast below with the same text.
                callback.onError(context.getString(R.string.msg_error_try));
            }

            public void handleResult(CommonItemArray<CdnUrlBean> array) {
                // ArrayResultHelper decides how the reply reaches the callback, with the retry
                // string supplied for it to use.
                ArrayResultHelper.dispatchResultWithToast(array, callback, context.getString(R.string.msg_error_try));
            }
        });
    }
}
