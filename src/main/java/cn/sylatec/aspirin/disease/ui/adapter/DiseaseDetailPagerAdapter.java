/*
 * Supplies three fixed tabs for a disease detail page: recommended doctors, public questions and
 * popular-science articles. The constructor reads the disease id and the id of the first section
 * group from the detail bean once. getItem then builds each tab's fragment from those two ids.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.ui.fragment.DiseaseArticleFragment;
import cn.sylatec.aspirin.disease.ui.fragment.DiseaseDoctorFragment;
import cn.sylatec.aspirin.disease.ui.fragment.DiseaseQuestionFragment;

import java.util.List;

public class DiseaseDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * This array sets both the tab count and the tab titles. Its order must match the cases in
     * getItem.
     */
    private static final String[] titles = new String[]{"推荐医生", "公开问题", "科普文章"};

    private DiseaseDetailBean diseaseDetail;
    private int diseaseId;
    /**
     * The doctor tab uses the section id, not the disease id. Both ids stay 0 when the detail is
     * null, and the section id also stays 0 when the section list is empty.
     */
    private int sectionId;

    public DiseaseDetailPagerAdapter(FragmentManager fm, DiseaseDetailBean detail) {
        super(fm);
        diseaseDetail = detail;
        if (diseaseDetail != null) {
            diseaseId = detail.id;
            List<SectionGroup> section = diseaseDetail.section;
            if (section != null && !section.isEmpty()) {
                sectionId = section.get(0).id;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount is 3, so the pager only asks for positions 0 to 2. Any other position would
        // leave the fragment null.
        switch (position) {
            case 0:
                fragment = DiseaseDoctorFragment.newInstance(sectionId);
                break;
            case 1:
                fragment = DiseaseQuestionFragment.newInstance(diseaseId);
                break;
            case 2:
                fragment = DiseaseArticleFragment.newInstance(diseaseId);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
