/*
 * Drives the member form, the member list and deletion against the drug_box table.
 * AddMemberActivity is used as an UpdateMemberActivity. fill() sets the fields, advances the main
 * looper past the double-tap guard and presses the save menu item. Results are read from
 * DrugBoxDao, from the latest toast, and from the intent the list starts.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;

/** APPUI-30: family members are added on the member form, listed, edited and deleted locally. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {

    @Before
    public void emptyStore() throws Exception {
        // The double-tap guard's last tap outlives a test; the clock starts again in the next one.
        java.lang.reflect.Field last = cn.sylatec.android.aspirin.util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Every member row is deleted, so the counts and lookups below see only this test's saves.
        FamilyDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("drug_box", null, null);
    }

    /**
     * The birthday is written straight into its TextView as text; an empty string is accepted here
     * and left to the form to refuse.
     */
    private static UpdateMemberActivity fill(UpdateMemberActivity form, String name, String birthday, boolean female) throws Exception {
        ((EditText) form.findViewById(R.id.update_member_name_edit)).setText(name);
        ((TextView) form.findViewById(R.id.update_member_birthday_text)).setText(birthday);
        ((RadioButton) form.findViewById(female ? R.id.update_member_gender_female : R.id.update_member_gender_male)).setChecked(true);
        // The first subtype is chosen only for a female member; the stored pregnancy value of 1
        // below comes from it.
        if (female) {
            ((RadioButton) form.findViewById(R.id.update_member_subtype_one)).setChecked(true);
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the save ignores a tap within 500 ms of the last
        // Saving goes through onOptionsItemSelected with a RoboMenuItem carrying the save id, the
        // same way a menu tap arrives.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_update_member_save));
        return form;
    }

    @Test
    public void addedMemberIsStoredAndListed() throws Exception {
        UpdateMemberActivity form = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        fill(form, "妈妈", "1960-05-01", true);
        // The form finishing marks a save that went through.
        cn.sylatec.android.aspirin.OldTestSupport.waitFor(form::isFinishing);

        List<DrugBox> boxes = DrugBoxDao.getInstance(form).getAll();
        assertEquals(1, boxes.size());
        assertEquals("妈妈", boxes.get(0).name);
        // The form's female choice is stored as sex 2 and the first subtype as pregnancy 1; a
        // member added on this form has source 1.
        assertEquals(2, boxes.get(0).sex);
        assertEquals(1, boxes.get(0).pregnancy);
        assertEquals(1, boxes.get(0).source);

        FamilyUserListActivity list = Robolectric.buildActivity(FamilyUserListActivity.class).setup().get();
        RecyclerView members = (RecyclerView) list.findViewById(R.id.rv_family_user);
        assertEquals(1, members.getAdapter().getItemCount());
        // Row 0's view is itself a TextView, and its text starts with the member name.
        View row = OldScreens.row(members, 0);
        assertTrue(((TextView) row).getText().toString().startsWith("妈妈"));
        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(UpdateMemberActivity.class.getName(), edit.getComponent().getClassName());
        // Opened from the list, the edit form is allowed to delete, so isAllowDelete is true.
        assertTrue(edit.getBooleanExtra("isAllowDelete", false));
    }

    @Test
    public void invalidFormsAreRefusedAndDeletedMembersAreNotListed() throws Exception {
        // An overlong name is refused with toast_name_invalid, and nothing is stored.
        fill(Robolectric.buildActivity(AddMemberActivity.class).setup().get(), "一个名字非常非常非常长的成员", "1990-01-01", false);
        assertEquals(getString(R.string.toast_name_invalid), ShadowToast.getTextOfLatestToast());
        // An empty birthday is refused with toast_no_birthday; after both refusals the table still
        // holds 0 members.
        fill(Robolectric.buildActivity(AddMemberActivity.class).setup().get(), "爸爸", "", false);
        assertEquals(getString(R.string.toast_no_birthday), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DrugBoxDao.getInstance(RuntimeEnvironment.getApplication()).getCount());

        fill(Robolectric.buildActivity(AddMemberActivity.class).setup().get(), "爸爸", "1958-03-02", false);
        DrugBox saved = DrugBoxDao.getInstance(RuntimeEnvironment.getApplication()).findByName("爸爸");
        // The saved DrugBox goes in as the drugBox extra, so the edit form opens on that member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMemberActivity.class).putExtra("drugBox", saved);
        UpdateMemberActivity form = Robolectric.buildActivity(UpdateMemberActivity.class, intent).setup().get();
        // deleteMember is called directly, without the menu, and removes the row at once.
        form.deleteMember();
        assertEquals(0, DrugBoxDao.getInstance(form).getCount());
        // After the delete, findByName returns null for the name.
        assertFalse(DrugBoxDao.getInstance(form).findByName("爸爸") != null);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
