/*
 * Pairs a disease search hit's string id with its display title.
 */
package cn.sylatec.aspirin.feature.bean.networkbean;

public class SearchDiseaseNetBean {

    /**
     * id : 195475667
     * title : 垂体瘤
     */

    public String id;
    public String title;
}
