/*
 * Uploads local image files with progress reporting, and looks up image URLs by id.
 * uploadMultiFile builds a multipart request through UploadService and wraps the service's
 * listener in an internal UploadProgressCallback, which in turn reports to the caller's
 * UploadProgressListener. The Subscription from the service is kept in a field so cancelUpload can
 * stop the upload. getImageUrlById is a separate Retrofit call that reports to a CommonView and
 * also returns the Call.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.util.Pair;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.ImageUrlBean;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.model.retrofit.ProgressRequestBody;
import cn.sylatec.android.aspirin.model.retrofit.UploadService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

public class HandleImagePresenter extends BaseApiService {

    public HandleImagePresenter(Context context) {
        super(context);
    }

    /**
     * Holds only the most recent upload; a second uploadMultiFile overwrites it, so cancelUpload
     * then stops only the newer one.
     */
    private Subscription subscription;

    /**
     * Mirrors the upload service listener's four events; uploadMultiFile implements it to
     * translate them into UploadProgressListener calls.
     */
    public interface UploadProgressCallback {
        void onUploadComplete();

        void onNext(JsonObject iResponse);

        void onError(Throwable throwable);

        void onRequestProgress(String key, long currentBytesCount, long totalBytesCount, boolean done);
    }

    /**
     * 上传图片进度回调
     */
    public interface UploadProgressListener {

        /**
         * Called in two phases: during upload with byte counts and a null dataBean, then after the
         * server responds once per returned item with counts 0 and 0 and that item's data.
         */
        void onProgressListener(String key, long currentBytesCount, long totalBytesCount, ImageUrlBean.DataBean.ItemsBean dataBean);

        /**
         * Called when the upload finishes and also when it fails, because the error path only
         * forwards to completion.
         */
        void onCompleteListener();
    }

    /**
     * @param filePathList           //文件路径
     * @param uploadProgressListener // 图片上传进度回调接口
     */
    public void uploadMultiFile(List<String> filePathList, final UploadProgressListener uploadProgressListener) {

        // A new UploadService is created on every call.
        UploadService mUploadService = new UploadService(mContext);
        //参数
        Map<String, String> map = new HashMap<>();
        // type and is_private are fixed form fields sent with every upload.
        map.put("type", "1");
        map.put("is_private", "false");

        List<Pair<String, String>> imagePairs = new ArrayList<>();
        for (String path : filePathList
                ) {
            // Every file uses the same part name, attachment, and the list keeps the order of
            // filePathList.
            imagePairs.add(new Pair<>("attachment", path));
        }

        final UploadProgressCallback uploadProgressCallback = new UploadProgressCallback() {
            @Override
            public void onRequestProgress(String key, long currentBytesCount, long totalBytesCount, boolean done) {
                // The done flag is not forwarded, and dataBean is null because no server data
                // exists yet during the upload.
                uploadProgressListener.onProgressListener(key, currentBytesCount, totalBytesCount, null);
            }

            @Override
            public void onUploadComplete() {
                uploadProgressListener.onCompleteListener();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // Any parsing or iteration exception is logged and reported through onError.
                    ImageUrlBean imageUrlBeen = (ImageUrlBean) new Gson().fromJson(jsonObject, new TypeToken<ImageUrlBean>() {
                    }.getType());
                    // A server error or an empty item list leads to no listener call here.
                    if (null != imageUrlBeen && !imageUrlBeen.isError()) {
                        ImageUrlBean.DataBean dataBean = imageUrlBeen.getData();
                        if (dataBean != null && dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                            for (ImageUrlBean.DataBean.ItemsBean dataItem : dataBean.getItems()
                                    ) {
                                // One leading underscore is removed from original_name before it
                                // is used as the key; for example "_a.jpg" becomes "a.jpg", while
                                // "a.jpg" stays as it is.
                                String key = dataItem.getOriginal_name();
                                if (key.startsWith("_")) {
                                    key = key.replaceFirst("_", "");
                                }
                                uploadProgressListener.onProgressListener(key, 0, 0, dataItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, "HandleImagePresenter upload response");
                    this.onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors reach the caller only as onCompleteListener; the throwable itself is not
                // passed on.
                this.onUploadComplete();
            }
        };

        // The upload path is relative, and the returned Subscription is stored for cancelUpload.
        subscription = mUploadService.uploadFileMulti(mContext, "/user/i/att/upload", map, imagePairs, new ProgressRequestBody.UploadProgressRequestListener() {
            @Override
            public void onUploadComplete() {
                uploadProgressCallback.onUploadComplete();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                uploadProgressCallback.onNext(jsonObject);
            }

            @Override
            public void onError(Throwable e) {
                uploadProgressCallback.onError(e);
            }

            @Override
            public void onRequestProgress(String key, long currentBytesCount, long totalBytesCount, boolean done) {
                Logger.d("HandleImagePresenter", "tag:" + key + "--currentBytesCount:" + currentBytesCount + "--totalBytesCount:" + totalBytesCount);
                uploadProgressCallback.onRequestProgress(key, currentBytesCount, totalBytesCount, done);
            }
        });
    }


    /**
     * Does nothing if no upload was started or the last one is already unsubscribed.
     */
    public void cancelUpload() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 通过图片Id，获取图片地址
     *
     * @param commonView 通用的View
     * @param ids        逗号分隔的图片Id
     */
    public Call<ImageUrlBean> getImageUrlById(final CommonView<ImageUrlBean> commonView, String ids) {
        Map<String, String> baseMap = getBaseParams(mContext);
        // Uses the upload API service rather than the main one.
        Call<ImageUrlBean> call = getUploadApiService().getImageUrl(baseMap, ids);
        call.enqueue(new Callback<ImageUrlBean>() {
            @Override
            public void onResponse(Call<ImageUrlBean> call, Response<ImageUrlBean> response) {
                if (null != response && response.isSuccessful()) {
                    ImageUrlBean bean = response.body();
                    if (null != bean) {
                        if (bean.isError()) {
                            commonView.showFail(bean.getError().getMessage());
                        } else {
                            commonView.showSuccessData(bean);
                        }
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<ImageUrlBean> call, Throwable t) {
                // A network failure becomes a toast, while an unsuccessful status or a null body
                // goes to showFail with the retry text.
                commonView.showToastMessage(t.getMessage());
            }
        });
        // The Call is returned after enqueue, so the caller can cancel it while the callback above
        // is still registered.
        return call;
    }
}
