/*
 * Holds one section of a combined search result: paging counts, a numeric type, show-more and
 * bottom link texts, and one list per kind of hit. The int type is mapped onto the SearchType enum
 * by matching each constant's stored value.
 */
package cn.sylatec.aspirin.bean.search;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;

import java.util.ArrayList;

public class SearchFullBean {
    public int current_item_count;
    public int total_items;
    public int index;
    public int type;
    public String show_more;
    public String bottom_title;
    public String bottom_url;

    public ArrayList<SearchArticleBean> articles;

    public ArrayList<SearchFaqBean> qas;

    public ArrayList<SearchDrugBean> drugs;

    public ArrayList<SearchDiseaseNetBean> diseases;

    public ArrayList<HospitalListBean> hospitals;

    public ArrayList<DoctorFullBean> ask_doctors;

    public ArrayList<QuestionDetailList> ask_questions;

    //课程
    public ArrayList<CourseBean> course_out_list;
    //疾病
    public ArrayList<SearchDetailDiseaseBean> hit_disease_detail;
    //症状
    public ArrayList<SearchDetailSymptomBean> dxy_symptom_out_list;
    //药品
    public ArrayList<SearchDetailDrugsBean> dxy_drugs_out_list;


    /**
     * Scans the constants in declaration order and returns the first whose value equals type. A
     * type of 0, or any number outside 1 to 11 such as 12, yields _TYPE_UNKNOWN.
     */
    public SearchType getType() {
        for (SearchType t : SearchType.values()) {
            if (t.mValue == type) {
                return t;
            }
        }
        return SearchType._TYPE_UNKNOWN;
    }

    /**
     * Performs the same lookup for a bare int without needing an instance. For example, parse(9)
     * returns _TYPE_COURSE.
     */
    public static SearchType parse(int type) {
        for (SearchType t : SearchType.values()) {
            if (t.mValue == type) {
                return t;
            }
        }
        return SearchType._TYPE_UNKNOWN;
    }

    /**
     * Each constant carries a distinct number. Keep the numbers unique, since both lookups return
     * the first match.
     */
    public enum SearchType {
        _TYPE_UNKNOWN(0),
        _TYPE_ARTICLE(1),
        _TYPE_FAQ(2),
        _TYPE_DRUG(3),
        _TYPE_HOSPITAL(4),
        _TYPE_DOCTOR(5),
        _TYPE_QUESTION(6),
        _TYPE_DISEASE(7),
        _TYPE_DISEASE_DESC(8),
        _TYPE_COURSE(9),
        _TYPE_SYMPTOM(10),
        _TYPE_OUT_DRUGS(11);

        private int mValue;

        SearchType(int value) {
            mValue = value;
        }
    }
}
