/*
 * Static helpers for the feedback screens: copying text to the clipboard with a toast, building a
 * locally made system text entry, formatting timestamps, and generating the random strings that
 * RequestHelper uses as nonces.
 */
package cn.sylatec.library.feedback.help;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.library.feedback.model.FeedbackDetail;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonHelper {

    /**
     * Any exception, such as a missing clipboard service, is caught and ignored, and in that case
     * no toast is shown.
     */
    public static void copyContent(Context context, String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(content);
            CharSequence text = content;
            ClipDescription des = new ClipDescription(text, new String[]{"text/plain"});
            ClipData clip = new ClipData(des, item);
            ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                }
            };
            // The no-op listener is removed in finally, so it never stays registered, even when
            // setPrimaryClip throws.
            cmb.addPrimaryClipChangedListener(listener);
            try {
                cmb.setPrimaryClip(clip);
            } finally {
                cmb.removePrimaryClipChangedListener(listener);
            }
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * A from value of 2 and a type of 1 make the adapter draw this entry as a system text row, and
     * the time uses the same pattern that getShowDateString parses.
     */
    public static FeedbackDetail.DataBean getAutoDatabean(String content) {
        FeedbackDetail.DataBean data = new FeedbackDetail.DataBean();
        data.setFrom(2);
        data.setTime(getDateString());
        data.setContent(content);
        data.setType(1);
        return data;
    }

    public static String getDateString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    // 将 yyyy-MM-dd HH:mm:ss 格式的时间转为 MM-dd HH:mm，解析失败返回 null
    public static String getShowDateString(String time) {
        String showDate = null;
        if (!TextUtils.isEmpty(time)) {
            // New formatter instances are made on each call with the default locale; a null or
            // empty time skips parsing and returns null.
            SimpleDateFormat showFormat = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d = parseFormat.parse(time);
                showDate = showFormat.format(d);
            } catch (ParseException e) {

            }
        }
        return showDate;
    }

    /**
     * Each character is drawn independently from the 36 digits and uppercase letters; a len of 0
     * gives an empty string, and a negative len throws in the StringBuilder constructor.
     */
    public static String randomString(int len) {
        String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(len);
        SecureRandom rnd = new SecureRandom();
        for (int i = 0; i < len; i++) {
            sb.append(ABC.charAt(rnd.nextInt(ABC.length())));
        }
        return sb.toString();
    }

}
