package cn.sylatec.android.aspirin.entity.familyhealth;

import java.io.Serializable;

/**
 * One drug kept in a family member's drug box (the box is named by its createTime), as the dose
 * reminder's drug picker and the drug detail screens read it.
 */
public class DrugItem implements Serializable {
    public long boxId;
    public int drugId;
    public String drugName;
    public String commonName;
    public String company;
    public int type;
}
