/*
 * Drives the drug-box screen against a StandInServer that is started before and stopped after each
 * test, with the phone given a device id first. Each test builds the activity and feeds it search
 * results through onActivityResult. It then waits for the expected rows or toasts. The helper
 * searched builds the intent a drug search hands back for one drug id. The helper tappableAround
 * walks the view tree to find the clickable view around a shown label, so a row can be clicked the
 * way a user would.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-23: my drug box lists the recommended drugs and adds a searched drug to the family box. */
@RunWith(RobolectricTestRunner.class)
public class MyDrugBoxActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The device id is set before the server starts and before any activity is built, so the
        // screen already finds one on its first requests.
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    /**
     * Only the drug id is set on the bean, under the "data" extra, so the box screen has nothing
     * else to go on. An id the server does not know, such as 9999 below, cannot be added.
     */
    private static Intent searched(int drugId) {
        SearchDrugBean drug = new SearchDrugBean();
        drug.setDrugId(drugId);
        return new Intent().putExtra("data", drug);
    }

    @Test
    public void recommendedDrugsShowAndASearchedDrugIsAdded() throws Exception {
        MyDrugBoxActivity activity = Robolectric.buildActivity(MyDrugBoxActivity.class,
                MyDrugBoxActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(OldScreens.waitForText(activity, "板蓝根颗粒"));

        // Replays what the search screen returns after a pick. The same request and result codes
        // are used for every add in this file.
        activity.onActivityResult(1002, 20002, searched(3103));
        assertTrue(OldScreens.waitForText(activity, "维生素C咀嚼片"));
        // The note hint shows that the new drug was drawn as a full row of the box, with its note
        // area.
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("长按添加备注"));

        // The drug's row opens its detail; the card's last row opens the search to add more.
        tappableAround(activity.getWindow().getDecorView(), "维生素C咀嚼片").performClick();
        assertEquals(DrugMultipleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tappableAround(activity.getWindow().getDecorView(), "搜索添加更多药品").performClick();
        assertEquals(SearchDrugActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The nearest view that a user taps around the text shown. */
    private static View tappableAround(View view, String text) {
        // Matching is on the exact text. Once the label is found, the walk climbs parents until
        // one has a click listener, because a row's listener can sit on a container rather than on
        // the label. The climb stops only at such a view, so the label must sit inside one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View tappable = view;
            while (!tappable.hasOnClickListeners()) {
                tappable = (View) tappable.getParent();
            }
            return tappable;
        }
        // Children are searched depth-first in order, so the first matching label wins. Null means
        // that no view in this branch shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappableAround(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDrugAlreadyInTheBoxOrUnknownToTheServerIsNotAdded() throws Exception {
        MyDrugBoxActivity activity = Robolectric.buildActivity(MyDrugBoxActivity.class,
                MyDrugBoxActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.onActivityResult(1002, 20002, searched(3103));
        assertTrue(OldScreens.waitForText(activity, "维生素C咀嚼片"));

        // Adding 3103 a second time is refused with the duplicate toast. The toast is read at
        // once, with no wait, so the refusal happens before any reply from the server.
        activity.onActivityResult(1002, 20002, searched(3103));
        assertEquals("已经添加过该药品，无需重复添加", ShadowToast.getTextOfLatestToast());

        // For an unknown id the failure toast only comes once the request returns, hence the wait.
        // Afterwards no drawn text may carry the id.
        activity.onActivityResult(1002, 20002, searched(9999));
        OldTestSupport.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).toString().contains("9999"));
    }
}
