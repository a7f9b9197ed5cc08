/*
 * Holds one disease detail search hit with a title, a description and its tag strings.
 */
package cn.sylatec.aspirin.bean.search;

import java.util.List;

public class SearchDetailDiseaseBean {
    public String index;
    public int id;
    public String describe;
    public String title;
    public List<String> tags;
}
