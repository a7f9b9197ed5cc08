/*
 * Holds one disease tag's numeric id and its title text.
 */
package cn.sylatec.aspirin.disease.bean;

public class DiseaseTagTitleBean {

    /**
     * title : 障碍
     * id : 1110
     */
    public int id;
    public String title;

}
