/*
 * Holds one disease article: its id, title and description, the author and reviewing doctor,
 * related section groups, and its sub-sections as DiseaseActionBean entries.
 */
package cn.sylatec.aspirin.bean.disease;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

import java.util.List;

public class DiseaseDetailBean {

    public String describe;
    //作者
    public DoctorFullBean author;
    //审校
    public DoctorFullBean expert;
    public int id;
    //相关科室
    public List<SectionGroup> section;
    public String title;
    //子分类
    public List<DiseaseActionBean> article;
}
