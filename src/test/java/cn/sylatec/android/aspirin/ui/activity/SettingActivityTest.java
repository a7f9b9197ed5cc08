/*
 * Exercises the settings screen with AppStandIn running, signing in as the demo account where a
 * test needs a profile. Each test opens the screen through open(), which creates and starts it and
 * runs the main looper. It then checks rows, dialogs, launched intents or files. shown() checks
 * whether a view is visible along its whole parent chain, because a visible row can sit inside a
 * hidden container. tearDown logs out before stopping AppStandIn, because most tests sign in and
 * one expects no user.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter;
import cn.sylatec.android.aspirin.wxapi.WXEntryActivity;
import cn.sylatec.aspirin.feature.common.glide.TakePhotoHelper;
import cn.sylatec.library.Waits;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.util.SsoHelper;

/** Settings (/app/setting): the signed-in profile rows, or the login row for a signed-out user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Made anew in setUp for each test and stopped in tearDown.
   */
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    // The logout comes before stop. Without it, a sign-in made by an earlier test could still be
    // there when aSignedOutUserSeesOnlyTheLoginRow runs.
    SsoHelper.logout(context);
    standIn.stop();
  }

  private SettingActivity open() {
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, whose bridge service does not bind here.
    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
        new Intent(context, SettingActivity.class)).create().start().get();
    // The screen is not resumed. Idling applies the main-thread work that creation posted before
    // any row is read.
    ShadowLooper.idleMainLooper();
    return activity;
  }

  private static String text(SettingActivity activity, int id) {
    // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
    // screen has no view with that id.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void theSignedInProfileFillsTheRows() throws Exception {
    // Signs in before the screen opens, so the rows are filled from the first load.
    standIn.signIn(context, "demo", "demo1234");
    SettingActivity activity = open();

    assertEquals("演示用户", text(activity, R.id.tv_user_info_nickname));
    assertEquals("男", text(activity, R.id.tv_user_info_sex));
    assertEquals("没有宝宝", text(activity, R.id.tv_user_info_identity));
    assertEquals("13800000000", text(activity, R.id.tv_user_info_phone));
    // When signed in, the login row is gone and the logout row is shown. The signed-out test
    // expects the reverse.
    assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_logout).getVisibility());
  }

  @Test
  public void aSignedOutUserSeesOnlyTheLoginRow() {
    SettingActivity activity = open();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_user_info_root).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_setting_logout).getVisibility());
  }

  /** APPUI-8: the profile asks for the terms while the account has not agreed; one who agreed here passes them at once. */
  @Test
  public void aUserWhoAgreedPassesTheTermsAtOnce() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    // Opened right after sign-in, the screen must start nothing for a result. The terms are asked
    // only after loadTinyStatus(false) runs.
    assertNull(Shadows.shadowOf(open()).getNextStartedActivityForResult());
    new UserPresenter(context).loadTinyStatus(false);
    SettingActivity activity = open();
    ShadowActivity.IntentForResult asked = Shadows.shadowOf(activity).getNextStartedActivityForResult();
    // The intent captured here is reused to build both terms screens below.
    assertEquals(1101, asked.requestCode);

    ActivityController<SSODXYServiceTermsActivity> terms = Robolectric.buildActivity(SSODXYServiceTermsActivity.class, asked.intent);
    // Giving the terms screen a calling activity lets it return a result. It must then finish
    // during create with RESULT_OK, without showing the terms.
    Shadows.shadowOf(terms.get()).setCallingActivity(activity.getComponentName());
    terms.create();
    assertTrue(terms.get().isFinishing());
    assertEquals(Activity.RESULT_OK, Shadows.shadowOf(terms.get()).getResultCode());

    // Opened to be read (About, sign-in), the terms show.
    SSODXYServiceTermsActivity read = Robolectric.buildActivity(SSODXYServiceTermsActivity.class, asked.intent).create().get();
    // Built from the same intent but with no calling activity, the terms screen stays open instead
    // of finishing.
    assertFalse(read.isFinishing());
    // The title shows on the screen, above the terms and 不同意/同意.
    assertTrue(OldScreens.texts(read.getWindow().getDecorView()).contains("服务条款和隐私政策"));
  }

  /** 去绑定 asks WeChat; its answer links that WeChat user to the account, and the row shows it bound. */
  @Test
  public void linkingWeChatShowsTheWeChatNicknameAsBound() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    SettingActivity activity = open();
    // Uses shown() rather than getVisibility, because the unbind row also counts as hidden if any
    // container above it is hidden.
    assertTrue(shown(activity.findViewById(R.id.ll_user_info_weChat_unbind)));
    activity.findViewById(R.id.ll_user_info_weChat_unbind).performClick();
    SendAuth.Resp answer = new SendAuth.Resp();
    answer.errCode = BaseResp.ErrCode.ERR_OK;
    answer.code = "wx-code-1";
    // The entry activity is only built, not created. Its onResp gets a successful SendAuth.Resp
    // with a code, as a WeChat reply would carry.
    Robolectric.buildActivity(WXEntryActivity.class, new Intent(context, WXEntryActivity.class)).get().onResp(answer);

    // The nickname has to be awaited by polling until it appears.
    assertTrue(Waits.until(() -> "小林".equals(text(activity, R.id.tv_user_info_weChat_bind))));
    assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(activity.findViewById(R.id.ll_user_info_weChat_bind)));
    assertFalse(shown(activity.findViewById(R.id.ll_user_info_weChat_unbind)));
  }

  /** A photo for the avatar is still cropped and compressed when the screen was recreated while the camera was open. */
  @Test
  public void aPhotoTakenWhileTheScreenWasRecreatedIsStillCroppedAndCompressed() throws Exception {
    // Both permissions are granted up front, so no permission prompt stands between the tap and
    // the camera intent.
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent start = new Intent(context, SettingActivity.class);
    ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, start).create().start();
    TakePhotoHelper.takePhotoWithCrop(screen.get().getTakePhoto());
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
        Shadows.shadowOf(screen.get()).getNextStartedActivityForResult().intent.getAction());
    Bundle state = new Bundle();
    // Stopping, saving state into the bundle and destroying mimics the screen being recreated
    // while the camera is open.
    screen.stop().saveInstanceState(state).destroy();

    // The new instance gets the saved bundle. It has to handle the camera result although the
    // first instance started the capture.
    SettingActivity again = Robolectric.buildActivity(SettingActivity.class, start).create(state).start().get();
    // Request code 0x3101 with RESULT_OK and no data intent must make the restored screen start a
    // crop.
    again.onActivityResult(0x3101, Activity.RESULT_OK, null);
    Intent crop = Shadows.shadowOf(again).getNextStartedActivityForResult().intent;
    assertEquals("com.android.camera.action.CROP", crop.getAction());

    // The crop's output Uri comes from EXTRA_OUTPUT. An 8 by 8 PNG is written there in place of a
    // real crop result.
    Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Request code 0x3103 must then leave exactly one file in the cache's takephoto directory.
    // list() returns null when that directory does not exist, which fails the check.
    again.onActivityResult(0x3103, Activity.RESULT_OK, null);
    String[] compressed = new File(context.getCacheDir(), "takephoto").list();
    assertTrue(compressed != null && compressed.length == 1);
  }

  /** Whether the view and every container up to the screen's content are visible. */
  private static boolean shown(View view) {
    // Walks from the view up its parents, stopping at android.R.id.content or at the top of the
    // tree. For example, a VISIBLE row inside a GONE profile container returns false.
    for (View v = view; v != null && v.getId() != android.R.id.content; v = (View) v.getParent()) {
      if (v.getVisibility() != View.VISIBLE) {
        return false;
      }
    }
    return true;
  }

  private static MaterialDialog latestDialog() {
    // The cast throws ClassCastException if the latest dialog is not a MaterialDialog. It returns
    // null when no dialog was shown.
    return (MaterialDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void theSexRowOffersMaleAndFemaleAndLogoutHidesTheProfile() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    SettingActivity activity = open();

    activity.findViewById(R.id.rl_user_info_sex).performClick();
    MaterialDialog choices = latestDialog();
    assertEquals("男", choices.getItems().get(0).toString());
    assertEquals("女", choices.getItems().get(1).toString());
    RecyclerView items = choices.getRecyclerView();
    // RecyclerView creates its item views only during layout. The list is therefore measured at
    // 600 wide, at most 800 high, and laid out before its second child is clicked.
    items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
    items.layout(0, 0, 600, items.getMeasuredHeight());
    items.getChildAt(1).performClick();
    // Polls up to 100 times with 20 ms pauses, about two seconds, idling the looper each round. If
    // 女 never shows, the next assertion fails.
    for (int i = 0; i < 100 && !"女".equals(text(activity, R.id.tv_user_info_sex)); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertEquals("女", text(activity, R.id.tv_user_info_sex));
    assertTrue(shown(activity.findViewById(R.id.tv_user_info_nickname)));

    activity.findViewById(R.id.ll_setting_logout).performClick();
    // The logout happens only after the confirmation dialog's positive button is clicked.
    latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // The nickname and phone rows belong to the profile, which logging out hides.
    assertFalse(shown(activity.findViewById(R.id.tv_user_info_nickname)));
    assertFalse(shown(activity.findViewById(R.id.tv_user_info_phone)));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
  }
}
