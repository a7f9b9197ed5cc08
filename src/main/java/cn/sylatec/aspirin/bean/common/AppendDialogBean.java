/*
 * Plain data holder for an append result: an id, an added flag and the dialog.
 */
package cn.sylatec.aspirin.bean.common;

import cn.sylatec.aspirin.bean.questionnetbean.QuestionDialogBean;

public class AppendDialogBean {
  public int id;
  public boolean added;
  public QuestionDialogBean dialog;
}
