package cn.sylatec.aspirin.lecture.baselec;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.clovedoctor.ui.activity.other.CommonWebViewActivity;

/**
 * Web page of the lecture module (chapter details, income page). The page itself is the common
 * web screen; open() starts it through its route with the url under "web_url".
 */
public class LectureWebViewActivity extends CommonWebViewActivity {

    public static void open(Context context, String url) {
        open(context, url, 0);
    }

    /**
     * type is handed on under "type" for the page that needs to know where it was opened from.
     */
    public static void open(Context context, String url, int type) {
        ARouter.getInstance()
                .build("/clovedoctor/app/webview")
                .withString("web_url", url)
                .withInt("type", type)
                .navigation(context);
    }
}
