package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DiseaseDetailActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-23: the old collection list shows the collected articles and opens one. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void listsTheCollectedArticlesAndOpensOne() throws Exception {
        // A device without an IMEI (Android 10 and later): the device id sent is the app's own UUID.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(null);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                MyCollectionActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();

        assertTrue(OldScreens.waitForText(activity, "糖尿病科普第1篇"));
        OldScreens.row(activity.rvCollection, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2000, next.getIntExtra("articleId", 0));
    }

    /** APPUI-23 / INFRA-16: the old interests page shows the user's subscribed tags; a disease opens its page. */
    @Test
    public void interestsShowTheSubscribedTags() throws Exception {
        MyInterestActivity activity = Robolectric.buildActivity(MyInterestActivity.class,
                MyInterestActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();

        assertTrue(OldScreens.waitForText(activity, "高血压"));
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("感冒"));

        // A followed disease opens its page: the disease and the hospitals of its section.
        ((ViewGroup) activity.findViewById(R.id.tv_disease_tagView)).getChildAt(0).findViewById(R.id.tv_tag_item_contain).performClick();
        DiseaseDetailActivity disease = Robolectric.buildActivity(DiseaseDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(OldScreens.waitForText(disease, "以体循环动脉血压增高为主要特征的临床综合征。"));
        assertTrue(OldScreens.waitForText(disease, "示范市第一人民医院"));
    }
}
