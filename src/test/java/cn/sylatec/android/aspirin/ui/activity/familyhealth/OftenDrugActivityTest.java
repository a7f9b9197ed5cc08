/*
 * Checks the often-drug cabinet through the long-drug box and the drug search. The test records
 * the cabinet size, saves a drug into the box, and opens the screen. It then takes the box row's
 * popup choice and expects the cabinet to grow by one. Adding the same drug again only shows a
 * duplicate toast. A drug returned from search then adds a second entry.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** APPUI-30 often drugs (cabinet): a drug from the drug box or from search is put in the cabinet once. */
@RunWith(RobolectricTestRunner.class)
public class OftenDrugActivityTest {

    /**
     * Both DAOs are singletons on this application context, so data saved here is what the
     * activity reads when it starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets id and drugId to the same number, so a lookup by either field finds the drug.
     */
    private static DrugItem drug(int drugId, String name) {
        DrugItem drug = new DrugItem();
        drug.id = drugId;
        drug.drugId = drugId;
        drug.showName = name;
        return drug;
    }

    @Test
    public void boxAndSearchedDrugsGoIntoTheCabinetOnce() {
        // Baseline cabinet size over statuses 1, 2 and 3. Rows left by earlier tests are counted,
        // so later checks use before + n rather than fixed numbers.
        int before = DrugCollectionDao.getInstance(context).getDrugsByStatus(1, 2, 3).size();
        // Puts the drug in the long-drug box before the activity starts, so the box list shows it
        // on setup.
        DiseaseCollectionDao.getInstance(context).save(drug(48101, "阿司匹林肠溶片"), 1);
        OftenDrugActivity activity = Robolectric.buildActivity(OftenDrugActivity.class).setup().get();
        RecyclerView box = (RecyclerView) activity.findViewById(R.id.long_drug_box_list);
        assertTrue(box.getAdapter().getItemCount() >= 1);

        // The box row's action opens its popup; the first choice puts the drug in the cabinet.
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerView attaches no child views, and
        // getChildCount stays 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewGroup row = null;
        // Keeps the last row whose first text starts with the drug name. If no row matches, row
        // stays null and the click below throws.
        for (int i = 0; i < box.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) box.getChildAt(i);
            if (((TextView) child.getChildAt(0)).getText().toString().startsWith("阿司匹林肠溶片")) {
                row = child;
            }
        }
        row.getChildAt(1).performClick();
        // Runs the main looper for 200 ms so the popup opened by the click is shown and its list
        // view exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView options = activity.secondaryPopup.getListView();
        // Builds the first option's view from the adapter. The assertion ties it to
        // secondaryOptions[0], the choice that adds to the cabinet.
        View add = options.getAdapter().getView(0, null, options);
        assertEquals(activity.secondaryOptions[0], ((TextView) add).getText().toString());
        options.performItemClick(add, 0, 0);
        RecyclerView cabinet = (RecyclerView) activity.findViewById(R.id.often_drug_cabinet_list);
        assertEquals(before + 1, cabinet.getAdapter().getItemCount());
        // A second listener for the same drug id, choosing option 0. The drug is already in the
        // cabinet, so the count does not change and only the duplicate toast is shown.
        new SecondaryPopupItemListener(activity, drug(48101, "阿司匹林肠溶片")).onItemClick(null, null, 0, 0);
        assertEquals("该药品已在药箱中，请勿重复添加！", ShadowToast.getTextOfLatestToast());

        // Result codes 1024/2048 carry a DrugItem back from the search screen; a new drug id gives
        // before + 2.
        activity.onActivityResult(1024, 2048, new Intent().putExtra("DrugItem", drug(48102, "布洛芬缓释胶囊")));
        assertEquals(before + 2, ((RecyclerView) activity.findViewById(R.id.often_drug_cabinet_list)).getAdapter().getItemCount());
    }
}
