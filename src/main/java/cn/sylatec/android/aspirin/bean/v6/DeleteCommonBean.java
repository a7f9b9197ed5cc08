package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Value object of the v6 screens.
 */
public class DeleteCommonBean extends CommonBean {

}
