/*
 * Two presenters report to views that record each call as a "flag value" string in shown.
 * checkAdStatus shows the start picture on the first call only. After the stored date is cleared,
 * it still shows nothing while the picture is marked hidden. AdPresenter.loadAd answers once,
 * synchronously, reporting no advertisement.
 */
package cn.sylatec.android.aspirin.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.ui.contract.ResultCallbackView;
import cn.sylatec.android.aspirin.ui.view.StartUpView;

/** The splash picture and the splash advertisement slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartUpPresenterTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> shown = new ArrayList<>();
  private final StartUpView view = (isShowAd, adImgUrl) -> shown.add(isShowAd + " " + adImgUrl);

  @Test
  public void theStartPictureShowsOnceADayAndNotWhenHidden() {
    AppConfig.setStartPicUrl(context, "/data/start.png", "https://portal.example/start");
    StartUpPresenter presenter = new StartUpPresenter(context, view);

    // The second call on the same day reports false with a null URL. Clearing the stored date
    // would normally let the picture show again, but the hidden flag set next keeps the third call
    // false as well.
    presenter.checkAdStatus();
    presenter.checkAdStatus();
    AppConfig.setStartUpPicDate(context, "");
    AppConfig.setStartUpPicHid(context, true);
    presenter.checkAdStatus();

    assertEquals("true /data/start.png", shown.get(0));
    assertEquals("false null", shown.get(1));
    assertEquals("false null", shown.get(2));
  }

  @Test
  public void theAdSlotWithoutAnAdvertisementReportsNone() {
    AdPresenter presenter = new AdPresenter(context, (status, code, result) -> shown.add(status + " " + code));
    // shown holds exactly one entry right after loadAd without any looper idling, so the answer is
    // delivered synchronously.
    presenter.loadAd();
    assertEquals(1, shown.size());
    assertEquals("false null", shown.get(0));
  }
}
