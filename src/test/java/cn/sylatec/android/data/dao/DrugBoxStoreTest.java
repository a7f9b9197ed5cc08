/*
 * Checks drug box and favourite storage through several DAO classes in different packages, all
 * working on the tables of FamilyDatabase. A box saved through one DAO is counted and read back
 * through the others. Favourites are saved, counted, searched and deleted by the box's createTime.
 * Each test starts from empty drug_box and drug_favorite tables, so the counts asserted are exact.
 */
package cn.sylatec.android.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** The one drug box store under its three names: a v1 box is a family member, its favourites are found by box and keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrugBoxStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() {
        // Both tables are emptied first because the assertions expect exactly one box and exactly
        // three favourites in total.
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_box", null, null);
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_favorite", null, null);
    }

    /**
     * Builds a favourite with only drugId and showName set; every other field keeps its default.
     */
    private static DrugFavorite favorite(int drugId, String name) {
        DrugFavorite favorite = new DrugFavorite();
        favorite.drugId = drugId;
        favorite.showName = name;
        return favorite;
    }

    @Test
    public void aV1BoxIsAFamilyMemberAndItsFavouritesAreFound() {
        DrugBox box = DrugBox.createDefaultBox();
        // The box is saved under its name, then read through two other DAO classes, which should
        // see one box whose name is 我.
        DrugBoxDao.getInstance(context).save(box.name, box);

        assertEquals(1, cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao.getInstance(context).getCount());
        assertEquals("我", cn.sylatec.android.db.dao.DrugBoxDao.getInstance(context).getAll().get(0).name);

        // Favourites are keyed by the box's createTime. The third is saved under "other", so
        // getFavorites for this box returns 2 of the 3.
        DrugFavoriteDao.getInstance(context).save(box.createTime, favorite(3101, "阿司匹林肠溶片"));
        DrugFavoriteDao.getInstance(context).save(box.createTime, favorite(3102, "布洛芬缓释胶囊"));
        DrugFavoriteDao.getInstance(context).save("other", favorite(3103, "阿莫西林胶囊"));
        assertEquals(2, DrugFavoriteDao.getInstance(context).getFavorites(box.createTime).size());
        assertTrue(cn.sylatec.android.db.dao.DrugFavoriteDao.getInstance(context).forBox(box.createTime).contains(3102));
        // 阿 appears in two of the three names (3101 and 3103), and 3103 belongs to "other", so the
        // keyword search spans boxes. A null keyword returns all 3.
        assertEquals(2, DrugFavoriteDao.getInstance(context).queryByKeyword("阿").size());
        assertEquals(3, DrugFavoriteDao.getInstance(context).queryByKeyword(null).size());

        // Deletes by box key and drugId, leaving only 3102 under this box.
        DrugFavoriteDao.getInstance(context).delete(box.createTime, 3101);
        assertEquals(1, DrugFavoriteDao.getInstance(context).getFavorites(box.createTime).size());
    }
}
