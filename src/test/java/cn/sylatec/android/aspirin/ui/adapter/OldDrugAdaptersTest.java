/*
 * Checks DrugListAdapter in two uses, as a ListView adapter over mixed drug types and as a filler
 * of a popup layout with clickable rows. It also checks the static distance helpers of
 * DrugStoreAdapter.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared drug rows and the store distances that the old lists show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldDrugAdaptersTest {

    @Test
    public void drugRowsShowTheBestNameOfEachKindOfDrug() {
        DrugItem item = new DrugItem();
        item.name = "布洛芬";
        item.showName = "布洛芬缓释胶囊";
        Drug old = new Drug();
        old.cnName = "阿司匹林";
        // A raw list, so a DrugItem and a Drug can sit side by side.
        List drugs = new ArrayList(Arrays.asList(item, old));

        ListView list = new ListView(RuntimeEnvironment.getApplication());
        DrugListAdapter adapter = new DrugListAdapter(drugs, LayoutInflater.from(RuntimeEnvironment.getApplication()));
        // For a DrugItem the show name wins over the plain name, and for a Drug the cnName is
        // shown.
        assertEquals("布洛芬缓释胶囊", ((TextView) adapter.getView(0, null, list).findViewById(android.R.id.text1)).getText());
        assertEquals("阿司匹林", ((TextView) adapter.getView(1, null, list).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void favouritePopupRowsHandTheirDrugToTheListener() {
        LinearLayout popup = new LinearLayout(RuntimeEnvironment.getApplication());
        DrugItem kept = new DrugItem();
        kept.name = "维生素C片";
        final Object[] picked = new Object[1];
        // This constructor adds one row per drug to the popup straight away, before any listener
        // is set.
        DrugListAdapter adapter = new DrugListAdapter(RuntimeEnvironment.getApplication(), popup, Arrays.asList(kept));
        adapter.setOnItemSelectListener(item -> picked[0] = item);
        assertEquals(1, popup.getChildCount());
        // Clicking the row hands the same DrugItem to the listener.
        popup.getChildAt(0).performClick();
        assertEquals(kept, picked[0]);
    }

    @Test
    public void storeDistanceIsInMetresBelowAKilometre() {
        LatLng here = new LatLng(39.9, 116.4);
        // A missing store position yields a distance that is rendered as empty text.
        assertEquals("", DrugStoreAdapter.distanceText(DrugStoreAdapter.distance(here, null)));
        // 0.0031 degrees of latitude to the north is roughly 345 m, below a kilometre, so the text
        // is the integer distance followed by m.
        int near = DrugStoreAdapter.distance(here, new LatLng(39.9031, 116.4));
        assertEquals(near + "m", DrugStoreAdapter.distanceText(near));
        // 1111 m is over a kilometre, so it is shown in kilometres to one decimal place: 1.1km.
        assertEquals("1.1km", DrugStoreAdapter.distanceText(1111));
    }
}
