/*
 * Pairs a text string with a list of DetailDesc blocks. Both are set only through the constructor
 * and stored as the given references.
 */
package cn.sylatec.aspirin.bean.disease;

import java.util.ArrayList;

public class DiseaseContentBean {

    public String content;
    public ArrayList<DetailDesc> content_list;

    public DiseaseContentBean(String content, ArrayList<DetailDesc> content_list) {
        this.content = content;
        this.content_list = content_list;
    }

}
