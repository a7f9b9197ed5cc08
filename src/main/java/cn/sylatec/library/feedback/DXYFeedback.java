/*
 * Holds the feedback module's global settings in public static fields that other feedback code
 * reads: debug flag, user and nickname, avatar URL, a default avatar resource, login proof, and
 * auto-reply and welcome flags. The setters only assign fields. The flag setters can turn a flag
 * on, and nothing here turns it off. checkNewReply hands the work to FeedbackApi.
 */
package cn.sylatec.library.feedback;

import android.content.Context;

import cn.sylatec.library.feedback.api.FeedbackApi;
import cn.sylatec.library.feedback.listener.FeedbackCheckListener;
import cn.sylatec.library.feedback.model.FBLoginProof;

public class DXYFeedback {
    /**
     * Off by default; setDebug is the only method here that changes it.
     */
    public static boolean IS_DEBUG = false;

    public static String UserName = "";
    public static String NikeName = "";
    public static String avatarUrl = "";

    /**
     * 0 means no resource has been set.
     */
    public static int sysAvatarResourceId = 0;

    /**
     * Stays null until setFbLoginProof is called.
     */
    public static FBLoginProof FBLoginProof;
    public static boolean isAutoReply = false;
    public static boolean isWelcome = false;

    public static void setIsWelcome() {
        DXYFeedback.isWelcome = true;
    }

    public static void setIsAutoReply() {
        DXYFeedback.isAutoReply = true;
    }

    public static void setDebug() {
        DXYFeedback.IS_DEBUG = true;
    }

    public static void setAvatarUrl(String url) {
        DXYFeedback.avatarUrl = url;
    }

    public static void setSysAvatarResourceId(int resourceId) {
        DXYFeedback.sysAvatarResourceId = resourceId;
    }

    public static void setUserName(String userName) {
        DXYFeedback.UserName = userName;
    }

    public static void setNikeName(String nickName) {
        DXYFeedback.NikeName = nickName;
    }

    public static void setFbLoginProof(FBLoginProof fbLoginProof) {
        DXYFeedback.FBLoginProof = fbLoginProof;
    }

    /**
     * Passes the context and listener straight to FeedbackApi, which carries out the check and
     * reports through the listener.
     */
    public static void checkNewReply(Context context, FeedbackCheckListener feedbackCheckListener) {
        FeedbackApi.checkNewReply(context, feedbackCheckListener);
    }
}
