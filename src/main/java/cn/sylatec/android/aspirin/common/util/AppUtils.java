package cn.sylatec.android.aspirin.common.util;

import android.content.Context;

import cn.sylatec.android.aspirin.common.utils.SPUtils;

import java.io.File;

/**
 * The old ask-doctor screen's local page and its "new" flag.
 */
public class AppUtils {

    private static final String KEY_ASK_DOCTOR_FLAG = "ask_doctor_flag";

    /** Whether the ask-doctor page has been put into the files directory (article_detail/askdoctor.html). */
    public static boolean isLocalHtmlAvailable(Context context) {
        return new File(context.getFilesDir(), "article_detail/askdoctor.html").isFile();
    }

    /** Sets the flag that marks the ask-doctor entry as unseen; the screen clears it when opened. */
    public static void setAskDoctorFlag(Context context, boolean flag) {
        SPUtils.put(context, KEY_ASK_DOCTOR_FLAG, flag);
    }

    public static boolean getAskDoctorFlag(Context context) {
        return (Boolean) SPUtils.get(context, KEY_ASK_DOCTOR_FLAG, false);
    }
}
