/*
 * Plain data holder for a disease page: title, description, author and expert doctors,
 * DiseaseActionBean sections and SectionGroup entries.
 */
package cn.sylatec.aspirin.feature.bean.disease;

import cn.sylatec.aspirin.feature.bean.SectionGroup;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorFullBean;

import java.util.List;

public class DiseaseDetailBean {

  public int id;
  public String title;
  public String describe;
  public DoctorFullBean author;
  public DoctorFullBean expert;
  public List<DiseaseActionBean> article;
  public List<SectionGroup> section;
}
