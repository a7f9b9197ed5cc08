/*
 * Parses CommonDataArray<SearchDrugBean> JSON with plain Gson, using a TypeToken so the generic
 * element type survives. It checks how hasData and getFirstItem treat a full data list, an empty
 * one, a missing one and one whose first element is null.
 */
package cn.sylatec.aspirin.bean.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class CommonDataArrayTest {

  private static CommonDataArray<SearchDrugBean> parse(String json) {
    return new Gson().fromJson(json, new TypeToken<CommonDataArray<SearchDrugBean>>() {}.getType());
  }

  @Test
  public void parsesAPageOfDrugsAsTheDrugApiDoes() {
    CommonDataArray<SearchDrugBean> page =
        parse("{\"success\":true,\"count\":2,\"page\":1,\"data\":[{},{}]}");
    assertTrue(page.success);
    assertEquals(2, page.getCount());
    assertTrue(page.hasData());
    assertEquals(page.data.get(0), page.getFirstItem());
  }

  @Test
  public void emptyOrNullFirstItemHasNoData() {
    // hasData is expected to be false for an empty list, a missing data key, and a list whose
    // first element is null even though a second element exists.
    assertFalse(parse("{\"data\":[]}").hasData());
    assertFalse(parse("{}").hasData());
    CommonDataArray<SearchDrugBean> nullFirst = parse("{\"data\":[null,{}]}");
    assertFalse(nullFirst.hasData());
    assertNull(nullFirst.getFirstItem());
  }
}
