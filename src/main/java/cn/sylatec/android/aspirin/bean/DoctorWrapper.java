/*
 * Wraps a list of DoctorListBean in one public field.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

import java.util.List;

public class DoctorWrapper {
    public List<DoctorListBean> list;
}
