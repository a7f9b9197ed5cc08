/*
 * Feeds the old entity parsers replies of the server's shape, built by reply, and checks which
 * fields they read and what they fall back to. The disease parsers prefer a detail's nested
 * "diseases" and "drugs". The drug parsers fill in missing drugId and showName. The hospital
 * summary reads its count and region beside the items.
 */
package cn.sylatec.android.aspirin.entity.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.sylatec.android.aspirin.entity.drug.DrugInfoItem;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.entity.hospital.HospitalSummaryEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** How the old drug, disease and hospital screens read the server's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldDrugRepliesTest {

    /**
     * Wraps items in {"success":true,"data":{...}} with total_items fixed at 7. A non-null extra
     * is added as another member of data.
     */
    private static JSONObject reply(String items, String extra) throws Exception {
        return new JSONObject("{\"success\":true,\"data\":{\"total_items\":7,\"items\":" + items
                + (extra == null ? "" : "," + extra) + "}}");
    }

    @Test
    public void relatedDiseasesComeFromTheDetailOtherwiseFromTheItems() throws Exception {
        JSONObject detail = reply("[{\"id\":501,\"title\":\"急性咽炎\",\"drugs\":[{\"id\":11,\"name\":\"阿莫西林\"}],"
                + "\"diseases\":[{\"id\":502,\"name\":\"中耳炎\"}]}]", null);
        // The item has a nested "diseases" array, so the result is disease 502 from that array,
        // not item 501 itself.
        List<Disease> related = Disease.parseList(detail);
        assertEquals(1, related.size());
        assertEquals(502, related.get(0).id);

        List<Disease> plain = Disease.parseList(reply("[{\"id\":503,\"name\":\"扁桃体炎\"}]", null));
        assertEquals("扁桃体炎", plain.get(0).name);

        // The detail's drugs stand for its components when it names no components.
        DiseaseDetail parsed = DiseaseDetail.parse(detail);
        assertEquals("阿莫西林", parsed.components.get(0).name);
        // With no items there is no detail, so parse returns null rather than an empty object.
        assertNull(DiseaseDetail.parse(reply("[]", null)));
    }

    @Test
    public void drugDefaultsAndManualSections() throws Exception {
        DrugItem drug = DrugItem.parseList(reply("[{\"id\":3102,\"name\":\"布洛芬\"}]", null)).get(0);
        // Without drugId or showName, the id and name stand in.
        assertEquals(3102, drug.drugId);
        assertEquals("布洛芬", drug.showName);
        // actions is an empty list, not null, when the reply has none.
        assertTrue(drug.actions.isEmpty());

        List<DrugInfoItem> sections = DrugInfoItem.parseList(reply(
                "[{\"infoItems\":[{\"key\":\"engName\",\"title\":\"英文名\",\"value\":\"Ibuprofen\"}]}]", null));
        // A section's label is taken from its info item's "title".
        assertEquals("英文名", sections.get(0).label);
    }

    @Test
    public void hospitalSummaryCountsAllMatchesAndKeepsTheRegion() throws Exception {
        HospitalSummaryEntity summary = HospitalSummaryEntity.parse(reply(
                "[{\"hospitalId\":801,\"sectionId\":81,\"name\":\"示例医院\"}]",
                "\"location\":{\"postCode\":\"110000\",\"locationLevel\":2}"));
        // count is total_items (7), not the single item returned, so it counts all matches beyond
        // this page.
        assertEquals(7, summary.count);
        assertEquals(1, summary.hospitals.size());
        // The region comes from data's "location", the member that the extra argument adds.
        assertEquals("110000", summary.location.postCode);
        assertEquals(2, summary.location.locationLevel);
    }
}
