/*
 * Checks the older ask-doctor screen in two ways: pulling the doctor's new messages into the
 * GreenDao table without storing any twice, and the bridge between its bundled web page and the
 * native input field. The page's request for input is played by invoking the JavaScript interface
 * directly, and the answer is read back from the last URL loaded into the WebView.
 */
package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.DoctorMessage;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-29: the old ask-doctor screen stores the doctor's messages newer than the last stored one. */
@RunWith(RobolectricTestRunner.class)
public class NewAskDoctorActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    /**
     * Reads every stored message fresh from the DAO, so each call sees the latest writes.
     */
    private List<DoctorMessage> stored() {
        return GreenDao.getDaoSession(RuntimeEnvironment.getApplication()).getDoctorMessageDao().loadAll();
    }

    @Test
    public void newDoctorMessagesAreStoredOnce() throws Exception {
        NewAskDoctorActivity activity = Robolectric.buildActivity(NewAskDoctorActivity.class,
                NewAskDoctorActivity.createIntent(RuntimeEnvironment.getApplication(), "感冒")).setup().get();
        // Only the messages after the newest stored one (time 1500000000000) are asked for.
        GreenDao.getDaoSession(activity).getDoctorMessageDao()
                .insert(new DoctorMessage(null, "{\"content\":\"旧消息\"}", 1500000000000L - 3000));
        // The older row is inserted before the request, so the request must ask only for messages
        // newer than the stored ones.
        activity.requestNewMessages();
        OldTestSupport.waitFor(() -> stored().size() == 2);

        activity.requestNewMessages();
        // Nothing should change at this point, so there is no condition to wait for; the sleep
        // gives any late write time to land before the rows are counted.
        Thread.sleep(300);
        OldTestSupport.waitFor(() -> true);
        // Still two rows after the repeated request shows that the same new message was not stored
        // twice.
        assertEquals(2, stored().size());
        assertEquals(Long.valueOf(1500000600000L), stored().get(1).getTime());
    }

    /** APPUI-29: the bundled page waits for input; a typed question goes to the page. */
    @Test
    public void aTypedQuestionGoesToThePage() throws Exception {
        NewAskDoctorActivity activity = Robolectric.buildActivity(NewAskDoctorActivity.class,
                NewAskDoctorActivity.createIntent(RuntimeEnvironment.getApplication(), "感冒")).setup().get();
        assertEquals("file:///android_asset/article_detail/askdoctor.html",
                org.robolectric.Shadows.shadowOf(activity.mWebview).getLastLoadedUrl());
        String page;
        try (java.util.Scanner in = new java.util.Scanner(activity.getAssets().open("article_detail/askdoctor.html"), "UTF-8")) {
            // The \\A delimiter matches only the start of input, so next returns the whole asset
            // as one string.
            page = in.useDelimiter("\\A").next();
        }
        assertTrue(page.contains("call('input'"));
        // What the page's script does on load: it asks for the typed input.
        ((cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface) org.robolectric.Shadows.shadowOf(activity.mWebview)
                .getJavascriptInterface("AndroidJSBridger")).invoke("input", "{}", 2);
        // jsCallback is set once the input call is handled; the 2 passed to invoke is the callback
        // id that the reply must carry.
        OldTestSupport.waitFor(() -> activity.jsCallback != null);

        activity.mEtInputView.setText("头痛三天了怎么办");
        activity.mBtnSend.performClick();
        OldTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(activity.mWebview).getLastLoadedUrl().startsWith("javascript:DXYJSBridge.callback("));
        String sent = org.robolectric.Shadows.shadowOf(activity.mWebview).getLastLoadedUrl();
        // The reply is a javascript: URL that calls DXYJSBridge.callback with the typed text and
        // ends in the callback id 2.
        assertTrue(sent, sent.contains("头痛三天了怎么办") && sent.endsWith(", 2)"));
    }
}
