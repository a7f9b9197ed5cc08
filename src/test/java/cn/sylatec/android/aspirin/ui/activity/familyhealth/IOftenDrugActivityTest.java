/*
 * Tests the often-drug screen, which shows common drug records from DrugRecordDao above the family
 * box from BoxDrugDao. Each test seeds records, builds the activity and acts through the row's
 * popup, through a CommonPopupItemClickListener, or through onActivityResult. The onActivityResult
 * calls use request 1024 and result 2048 with a DrugItem extra, the way a drug picked in search
 * comes back. Results are checked in both DAOs and in the adapter counts of the two lists.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.dao.record.DrugRecordDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** APPUI-30 often drugs: common drug records go into the family drug box; a drug picked in search is added once. */
@RunWith(RobolectricTestRunner.class)
public class IOftenDrugActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() {
        // Only drug_record is emptied; the last test compares the box list with its own starting
        // count rather than assuming it is empty.
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_record", null, null);
    }

    /**
     * Builds a DrugItem with only id, name and company set.
     */
    private static DrugItem drug(int id, String name) {
        DrugItem drug = new DrugItem();
        drug.id = id;
        drug.showName = name;
        drug.company = "示例制药";
        return drug;
    }

    @Test
    public void aCommonDrugIsPutInTheBoxAndAPickedDrugAddedOnce() {
        DrugRecordDao.getInstance(context).insert(drug(3101, "阿司匹林肠溶片"));
        IOftenDrugActivity activity = Robolectric.buildActivity(IOftenDrugActivity.class).setup().get();
        // The common list's title includes the record count, here 1.
        assertTrue(((TextView) activity.findViewById(R.id.common_title)).getText().toString().contains("1"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.box_list)).getAdapter().getItemCount());

        // The row's action opens the popup of actions; its first row puts the drug in the box.
        View root = activity.getWindow().getDecorView();
        // A fixed-size layout pass makes the common list lay out its row views; without it,
        // getChildAt(0) would have no row to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView common = (RecyclerView) activity.findViewById(R.id.common_list);
        ((ViewGroup) common.getChildAt(0)).getChildAt(1).performClick();
        // Advancing the looper 200 ms lets the popup show, so its list view exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView actions = activity.commonPopup.getListView();
        // Row 0 of the popup is built from its adapter; its label must equal commonMenuItems[0].
        View add = actions.getAdapter().getView(0, null, actions);
        assertEquals(activity.commonMenuItems[0], ((TextView) add).getText().toString());
        // Clicking row 0 puts drug 3101 in the box, and the box list then shows 1 row.
        actions.performItemClick(add, 0, 0);
        assertTrue(BoxDrugDao.getInstance(context).contains(3101));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.box_list)).getAdapter().getItemCount());

        Intent picked = new Intent().putExtra("DrugItem", drug(3101, "阿司匹林肠溶片"));
        // Picking a drug that is already in the box gives a toast and adds nothing.
        activity.onActivityResult(1024, 2048, picked);
        assertEquals("该药品已在药箱中，请勿重复添加！", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(1024, 2048, new Intent().putExtra("DrugItem", drug(3102, "布洛芬缓释胶囊")));
        // A new drug id, 3102, is added, so the box holds two drugs.
        assertEquals(2, BoxDrugDao.getInstance(context).getDrugs(1).size());
    }

    @Test
    public void theOldRecordIdIsMovedAndDeletedRecordsLeaveTheList() {
        DrugRecordDao.getInstance(context).insert(drug(125328, "维生素C咀嚼片"));
        IOftenDrugActivity activity = Robolectric.buildActivity(IOftenDrugActivity.class).setup().get();
        // Building the activity is enough to replace record 125328 with a record under id 77601.
        assertNull(DrugRecordDao.getInstance(context).findById(125328));
        DrugItem moved = DrugRecordDao.getInstance(context).findById(77601);
        assertNotNull(moved);

        // Popup position 1 on a record deletes it from the records without putting it in the box,
        // and the common list is left empty.
        new CommonPopupItemClickListener(activity, moved).onItemClick(null, null, 1, 1);
        assertTrue(DrugRecordDao.getInstance(context).getAll().isEmpty());
        assertFalse(BoxDrugDao.getInstance(context).contains(77601));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.common_list)).getAdapter().getItemCount());
    }

    /** A drug picked in search shows in the box list straight away. */
    @Test
    public void aPickedDrugIsListedInTheBox() {
        IOftenDrugActivity activity = Robolectric.buildActivity(IOftenDrugActivity.class).setup().get();
        RecyclerView box = (RecyclerView) activity.findViewById(R.id.box_list);
        // The count is taken first because rows may remain from other tests; a pick must add
        // exactly one.
        int before = box.getAdapter().getItemCount();
        activity.onActivityResult(1024, 2048, new Intent().putExtra("DrugItem", drug(3103, "板蓝根颗粒")));
        assertEquals(before + 1, box.getAdapter().getItemCount());
    }
}
