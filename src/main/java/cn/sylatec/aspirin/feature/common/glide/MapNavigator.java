/*
 * Opens an address in an installed map app, trying Amap first and then Baidu Map, and shows a
 * toast when neither is installed. Each opener builds that app's URI with the encoded address,
 * checks for its package through AppUtils, and returns whether it started the activity. openMap
 * swallows any exception from either attempt.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sylatec.aspirin.util.AppUtils;

import java.net.URISyntaxException;

public class MapNavigator {

  public static void openMap(Context context, String address) {
    try {
      // Baidu Map is tried only when Amap was not started.
      if (!openAmap(context, address)) {
        if (!openBaiduMap(context, address)) {
          Toast.makeText(context, "没有安装地图应用", Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e) {
    }
  }

  public static boolean openBaiduMap(Context context, String address) {
    boolean openBaidu = false;
    Intent intent = new Intent();
    // The address is encoded before being added to the URI query.
    intent.setData(Uri.parse(
        "baidumap://map/geocoder?src=aspirin-2016&address=" + Uri.encode(address)));
    // The intent is built first but is started only when the package is present.
    if (isAppInstalled(context, "com.baidu.BaiduMap")) {
      context.startActivity(intent);
      openBaidu = true;
    }
    return openBaidu;
  }

  public static boolean openAmap(Context context, String address) {
    boolean openAmap = false;
    try {
      // getIntent parses the URI string, and a URISyntaxException leaves the result false.
      Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication="
          + "示例应用" + "&poiname=" + Uri.encode(address) + "&dev=0");
      if (isAppInstalled(context, "com.autonavi.minimap")) {
        context.startActivity(intent);
        openAmap = true;
      }
    } catch (URISyntaxException e) {
    }
    return openAmap;
  }

  // Treats an app as installed when the package manager lists its package.
  private static boolean isAppInstalled(Context context, String uri) {
    return AppUtils.isAppInstalled(context, uri);
  }
}
