/*
 * Walks the health-food lookup against a StandInServer that serves files from the stub data
 * directory. The system property aspirin.server points the app at the server for each test and is
 * cleared afterwards. One test goes from a category's function to the food list and then to a
 * food's detail, carrying each started intent into the next screen. The other reads the status
 * text of a cancelled food and expects an unknown id to show nothing.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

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
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: the v1 health-food lookup goes from a category's function to its foods and a food's detail. */
@RunWith(RobolectricTestRunner.class)
public class HealthFoodScreensTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Serves responses from files under this directory, relative to the working directory the
        // tests run in.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // start() returns the address the app reads from this property; it must be set before any
        // activity makes a request.
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        // Cleared before shutdown so no later test reaches a stopped server.
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void aCategoryFunctionListsItsFoodsAndAFoodShowsItsDetail() throws Exception {
        final HealthFoodCategoryActivity categories = Robolectric.buildActivity(HealthFoodCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthFoodCategoryActivity.class)).setup().get();
        // Categories load asynchronously; the click below needs the adapter to exist.
        OldTestSupport.waitFor(() -> categories.categoryAdapter != null);
        // Group 0, child 0 is the first function of the first category; the stub data maps it to
        // syzId 61.
        new CategoryChildClickListener(categories).onChildClick(categories.expandableListView, null, 0, 0, 0);
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(61, list.getIntExtra("syzId", 0));
        assertEquals("增强免疫力", list.getStringExtra("functionName"));

        // The list screen is built from the intent the category screen started, so it gets the
        // same syzId and name.
        final HealthFoodListActivity foods = Robolectric.buildActivity(HealthFoodListActivity.class, list).setup().get();
        OldTestSupport.waitFor(() -> foods.items.size() == 1);
        assertEquals(701, ((HealthFood) foods.items.get(0)).id);

        // Position 0 is the single food, id 701, whose detail intent is captured next.
        new HealthFoodItemClickListener(foods).onItemClick(null, null, 0, 0);
        Intent detailIntent = shadowOf(foods).getNextStartedActivity();
        final HealthFoodDetailActivity detail = Robolectric.buildActivity(HealthFoodDetailActivity.class, detailIntent).setup().get();
        OldTestSupport.waitFor(() -> detail.detail != null);
        assertEquals("示例牌维生素C咀嚼片", detail.titleView.getText().toString());
        assertEquals("有效", detail.statusView.getText().toString());
        // The detail fills the container with at least five field rows once loaded.
        assertTrue(((LinearLayout) detail.findViewById(R.id.container)).getChildCount() >= 5);
    }

    @Test
    public void aCancelledFoodReadsCancelledAndAnUnknownOneShowsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthFoodDetailActivity.class);
        // Stub food 702 is one whose status reads as cancelled.
        intent.putExtra("id", 702);
        final HealthFoodDetailActivity cancelled = Robolectric.buildActivity(HealthFoodDetailActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> cancelled.detail != null);
        assertEquals("已注销", cancelled.statusView.getText().toString());

        // Reuses the same intent with id 0; the container is checked right after setup, with no
        // wait, and holds no rows.
        intent.putExtra("id", 0);
        HealthFoodDetailActivity none = Robolectric.buildActivity(HealthFoodDetailActivity.class, intent).setup().get();
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.container)).getChildCount());
    }
}
