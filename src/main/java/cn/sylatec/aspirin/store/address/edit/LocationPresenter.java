/*
 * Keeps a province, city and area data file in step with a URL from the server config, and reads
 * that file back as a list. updateLocationFile fetches the config. When the file URL in the config
 * differs from the one stored in AppPreferences, downloadLocationFile fetches the body and writes
 * it to address_location.json under the app's external config folder. The stored URL is written
 * only after the file write succeeds, so it marks a usable download. loadProvinceCityAreaList
 * reads that downloaded file when both the stored URL and the file exist, otherwise the bundled
 * asset of the same name, and parses it with Gson.
 */
package cn.sylatec.aspirin.store.address.edit;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cn.sylatec.aspirin.bean.ConfigBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.ProvinceCityAreaBean;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.aspirin.common.api.FileDownloadApi;
import cn.sylatec.library.hybrid.utils.FileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class LocationPresenter {

    private static final String TAG = "LocationPresenter";

    public void updateLocationFile(final Context context) {
        Observable configObservable = ServiceApi.getInstance().getConfig();
        RxRequestManager rxRequestManager = new RxRequestManager(context);
        rxRequestManager.subscribe(configObservable, new Subscriber() {
            @Override
            public void onNext(Object configBeanCommonArrayResponse) {
                // The raw Subscriber hands over an Object, so this cast assumes the config call
                // emits a CommonItemArray; any other type would throw ClassCastException.
                handleConfig((CommonItemArray) configBeanCommonArrayResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            // Downloads the address file only when its CDN url differs from the one saved last time
            public void handleConfig(CommonItemArray<ConfigBean> item) {
                // A null response, or one where hasData is false, leaves the current file
                // untouched, and only the first config item is read.
                if (item != null && item.hasData()) {
                    ConfigBean bean = item.getFirstItem();
                    if (!TextUtils.isEmpty(bean.location_file_cdn)) {
                        String lastBeanUrl = AppPreferences.getAddressLocationUrl(context);
                        // Because the URL is saved only after a successful write, a failed write
                        // keeps the old URL, and the same config URL triggers a new download next
                        // time.
                        if (!bean.location_file_cdn.equals(lastBeanUrl)) {
                            LocationPresenter.this.downloadLocationFile(context, bean.location_file_cdn);
                        } else {
                            Log.d(TAG, "该地址配置文件已经下载过，不再下载");
                        }
                    }
                }
            }
        });
    }

    private void downloadLocationFile(final Context context, final String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(cn.sylatec.aspirin.AppEnvironment.server("https://cdn.example"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Call<ResponseBody> configCall = retrofit.create(FileDownloadApi.class).downloadFile(url);
        configCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Responses that are not successful are ignored, so nothing is written or saved
                // for them.
                if (response.isSuccessful()) {
                    // This write and loadProvinceCityAreaList both use getLocationFile, so the
                    // reader looks at the same path the writer used.
                    boolean isSuccess = FileUtils.writeToFile(response.body(), getLocationFile(context));
                    if (isSuccess) {
                        AppPreferences.saveAddressLocationUrl(context, url);
                        Log.d(TAG, "地址配置文件下载成功");
                    } else {
                        Log.d(TAG, "地址配置文件下载失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the one fixed path shared by the download and the loader.
     */
    private static File getLocationFile(Context context) {
        File dirFile = context.getExternalFilesDir("config");
        return new File(dirFile, "address_location.json");
    }

    public static List<ProvinceCityAreaBean> loadProvinceCityAreaList(Context context) {
        try {
            BufferedReader reader;
            StringBuilder sb = new StringBuilder();

            // The stored URL serves only as a flag that a download once succeeded; its value is
            // not used to locate the file.
            String path = AppPreferences.getAddressLocationUrl(context);
            File locationFile = getLocationFile(context);

            // Falls back to the bundled asset when no downloaded file is available
            if (!TextUtils.isEmpty(path) && locationFile.exists()) {
                // For example, on first launch no URL is stored, so the asset is parsed; once a
                // download has been written and its URL saved, this branch reads the file instead.
                reader = new BufferedReader(new FileReader(locationFile));
            } else {
                AssetManager assetManager = context.getAssets();
                InputStream is = assetManager.open("address_location.json");
                reader = new BufferedReader(new InputStreamReader(is));

            }
            String temp;
            // Lines are joined without separators, which JSON parsing tolerates because line
            // breaks between tokens are only whitespace.
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }

            reader.close();
            // Empty content, or an IOException while opening or reading, ends in a null return, so
            // callers must handle null.
            if (sb.toString().length() > 0) {
                List<ProvinceCityAreaBean> list = new Gson().fromJson(sb.toString(), new TypeToken<List<ProvinceCityAreaBean>>() {
                }.getType());
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }
}
