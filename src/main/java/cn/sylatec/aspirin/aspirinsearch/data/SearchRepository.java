/*
 * Wraps SearchApi for the presenters. Each search and load method builds one request Observable
 * and fixes the page size at 20 where the endpoint is paged. It hands that Observable, with the
 * caller's Subscriber, to host.subscribe2 and returns the Subscription so the caller can cancel
 * it. One instance is built lazily on the first getInstance call, using the app context and
 * tracker from AppGlobals. searchFaqs chains two requests, writing like counts into the FAQ beans
 * before delivery. The doctor searches read the current city and coordinates from LocationHelper
 * at call time.
 */
package cn.sylatec.aspirin.aspirinsearch.data;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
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
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;
import cn.sylatec.library.location.LocationHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchRepository extends ServiceFactory {
    /**
     * Set by init. Every request method dereferences it, so init must run first; the singleton
     * holder guarantees this.
     */
    private SearchApi api;

    /**
     * Re-initializes this same instance with the given context and request manager, replacing api
     * and host. Because the instance is the shared singleton, every user of getInstance sees the
     * change.
     */
    @Override
    public ServiceFactory attach(Context context, RxRequestManager listener) {
        return init(context, listener);
    }

    /**
     * Private, so the only instance comes from the singleton holder.
     */
    private SearchRepository() {
    }

    /**
     * Builds a fresh SearchApi through RetrofitFactory and stores the request manager as host,
     * which every subscribe2 call goes through. Returns this so the holder can chain it.
     */
    public SearchRepository init(Context context, RxRequestManager listener) {
        api = RetrofitFactory.createRetrofit(context, 10).create(SearchApi.class);
        host = listener;
        return this;
    }

    /**
     * The holder class is loaded, and the instance built, on the first call. JVM class
     * initialization runs this once, even with concurrent callers.
     */
    public static SearchRepository getInstance() {
        return SearchRepository.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final SearchRepository INSTANCE = new SearchRepository().init(AppGlobals.getAppContext(),
                AppGlobals.getTracker());
    }

    /**
     * Page size is 20 here, as in every paged search in this class, and spell check is turned on.
     */
    public Subscription searchArticles(String keyword, int index, Subscriber<CommonItemArray<SearchArticleBean>> callback) {
        Observable<CommonItemArray<SearchArticleBean>> observable = api.getRelatedArticles(keyword, index, 20, true);
        return host.subscribe2(observable, callback);
    }

    public Subscription searchFaqs(final String keyword, int index, Subscriber<CommonItemArray<SearchFaqBean>> callback) {

        // merges the like counts of the found FAQs into the result
        Observable<CommonItemArray<SearchFaqBean>> observable = api.getRelatedFaqs(keyword, index, 20).flatMap(searchFaqBeanCommonItemArray -> {
            // The list returned by SearchParams.getFaqIds becomes the obj_id values of the
            // like-status request, which is sent with type 3.
            final List<String> ids = SearchParams.getFaqIds(searchFaqBeanCommonItemArray.getItems());

            // zip pairs the like-status response with the FAQ page already loaded and emits once
            // both are present. If the like-status request fails, the whole search errors and the
            // callback gets onError instead of the FAQs.
            return Observable.zip(api.fetchLikeStatus(3, ids), Observable.just(searchFaqBeanCommonItemArray),
                    (statusBeanCommonItemArray, faqArray) -> {
                        ArrayList<SearchFaqBean> faqs = faqArray.getItems();
                        // Indexing the statuses by obj_id makes the merge one lookup per FAQ. If
                        // an obj_id repeats, the later entry wins.
                        Map<Integer, CommonLikeStatusBean> map = new LinkedHashMap<>();
                        for (CommonLikeStatusBean likeStatusBean : statusBeanCommonItemArray.getItems()) {
                            map.put(likeStatusBean.obj_id, likeStatusBean);
                        }
                        // FAQs with no matching status keep the like_count they arrived with.
                        // Example: a status {obj_id 7, like_count 12} with FAQs 7 and 9 sets FAQ 7
                        // to 12 and leaves FAQ 9 unchanged.
                        for (SearchFaqBean faq : faqs) {
                            int faqId = faq.id;
                            if (map.containsKey(faqId)) {
                                faq.like_count = map.get(faqId).like_count;
                            }
                        }
                        // The same page object is returned, now mutated, so its totals and paging
                        // fields are kept.
                        return faqArray;
                    });
        });
        return host.subscribe2(observable, callback);
    }

    public Subscription searchDiseases(String keyword, int index, Subscriber<CommonItemArray<SearchDiseaseNetBean>> callback) {
        Observable<CommonItemArray<SearchDiseaseNetBean>> observable = api.searchDiseases(keyword, index, 20);
        return host.subscribe2(observable, callback);
    }

    public Subscription searchDoctors(String keyword, int type, int index,
                                      Subscriber<CmnItmArrWthObj<DoctorFullBean, SelfBean>> callback) {
        // City and coordinates are read fresh on each call, so a search uses whatever location
        // LocationHelper holds at that moment.
        final String city = LocationHelper.getInstance().getCity();
        final String location = LocationHelper.getInstance().getLatLng();
        // type is sent as the source parameter.
        Observable<CmnItmArrWthObj<DoctorFullBean, SelfBean>> observable = api.searchDoctors(keyword, type, index, 20, city, location);
        return host.subscribe2(observable, callback);
    }

    /**
     * The caller's map supplies the filter parameters; city and location are added the same way as
     * in searchDoctors.
     */
    public Subscription searchDoctorMembers(Map<String, String> query, int index, Subscriber<SearchDoctorItemArray> callback) {
        final String city = LocationHelper.getInstance().getCity();
        final String location = LocationHelper.getInstance().getLatLng();
        Observable<SearchDoctorItemArray> observable = api.searchDoctorMembers(query, index, 20, city, location);
        return host.subscribe2(observable, callback);
    }

    public Subscription searchQuestions(String key, int index, Subscriber<CommonItemArray<QuestionDetailList>> callback) {
        Observable<CommonItemArray<QuestionDetailList>> observable = api.searchQuestions(key, index, 20);
        return host.subscribe2(observable, callback);
    }

    public Subscription searchFull(String key, Subscriber<CommonItemArray<SearchFullBean>> callback) {
        Observable<CommonItemArray<SearchFullBean>> observable = api.searchFull(key);
        return host.subscribe2(observable, callback);
    }

    public Subscription searchCombinations(final String keyword, int index, String postcode, String level, Subscriber<SearchItemArray> callback) {
        // The arguments are reordered here, because the API takes postcode and level before the
        // page index.
        Observable<SearchItemArray> observable = api.getHospitalCombinations(keyword, postcode, level, index, 20);
        return host.subscribe2(observable, callback);
    }

    /**
     * Unpaged; the result is delivered as the server returns it.
     */
    public Subscription loadHotWords(Subscriber<CommonItemArray<SearchHotBean>> callback) {
        Observable<CommonItemArray<SearchHotBean>> observable = api.getHotWords();
        return host.subscribe2(observable, callback);
    }

    /**
     * Returns the Subscription, so a caller can cancel an earlier tips request.
     */
    public Subscription loadTips(String key, Subscriber<CommonItemArray<SearchTipBean>> callback) {
        Observable<CommonItemArray<SearchTipBean>> observable = api.getTips(key);
        return host.subscribe2(observable, callback);
    }

    public Subscription loadTabs(String keyword, Subscriber<CommonItemArray<SearchTabBean>> callback) {
        // The keyword is passed through unchanged.
        Observable<CommonItemArray<SearchTabBean>> observable = api.getSearchTabs(keyword);
        return host.subscribe2(observable, callback);
    }

}
