/*
 * Holds one section of a full search result: a type code plus typed lists of articles, FAQs,
 * drugs, hospitals, doctors, questions, diseases, courses or symptoms. SearchType maps the integer
 * type to an enum constant. getType and parse both scan the constants in declaration order and
 * fall back to _TYPE_UNKNOWN when nothing matches.
 */
package cn.sylatec.aspirin.feature.bean.search;

import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.feature.bean.CourseBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.feature.bean.questionnetbean.SearchOpenQuestionNetBean;

import java.util.ArrayList;

/**
 * {
 * "articles": [],
 * "qas": [],
 * "drugs": [],
 * "hospitals": [],
 * "items_per_page": 0,
 * "start_index": 0,
 * "current_item_count": 0,
 * "total_items": 0,
 * "ask_questions": [],
 * "ask_doctors": [],
 * "diseases":[],
 * "type":1
 * }
 */
public class SearchFullBean {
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

        /**
         * Numeric code compared against the type field; each constant's code is fixed by its
         * constructor argument.
         */
        private int mValue = 0;

        SearchType(int value) {
            this.mValue = value;
        }
    }

    public ArrayList<SearchArticleBean> articles;
    public ArrayList<SearchFaqBean> qas;
    public ArrayList<SearchDrugBean> drugs;
    public ArrayList<HospitalListBean> hospitals;
    public ArrayList<DoctorFullBean> ask_doctors;
    public ArrayList<SearchOpenQuestionNetBean> ask_questions;
    public ArrayList<SearchDiseaseNetBean> diseases;
    public ArrayList<SearchDetailDiseaseBean> hit_disease_detail;
    public ArrayList<CourseBean> course_out_list;
    public ArrayList<SearchDetailSymptomBean> dxy_symptom_out_list;
    public ArrayList<SearchDetailDrugsBean> dxy_drugs_out_list;
    public int total_items;
    public int current_item_count;
    public int itemIndex;
    public int type;
    public String show_more;

    /**
     * Example: type 4 returns _TYPE_HOSPITAL, while type 12 or -1 matches no constant and returns
     * _TYPE_UNKNOWN.
     */
    public SearchType getType() {
        for (SearchType t : SearchType.values()) {
            if (t.mValue == this.type) {
                return t;
            }
        }
        return SearchType._TYPE_UNKNOWN;
    }

    /**
     * Same lookup as getType, but for any int and without an instance.
     */
    public static SearchType parse(int type) {
        for (SearchType t : SearchType.values()) {
            if (t.mValue == type) {
                return t;
            }
        }
        return SearchType._TYPE_UNKNOWN;
    }
}
