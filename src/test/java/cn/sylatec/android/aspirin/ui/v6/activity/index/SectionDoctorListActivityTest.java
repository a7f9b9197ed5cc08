/*
 * Checks that when the section's doctor list is scrolled down and a second page arrives through
 * the activity's view callback, the list stays scrolled instead of jumping back to the top. Each
 * page is built from JSON with Gson, and a forced measure and layout pass is run after each change
 * so that scroll positions take effect.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;

/** A section's doctor list, handed its pages as the presenter hands them. */
@RunWith(RobolectricTestRunner.class)
public class SectionDoctorListActivityTest {

    private static SectionGroupMember page(int pageIndex) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // Ids are pageIndex * 100 + i, so page 1 holds ids 101 to 120 and page 2 holds 201 to
            // 220, and no id appears on both pages.
            items.append(i > 1 ? "," : "").append("{\"id\":").append(pageIndex * 100 + i)
                    .append(",\"nickname\":\"医生").append(i).append("\",\"doctor\":{}}");
        }
        // total_pages 2 and total_items 40 describe exactly two pages of 20 rows each.
        return new Gson().fromJson("{\"data\":{\"page_index\":" + pageIndex + ",\"total_pages\":2,"
                + "\"total_items\":40,\"items\":[" + items + "]}}", SectionGroupMember.class);
    }

    private static void layout(RecyclerView list) {
        // Robolectric does no layout by itself, so the list is measured at exactly 720 by 1280
        // before any positions can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void theNextPageIsAppendedBelowTheRowsShown() {
        SectionDoctorListActivity activity = Robolectric.buildActivity(SectionDoctorListActivity.class,
                SectionDoctorListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "心内科", 0))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.section_doctor_list);
        activity.SectionDoctorsView.showSuccessData(page(1));
        layout(list);
        // Moves the list away from the top so that the first visible row is past 0 before the
        // second page comes in.
        list.scrollToPosition(20);
        layout(list);

        activity.SectionDoctorsView.showSuccessData(page(2));
        layout(list);

        // If the second page had reset the list to the top, the first visible position would be 0
        // and this check would fail.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }
}
