/*
 * Holds one disease search hit. As the sample shows, title may carry em markup around the matched
 * text.
 */
package cn.sylatec.aspirin.bean.networkbean;

public class SearchDiseaseNetBean {

    /**
     * index : 0
     * id : 668
     * title : <em>放疗</em>相关性心脏病
     */
    public String index;

    public String id;

    public String title;
}
