/*
 * Tests two stores of the old drug screens. DrugCollectionDao filters by status and looks drugs up
 * by drugId. DiseaseCollectionDao replaces a drug saved again under the same id. The drug helper
 * builds the minimal items that both stores take.
 */
package cn.sylatec.android.aspirin.dao.drugcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The medicine cabinet and the drug box that the old drug screens keep drugs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionDaoTest {

    /**
     * name is copied into showName, so results can be checked by name alone.
     */
    private static DrugItem drug(int id, int drugId, String name) {
        DrugItem item = new DrugItem();
        item.id = id;
        item.drugId = drugId;
        item.name = name;
        item.showName = name;
        return item;
    }

    @Test
    public void cabinetListsOnlyTheAskedStatusesAndKnowsItsDrugsByDrugId() {
        DrugCollectionDao cabinet = DrugCollectionDao.getInstance(RuntimeEnvironment.getApplication());
        cabinet.insert(drug(5, 3101, "阿莫西林胶囊"), 1);
        cabinet.insert(drug(6, 0, "布洛芬缓释胶囊"), 3);
        cabinet.insert(drug(7, 3103, "维生素C片"), 4);

        // Statuses 1, 3 and 4 were inserted and 1, 2 and 3 are asked for, so drugs 5 and 6 come
        // back and drug 7 does not. Insertion order is kept.
        List<DrugItem> shown = cabinet.getDrugsByStatus(1, 2, 3);
        assertEquals(2, shown.size());
        assertEquals("阿莫西林胶囊", shown.get(0).name);
        // A drug without drugId is kept under its id.
        assertEquals(6, shown.get(1).drugId);
        // The count covers every stored drug, whatever its status, so it is 3.
        assertEquals(3, cabinet.getCount());
        assertTrue(cabinet.contains(3101));
        // 5 is a row id, not a drugId, and isCollected(5) gives false.
        assertFalse(cabinet.isCollected(5));
    }

    @Test
    public void drugBoxReplacesASavedDrugAndFindsItById() {
        DiseaseCollectionDao box = DiseaseCollectionDao.getInstance(RuntimeEnvironment.getApplication());
        box.save(drug(140901, 0, "生理海水鼻腔护理喷雾器"), 1);
        // The second save under id 140901 replaces the first rather than adding a row, so the
        // count below is 2.
        box.save(drug(140901, 0, "生理性海水鼻腔护理喷雾器"), 1);
        box.save(drug(2, 0, "创可贴"), 1);

        assertEquals(2, box.getCount());
        assertEquals("生理性海水鼻腔护理喷雾器", box.findById(140901).name);
        assertNull(box.findById(77));
        // Both drugs were saved with 1, but getDrugs(1) yields one, so its argument does not just
        // match the value given to save.
        assertEquals(1, box.getDrugs(1).size());
        // The box and the cabinet are separate stores: a drug saved in the box is not collected in
        // the cabinet.
        assertFalse(DrugCollectionDao.getInstance(RuntimeEnvironment.getApplication()).isCollected(140901));
    }
}
