package cn.sylatec.android.aspirin.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.data.cache.CacheStore;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: the v1 drug detail loads the instructions, keeps the drug in the chest, and opens its prices. */
@RunWith(RobolectricTestRunner.class)
public class DrugDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Stub data is read from the stubs directory, relative to the working directory the tests
        // run in.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        // Clearing the property first keeps a later test from seeing this test's address.
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    /**
     * Builds a Drug carrying only its id, display name and stock count. The name, indications and
     * contraindications checked later must therefore come from the server or from the cache.
     */
    private static DrugDetailActivity start(int drugId) {
        Drug drug = new Drug();
        drug.id = drugId;
        drug.showName = "阿莫西林胶囊";
        drug.stockCount = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugDetailActivity.class);
        intent.putExtra("drug", drug);
        return Robolectric.buildActivity(DrugDetailActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheInstructionsAndKeepsTheDrugInTheChest() throws Exception {
        final DrugDetailActivity activity = start(501);
        OldTestSupport.waitFor(() -> activity.drug != null);
        assertEquals("阿莫西林", activity.drug.getName());
        assertEquals("敏感菌所致的感染", activity.drug.getIndications());
        assertEquals("青霉素过敏者禁用", activity.drug.getContraindications());

        // Favouriting stores the drug in CacheStore under "drug" plus its id, here drug501.
        activity.favoriteButton.performClick();
        assertTrue(CacheStore.getInstance(activity).contains("drug501"));

        // A drug in the chest is shown from it, without a request.
        server.shutdown();
        // With the server down, any request fails, so a second screen that still shows the name
        // can only have read it from the cache.
        DrugDetailActivity again = start(501);
        // The second screen is checked right after setup, without waiting, so the cached drug must
        // already be in place when setup returns.
        assertTrue(again.isFavorite);
        assertEquals("阿莫西林", again.drug.getName());

        // The price button is clicked on the first screen, which is still alive, and it must pass
        // the drug id on as the priceId extra.
        activity.findViewById(R.id.btn_detail_org2).performClick();
        Intent prices = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrugPriceListActivity.class.getName(), prices.getComponent().getClassName());
        assertEquals(501, prices.getIntExtra("priceId", 0));
    }

    @Test
    public void anUnknownDrugShowsTheRetryInsteadOfTheList() throws Exception {
        final DrugDetailActivity activity = start(999);
        // For an unknown id the favourite button becomes unclickable, and the test uses that as
        // the sign that the failed load has been handled.
        OldTestSupport.waitFor(() -> !activity.favoriteButton.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_detail_level01).getVisibility());
        // A failed load must leave nothing in the cache for that id.
        assertFalse(CacheStore.getInstance(activity).contains("drug999"));
    }

    @Test
    public void priceListShowsEachOfferOrTheEmptyText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugPriceListActivity.class);
        intent.putExtra("priceId", 501);
        intent.putExtra("showName", "阿莫西林胶囊");
        final DrugPriceListActivity prices = Robolectric.buildActivity(DrugPriceListActivity.class, intent).setup().get();
        // The list is shown only once offers arrive, and the stub returns two for 501.
        OldTestSupport.waitFor(() -> prices.listView.getVisibility() == View.VISIBLE);
        assertEquals(2, prices.priceAdapter.getCount());

        // The same intent is reused with priceId changed to 502, for which the stub has no offers,
        // so the empty view must appear instead of the list.
        intent.putExtra("priceId", 502);
        final DrugPriceListActivity none = Robolectric.buildActivity(DrugPriceListActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
    }
}
