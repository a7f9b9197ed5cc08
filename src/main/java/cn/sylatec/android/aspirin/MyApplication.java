/*
 * Creates process-wide helpers and values when the process starts and keeps them in public static
 * fields that other classes read without a Context. onCreate stores the application context first.
 * It then builds the session, SSO and database helpers, derives a device id, reads the version
 * name, computes the next reminder request code from stored warnings and starts push delivery.
 * These fields hold null or 0 until onCreate has run.
 */
package cn.sylatec.android.aspirin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import cn.sylatec.android.base.data.DbHelper;
import cn.sylatec.android.base.data.SessionManager;
import cn.sylatec.android.base.data.WarnRepository;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.sso.SsoClient;
import cn.jpush.android.api.JPushInterface;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.UUID;

/**
 * Holds process-wide state in static fields, filled once in onCreate so other classes can read it
 * without a Context. The running app's Tinker shell (application.AspirinApplication) extends it,
 * so these are filled after the shell's delegate has started the app.
 */
public class MyApplication extends TinkerApplication {

    /**
     * Passes the Tinker loader settings straight to TinkerApplication. The constructor is
     * protected, so only a subclass that supplies the flags and the delegate and loader class
     * names can create the application.
     */
    protected MyApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
            boolean tinkerLoadVerifyFlag) {
        super(tinkerFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public static Context appContext;
    /**
     * 创建app各种管理实例
     */
    public static SsoClient ssoClient;
    public static SessionManager sessionManager;
    public static DbHelper dbHelper;
    /**
     * 全局变量
     */
    public static String deviceUuid;
    public static String versionName;
    public static MainActivity mainActivity; // 主页
    public static int nextRequestCode; // 下一个可用的提醒requestCode
    public static int pendingRequestCode = -1;
    public static Object lockObject;

    /**
     * 生成设备标识
     */
    private String generateDeviceUuid() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null result into the text "null", so each of
        // the three ids is a non-null string before hashCode is called on it.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The UUID's high 64 bits are the Android id's hash, sign-extended to long. The low 64
        // bits put the device id hash in the upper half and the SIM serial hash in the lower half.
        // The mask stops a negative serial hash from sign-extending: a hash of -1 gives
        // 0x00000000FFFFFFFF rather than all ones, which would wipe out the device id bits.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        String deviceId = deviceUuid.toString();
        // Removing the four dashes leaves the 32 hex digits of the UUID.
        deviceId = deviceId.replace("-", "");
        return deviceId;
    }

    /**
     * 通知需要使用的唯一标识
     */
    private int computeNextRequestCode() {
        List<Warn> warnList = WarnRepository.getInstance(appContext).queryAll();
        // Takes the request code of the first stored warning plus one, so a first entry with code
        // 7 gives 8. With no stored warnings the count starts at 0.
        return warnList.size() > 0 ? (warnList.get(0).requestCode + 1) : 0;
    }

    /**
     * 获取当前应用版本名称
     */
    private String readVersionName() {
        String name = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            name = info.versionName;
            // A null or empty versionName comes back as "". A failed package lookup is swallowed
            // below and also ends with "".
            if (name == null || name.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }
        return name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because computeNextRequestCode and both push calls below read appContext
        // rather than this.
        appContext = getApplicationContext();
        sessionManager = new SessionManager(this);
        ssoClient = new SsoClient(this, "YOUR_SSO_APP_KEY");
        dbHelper = new DbHelper(getBaseContext());
        deviceUuid = generateDeviceUuid();
        versionName = readVersionName();
        nextRequestCode = computeNextRequestCode();

        // 初始化JPush
        JPushInterface.init(appContext);
        // 小米推送：设置里未关闭时注册（注册结果由 MipushMessageReceiver 接收）
        if (AppConfig.getMiPushState(appContext)) {
            MiPushClient.registerPush(appContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
    }

}
