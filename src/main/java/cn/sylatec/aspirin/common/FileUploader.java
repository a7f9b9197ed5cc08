/*
 * Sends local files to the server as multipart uploads. Head images go straight to ServiceApi with
 * a fixed category field. General uploads first fetch an access token, then build the form fields
 * and the file part and post them through FileApi on an I/O thread. The outcome reaches a
 * CdnPresenter.UrlCallback on the main thread. Both paths take the file part's content type from
 * the path's extension through getMimeType.
 */
package cn.sylatec.aspirin.common;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.sylatec.aspirin.bean.common.AccessTokenBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.FileCenterBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.net.api.FileApi;
import cn.sylatec.aspirin.net.api.ServiceApi;

import cn.sylatec.library.picturetool.util.VideoUtil;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {

    /**
     * Builds two parts: a form field holding "head_image" and a file part named "attachment" typed
     * by its extension. The subscriber goes to ServiceApi unchanged, so results and errors reach
     * it directly.
     */
    public static void uploadHeadImage(File file, Subscriber<CommonItemArray<PersonHeadImage>> callback) {
        RequestBody category = RequestBody.create(MultipartBody.FORM, "head_image");
        String typeStr = getMimeType(file.getPath());
        final RequestBody requestBody = RequestBody.create(MediaType.parse(typeStr), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("attachment", file.getName(), requestBody);

        ServiceApi.getInstance().uploadHeadImage(category, part, callback);
    }

    /**
     * Looks up the MIME type from the path's extension, lowercased first so "/x/a.PNG" resolves
     * like "a.png". A missing or unknown extension yields an empty string, never null.
     */
    private static String getMimeType(String filePath) {
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String found = mime.getMimeTypeFromExtension(extension.toLowerCase());
            if (found != null) {
                type = found;
            }
        }
        return type;
    }

    /**
     * 每次上传前先去取access
     */
    public static Subscription uploadFile(final String category, final String filePath, final CdnPresenter.UrlCallback callback) {
        // The returned Subscription lets the caller stop the token request or the upload. Work
        // runs on the I/O scheduler and every callback arrives on the main thread.
        Subscription subscription =
                ServiceApi.getInstance().getAccessToken()
                        .filter(array -> {
                                    AccessTokenBean accessTokenBean = new AccessTokenBean();
                                    // A null or error response leaves the empty bean, so the
                                    // filter rejects it. When the filter rejects a response, the
                                    // stream finishes with no item, and onCompleted reports the
                                    // failure.
                                    if (array != null && !array.hasErrV6()) {
                                        accessTokenBean = array.getFirstItem();
                                    }
                                    return !TextUtils.isEmpty(accessTokenBean.access);
                                }
                        )
                        .flatMap(array -> {
                            // The filter let through only responses whose first item has a
                            // non-empty access value, so this bean and its access field are set.
                            AccessTokenBean accessTokenBean = array.getFirstItem();
                            File attachment = new File(filePath);
                            String typeStr = getMimeType(attachment.getPath());
                            final RequestBody requestBody = RequestBody.create(MediaType.parse(typeStr), attachment);

                            // Videos are sent with type "2" and every other file with "1".
                            boolean isVideo = VideoUtil.isVideoFile(filePath);

                            // Each entry becomes its own form part, so the token's access and
                            // userId travel as text fields next to the file.
                            Map<String, String> map = new HashMap<>();
                            map.put("bizCheckUri", "/view/i/att/upload/check");
                            if (isVideo) {
                                map.put("type", "2");
                            } else {
                                map.put("type", "1");
                            }
                            map.put("file_type", category);
                            map.put("publicAccess", "false");
                            map.put("previewPic", "true");
                            map.put("access", accessTokenBean.access);
                            map.put("user_id", String.valueOf(accessTokenBean.userId));

                            Map<String, RequestBody> parts = toRequestBodies(map);
                            // The file goes under the part name "uploadFile" with its own file
                            // name, kept apart from the text fields.
                            MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", attachment.getName(), requestBody);
                            return FileApi.getInstance().uploadFile(parts, part);
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            // Set once a response item arrives, so onCompleted can tell an empty
                            // stream from a finished upload and report failure only once.
                            private boolean received;

                            @Override
                            public void onCompleted() {
                                if (!received) {
                                    callback.onUploadFailed(filePath);
                                }
                            }

                            @Override
                            public void onNext(Object result) {
                                received = true;
                                // The raw Subscriber receives items as Object, so this cast relies
                                // on the upload call emitting FileCenterBean.
                                handleResult((FileCenterBean) result);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // In Rx an error ends the stream without onCompleted, so this is
                                // the only failure report on that path.
                                callback.onUploadFailed(filePath);
                            }

                            // Success needs a non-null bean with success set, and then the caller
                            // gets the path and the server id from results. Every other case
                            // reports failure with the path.
                            public void handleResult(FileCenterBean bean) {
                                if (bean != null) {
                                    if (bean.success) {
                                        callback.onUploadSucceeded(filePath, bean.results.id);
                                    } else {
                                        callback.onUploadFailed(filePath);
                                    }
                                } else {
                                    callback.onUploadFailed(filePath);
                                }
                            }
                        });
        return subscription;
    }

    /**
     * Turns each string field into a form-data RequestBody under the same key, giving the map
     * shape FileApi takes for its part map.
     */
    private static Map<String, RequestBody> toRequestBodies(Map<String, String> params) {
        Map<String, RequestBody> requestBody = new HashMap<>();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            RequestBody body = RequestBody.create(MultipartBody.FORM, params.get(key));
            requestBody.put(key, body);
        }
        return requestBody;
    }
}
