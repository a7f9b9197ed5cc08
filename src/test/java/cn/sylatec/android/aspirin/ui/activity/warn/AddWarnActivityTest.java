/*
 * Exercises the reminder form and detail screens against the shared MedicationRemindDBManager
 * store, which is emptied before each test. The confirm helper fills both text fields and clicks
 * confirm, so the form's own checks and save run. The first test saves a reminder, reads it back
 * and opens its detail screen with it as the "warn" extra. It then follows the edit button into a
 * second form and checks that the edit replaced the stored entry. The second test checks that
 * missing input raises a toast and saves nothing.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;

/** APPUI-28 (G1): a reminder is added on the v1 form, shown in its detail and edited from there. */
@RunWith(RobolectricTestRunner.class)
public class AddWarnActivityTest {

    private Application app;
    /**
     * Comes from getInstance, the same store the activities write to; the assertions read it
     * directly.
     */
    private MedicationRemindDBManager store;

    @Before
    public void emptyStore() {
        app = RuntimeEnvironment.getApplication();
        store = MedicationRemindDBManager.getInstance(app);
        // Deletes by drug name, one call per stored reminder, so each test begins with none.
        for (Warn saved : store.getRemindList()) {
            store.deleteRemind(saved.drugName);
        }
    }

    /**
     * Sets the person and drug fields and then clicks confirm; every other field keeps what the
     * form already shows.
     */
    private static void confirm(AddWarnActivity form, String person, String drug) {
        ((EditText) form.findViewById(R.id.person_edit)).setText(person);
        ((EditText) form.findViewById(R.id.drug_edit)).setText(drug);
        form.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void addedReminderIsStoredShownAndEdited() {
        AddWarnActivity form = Robolectric.buildActivity(AddWarnActivity.class).setup().get();
        // Every second day, picked in the repeat dialog.
        form.findViewById(R.id.repeat_setting_button).performClick();
        // The repeat button opens a dialog, and the newest dialog is taken to be that one.
        Dialog repeat = ShadowDialog.getLatestDialog();
        ((RadioButton) repeat.findViewById(R.id.repeatRadio2)).performClick();
        // Clicking the second choice unchecks the first, so the choices act as one group.
        assertFalse(((RadioButton) repeat.findViewById(R.id.repeatRadio1)).isChecked());
        repeat.findViewById(R.id.btnRepOK).performClick();
        // Once the dialog is confirmed, the chosen repeat is written back onto the button's label.
        assertEquals("每2天", ((Button) form.findViewById(R.id.repeat_setting_button)).getText().toString());
        confirm(form, "张三", "阿司匹林肠溶片");
        // A valid submit closes the form.
        assertTrue(form.isFinishing());
        // Index 0 is the only entry, since the store was emptied first.
        Warn saved = store.getRemindList().get(0);
        assertEquals("张三", saved.person);
        // A repeat of every second day is stored as the string "2".
        assertEquals("2", saved.repeat);
        // No time was picked, so the first time in the list is the form's default of 08:00.
        assertEquals("08:00", saved.timeList.get(0));
        assertEquals(1, saved.isWarn);

        // The saved reminder itself is handed to the detail screen under the key "warn".
        Intent detailIntent = new Intent(app, WarnDetailActivity.class).putExtra("warn", saved);
        WarnDetailActivity detail = Robolectric.buildActivity(WarnDetailActivity.class, detailIntent).setup().get();
        assertEquals("张三的服药", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        detail.findViewById(R.id.rightTextButton_oldb).performClick();
        // Robolectric records the started intent instead of launching it; the intent is checked
        // here and then used to build the edit form by hand.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddWarnActivity.class.getName(), edit.getComponent().getClassName());

        AddWarnActivity editForm = Robolectric.buildActivity(AddWarnActivity.class, edit).setup().get();
        confirm(editForm, "张三", "布洛芬缓释胶囊");
        // There is still one reminder, holding the new drug name and the first save's request
        // code, so the edit replaced the entry rather than adding one.
        assertEquals(1, store.getRemindCount());
        assertEquals("布洛芬缓释胶囊", store.getRemindList().get(0).drugName);
        assertEquals(saved.requestCode, store.getRemindList().get(0).requestCode);
    }

    @Test
    public void aFormWithoutPersonOrDrugIsNotSaved() {
        AddWarnActivity form = Robolectric.buildActivity(AddWarnActivity.class).setup().get();
        confirm(form, "", "阿司匹林肠溶片");
        assertEquals("请输入服药者", ShadowToast.getTextOfLatestToast());
        // A drug made of a single space counts as missing, just as an empty one does.
        confirm(form, "张三", " ");
        assertEquals("请输入药物", ShadowToast.getTextOfLatestToast());
        // Neither failed submit reached the store.
        assertEquals(0, store.getRemindCount());
    }
}
