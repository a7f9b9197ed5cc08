/*
 * Shows the combined search result page. A single full-search request for the query returns a list
 * of typed SearchFullBean modules. onListLoaded flattens them into one adapter list of section
 * labels, entries and more rows, recording each module's position and an analytics map per module.
 * showPageList sends those maps with a page-view event. The floating bottom button takes its title
 * and URL from the question module. Item and more-row clicks are routed back here to open detail
 * or module pages and to log events tagged with the recorded module positions.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.HospitalAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.LabelAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.LabelItem;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.MoreAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.QuestionAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchArticleAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchCourseAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDiseaseAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDiseaseCardAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDoctorAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDrugAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchFaqAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchOutDrugsAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchSymptomAdapter;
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
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class SearchResultFragment extends BaseSearchFragment<SearchFullBean> implements SearchItemClickListener, MoreAdapter.MoreClickListener {

    /**
     * Floating bottom button. Its text and target URL come from the question module, and
     * updateBottomButton shows or hides it.
     */
    private TextView questionButton;
    /**
     * Position of each module type in the last server list, not in the adapter list.
     * onSearchItemClick uses it as the suffix of the page-view refer. Skipped empty modules still
     * count: an empty article module at 0 followed by a FAQ module at 1 gives faqIndex 1.
     */
    private int articleIndex;
    private int faqIndex;
    private int drugIndex;
    private int hospitalIndex;
    private int doctorIndex;
    private int questionIndex;
    private int diseaseIndex;
    private int courseIndex;
    private int diseaseCardIndex;
    private int symptomIndex;
    private int outDrugsIndex;
    /**
     * Set only in the question branch of onListLoaded. The button appears only when both values
     * are non-empty.
     */
    private String bottomTitle, bottomUrl;

    /**
     * One analytics map for each module whose builder returned a non-empty map, in server order.
     * onListLoaded rebuilds it on every non-null result, and showPageList sends it.
     */
    private List<Map<String, List<String>>> searchLogs = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionButton = view.findViewById(R.id.question_button);
        // The button is re-evaluated whenever the scroll state changes, as well as after each
        // load.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateBottomButton();
            }
        });
    }

    private void updateBottomButton() {
        // Both title and URL must be non-empty, otherwise the button is hidden. The click listener
        // reads bottomUrl and bottomTitle when clicked, so it opens and logs the latest values.
        if (!TextUtils.isEmpty(bottomTitle)
                && !TextUtils.isEmpty(bottomUrl)) {
            questionButton.setVisibility(View.VISIBLE);
            questionButton.setText(bottomTitle);
            questionButton.setOnClickListener(view -> {
                NativeJumpManager.openUrl(context, bottomUrl);
                SearchUtils.onEvent(context, "event_search_float_bottom_button_click",
                        "name", bottomTitle, "url", bottomUrl);
            });
        } else {
            questionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initAdapter(LoadMoreAdapter adapter) {
        // Items are matched to these adapters by class, so every type that onListLoaded adds needs
        // an entry here: LabelItem for section headers, SearchFullBean for the more row after each
        // list module, and one entry per result bean type. The more row's adapter reports clicks
        // to this fragment through onMoreClick.
        adapter.register(LabelItem.class, new LabelAdapter());
        adapter.register(SearchFullBean.class, new MoreAdapter(this));
        adapter.register(SearchArticleBean.class, new SearchArticleAdapter(this));
        adapter.register(SearchFaqBean.class, new SearchFaqAdapter(this));
        adapter.register(SearchDrugBean.class, new SearchDrugAdapter(this));
        adapter.register(HospitalListBean.class, new HospitalAdapter(this));
        adapter.register(DoctorFullBean.class, new SearchDoctorAdapter(this, true));
        adapter.register(QuestionDetailList.class, new QuestionAdapter(this));
        adapter.register(SearchDiseaseNetBean.class, new SearchDiseaseAdapter(this));
        adapter.register(CourseBean.class, new SearchCourseAdapter(this));
        adapter.register(SearchDetailDiseaseBean.class, new SearchDiseaseCardAdapter(this));
        adapter.register(SearchDetailSymptomBean.class, new SearchSymptomAdapter(this));
        adapter.register(SearchDetailDrugsBean.class, new SearchOutDrugsAdapter(this));
        adapter.setEmptyView(R.string.empty_view_title_data, R.drawable.ic_currency_empty);
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean id,int page) {
        // Only the query reaches the presenter; the flag and page arguments are not used.
        // loadFirstPage and onLoadMore therefore issue the same full search.
        presenter.loadFullSearch(query);
    }

    /**
     * Replaces the base handling. Modules are flattened into one list, items always replace the
     * current ones whatever append says, and setTotalPage is not called here.
     */
    @Override
    public void onListLoaded(boolean append, List<SearchFullBean> list, int total, int page) {
        if (list != null) {
            List<Object> items = new ArrayList<>();
            // Reset before the loop so showPageList, called at the end, sends only this response's
            // maps.
            searchLogs = new ArrayList<>();
            // subIndex counts positions in the server list, so a module's recorded index does not
            // depend on how many rows earlier modules added.
            for (int subIndex = 0; subIndex < list.size(); subIndex++) {
                SearchFullBean searchFullBean = list.get(subIndex);
                switch (searchFullBean.getType()) {
                    case _TYPE_ARTICLE:
                        ArrayList<SearchArticleBean> articleBeans = searchFullBean.articles;
                        // continue skips the whole module when it has no entries: no rows, no log
                        // map and no index update.
                        if (articleBeans == null || articleBeans.isEmpty()) {
                            continue;
                        }
                        // List modules share one layout: a label row, the entries, then the
                        // SearchFullBean itself as the more row. Three articles give five adapter
                        // rows.
                        items.add(new LabelItem(R.string.search_about_article));
                        items.addAll(articleBeans);
                        items.add(searchFullBean);

                        // The map is kept only when the builder returns a non-null, non-empty map.
                        // The same rule applies to every module below.
                        Map<String, List<String>> params = SearchParams.buildArticleMap(articleBeans);
                        if (params != null && !params.isEmpty()) {
                            searchLogs.add(params);
                        }
                        articleIndex = subIndex;
                        break;
                    case _TYPE_FAQ:
                        ArrayList<SearchFaqBean> faqBeans = searchFullBean.qas;
                        if (faqBeans == null || faqBeans.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_about_faq));
                        items.addAll(searchFullBean.qas);
                        items.add(searchFullBean);

                        Map<String, List<String>> faqParms = SearchParams.buildFaqMap(faqBeans);
                        if (faqParms != null && !faqParms.isEmpty()) {
                            searchLogs.add(faqParms);
                        }
                        faqIndex = subIndex;
                        break;
                    case _TYPE_DRUG:
                        ArrayList<SearchDrugBean> drugsList = searchFullBean.drugs;
                        if (drugsList == null || drugsList.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_about_drug));
                        items.addAll(drugsList);
                        items.add(searchFullBean);

                        Map<String, List<String>> drugParams = SearchParams.buildDrugMap(drugsList);
                        if (drugParams != null && !drugParams.isEmpty()) {
                            searchLogs.add(drugParams);
                        }
                        drugIndex = subIndex;
                        break;
                    case _TYPE_HOSPITAL:
                        ArrayList<HospitalListBean> hospitals = searchFullBean.hospitals;
                        if (hospitals == null || hospitals.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_hospital_frg));
                        items.addAll(hospitals);
                        items.add(searchFullBean);

                        Map<String, List<String>> hospitalParams = SearchParams.buildHospitalMap(hospitals);
                        if (hospitalParams != null && !hospitalParams.isEmpty()) {
                            searchLogs.add(hospitalParams);
                        }
                        hospitalIndex = subIndex;
                        break;
                    case _TYPE_DOCTOR:
                        ArrayList<DoctorFullBean> doctors = searchFullBean.ask_doctors;
                        if (doctors == null || doctors.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_about_doctor));
                        items.addAll(doctors);
                        items.add(searchFullBean);

                        Map<String, List<String>> doctorParams = SearchParams.buildDoctorMap(doctors);
                        if (doctorParams != null && !doctorParams.isEmpty()) {
                            searchLogs.add(doctorParams);
                        }

                        doctorIndex = subIndex;
                        break;
                    case _TYPE_QUESTION:
                        ArrayList<QuestionDetailList> questions = searchFullBean.ask_questions;
                        // Unlike the other modules there is no continue here. Even with no
                        // questions, this module's bottom title and URL are still read below.
                        if (questions != null && !questions.isEmpty()) {
                            items.add(new LabelItem(R.string.search_about_question));

                            items.addAll(questions);
                            items.add(searchFullBean);

                            Map<String, List<String>> questionParams = SearchParams.buildQuestionMap(questions);
                            if (questionParams != null && !questionParams.isEmpty()) {
                                searchLogs.add(questionParams);
                            }

                            questionIndex = subIndex;
                        }

                        bottomTitle = searchFullBean.bottom_title;
                        bottomUrl = searchFullBean.bottom_url;
                        // A show event is logged on each load that brings both a title and a URL.
                        // The button itself is updated after the loop.
                        if (!TextUtils.isEmpty(bottomTitle)
                                && !TextUtils.isEmpty(bottomUrl)) {
                            //记录底部按钮展示
                            SearchUtils.onEvent(context, "event_search_float_bottom_button_show",
                                    "name", bottomTitle, "url", bottomUrl);
                        }
                        break;
                    case _TYPE_DISEASE:
                        ArrayList<SearchDiseaseNetBean> diseases = searchFullBean.diseases;
                        if (diseases == null || diseases.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_about_disease));
                        items.addAll(diseases);
                        items.add(searchFullBean);

                        Map<String, List<String>> adParams = SearchParams.buildDiseaseMap(diseases);
                        if (adParams != null && !adParams.isEmpty()) {
                            searchLogs.add(adParams);
                        }

                        diseaseIndex = subIndex;
                        break;

                    case _TYPE_COURSE:
                        ArrayList<CourseBean> courseList = searchFullBean.course_out_list;
                        if (courseList == null || courseList.isEmpty()) {
                            continue;
                        }
                        items.add(new LabelItem(R.string.search_about_course));
                        items.addAll(courseList);
                        items.add(searchFullBean);

                        Map<String, List<String>> courseParams = SearchParams.buildCourseMap(courseList);
                        if (courseParams != null && !courseParams.isEmpty()) {
                            searchLogs.add(courseParams);
                        }
                        courseIndex = subIndex;
                        break;

                    case _TYPE_DISEASE_DESC:
                        ArrayList<SearchDetailDiseaseBean> disease = searchFullBean.hit_disease_detail;
                        if (disease == null || disease.isEmpty()) {
                            continue;
                        }
                        // Card modules add only their entries: no label row and no trailing
                        // SearchFullBean row.
                        items.addAll(disease);

                        Map<String, List<String>> diseaseDescParams = SearchParams.buildDiseaseCardMap(disease);
                        if (diseaseDescParams != null && !diseaseDescParams.isEmpty()) {
                            searchLogs.add(diseaseDescParams);
                        }

                        diseaseCardIndex = subIndex;

                        // A card show event is logged on every load in which this card module has
                        // entries. The symptom and outside-drug cards below do the same.
                        SearchUtils.onEvent(getContext(),"event_search_all_card_show","疾病卡片");
                        break;
                    case _TYPE_SYMPTOM:
                        ArrayList<SearchDetailSymptomBean> symptom = searchFullBean.dxy_symptom_out_list;
                        if (symptom == null || symptom.isEmpty()) {
                            continue;
                        }
                        items.addAll(symptom);

                        Map<String, List<String>> symptomParams = SearchParams.buildSymptomMap(symptom);
                        if (symptomParams != null && !symptomParams.isEmpty()) {
                            searchLogs.add(symptomParams);
                        }

                        symptomIndex = subIndex;
                        SearchUtils.onEvent(getContext(),"event_search_all_card_show","症状卡片");
                        break;
                    case _TYPE_OUT_DRUGS:
                        ArrayList<SearchDetailDrugsBean> outDrugs = searchFullBean.dxy_drugs_out_list;
                        if (outDrugs == null || outDrugs.isEmpty()) {
                            continue;
                        }
                        items.addAll(outDrugs);

                        Map<String, List<String>> outDrugParams = SearchParams.buildOutDrugMap(outDrugs);
                        if (outDrugParams != null && !outDrugParams.isEmpty()) {
                            searchLogs.add(outDrugParams);
                        }

                        outDrugsIndex = subIndex;
                        SearchUtils.onEvent(getContext(),"event_search_all_card_show","药品卡片");
                        break;
                }
            }
            // The list is fully replaced before the button update and the page view.
            // updateBottomButton sees the title and URL taken in the loop, and showPageList runs
            // last so searchLogs is complete.
            adapter.setItems(false, items);
            updateBottomButton();
            showPageList(list, page);
        } else {
            // With a null list the items are cleared, and no page view is logged. The bottom
            // button is left as it was.
            adapter.setItems(false, null);
        }
    }

    @Override
    protected void showPageList(List<SearchFullBean> list, int page) {
        if (list != null) {
            Map<String, Object> params = new HashMap<>();
            // ssid is added only when a session id exists. The log extension is whatever the last
            // onListLoaded collected.
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
                params.put("ssid", SearchUtils.sessionId);
            }
            params.put("aspirin_search_log_ext", searchLogs);

            // Logged under the page name search_main, with the query and the per-module maps
            // attached.
            EventTracker.logPageView(getContext(), "search_main", "", "",
                    query, params);
        }
    }

    @Override
    public void onMoreClick(SearchFullBean searchFullBean) {
        // List modules open the module-specific search page with the same query and source. Card
        // modules open the detail page of their first entry and do nothing when that list is
        // empty. The course type navigates nowhere. The click event below is logged in every case.
        switch (searchFullBean.getType()) {
            case _TYPE_ARTICLE:
            case _TYPE_FAQ:
            case _TYPE_DRUG:
            case _TYPE_HOSPITAL:
            case _TYPE_DOCTOR:
            case _TYPE_QUESTION:
            case _TYPE_DISEASE:
                // page_type carries the bean's raw type field, not the enum returned by getType().
                ARouter.getInstance().build("/search/specific")
                        .withString("query", query)
                        .withInt("from_source", fromSource)
                        .withInt("page_type", searchFullBean.type)
                        .navigation();
                break;
            case _TYPE_DISEASE_DESC:
                ArrayList<SearchDetailDiseaseBean> disease = searchFullBean.hit_disease_detail;
                if (disease == null || disease.isEmpty()) {
                    break;
                }
                // Only the first entry is used; its id and title identify the detail page. The
                // symptom and outside-drug branches do the same.
                SearchDetailDiseaseBean detailDiseaseBean = disease.get(0);
                ARouter.getInstance().build("/disease/detail")
                        .withInt("dis_id", detailDiseaseBean.id)
                        .withString("diseaseName", detailDiseaseBean.title)
                        .navigation();
                break;
            case _TYPE_SYMPTOM:
                ArrayList<SearchDetailSymptomBean> symptom = searchFullBean.dxy_symptom_out_list;
                if (symptom == null || symptom.isEmpty()) {
                    break;
                }
                SearchDetailSymptomBean detailSymptomBean = symptom.get(0);
                ARouter.getInstance().build("/disease/symptom/detail")
                        .withInt("id", detailSymptomBean.id)
                        .withString("title", detailSymptomBean.name)
                        .navigation();
                break;
            case _TYPE_OUT_DRUGS:
                ArrayList<SearchDetailDrugsBean> outDrugs = searchFullBean.dxy_drugs_out_list;
                if (outDrugs == null || outDrugs.isEmpty()) {
                    break;
                }
                SearchDetailDrugsBean detailDrugsBean = outDrugs.get(0);
                ARouter.getInstance().build("/disease/outdrugs/detail")
                        .withInt("id", detailDrugsBean.id)
                        .withString("title", detailDrugsBean.name)
                        .navigation();
                break;
        }

        String moduleName;
        // Gives names only to the list modules and the course module. The three card types fall to
        // the default name.
        switch (searchFullBean.getType()) {
            case _TYPE_ARTICLE:
                moduleName = "科普";
                break;
            case _TYPE_FAQ:
                moduleName = "问答";
                break;
            case _TYPE_DRUG:
                moduleName = "药品";
                break;
            case _TYPE_HOSPITAL:
                moduleName = "医院";
                break;
            case _TYPE_DOCTOR:
                moduleName = "医生";
                break;
            case _TYPE_QUESTION:
                moduleName = "提问";
                break;
            case _TYPE_DISEASE:
                moduleName = "疾病";
                break;
            case _TYPE_COURSE:
                moduleName = "讲堂";
                break;
            default:
                moduleName = "未知";
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", moduleName);
        // source is the tab name that SearchUtils derives from fromSource.
        params.put("source", SearchUtils.getTabName(fromSource));
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            params.put("ssid", SearchUtils.sessionId);
        }
        SearchUtils.onEvent(getContext(), "event_search_more_click", params);
    }

    @Override
    public void onSearchItemClick(SearchFullBean.SearchType searchType, String id, int index,
                                  String globalIndex) {
        String searchName;
        String eventSource;
        int moduleIndex;
        // Each type maps to a display name for the click event, a short source key for the page
        // view, and the module position recorded in onListLoaded. Unrecognised types get position
        // 0.
        switch (searchType) {
            case _TYPE_ARTICLE:
                searchName = "科普";
                eventSource = "article";
                moduleIndex = articleIndex;
                break;
            case _TYPE_FAQ:
                searchName = "问答";
                eventSource = "faq";
                moduleIndex = faqIndex;
                break;
            case _TYPE_DRUG:
                searchName = "药品";
                eventSource = "drugs";
                moduleIndex = drugIndex;
                break;
            case _TYPE_HOSPITAL:
                searchName = "医院";
                eventSource = "hospital";
                moduleIndex = hospitalIndex;
                break;
            case _TYPE_DOCTOR:
                searchName = "医生";
                eventSource = "doctor";
                moduleIndex = doctorIndex;
                break;
            case _TYPE_QUESTION:
                searchName = "提问";
                eventSource = "question";
                moduleIndex = questionIndex;
                break;
            case _TYPE_DISEASE:
                searchName = "疾病";
                eventSource = "disease";
                moduleIndex = diseaseIndex;
                break;
            case _TYPE_COURSE:
                searchName = "讲堂";
                eventSource = "course";
                moduleIndex = courseIndex;
                break;
            case _TYPE_DISEASE_DESC:
                searchName = "疾病简介";
                eventSource = "diseasecard";
                moduleIndex = diseaseCardIndex;
                break;
            case _TYPE_SYMPTOM:
                searchName = "症状词条";
                eventSource = "symptom";
                moduleIndex = symptomIndex;
                break;
            case _TYPE_OUT_DRUGS:
                searchName = "药品词条";
                eventSource = "outdrugs";
                moduleIndex = outDrugsIndex;
                break;
            default:
                searchName = "未知";
                eventSource = "unknown";
                moduleIndex = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("index", String.valueOf(index));
        params.put("id", id);
        params.put("tab", "推荐");
        params.put("module", searchName);
        params.put("source", SearchUtils.getTabName(fromSource));
        // The global index is attached only when non-empty, and the session id likewise.
        if (!TextUtils.isEmpty(globalIndex)) {
            params.put("search_global_index", globalIndex);
        }
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            params.put("ssid", SearchUtils.sessionId);
        }
        SearchUtils.onEvent(getContext(), "event_search_tab_list_click", params);

        Map<String, Object> logViewParams = new HashMap<>();
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            logViewParams.put("ssid", SearchUtils.sessionId);
        }
        // The refer joins source key and module position. A doctor item in a module at server
        // position 2 gives search_main-doctor_2, logged with the item id and the query.
        EventTracker.logPageView(getContext(), "search_show",
                "search_main-" + eventSource + "_" + moduleIndex, id, query, logViewParams);
    }
}
