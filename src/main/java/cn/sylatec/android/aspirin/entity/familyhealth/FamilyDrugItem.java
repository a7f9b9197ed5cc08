package cn.sylatec.android.aspirin.entity.familyhealth;

/** A drug box entry under the name the drug screens use; the same record as DrugItem. */
public class FamilyDrugItem extends DrugItem {
}
