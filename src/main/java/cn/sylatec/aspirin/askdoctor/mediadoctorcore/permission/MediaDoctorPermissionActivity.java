package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.yanzhenjie.permission.AndPermission;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A transparent host activity that runs the permission flow for a PermissionRequester and reports
 * the outcome to a PermissionCallback. start parks both objects in static maps under a fresh key
 * and sends only that key in the Intent. onCreate takes them back out and begins the runtime
 * request, which may lead to a rationale dialog, a go-to-settings dialog or the floating-window
 * dialog, and every path ends with the activity finishing. onDestroy then reports granted only
 * when both kinds of permission are held.
 */
public class MediaDoctorPermissionActivity extends AppCompatActivity {

    /**
     * Objects that cannot travel in an Intent wait here between start and readArguments, keyed by
     * requestCounter, which begins handing out keys at 1.
     */
    public static SparseArray<PermissionRequester> pendingRequests = new SparseArray<>();
    public static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();
    public static AtomicInteger requestCounter = new AtomicInteger(0);

    private final static String EXTRA_DATA_KEY = "EXTRA_DATA_KEY";

    public PermissionRequester request;
    public PermissionCallback callback;
    /**
     * Set when the user taps the floating-window dialog's button just before leaving for settings,
     * so the next onResume closes the activity.
     */
    private boolean returnedFromSettings = false;

    private DialogInterface.OnClickListener settingsListener = (dialog, which) -> returnedFromSettings = true;

    private static final int REQUEST_CODE_PERMISSION_SETTING = 201;

    /**
     * Runs once when the user comes back from the permission settings page.
     */
    private Runnable settingsComeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so the window is set up
        // before super.onCreate.
        initWindow();
        super.onCreate(savedInstanceState);
        readArguments();
        // A missing key, or a recreated activity whose entries were already removed, yields nulls
        // here, and the activity closes at once.
        if (request == null || callback == null) {
            finish();
        } else {
            requestPermissions();
        }
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }



    /**
     * 读取被请求的权限的参数
     */
    private void readArguments() {
        Intent intent = getIntent();
        int key = -1;
        if (intent != null) {
            key = intent.getIntExtra(EXTRA_DATA_KEY, -1);
        }
        request = pendingRequests.get(key);
        callback = pendingCallbacks.get(key);

        // Removing the entries makes each key single-use, so the static maps stop holding the
        // objects.
        pendingRequests.remove(key);
        pendingCallbacks.remove(key);
    }

    /**
     * 启动权限请求授权的Activity
     */
    public static void start(Context context, PermissionRequester request, PermissionCallback callback) {
        int key = requestCounter.incrementAndGet();
        pendingRequests.put(key, request);
        pendingCallbacks.put(key, callback);

        Intent intent = new Intent(context, MediaDoctorPermissionActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, key);
        context.startActivity(intent);
    }

    /**
     * 申请权限（通话必须的权限 + 悬浮窗权限）
     * 通话必须的权限被永久拒绝时，引导到设置中手动开启；如果都拿到了，再去请求悬浮窗权限
     */
    private void requestPermissions() {
        if (request == null) {
            finish();
        } else {
            // Binding makes the requester's dialogs and checks use this activity instead of its
            // fallback. The gate closes this activity and returns false, so the requester still
            // shows its warning toast.
            request.setActivity(this);
            request.setGate(activity -> {
                closeActivity();
                return false;
            });
            AndPermission.with(this)
                    .runtime()
                    .permission(request.requiredPermissions)
                    .rationale((context, permissions, executor) -> request.showPermissionDialog((dialog, which) -> executor.execute()))
                    .onDenied(permissions -> {
                        // A permanent refusal leads to the settings dialog. After the user comes
                        // back, the floating-window dialog follows if the call permissions are now
                        // held; otherwise the activity finishes. An ordinary refusal just closes
                        // the activity.
                        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                            // 如果用户永久拒绝“通话”必须的权限，通话完全没法用了，就需要引导用户手动前往开启
                            request.showSettingsDialog((dialog, which) -> startPermissionSettings(() -> {
                                        // 用户在返回app后，再去判断所有权限是否通过
                                        if (request.hasRequiredPermissions()) {
                                            // 如果通过了权限，再去申请悬浮窗权限
                                            request.showFloatWindowDialog(
                                                    200,
                                                    settingsListener);
                                        } else {
                                            // 用户还没同意，后面的流程不用走了
                                            finish();
                                        }
                                    }));
                        } else {
                            closeActivity();
                        }
                    })
                    .onGranted(permissions -> {
                        // Closes at once if floating windows are already allowed; otherwise the
                        // user is sent toward the floating-window settings.
                        if (request.hasFloatPermission()) {
                            closeActivity();
                        } else {
                            // 去开启悬浮窗权限
                            request.showFloatWindowDialog(
                                    200,
                                    settingsListener);
                        }
                    }).start();
        }
    }

    private void closeActivity() {
        finish();
    }

    private void notifyCallback() {
        if (callback != null) {
            // Both hooks receive null lists, and clearing callback keeps this to a single report.
            if (request != null && request.hasRequiredPermissions() && request.hasFloatPermission()) {
                callback.onGranted(null);
            } else {
                callback.onDenied(null);
            }
            callback = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (request == null) {
            closeActivity();
        } else {
            // The first onResume after onCreate still sees the flag false; only a return from the
            // floating-window settings closes the activity here.
            if (returnedFromSettings) {
                closeActivity();
            }
        }
    }

    /**
     * Opens the app's permission settings; comeback runs when the user returns from them.
     */
    private void startPermissionSettings(Runnable comeback) {
        settingsComeback = comeback;
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_PERMISSION_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING && settingsComeback != null) {
            // The field is cleared before the comeback runs, so a later result with the same code
            // cannot run it twice.
            Runnable comeback = settingsComeback;
            settingsComeback = null;
            comeback.run();
            return;
        }
        switch (requestCode) {
            // Any other request code closes the activity.
            case 200:
            default:
                closeActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // release clears the bound activity first, so the checks inside notifyCallback use the
        // requester's fallback activity.
        if (request != null) {
            request.release();
        }
        notifyCallback();
        super.onDestroy();
    }
}
