package cn.sylatec.android.aspirin.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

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
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.ui.activity.healthfood.HealthFoodDetailActivity;
import cn.sylatec.android.util.ActivityNavigator;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: the v1 drug search lists the drugs or health foods found and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void aSearchFromTheSearchScreenListsTheDrugsFound() throws Exception {
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // The search screen is given an action-bar type through the navigator's extra key.
        searchIntent.putExtra(ActivityNavigator.EXTRA_ACTIONBAR_TYPE, 1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_keyword_input)).setText("阿莫西林");
        search.findViewById(R.id.search_button).performClick();
        // The started intent is captured and replayed, so the results screen gets exactly the
        // parameters the search screen built.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), next.getComponent().getClassName());

        final SearchResultListActivity results = Robolectric.buildActivity(SearchResultListActivity.class, next).setup().get();
        OldTestSupport.waitFor(() -> results.results.size() == 2);
        // The count label is formatted from the number of results, here 2.
        assertEquals("共2条结果", results.resultCountView.getText().toString());

        ListView list = (ListView) results.findViewById(R.id.result_list);
        // Position 0 is the first result, drug 501 in the stub data.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DrugDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, ((Drug) detail.getSerializableExtra("drug")).id);
    }

    @Test
    public void aHealthFoodResultOpensTheHealthFoodDetail() throws Exception {
        // The params are packed into a Bundle under the key params and added as the intent's
        // extras, so the screen reads them without the search screen.
        AspirinParams params = new AspirinParams();
        params.keyword = "维生素";
        params.category = 2;
        params.searchType = 4;
        Bundle args = new Bundle();
        args.putParcelable("params", params);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class);
        intent.putExtras(args);
        final SearchResultListActivity results = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> results.results.size() == 1);

        ((ListView) results.findViewById(R.id.result_list)).performItemClick(null, 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(HealthFoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Health-food results are opened by id, 701 here, with the company added as a further
        // extra.
        assertEquals(701, detail.getIntExtra("id", 0));
        assertTrue(detail.hasExtra("company"));
    }
}
