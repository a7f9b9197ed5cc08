/*
 * Pairs a health record with a section group name.
 */
package cn.sylatec.aspirin.store.bean;

import cn.sylatec.aspirin.feature.bean.asknetbean.FamilyMemberListBean;

public class DrugQuestionWrapper {
  public FamilyMemberListBean healthRecord;
  public String sectionGroupName;
}
