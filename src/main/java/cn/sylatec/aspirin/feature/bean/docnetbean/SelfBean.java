package cn.sylatec.aspirin.feature.bean.docnetbean;

import java.util.ArrayList;

/**
 * 预约单填写信息 排班单选择信息
 */
public class SelfBean {
    /**
     * A single string, unlike query_disease, which is a list.
     */
    public String query_section;// 复诊 = 默认选中 科室
    public ArrayList<String> query_disease;// 默认疾病类型
}
