/*
 * Checks how the reminder list screen lays out reminders written straight into
 * MedicationRemindDBManager, which is emptied before each test. The remind helper stores a
 * complete reminder for a given person, drug and request code. The screen groups the stored
 * reminders into rows of two cards inside the list container, and the cards and the title bar
 * button each start another screen. The last test keeps one controller and pauses and resumes it
 * so the screen reloads from the store. It checks that the list and the empty page beside it swap
 * visibility without adding views.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;

/**
 * APPUI-28 (G1): the v1 reminder list shows the stored reminders as cards, two to a row, or its
 * empty page. The card sizes are set for 480 px and 720 px wide screens, hence the 720 px screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WarnListActivityTest {

    private Application app;
    private MedicationRemindDBManager store;

    @Before
    public void emptyStore() {
        app = RuntimeEnvironment.getApplication();
        store = MedicationRemindDBManager.getInstance(app);
        for (Warn saved : store.getRemindList()) {
            store.deleteRemind(saved.drugName);
        }
    }

    /**
     * Every reminder written here repeats "1" with times "3" and one time of 08:00, so only the
     * person, drug and request code differ between calls.
     */
    private void remind(String person, String drug, int code) {
        Warn warn = new Warn();
        warn.person = person;
        warn.drugName = drug;
        warn.requestCode = code;
        warn.isWarn = 1;
        warn.repeat = "1";
        warn.times = "3";
        warn.timeList.add("08:00");
        store.addRemind(warn);
    }

    @Test
    public void storedRemindersShowTwoToARowAndOpenDetailOrForm() {
        remind("张三", "阿司匹林肠溶片", 701);
        remind("李四", "布洛芬缓释胶囊", 702);
        remind("王五", "维生素C", 703);
        // At w360dp and xhdpi (density 2) the screen is 360 × 2 = 720 px wide, one of the two
        // widths the card sizes are set for.
        WarnListActivity list = Robolectric.buildActivity(WarnListActivity.class).setup().get();
        ViewGroup container = (ViewGroup) list.findViewById(R.id.list);
        // Three reminders at two per row give two rows; the first row holds two cards and the
        // second holds one.
        assertEquals(2, container.getChildCount());
        assertEquals(2, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) container.getChildAt(1)).getChildCount());

        // The lone card of the second row is the third reminder written, as the drug name checked
        // below confirms.
        View card = ((ViewGroup) container.getChildAt(1)).getChildAt(0);
        // Repeat "1" and times "3" are shown together as one label.
        assertEquals("1天3次", ((TextView) card.findViewById(R.id.warn_item_repeat)).getText().toString());
        card.performClick();
        // A card click starts the detail screen with its reminder as the "warn" parcelable extra.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WarnDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("维生素C", ((Warn) detail.getParcelableExtra("warn")).drugName);

        // The title bar's left button opens the form for a new reminder.
        list.findViewById(R.id.leftImageButton).performClick();
        assertEquals(AddWarnActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * At w320dp and mdpi (density 1) the screen is 320 px wide, neither 480 nor 720, and the cards
     * must still be laid out two to a row.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    public void aScreenNeither480Nor720PixelsWideStillShowsTheCards() {
        remind("张三", "阿司匹林肠溶片", 721);
        remind("李四", "布洛芬缓释胶囊", 722);
        WarnListActivity list = Robolectric.buildActivity(WarnListActivity.class).setup().get();
        ViewGroup container = (ViewGroup) list.findViewById(R.id.list);
        // Two reminders fill exactly one row.
        assertEquals(1, container.getChildCount());
        assertEquals(2, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void theEmptyPageGivesWayToTheListAndComesBackOnce() {
        // One controller serves all three phases, so the same views are checked before and after
        // each resume.
        ActivityController<WarnListActivity> controller = Robolectric.buildActivity(WarnListActivity.class).setup();
        View container = controller.get().findViewById(R.id.list);
        ViewGroup parent = (ViewGroup) container.getParent();
        // The empty page is taken to be the list's next sibling in the same parent.
        ViewGroup empty = (ViewGroup) parent.getChildAt(parent.indexOfChild(container) + 1);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty page's second child carries the warn_empty string.
        assertEquals(app.getString(R.string.warn_empty), ((TextView) empty.getChildAt(1)).getText().toString());
        // This is the child count before any reminder exists, compared again at the end.
        int children = parent.getChildCount();

        remind("张三", "阿司匹林肠溶片", 711);
        // Pausing and resuming makes the screen reload the store, which now holds one reminder.
        controller.pause().resume();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // One reminder makes one row.
        assertEquals(1, ((ViewGroup) container).getChildCount());

        store.deleteRemind("阿司匹林肠溶片");
        controller.pause().resume();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Every row is removed once the store is empty again.
        assertEquals(0, ((ViewGroup) container).getChildCount());
        // The parent has the same number of children as at the start, so going back to the empty
        // page reuses the existing page instead of adding another.
        assertEquals(children, parent.getChildCount());
    }
}
