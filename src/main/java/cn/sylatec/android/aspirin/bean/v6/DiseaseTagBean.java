/*
 * Pairs an int id with a name; id reads 0 when unset.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class DiseaseTagBean {

    /**
     * id : 10001
     * name : 家庭保健
     */

    public int id;
    public String name;

}
