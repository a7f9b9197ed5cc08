/*
 * One node in a province, city and district tree, used as picker data. Each node holds an id,
 * name, postcode and level, and children holds the next level down. A single type therefore serves
 * every level, and the picker walks children to fill its next column.
 */
package cn.sylatec.aspirin.bean.store;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceCityAreaBean implements IPickerViewData {
  /**
   * id : 11
   * name : 市辖区
   * postcode : null
   * level : 2
   * children : [{"id":"1101","name":"东城区","postcode":"100000","level":3},{"id":"1102","name":"西城区","postcode":null,"level":3},{"id":"1105","name":"朝阳区","postcode":null,"level":3},{"id":"1106","name":"丰台区","postcode":null,"level":3},{"id":"1107","name":"石景山区","postcode":null,"level":3},{"id":"1108","name":"海淀区","postcode":null,"level":3},{"id":"1109","name":"门头沟区","postcode":null,"level":3},{"id":"1111","name":"房山区","postcode":null,"level":3},{"id":"1112","name":"通州区","postcode":null,"level":3},{"id":"1113","name":"顺义区","postcode":null,"level":3},{"id":"1114","name":"昌平区","postcode":null,"level":3},{"id":"1115","name":"大兴区","postcode":null,"level":3},{"id":"1116","name":"怀柔区","postcode":null,"level":3},{"id":"1117","name":"平谷区","postcode":null,"level":3},{"id":"1118","name":"密云区","postcode":null,"level":3},{"id":"1119","name":"延庆区","postcode":null,"level":3}]
   */

  public String id;
  public String name;
  public String postcode;
  /**
   * Depth in the tree. The sample shows a level 2 node with level 3 children.
   */
  public int level;
  public List<ProvinceCityAreaBean> children;

  /**
   * Returns name, or "" when name is null or empty, so the picker never gets null.
   */
  @Override
  public String getPickerViewText() {
    if (TextUtils.isEmpty(name)) {
      return "";
    }
    return name;
  }
}
