/*
 * A drug category as a string id and a display name.
 */
package cn.sylatec.aspirin.bean.store;

public class DrugCategoryBean {
    public String id;
    public String name;
}
