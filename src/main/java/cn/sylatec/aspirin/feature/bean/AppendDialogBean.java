/*
 * Pairs a QuestionDialogBean with an id and an added flag.
 */
package cn.sylatec.aspirin.feature.bean;

import cn.sylatec.aspirin.feature.bean.questionnetbean.QuestionDialogBean;

public class AppendDialogBean {

    public QuestionDialogBean dialog;
    public boolean added;
    public int id;
}
