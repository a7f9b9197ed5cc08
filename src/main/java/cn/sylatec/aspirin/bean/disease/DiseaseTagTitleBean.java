/*
 * Pairs an id with a title; DiseaseIndexBean keeps a list of these.
 */
package cn.sylatec.aspirin.bean.disease;

public class DiseaseTagTitleBean {

    public int id;
    public String title;

}
