/*
 * Declares the Retrofit endpoints used by search. Each method maps to one GET path and returns an
 * RxJava 1 Observable that emits the parsed response. Paged endpoints take page_index and
 * items_per_page, and the doctor searches also send city and location strings. SearchRepository
 * builds the implementation and supplies the fixed page size.
 */
package cn.sylatec.aspirin.aspirinsearch.data;

import cn.sylatec.aspirin.bean.common.CmnItmArrWthObj;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchHotBean;
import cn.sylatec.aspirin.bean.common.SearchTabBean;
import cn.sylatec.aspirin.bean.common.SearchTipBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.SelfBean;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.bean.search.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.bean.search.SearchItemArray;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SearchApi {
    /**
     * Hot search words; this request takes no query.
     */
    @GET("app/i/ask/search/hot")
    Observable<CommonItemArray<SearchHotBean>> getHotWords();

    /**
     * Returns like statistics for objects of the given type. Retrofit sends each element of objId
     * as its own obj_id parameter. SearchRepository.searchFaqs calls it with type 3 to fill in FAQ
     * like counts.
     */
    @Deprecated
    @GET("app/i/cookies/stat/pick")
    Observable<CommonItemArray<CommonLikeStatusBean>> fetchLikeStatus(@Query("type") int type, @Query("obj_id") List<String> objId);

    /**
     * Suggestions for the text q typed so far.
     */
    @GET("app/i/columns/search/tips/v2")
    Observable<CommonItemArray<SearchTipBean>> getTips(@Query("q") String key);

    /**
     * One page of FAQs matching q; page_index and items_per_page select the page.
     */
    @GET("app/i/faq/qa/related")
    Observable<CommonItemArray<SearchFaqBean>> getRelatedFaqs(
            @Query("q") String key,
            @Query("page_index") int index,
            @Query("items_per_page") int pageSize);

    /**
     * The response carries a list of DoctorFullBean plus one SelfBean object. The repository fills
     * city and location from LocationHelper.
     */
    @GET("app/i/ask/doctor/search")
    Observable<CmnItmArrWthObj<DoctorFullBean, SelfBean>> searchDoctors(
            @Query("q") String key,
            @Query("source") int source,
            @Query("page_index") int index,
            @Query("items_per_page") int pageSize,
            @Query("city") String city,
            @Query("location") String location);

    /**
     * spell_check is sent as a boolean flag, and the repository passes true.
     */
    @GET("app/i/columns/article/related")
    Observable<CommonItemArray<SearchArticleBean>> getRelatedArticles(@Query("q") String key,
                                                                      @Query("page_index") int index,
                                                                      @Query("items_per_page") int pageSize,
                                                                      @Query("spell_check") boolean spellCheck);

    /**
     * Here postcode and location_level come before the paging arguments, unlike the repository
     * method that wraps this call.
     */
    @GET("app/i/recommend/hospital/combination/list")
    Observable<SearchItemArray> getHospitalCombinations(@Query("q") String key,
                                                        @Query("postcode") String postcode,
                                                        @Query("location_level") String locationLevel,
                                                        @Query("page_index") int index,
                                                        @Query("items_per_page") int pageSize);

    /**
     * Each entry of the query map becomes its own query parameter, so callers choose the filters.
     * Paging and location are added as fixed parameters.
     */
    @GET("app/i/ask/sectiongroup/member/search")
    Observable<SearchDoctorItemArray> searchDoctorMembers(
            @QueryMap Map<String, String> query,
            @Query("page_index") int index,
            @Query("items_per_page") int pageSize,
            @Query("city") String city,
            @Query("location") String location
    );

    /**
     * Unpaged combined search for q.
     */
    @GET("app/i/search/combination/index")
    Observable<CommonItemArray<SearchFullBean>> searchFull(@Query("q") String key);

    /**
     * Disease content search; the keyword goes in name rather than q.
     */
    @GET("app/i/content/search")
    Observable<CommonItemArray<SearchDiseaseNetBean>> searchDiseases(@Query("name") String name,
                                                                     @Query("page_index") int index,
                                                                     @Query("items_per_page") int pageSize);

    /**
     * SearchTabPresenter reads the type of the first returned item to choose which tab opens.
     */
    @GET("app/i/search/tab")
    Observable<CommonItemArray<SearchTabBean>> getSearchTabs(@Query("q") String key);

    /**
     * Paged question search for q.
     */
    @GET("app/i/ask/question/search")
    Observable<CommonItemArray<QuestionDetailList>> searchQuestions(@Query("q") String key,
                                                                    @Query("page_index") int index,
                                                                    @Query("items_per_page") int pageSize);
}
