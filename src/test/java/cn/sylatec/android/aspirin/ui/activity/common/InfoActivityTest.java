/*
 * Builds the info screen with a title, a URL and an action-bar type, then checks that the title is
 * shown, the web view was asked to load the URL and a loading dialog is up. The end of the page
 * load is simulated by calling the registered WebViewClient directly, because Robolectric's
 * WebView loads nothing. After that call the dialog must be closed. No server is needed because
 * nothing is fetched.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sylatec.android.aspirin.R;

/** APPUI-31: the v1 info page shows its title, loads its page behind a loading dialog, and closes the dialog when the page is in. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void loadsThePageAndClosesTheLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class);
        intent.putExtra("actionbar_type", 2);
        intent.putExtra("title", "用药常识");
        intent.putExtra("url", "https://www.aspirin.example/info/12");
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        assertEquals("用药常识", ((TextView) activity.findViewById(R.id.tv_info_title)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.wv_info);
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://www.aspirin.example/info/12", shadowOf(web).getLastLoadedUrl());
        // The latest dialog is taken to be the loading dialog, so any other dialog shown during
        // setup would change what this line picks up.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.aspirin.example/info/12");
        assertFalse(loading.isShowing());
    }
}
