/*
 * Wraps a list of DiseaseTagNameBean in one public field.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;

import java.util.List;

public class DiseaseTagWrapper {
    public List<DiseaseTagNameBean> list;
}
