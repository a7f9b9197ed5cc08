/*
 * Holds a disease match with id, title, description text and a tag list.
 */
package cn.sylatec.aspirin.feature.bean.search;

import java.util.List;

public class SearchDetailDiseaseBean {
    /**
     * id : 1099
     * title : 高脂血症
     * describe : 血脂高主要是胆固醇和三酰甘油超过了正常值，例如成年人超过5.2mmol/L（医学上称为"高胆固醇血症"）或1.7mmol/L就需要注意与血脂高相关危险因素。
     * tags : []
     */

    public int id;
    public String title;
    public String describe;
    public List<String> tags;
}
