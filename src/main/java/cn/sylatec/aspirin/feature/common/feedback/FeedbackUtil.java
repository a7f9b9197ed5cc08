/*
 * Small helpers for the feedback screen: clipboard copy with a toast, building a locally
 * timestamped chat entry, and narrowing a parameter map to its String values.
 */
package cn.sylatec.aspirin.feature.common.feedback;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FeedbackUtil {

    /**
     * The text serves as both clip label and content; the toast shows only when a clipboard
     * service exists, and any failure is swallowed.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(text);
            String[] allStrs = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipDescription description = new ClipDescription(text, allStrs);
            ClipData clipData = new ClipData(description, item);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
        }
    }

    /**
     * The bean leaves with type 1, the value assigned last, and a create time in the
     * getCurrentTime format.
     */
    public static AskFeedbackDetail.ChatBean createChatBean(String comments) {
        AskFeedbackDetail.ChatBean chatBean = new AskFeedbackDetail.ChatBean();
        chatBean.type = 2;
        chatBean.create_time = getCurrentTime();
        chatBean.comments = comments;
        chatBean.type = 1;
        return chatBean;
    }

    public static String getCurrentTime() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * Keeps only entries whose value is a String; null and other types are dropped, so {a:"x",
     * b:3, c:null} yields {a:"x"}.
     */
    public static Map<String, String> filterStringValues(Map<String, Object> params) {
        Map<String, String> stringValues = new HashMap<>();
        for (Map.Entry<String, Object> entry: params.entrySet()){
            if(entry.getValue() instanceof String){
                stringValues.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return stringValues;
    }

}
