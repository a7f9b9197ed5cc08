/*
 * Checks that each of the toolbox's three entries starts its own screen. The pharmacy map entry
 * must also pass a page title and a search keyword, both taken from string resources.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.other.MapActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectDrug1Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectMedicalRecommendActivity;

/** APPUI-13 toolbox: its three entries open the pharmacy map, the hospital list and the drug search. */
@RunWith(RobolectricTestRunner.class)
public class ToolBoxActivityTest {

    @Test
    public void eachToolOpensItsScreenAndThePharmacyMapGetsItsTitleAndKeyword() {
        ToolBoxActivity box = Robolectric.buildActivity(ToolBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolBoxActivity.class)).setup().get();

        box.findViewById(R.id.tv_tool_search_store).performClick();
        // Takes the intent that the click recorded on the activity's shadow.
        Intent map = Shadows.shadowOf(box).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(box.getString(R.string.near_pharmacy), map.getStringExtra("page_title"));
        // Both extras must equal the string resources exactly, so changing a resource text does
        // not break the test.
        assertEquals(box.getString(R.string.map_search_keyword_drug), map.getStringExtra("search_keyword"));

        // ButterKnife's clicks are taken again once the main looper has turned.
        ShadowLooper.idleMainLooper();
        // This click would not register unless the main looper had been idled first.
        box.findViewById(R.id.tv_tool_search_hospital).performClick();
        assertEquals(SelectMedicalRecommendActivity.class.getName(),
                Shadows.shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        // The looper is idled again before the third click for the same reason.
        ShadowLooper.idleMainLooper();
        box.findViewById(R.id.tv_tool_search_drug).performClick();
        assertEquals(SelectDrug1Activity.class.getName(),
                Shadows.shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }
}
