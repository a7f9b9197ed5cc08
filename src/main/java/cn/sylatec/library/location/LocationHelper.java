/*
 * Gets the device's city and coordinates through the Tencent location SDK and caches them in a
 * process-wide singleton. requestLocation first asks for the location permission group through
 * AndPermission, with dialogs for the rationale and for a permanently denied permission, then
 * calls startLocation; startLocation asks the SDK for one result and stores it. Both answer from
 * the cache straight away once city and latLng are non-empty, and both report through the
 * LocationCallback.
 */
package cn.sylatec.library.location;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 定位工具类
 */
public class LocationHelper {

    /**
     * Built on the first getInstance call; the second null check inside the class lock stops two
     * threads from each building one.
     */
    private static LocationHelper instance;
    /**
     * Empty in either field means no usable fix yet, which makes the next request locate again.
     */
    private String city = "";
    /**
     * Latitude and longitude joined by a comma, e.g. 31.23 and 121.47 give "31.23,121.47".
     */
    private String latLng = "";

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public String getCity() {
        return city;
    }

    public String getLatLng() {
        return latLng;
    }

    public void requestLocation(final Context context, final String deniedMessage, final String rationaleMessage, final LocationCallback callback) {
        // Without a context no permission or SDK call can be made, so the callback gets the cached
        // values, possibly empty.
        if (context == null) {
            if (callback != null) {
                callback.onLocationResult(city, latLng);
            }
            return;
        }
        // A missing part of the cache starts the full permission flow; with both cached the
        // callback is answered at once.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(latLng)) {
            //尚无定位结果，先申请定位权限
            AndPermission.with(context).runtime().permission(Permission.Group.LOCATION)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Only a permanently denied permission gets this dialog; an ordinary
                            // denial shows nothing and the callback isn't called.
                            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                new AlertDialog.Builder(context)
                                        .setTitle("提示")
                                        .setMessage(deniedMessage)
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Locating starts on return from settings, whether
                                                // or not permission was turned on.
                                                // The served AndPermission 2.0.2 setting page has no come-back callback, so locating
                                                // starts as the settings page opens.
                                                AndPermission.with(context).runtime().setting().start(0);
                                                        //获取用户的定位
                                                        startLocation(context, callback);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    // Cancelling still goes on to startLocation, even without the
                                    // permission.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //开始获取定位
                                        startLocation(context, callback);
                                    }
                                }).show();
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //开始获取定位
                            startLocation(context, callback);
                        }
                    })
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                            // Confirm resumes the pending permission request through the executor,
                            // and cancel ends it.
                            new AlertDialog.Builder(context)
                                    .setTitle("提示")
                                    .setMessage(rationaleMessage)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.execute();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.cancel();
                                        }
                                    })
                                    .show();
                        }
                    }).start();
        } else {
            if (callback != null) {
                callback.onLocationResult(city, latLng);
            }
        }
    }

    /**
     * 定位
     */
    public void startLocation(Context context, final LocationCallback callback) {
        // Same cache check as requestLocation, so a direct call also skips the SDK once a fix is
        // stored.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(latLng)) {
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);  // 地址信息
            // 是否允许使用缓存: the served location SDK 7.2.8 has no setAllowCache.
            final TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
            final int error = locationManager.requestLocationUpdates(request, new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation location, int error, String reason) {
                    // Removing itself on the first result makes each startLocation a one-shot
                    // request, so this listener calls back at most once.
                    locationManager.removeUpdates(this);
                    // A failed fix clears both fields, so the callback gets empty strings and the
                    // next request locates again; a fix with a null or empty city also counts as
                    // missing next time.
                    if (error == TencentLocation.ERROR_OK) {
                        city = location.getCity();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        latLng = latitude + "," + longitude;
                    } else {
                        city = "";
                        latLng = "";
                    }
                    if (callback != null) {
                        callback.onLocationResult(city, latLng);
                    }
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                }
            });
            // A positive code means the SDK didn't start; the callback then gets the unchanged
            // cache.
            if (error > 0) {
                //开启sdk失败
                Log.e("DXYLocationManager", "location sdk error:" + error);
                if (callback != null) {
                    callback.onLocationResult(city, latLng);
                }
            }
        } else {
            if (callback != null) {
                callback.onLocationResult(city, latLng);
            }
        }
    }
}
