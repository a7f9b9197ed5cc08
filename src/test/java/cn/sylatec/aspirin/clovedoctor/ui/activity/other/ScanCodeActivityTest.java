/*
 * Drives ScanCodeActivity by calling onScanResult with a ScanResult built around a zxing EAN-13
 * Result, then checks what ScanCodeStore has kept and which screen was started. A code the server
 * knows is stored with its drugId and status 1 and opens the history screen. An unknown code is
 * stored with status 0 only after the dialog's positive button is pressed. ScanCodeUpdateService's
 * onHandleIntent is called through reflection to run one pass over kept codes, raising retryCount,
 * or dropping a code at its seventh lookup.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.scan.ScanCodeStore;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.clovedoctor.ui.service.ScanCodeUpdateService;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;
import cn.sylatec.scan.zxing.decode.ScanResult;

/** ASK-34: a decoded barcode, as the camera hands it on, looked up, kept and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanCodeActivityTest {

  /**
   * Opened over the application context; find reads back the records that the activity and the
   * service write.
   */
  private ScanCodeStore store;

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    store = new ScanCodeStore(RuntimeEnvironment.getApplication());
    // delete is called with null before each test; the later null checks on find depend on no
    // record for the code being left over.
    store.delete(null);
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  private static ScanResult decoded(String text) {
    // The Result carries only the text and the EAN_13 format, with no raw bytes or result points.
    return new ScanResult(new Result(text, null, null, BarcodeFormat.EAN_13));
  }

  @Test
  public void knownCodeIsKeptAndTheHistoryListsIt() {
    ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
    // idle lets the lookup reply and the start of the next screen finish before the checks.
    activity.onScanResult(decoded("6901234567892"));
    AskTestSupport.idle();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScanCodeHistoryActivity.class.getName(), next.getComponent().getClassName());
    ScanCodeRecord record = store.find("6901234567892");
    // 3001 is the drug id the lookup returns for this code, and status 1 is what a found code is
    // stored with.
    assertEquals(3001, record.drugId);
    assertEquals(1, record.status);

    ScanCodeHistoryActivity history = Robolectric.buildActivity(ScanCodeHistoryActivity.class, next)
        .create().start().postCreate(null).visible().get();
    AskTestSupport.idle();
    RecyclerView list = history.findViewById(R.id.rv_scan_history);
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void unknownCodeIsKeptOnlyWhenConfirmedAndTheServiceCountsItsRetries() throws Exception {
    ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
    activity.onScanResult(decoded("1111111111116"));
    AskTestSupport.idle();
    // Neither a started screen nor a stored record is expected until the dialog is answered.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(store.find("1111111111116"));

    // The latest dialog shown is the confirmation, and its positive button stores the code with
    // status 0.
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(0, store.find("1111111111116").status);

    ScanCodeUpdateService service = Robolectric.buildService(ScanCodeUpdateService.class).create().get();
    // onHandleIntent is reached by reflection with setAccessible and given an empty Intent,
    // running one pass without starting the service.
    Method handle = ScanCodeUpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    handle.invoke(service, new Intent());
    ScanCodeRecord record = store.find("1111111111116");
    assertNotNull(record);
    // One pass over a still-unknown code raises its retryCount from 0 to 1 and keeps the record.
    assertEquals(1, record.retryCount);
  }

  /** A code still unknown at its seventh lookup is dropped, not kept forever at the limit. */
  @Test
  public void anUnknownCodeIsDroppedAtItsLastRetry() throws Exception {
    // savePending stores the code, then its retryCount is set to 6 through the DAO, so the next
    // pass is its seventh lookup.
    store.savePending("1111111111116");
    ScanCodeRecord record = store.find("1111111111116");
    record.retryCount = 6;
    AspirinDatabase.getInstance(RuntimeEnvironment.getApplication()).scanCodeDao().update(record);

    ScanCodeUpdateService service = Robolectric.buildService(ScanCodeUpdateService.class).create().get();
    Method handle = ScanCodeUpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    handle.invoke(service, new Intent());
    // After 6 earlier retries, the pass removes the record instead of saving a count of 7.
    assertNull(store.find("1111111111116"));
  }
}
