/*
 * Pairs a section group name with a family member health record.
 */
package cn.sylatec.aspirin.bean.store;

import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;

public class DrugQuestionWrapper {
    public String sectionGroupName;
    public FamilyMemberListBean healthRecord;
}
