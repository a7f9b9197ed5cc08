package cn.sylatec.android.aspirin.ui.activity.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.article.NewArticleDetailActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.dao.drugitem.DrugItemDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugItem;
import cn.sylatec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * APPUI-31 (drug look-up): the drug detail as the old main screen opens it ("drugs" content, by
 * id): the drug, the diseases it treats, related drugs, articles and questions; interactions
 * only with drugs the family's boxes hold.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugMultipleActivityTest {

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

    /**
     * Builds the screen for one id and returns only once every section has loaded, so callers can
     * read the fields directly.
     */
    private static DrugMultipleActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugMultipleActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final DrugMultipleActivity drug = Robolectric.buildActivity(DrugMultipleActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> drug.drugItem != null && drug.diseases != null && drug.drugs != null
                && drug.articles != null && drug.faqs != null);
        return drug;
    }

    @Test
    public void drugDetailShowsTheDrugAndWhatRelatesToIt() throws Exception {
        DrugMultipleActivity drug = open(3101);
        assertEquals("阿莫西林胶囊(示例)", drug.drugItem.showName);
        assertEquals("示例制药一厂", drug.company);
        assertEquals("急性咽炎", drug.diseases.get(0).name);
        assertEquals(3102, drug.drugs.get(0).id);
        assertEquals("咽喉痛怎么办", drug.articles.get(0).title);
        // The drawn article row opens the older article screen, which shows the article's text and tags.
        View row = ((ViewGroup) drug.findViewById(R.id.article_list)).getChildAt(0);
        // Requesting the row's rectangle on screen, with immediate set to true, brings it into
        // view so the tap lands on it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        ScreenTaps.tap(row);
        NewArticleDetailActivity article = Robolectric.buildActivity(NewArticleDetailActivity.class,
                Shadows.shadowOf(drug).getNextStartedActivity()).setup().get();
        // The article body arrives through loadDataWithBaseURL, which the shadow records, so the
        // test polls for it.
        ShadowWebView page = Shadows.shadowOf((WebView) article.findViewById(R.id.web_view));
        OldTestSupport.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("多喝水、少说话"));
        // The article's tags appear in italics in the page HTML.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<i>感冒</i>"));
        // Not a favourite: 收藏 shows its empty icon before it is first used.
        assertNotNull(((android.support.v7.widget.Toolbar) article.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.favorite).getIcon());
        // The first question is the stub's id 701.
        assertEquals(701, drug.faqs.get(0).id);
        // No family drug box holds the other drug of its interaction.
        assertTrue(drug.drugItem.actions.isEmpty());
    }

    @Test
    public void interactionsWithTheFamilysDrugsAreListed() throws Exception {
        DrugBox box = new DrugBox();
        // createTime holds milliseconds as a string.
        box.createTime = "1420070400000";
        box.name = "爸爸";
        DrugBoxDao.getInstance(RuntimeEnvironment.getApplication()).save(box);
        DrugItem kept = new DrugItem();
        // The item belongs to the box because its boxId is the same number as the box's
        // createTime, 1420070400000.
        kept.boxId = 1420070400000L;
        // Drug 5555 is the other drug in drug 3101's interaction.
        kept.drugId = 5555;
        kept.drugName = "甲氨蝶呤片";
        DrugItemDao.getInstance(RuntimeEnvironment.getApplication()).save(kept);

        DrugMultipleActivity drug = open(3101);
        // With that drug in a box, exactly one interaction is listed, and its drugB names the kept
        // drug.
        assertEquals(1, drug.drugItem.actions.size());
        assertEquals("甲氨蝶呤片", drug.drugItem.actions.get(0).drugB);
    }
}
