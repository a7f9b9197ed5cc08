/*
 * Exercises the v1 drug box over the FamilyDatabase store, whose drug_box and drug_favorite rows
 * are deleted before every test. One test fills DrugBoxAdapter and FavoriteAdapter from saved rows
 * and checks the rows they build and a delete in edit mode. Two tests build the real screens and
 * follow each started intent into the next activity: box list, add-member form, the list again,
 * then the member's favourites. Another measures the favourites screen at a fixed 1080 by 1920
 * size to check where two header buttons sit.
 */
package cn.sylatec.android.aspirin.ui.activity.drugbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxAdapter;
import cn.sylatec.android.aspirin.ui.adapter.FavoriteAdapter;
import cn.sylatec.android.data.dao.DrugBoxDao;
import cn.sylatec.android.data.dao.DrugFavoriteDao;

/**
 * APPUI-30 (G1) v1 drug box: a member added on the form is listed and opens its own box; the
 * lists the screens fill from the store: a row per member above the footer, rebuilt in place,
 * and a favourite deleted in edit mode leaves the member's box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrugBoxListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() {
        // Both tables are emptied so that row counts such as the drug count in a member's row come
        // only from this test's saves.
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_box", null, null);
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_favorite", null, null);
    }

    /**
     * Sets only the drug id and display name; the member a favourite belongs to is given when it
     * is saved.
     */
    private static DrugFavorite favorite(int drugId, String name) {
        DrugFavorite favorite = new DrugFavorite();
        favorite.drugId = drugId;
        favorite.showName = name;
        return favorite;
    }

    @Test
    public void membersAreListedAboveTheFooterAndTheirFavouritesDeletedInEditMode() {
        DrugBox box = DrugBox.createDefaultBox();
        DrugBoxDao.getInstance(context).save(box.name, box);
        // Favourites are keyed by the box's createTime, not its name, so the stored box's
        // createTime is what brings them back.
        DrugFavoriteDao.getInstance(context).save(box.createTime, favorite(3201, "阿司匹林肠溶片"));
        DrugFavoriteDao.getInstance(context).save(box.createTime, favorite(3202, "布洛芬缓释胶囊"));
        DrugBox stored = DrugBoxDao.getInstance(context).getAll().get(0);
        // drugList is filled by hand from the favourite store, and the member row's drug count
        // below is taken from it.
        stored.drugList = DrugFavoriteDao.getInstance(context).getFavorites(stored.createTime);

        LinearLayout container = new LinearLayout(context);
        View footer = new View(context);
        container.addView(footer);
        // The adapter writes its rows straight into the container, which already holds the footer;
        // the footer must end up last.
        DrugBoxAdapter boxes = new DrugBoxAdapter(context, container, java.util.Collections.singletonList(stored));
        // Turning edit mode on and then off rebuilds the rows in place, so the container still
        // holds one member row plus the footer, 2 children and no duplicates.
        boxes.setEditing(true, null);
        boxes.setEditing(false, null);
        assertEquals(2, container.getChildCount());
        // The row text is the member name followed by its drug count in full-width brackets, here
        // 2 favourites.
        assertEquals("我（2）", ((TextView) container.findViewById(R.id.name)).getText().toString());
        // The name view carries the very box instance as its tag.
        assertSame(stored, container.findViewById(R.id.name).getTag());
        assertSame(footer, container.getChildAt(1));
        assertEquals(2, boxes.getDrugCount());

        // The adapter gets both the list and the owning box, so a delete can reach the list and
        // the member's stored favourites.
        FavoriteAdapter favorites = new FavoriteAdapter(context, stored.drugList, stored);
        favorites.setEditing(true);
        LinearLayout row = (LinearLayout) favorites.getView(0, null, container);
        // In edit mode the row's second child is the delete control; clicking it on row 0 removes
        // the first favourite, leaving 1 in the adapter and only the second drug in the store.
        row.getChildAt(1).performClick();
        assertEquals(1, favorites.getCount());
        assertEquals("布洛芬缓释胶囊", DrugFavoriteDao.getInstance(context).getFavorites(stored.createTime).get(0).showName);
    }

    @Test
    public void aMemberAddedOnTheFormIsListedAndOpensItsBox() {
        DrugBoxActivity boxes = Robolectric.buildActivity(DrugBoxActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) boxes.findViewById(R.id.container);
        // The add-member entry is the container's last child, below every member row.
        TextView footer = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("+ 添加家庭成员", footer.getText().toString());
        footer.performClick();

        AddFamilyActivity form = Robolectric.buildActivity(AddFamilyActivity.class,
                shadowOf(boxes).getNextStartedActivity()).setup().get();
        form.nameInput.setText("妈妈");
        // Choosing female makes the pregnancy section visible before the age is entered.
        form.femaleButton.setChecked(true);
        assertEquals(View.VISIBLE, form.pregnancyLayout.getVisibility());
        form.ageInput.setText("60");
        // Pressing ok saves the member and starts the list screen, whose intent builds the next
        // activity.
        form.findViewById(R.id.ok).performClick();

        DrugBoxActivity list = Robolectric.buildActivity(DrugBoxActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        List<String> shown = OldScreens.texts(list.getWindow().getDecorView());
        // The default member is listed next to the new one, each with zero drugs.
        assertTrue(shown.toString(), shown.contains("我（0）") && shown.contains("妈妈（0）"));
        // Child 0 is the default member, so child 1 is the member just added.
        TextView member = (TextView) ((LinearLayout) list.findViewById(R.id.container)).getChildAt(1);
        member.performClick();

        FavoriteListActivity box = Robolectric.buildActivity(FavoriteListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The box header is built from the sex and age entered on the form.
        assertEquals("女、60岁", ((TextView) box.findViewById(R.id.desc_text)).getText().toString());
        assertTrue(OldScreens.texts(box.getWindow().getDecorView()).contains("药箱里还没有药品"));
    }

    /** The box's own left button sits beside the back button, not on top of it. */
    @Test
    public void theBoxsLeftButtonLeavesTheBackButtonUncovered() {
        Intent intent = new Intent(context, FavoriteListActivity.class)
                .putExtra("drugbox", DrugBox.createDefaultBox());
        FavoriteListActivity box = Robolectric.buildActivity(FavoriteListActivity.class, intent).setup().get();
        View root = box.getWindow().getDecorView();
        // A fixed-size measure and layout pass gives the views real positions; the width check
        // below makes sure the position comparison is not made between unplaced views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        View back = box.findViewById(R.id.leftImageButton);
        View left = box.findViewById(R.id.leftImageBtn);
        assertTrue(back.getWidth() > 0);
        // The left button's left edge must be at or past the back button's right edge; the message
        // prints both values.
        assertTrue(left.getLeft() + " < " + back.getRight(), left.getLeft() >= back.getRight());
    }

    /** On an empty store the default member's box is saved and listed. */
    @Test
    public void anEmptyStoreListsTheDefaultMember() {
        // Nothing is saved first, so the default member comes only from the screen's handling of
        // an empty store.
        DrugBoxActivity boxes = Robolectric.buildActivity(DrugBoxActivity.class).setup().get();
        assertTrue(OldScreens.texts(boxes.getWindow().getDecorView()).contains("我（0）"));
    }
}
