/*
 * Checks the server clock against the device clock after each response arrives. When the
 * response's Date header is more than three minutes away from System.currentTimeMillis in either
 * direction, it posts a dialog to the main thread. The dialog asks the user to turn on
 * network-provided time and can open the system date settings. The response itself is always
 * returned untouched, so the check never blocks or fails the call.
 */
package cn.sylatec.sso.v2.interceptor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

/**
 * Compare server time with device time.
 */
public final class ServerTimeInterceptor implements Interceptor {

    private Context context;

    /**
     * 3 * 60 * 1000 = 180000 ms, the largest skew tolerated in either direction.
     */
    private static final long TIME_DIF = 3 * 60 * 1000;

    public ServerTimeInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // The request is sent first because the server time is only known from the response
        // headers.
        Response response = chain.proceed(original);
        final String dateValue = response.header("Date");
        // When the Date header is absent or empty, the skew check is skipped entirely.
        if (!TextUtils.isEmpty(dateValue)) {
            Date serverDate = HttpDate.parse(dateValue);
            long serverTime = serverDate.getTime();
            long localTime = System.currentTimeMillis();
            // Example: server 12:00:00 and device 12:04:00 give 240000 ms, which exceeds 180000
            // and shows the dialog; a difference of exactly 180000 ms does not.
            if (Math.abs(serverTime - localTime) > TIME_DIF) {
                // Interceptors run off the UI thread, so showing the dialog is posted to the main
                // looper. Every skewed response posts its own dialog.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTimeErrorDialog(context);
                    }
                });
            }
        }
        return response;
    }

    /**
     * The positive button opens Settings.ACTION_DATE_SETTINGS through the stored context, and the
     * negative button only closes the dialog.
     */
    private void showTimeErrorDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("手机时间错误");
        builder.setMessage("请点击「设置」，启用「使用网络提供的时间」，再尝试登录。");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        // A touch outside the dialog does not close it; the user has to press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
