/*
 * Turns lists of search result beans into their ids in two shapes: a map with one category key
 * pointing to the id list, and a comma-joined string. Each build method returns null for a null or
 * empty list, and otherwise a new HashMap with exactly one entry, so callers must null-check
 * before merging or sending it. Private helpers walk the list in order and turn each bean's id
 * into a String. The join methods reuse those helpers, so a map and a joined string built from the
 * same list give the ids in the same order.
 */
package cn.sylatec.aspirin.aspirinsearch.param;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.HospitalListBean;
import cn.sylatec.aspirin.bean.search.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchDetailDiseaseBean;
import cn.sylatec.aspirin.bean.search.SearchDetailDrugsBean;
import cn.sylatec.aspirin.bean.search.SearchDetailSymptomBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchParams {


    /**
     * Returns null rather than an empty map when there are no doctors; for doctors with user ids 7
     * and 9 it returns {doctor=[7, 9]}.
     */
    public static Map<String, List<String>> buildDoctorMap(
        List<DoctorFullBean> doctorBeans) {
        Map<String, List<String>> paramsMap = null;
        if (doctorBeans != null && !doctorBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("doctor", getDoctorIds(doctorBeans));
        }
        return paramsMap;
    }

    /**
     * Keeps list order and duplicates, adding one entry per bean, so the result is always as long
     * as the input.
     */
    private static List<String> getDoctorIds(List<DoctorFullBean> doctorBeans) {
        List<String> ids = new ArrayList<>();
        for (DoctorFullBean bean : doctorBeans) {
            ids.add(String.valueOf(bean.user_id));
        }
        return ids;
    }


    /**
     * Unlike buildDoctorMap this has no null guard: a null list throws NullPointerException in the
     * helper's loop, and an empty list gives an empty string. Ids 7 and 9 give "7,9".
     */
    public static String joinDoctorIds(List<DoctorFullBean> doctorBeans) {
        return TextUtils.join(",", getDoctorIds(doctorBeans));
    }


    /**
     * Same contract as the doctor builder, under the key drug, with ids taken from getDrugId().
     */
    public static Map<String, List<String>> buildDrugMap(
        List<SearchDrugBean> drugBeans) {
        Map<String, List<String>> paramsMap = null;
        if (drugBeans != null && !drugBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("drug", getDrugIds(drugBeans));
        }
        return paramsMap;
    }

    private static List<String> getDrugIds(List<SearchDrugBean> drugBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchDrugBean bean : drugBeans) {
            ids.add(String.valueOf(bean.getDrugId()));
        }
        return ids;
    }


    /**
     * A null list throws NullPointerException; an empty list yields an empty string.
     */
    public static String joinDrugIds(List<SearchDrugBean> drugs) {
        return TextUtils.join(",", getDrugIds(drugs));
    }


    public static Map<String, List<String>> buildDiseaseMap(
        List<SearchDiseaseNetBean> diseaseBeans) {
        Map<String, List<String>> paramsMap = null;
        if (diseaseBeans != null && !diseaseBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("disease", getDiseaseIds(diseaseBeans));
        }
        return paramsMap;
    }

    /**
     * Adds each bean's id unchanged, since it is already a String; a null id stays null in the
     * list, and TextUtils.join then writes it as the text null.
     */
    private static List<String> getDiseaseIds(
        List<SearchDiseaseNetBean> diseaseBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchDiseaseNetBean bean : diseaseBeans) {
            ids.add(bean.id);
        }
        return ids;

    }

    public static String joinDiseaseIds(
        List<SearchDiseaseNetBean> diseases) {
        return TextUtils.join(",", getDiseaseIds(diseases));
    }


    /**
     * Same shape as the other builders, under the key article; null for a null or empty list.
     */
    public static Map<String, List<String>> buildArticleMap(
        List<SearchArticleBean> articleBeans) {
        Map<String, List<String>> paramsMap = null;
        if (articleBeans != null && !articleBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("article", getArticleIds(articleBeans));
        }
        return paramsMap;
    }

    private static List<String> getArticleIds(
        List<SearchArticleBean> articleBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchArticleBean bean : articleBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }


    public static String joinArticleIds(List<SearchArticleBean> articles) {
        return TextUtils.join(",", getArticleIds(articles));
    }


    public static Map<String, List<String>> buildFaqMap(List<SearchFaqBean> faqBeans) {
        Map<String, List<String>> paramsMap = null;
        if (faqBeans != null && !faqBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("faq", getFaqIds(faqBeans));
        }
        return paramsMap;
    }

    /**
     * Public, unlike the other id helpers, so callers can get the raw faq id list without a map; a
     * null list throws NullPointerException.
     */
    public static List<String> getFaqIds(List<SearchFaqBean> faqBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchFaqBean bean : faqBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }

    public static String joinFaqIds(List<SearchFaqBean> faqs) {
        return TextUtils.join(",", getFaqIds(faqs));
    }


    /**
     * Uses the key question; null for a null or empty list.
     */
    public static Map<String, List<String>> buildQuestionMap(List<QuestionDetailList> quesBeans) {
        Map<String, List<String>> paramsMap = null;
        if (quesBeans != null && !quesBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("question", getQuestionIds(quesBeans));
        }
        return paramsMap;
    }

    private static List<String> getQuestionIds(List<QuestionDetailList> faqBeans) {
        List<String> ids = new ArrayList<>();
        for (QuestionDetailList bean : faqBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }

    public static String joinQuestionIds(List<QuestionDetailList> quesBeans) {
        return TextUtils.join(",", getQuestionIds(quesBeans));
    }


    public static Map<String, List<String>> buildHospitalMap(List<HospitalListBean> hosBeans) {
        Map<String, List<String>> paramsMap = null;
        if (hosBeans != null && !hosBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            // The key here is daoyi_hospital, not hospital, so code that reads this map has to
            // look the ids up under that name.
            paramsMap.put("daoyi_hospital", getHospitalIds(hosBeans));
        }
        return paramsMap;
    }

    private static List<String> getHospitalIds(List<HospitalListBean> hosBeans) {
        List<String> ids = new ArrayList<>();
        for (HospitalListBean bean : hosBeans) {
            // Uses hospital_id, the same field HospitalAdapter reports when a hospital row is
            // clicked.
            ids.add(String.valueOf(bean.hospital_id));
        }
        return ids;
    }

    public static String joinHospitalIds(List<HospitalListBean> hosBeans) {
        return TextUtils.join(",", getHospitalIds(hosBeans));
    }


    /**
     * 疾病卡片显示
     */
    public static Map<String, List<String>> buildDiseaseCardMap(
        ArrayList<SearchDetailDiseaseBean> disCardBeans) {
        // Accepts only an ArrayList, unlike the List-typed builders above; the ids go under the
        // key diseasecard.
        Map<String, List<String>> paramsMap = null;
        if (disCardBeans != null && !disCardBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("diseasecard", getDiseaseCardIds(disCardBeans));
        }
        return paramsMap;
    }

    private static List<String> getDiseaseCardIds(List<SearchDetailDiseaseBean> disCards) {
        List<String> ids = new ArrayList<>();
        for (SearchDetailDiseaseBean bean : disCards) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }

    /**
     * 课程显示
     */
    public static Map<String, List<String>> buildCourseMap(ArrayList<CourseBean> courseBeans) {
        // Uses the key course; null for a null or empty list.
        Map<String, List<String>> paramsMap = null;
        if (courseBeans != null && !courseBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("course", getCourseIds(courseBeans));
        }
        return paramsMap;
    }

    private static List<String> getCourseIds(List<CourseBean> quesBeans) {
        List<String> ids = new ArrayList<>();
        for (CourseBean bean : quesBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }





    /**
     * 院外药显示
     */
    public static Map<String, List<String>> buildOutDrugMap(ArrayList<SearchDetailDrugsBean> drugBeans) {
        // Uses the key outdrugs; ids come from the bean's id field, not from getDrugId() as in
        // getDrugIds.
        Map<String, List<String>> paramsMap = null;
        if (drugBeans != null && !drugBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("outdrugs", getOutDrugIds(drugBeans));
        }
        return paramsMap;
    }

    private static List<String> getOutDrugIds(List<SearchDetailDrugsBean> drugsBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchDetailDrugsBean bean : drugsBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }


    /**
     * 症状显示
     */
    public static Map<String, List<String>> buildSymptomMap(ArrayList<SearchDetailSymptomBean> symBeans) {
        // Uses the key symptom; like the other ArrayList builders it has no join counterpart, so
        // symptoms exist only in map form.
        Map<String, List<String>> paramsMap = null;
        if (symBeans != null && !symBeans.isEmpty()) {
            paramsMap = new HashMap<>();
            paramsMap.put("symptom", getSymptomIds(symBeans));
        }
        return paramsMap;
    }

    private static List<String> getSymptomIds(List<SearchDetailSymptomBean> symBeans) {
        List<String> ids = new ArrayList<>();
        for (SearchDetailSymptomBean bean : symBeans) {
            ids.add(String.valueOf(bean.id));
        }
        return ids;
    }


}
