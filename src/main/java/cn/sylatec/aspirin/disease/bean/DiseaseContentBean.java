/*
 * Holds disease text: a plain content string plus a list of DetailDesc entries. The constructor
 * keeps the given list reference rather than a copy.
 */
package cn.sylatec.aspirin.disease.bean;

import cn.sylatec.aspirin.feature.bean.disease.DetailDesc;

import java.util.ArrayList;

public class DiseaseContentBean {

    /**
     * content : 2型糖尿病在糖尿病中占糖尿病患者的大多数，约占糖尿病
     */
    public String content;
    public ArrayList<DetailDesc> content_list;

    public DiseaseContentBean(String content, ArrayList<DetailDesc> content_list) {
        this.content = content;
        this.content_list = content_list;
    }
}
