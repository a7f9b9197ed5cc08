/*
 * Holds one symptom detail search hit with a name, a description and its tag strings.
 */
package cn.sylatec.aspirin.bean.search;

import java.util.List;

public class SearchDetailSymptomBean {
    public String index;
    public int id;
    public String describe;
    public String name;
    public List<String> tags;
}
