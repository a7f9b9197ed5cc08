/*
 * Wraps a list of DoctorListBean entries in a single field.
 */
package cn.sylatec.aspirin.bean.feed;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.List;

/**
 * 推荐医生列表包裹
 */
public class DoctorWrapper {

  public List<DoctorListBean> list; // 具体的数据列表

}
