/*
 * Switches call audio between the earpiece and the loudspeaker through the system AudioManager.
 * Each switch first checks whether the device is supported, with the answer cached once per
 * process in a static field, and then checks for the MODIFY_AUDIO_SETTINGS permission. A missing
 * permission shows a toast and changes nothing, while an unsupported device is skipped silently.
 * Speaker output means normal mode with speakerphone on; earpiece output means speakerphone off
 * plus a call mode.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctorcore.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 语音路由管理<p>
 *     通过这个类来控制手机音频在听筒和扬声器之间切换
 */
public class AudioRouter {
    //是否支持听筒和扬声器切换
    private static Boolean speakerSupported;
    public static int VALUE_ONE = 1;
    public static int VALUE_TWO = 2;
    public static int VALUE_THREE = 3;
    private AudioManager audioManager;
    private Context context;


     public AudioRouter(Context context) {
        this(context, false);
    }

    /**
     * 初始化AudioRouter的时候可以决定是否直接切换到听筒发声
     */
    public AudioRouter(Context context, boolean useEarpiece) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.context = context;
        // With useEarpiece true the switch happens inside the constructor, under the same device
        // and permission checks as a later call.
        if (useEarpiece) {
            useEarpiece();
        }
    }

    /**
     * 是否有权限修改音频策略
     */
    private boolean hasModifyAudioPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 当前是否为扬声器（外放）发声
     */
    public boolean isSpeakerOn() {
        // Counts as speaker output whenever the mode is MODE_NORMAL, even with speakerphone off,
        // so it reads false only while a call mode is set and speakerphone is off.
        return audioManager.getMode() == AudioManager.MODE_NORMAL || audioManager.isSpeakerphoneOn();
    }

    /**
     * 设置使用扬声器发声，切换到扬声器需要手动调用
     */
    public void enableSpeaker() {
        if (isSupported(context)) {
            if (hasModifyAudioPermission()) {
                //正常模式，使用扬声器
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            } else {
                Toast.makeText(context, "切换失败，MODIFY_AUDIO_SETTINGS权限缺失", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 使用听筒模式发声，但是需要手动调用，初始化AudioRouter的时候可以决定默认是听筒发声还是扬声器发声
     */
    public void useEarpiece() {
        if (isSupported(context)) {
            if (hasModifyAudioPermission()) {
                // Speakerphone is turned off before the mode changes; MODE_IN_COMMUNICATION needs
                // API 11 (Honeycomb), and older systems fall back to MODE_IN_CALL.
                audioManager.setSpeakerphoneOn(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    //MODE_IN_COMMUNICATION：用于VoIP的通话模式
                    //MODE_IN_CALL：用于打电话的模式
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
            } else {
                Toast.makeText(context, "切换失败，MODIFY_AUDIO_SETTINGS权限缺失", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 当前设备是否支持切换听筒和扬声器，结果会被缓存
     */
    public static boolean isSupported(Context context) {
        // A boxed Boolean lets null mean not yet checked; the first caller's result is kept for
        // the rest of the process.
        if (speakerSupported == null) {
            speakerSupported = isDeviceCompatible(context);
        }
        return speakerSupported;
    }

    /**
     * 某些型号的手机不支持切换听筒和外放的音频策略，因此需要严格的进行机型限制
     */
    private static boolean isDeviceCompatible(Context context) {
        // The device name is lowercased and matched by substring, so a name containing any listed
        // token in any letter case counts as unsupported; a null name becomes empty and is treated
        // as supported.
        String deviceName = (Build.DEVICE == null ? "" : Build.DEVICE);
        deviceName = deviceName.toLowerCase();
        //不能切换至听筒内存在兼容性问题的手机设备，应该根据项目实际情况进行过滤
        return (!(deviceName.contains("r9sk")
                || deviceName.contains("od105")
                || deviceName.contains("duk-al20")
                || deviceName.contains("mha-al00")
                || deviceName.contains("eva-dl00")
                || deviceName.contains("r9t")
        ));
    }
}
