/*
 * Drives the paged search result lists. Each search method takes a refresh flag, a page index and
 * a keyword, and asks SearchRepository (or DrugApi for drugs) for one page. It reports that page
 * to the PagedListView through onListLoaded, with the items, the total count and the same index.
 * An empty keyword skips the request and reports an empty page at once. A response without data is
 * reported as null items with a total of 0, while a failed request only calls onLoadComplete.
 * Combination search can also pass a hospital message to an optional HospitalView.
 */
package cn.sylatec.aspirin.aspirinsearch.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.aspirinsearch.ui.view.HospitalView;
import cn.sylatec.aspirin.aspirinsearch.ui.view.PagedListView;
import cn.sylatec.aspirin.bean.common.CmnItmArrWthObj;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.SelfBean;
import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.bean.search.SearchItemArray;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.net.api.DrugApi;

import rx.Subscriber;

public class SearchPresenter extends SearchBasePresenter<PagedListView> {

    /**
     * DrugApi is also a singleton. Each new presenter re-initializes it with its own context and a
     * new RxRequestManager, so drug searches run through the most recently built presenter's
     * context.
     */
    public SearchPresenter(Context context, PagedListView view) {
        super(context, view);
        DrugApi.getInstance().init(context, new RxRequestManager(context));
    }

    /**
     * refresh and index are passed back unchanged, so the view can tell a reload from an appended
     * page. They are final because the anonymous Subscriber reads them.
     */
    public void searchArticles(final boolean refresh, final int index, String key) {
        // For a null or empty key, no request is sent and the view gets onListLoaded(refresh,
        // null, 0, index).
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, index);
            return;
        }

        SearchRepository.getInstance().searchArticles(key, index, new Subscriber<CommonItemArray<SearchArticleBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error does not call onListLoaded; only onLoadComplete is called, so the
                // current list is left as it was.
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonItemArray<SearchArticleBean> result) {
                handleArticles(result);
            }

            public void handleArticles(CommonItemArray<SearchArticleBean> result) {
                // A response whose hasData is false is treated like a missing one: null items and
                // a total of 0.
                if (result != null && result.hasData()) {
                    view.onListLoaded(refresh, result.getItems(), result.getTotalRecords(), index);
                } else {
                    view.onListLoaded(refresh, null, 0, index);
                }
            }
        });
    }

    /**
     * Same flow as searchArticles. The FAQs arrive with like counts already merged by the
     * repository, and a failure in the like-status request also ends in onError here.
     */
    public void searchFaqs(final boolean refresh, final int index, String key) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, index);
            return;
        }
        SearchRepository.getInstance().searchFaqs(key, index, new Subscriber<CommonItemArray<SearchFaqBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonItemArray<SearchFaqBean> commonItemArray) {
                handleFaqs(commonItemArray);
            }

            public void handleFaqs(CommonItemArray<SearchFaqBean> commonItemArray) {
                if (commonItemArray != null && commonItemArray.hasData()) {
                    view.onListLoaded(refresh, commonItemArray.getItems(), commonItemArray.getTotalRecords(), index);
                } else {
                    view.onListLoaded(refresh, null, 0, index);
                }
            }
        });
    }

    /**
     * Same flow as searchArticles, for disease content.
     */
    public void searchDiseases(final boolean refresh, final int index, String key) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, index);
            return;
        }
        SearchRepository.getInstance().searchDiseases(key, index, new Subscriber<CommonItemArray<SearchDiseaseNetBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonItemArray<SearchDiseaseNetBean> data) {
                handleDiseases(data);
            }

            public void handleDiseases(CommonItemArray<SearchDiseaseNetBean> data) {
                if (data != null && data.hasData()) {
                    view.onListLoaded(refresh, data.getItems(), data.getTotalRecords(), index);
                } else {
                    view.onListLoaded(refresh, null, 0, index);
                }
            }
        });
    }

    /**
     * type is forwarded as the doctor search source. Only the items and total go to the view; the
     * SelfBean part of the response is dropped here.
     */
    public void searchDoctors(final boolean refresh, final int index, String key, int type) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, index);
            return;
        }
        SearchRepository.getInstance().searchDoctors(key, type, index,
                new Subscriber<CmnItmArrWthObj<DoctorFullBean, SelfBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadComplete();
                    }

                    @Override
                    public void onNext(CmnItmArrWthObj<DoctorFullBean, SelfBean> commonItemArray) {
                        handleDoctors(commonItemArray);
                    }

                    public void handleDoctors(CmnItmArrWthObj<DoctorFullBean, SelfBean> commonItemArray) {
                        if (commonItemArray != null && commonItemArray.hasData()) {
                            view.onListLoaded(refresh,
                                    commonItemArray.getItems(), commonItemArray.getTotalRecords(), index);
                        } else {
                            view.onListLoaded(refresh, null, 0, index);
                        }
                    }
                });
    }

    /**
     * Drugs come from DrugApi, whose response exposes data and count as fields instead of getters.
     */
    public void searchDrugs(final boolean refresh, final int pageIndex, String key) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, pageIndex);
            return;
        }
        DrugApi.getInstance().searchDrugs(pageIndex, key, new Subscriber<CommonDataArray<SearchDrugBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonDataArray<SearchDrugBean> commonItemArray) {
                handleDrugs(commonItemArray);
            }

            public void handleDrugs(CommonDataArray<SearchDrugBean> commonItemArray) {
                // Unlike the other searches, there is no hasData check. Any non-null response goes
                // to the view with count as the total, even when its data list is empty or null.
                if (commonItemArray != null) {
                    view.onListLoaded(refresh,
                            commonItemArray.data, commonItemArray.count, pageIndex);
                } else {
                    view.onListLoaded(refresh, null, 0, pageIndex);
                }
            }
        });
    }

    /**
     * Same flow as searchArticles, with pageIndex as the page.
     */
    public void searchQuestions(final boolean refresh, final int pageIndex, String key) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, pageIndex);
            return;
        }
        SearchRepository.getInstance().searchQuestions(key, pageIndex, new Subscriber<CommonItemArray<QuestionDetailList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonItemArray<QuestionDetailList> commonItemArray) {
                handleQuestions(commonItemArray);
            }

            public void handleQuestions(CommonItemArray<QuestionDetailList> commonItemArray) {
                if (commonItemArray != null && commonItemArray.hasData()) {
                    view.onListLoaded(refresh,
                            commonItemArray.getItems(), commonItemArray.getTotalRecords(), pageIndex);
                } else {
                    view.onListLoaded(refresh, null, 0, pageIndex);
                }
            }
        });
    }

    /**
     * hospitalView may be null; the list is reported to the main view either way.
     */
    public void searchCombinations(final boolean refresh, final int pageIndex, String key, String postcode, String locationLevel, final HospitalView hospitalView) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(refresh, null, 0, pageIndex);
            return;
        }
        SearchRepository.getInstance().searchCombinations(key, pageIndex, postcode, locationLevel, new Subscriber<SearchItemArray>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(SearchItemArray commonItemArray) {
                handleCombinations(commonItemArray);
            }

            public void handleCombinations(SearchItemArray commonItemArray) {
                if (commonItemArray != null && commonItemArray.hasData()) {
                    // The hospital message is delivered before the list, and only when the page
                    // has data, so an empty page leaves the hospital view untouched.
                    if (hospitalView != null) {
                        hospitalView.onHospitalLoaded(refresh, commonItemArray.data.message);
                    }
                    view.onListLoaded(refresh,
                            commonItemArray.getItems(), commonItemArray.getTotalRecords(), pageIndex);
                } else {
                    view.onListLoaded(refresh, null, 0, pageIndex);
                }
            }
        });
    }

    /**
     * A single unpaged request: every path that calls onListLoaded reports refresh false and page
     * 1, including the empty-key path.
     */
    public void loadFullSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            view.onListLoaded(false, null, 0, 1);
            return;
        }
        SearchRepository.getInstance().searchFull(key, new Subscriber<CommonItemArray<SearchFullBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadComplete();
            }

            @Override
            public void onNext(CommonItemArray<SearchFullBean> data) {
                handleFullSearch(data);
            }

            public void handleFullSearch(CommonItemArray<SearchFullBean> data) {
                if (data != null && data.hasData()) {
                    view.onListLoaded(false, data.getItems(), data.getTotalRecords(), 1);
                } else {
                    view.onListLoaded(false, null, 0, 1);
                }
            }
        });
    }
}
