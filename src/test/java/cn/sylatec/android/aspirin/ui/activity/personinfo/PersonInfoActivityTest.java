/*
 * Exercises the profile screen while signed in. setUp prepares a phone with a device id, starts
 * AppStandIn and signs in, and tearDown stops it. Each test opens the activity and waits for the
 * server's nickname to appear. It then edits the nickname through the dialog fragment the row
 * opens, and checks either the profile the server now returns or the refusal toast. The second
 * test also checks that clearLocalData empties the search_history table.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.ui.fragment.InfoEditDialogFragment;

/** APPUI-24 (older screen): the signed-in profile is shown and a nickname edit is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppStandIn standIn;

    @Before
    public void setUp() throws Exception {
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        standIn = AppStandIn.start(context);
        standIn.signIn(context, "demo", "demo1234");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * A wrong id or a view that is not a TextView makes this throw.
     */
    private static String text(PersonInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first idle runs the pending fragment transaction, so findFragmentByTag can find the
     * dialog under its tag. The second idle runs the work posted by the positive button.
     */
    private static void editNick(PersonInfoActivity activity, String value) {
        activity.findViewById(R.id.ll_info_nick).performClick();
        ShadowLooper.idleMainLooper();
        InfoEditDialogFragment dialog = (InfoEditDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DialogPersonInfoEditFragment");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        EditText input = findEdit(alert.getWindow().getDecorView());
        input.setText(value);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null when there is none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void profileIsShownAndANewNicknameIsSaved() throws Exception {
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The profile comes from the server, so the test polls until the nickname shows.
        OldTestSupport.waitFor(() -> "演示用户".equals(text(activity, R.id.tv_info_nick)));
        assertEquals("男", text(activity, R.id.tv_info_sex));

        editNick(activity, "小明");
        OldTestSupport.waitFor(() -> "小明".equals(text(activity, R.id.tv_info_nick)));

        // The server keeps it: the profile as the stand-in answers it.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("aspirin.server") + "api/person/info/single?u=demo").build();
        String body;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            body = response.body().string();
        }
        // The test reads data.items[0]; a missing key or an empty array throws instead of failing
        // the assertion.
        com.google.gson.JsonObject profile = new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("小明", profile.get("nick_name").getAsString());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndSignOutClearsLocalData() throws Exception {
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        OldTestSupport.waitFor(() -> "演示用户".equals(text(activity, R.id.tv_info_nick)));
        // A nickname of spaces only counts as empty: the screen shows the refusal toast and the
        // old nickname stays.
        editNick(activity, "  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("演示用户", text(activity, R.id.tv_info_nick));

        // This row is inserted only so the test can see clearLocalData remove it.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("keyword", "阿司匹林");
        FamilyDatabase.getInstance(context).getWritableDatabase().insert("search_history", null, row);
        // clearLocalData is called directly; no sign-out button is clicked.
        activity.clearLocalData();
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(
                FamilyDatabase.getInstance(context).getReadableDatabase(), "search_history"));
    }
}
