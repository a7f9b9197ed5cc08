/*
 * Loads department (section) data for the ask-doctor screens: query filters, a banner plus group
 * pair, doctor search results, recommended doctors and report-analysis config. Requests go through
 * the AskRepository and SearchRepository singletons, and the constructor initialises
 * SearchRepository so that both search methods work. getSectionGroupWrapper zips two observables
 * into one wrapper. The search methods build a query map from their arguments and report results
 * with the isMore flag, so the caller can tell a first page from an appended one.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.bean.asknetbean.ReportAnalysisConfig;
import cn.sylatec.aspirin.bean.asknetbean.SectionGroupWrapper;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.DoctorListCallback;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.aspirin.feature.ui.base2.SearchCallback;

import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SectionPresenter extends BaseAskPresenter {

  public SectionPresenter(Context context) {
    super(context);
    // Each new presenter re-initialises the shared SearchRepository with its own context and a new
    // RxRequestManager, and searchDoctors and getRecommendDoctors depend on that.
    SearchRepository.getInstance().init(context, new RxRequestManager(context));
  }

  /**
   * 获取科室中的筛选条件
   */
  public void getSectionQueryFilters(final DataCallback<CommonItemArray<SectionQueryFilterBean>> callback) {
    // The 1 is a fixed argument. The response is passed on without any null, error or empty check,
    // so the callback can receive null or an error-flagged result.
    AskRepository.getInstance().getSectionQueryFilter(1, new Subscriber() {
      @Override public void onNext(Object value) {
        handleResponse((CommonItemArray) value);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        // e.getMessage() can be null, so onError may receive null text.
        callback.onError(e.getMessage());
      }

      public void handleResponse(CommonItemArray<SectionQueryFilterBean> response) {
        callback.onDataLoaded(response);
      }
    });
  }

  /**
   * 同时获取科室分组的横幅和分组信息
   */
  public void getSectionGroupWrapper(final DataCallback<SectionGroupWrapper> callback,
      int sectionGroupId) {
    // zip emits only once both sources have emitted, pairing their first values, and an error from
    // either source fails the whole request.
    Observable<SectionGroupWrapper> observable = Observable.zip(AskRepository.getInstance()
            .getBanners(sectionGroupId), AskRepository.getInstance().getSectionGroupObservable(sectionGroupId),
        (result1, result2) -> {
          SectionGroupWrapper wrapper = new SectionGroupWrapper();
          // Each half is optional: if the banner result lacks data, banner stays unset; if the
          // group result lacks data, sectionGroup stays unset; the wrapper is returned either way.
          if (result1 != null && result1.hasData()) {
            wrapper.banner = result1.getItems();
          }
          if (result2 != null && result2.hasData()) {
            wrapper.sectionGroup = result2.getFirstItem();
          }
          return wrapper;
        });
    RxRequestManager.subscribeDirect(observable, new Subscriber() {
      @Override public void onNext(Object value) {
        handleResponse((SectionGroupWrapper) value);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        // Failure is reported as onDataLoaded(null), so the callback must treat a null wrapper as
        // the error case.
        callback.onDataLoaded(null);
      }

      public void handleResponse(SectionGroupWrapper response) {
        callback.onDataLoaded(response);
      }
    });
  }

  public void searchDoctors(boolean isMore, SearchCallback<SearchDoctorItemArray> callback,
      int sectionId,
      int sectionGroupId, Map<String, String> queryFilters, int adStatus, int page, String word) {
    Map<String, String> queryMap = new HashMap<>();
    // Filter entries with an empty key or value are skipped, e.g. {"city":"", "level":"3"} yields
    // only level=3.
    if (queryFilters != null && !queryFilters.isEmpty()) {
      Set<Entry<String, String>> set = queryFilters.entrySet();
      Iterator<Entry<String, String>> iterator = set.iterator();
      while (iterator.hasNext()) {
        Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
          continue;
        }
        queryMap.put(key, value);
      }
    }
    // The fixed keys are put after the filters, so they overwrite matching filter keys: a filter
    // section_id=3 with sectionId 7 is sent as "7". adStatus -1, an id of 0 or below, or an empty
    // word leaves that key out.
    if (adStatus != -1) {
      queryMap.put("ad_status", adStatus + "");
    }
    if (sectionId > 0) {
      queryMap.put("section_id", String.valueOf(sectionId));
    }
    if (sectionGroupId > 0) {
      queryMap.put("section_group_id", String.valueOf(sectionGroupId));
    }
    if (!TextUtils.isEmpty(word)) {
      queryMap.put("search_word", word);
    }
    SearchRepository.getInstance()
        .searchDoctorMembers(queryMap, page, new Subscriber() {
          @Override public void onNext(Object value) {
            handleResponse((SearchDoctorItemArray) value);
          }

          @Override public void onCompleted() {

          }

          public void handleResponse(SearchDoctorItemArray response) {
            if (response != null && response.hasData()) {
              // An empty result and a failure look the same to the caller: both deliver null with
              // the same isMore flag.
              callback.onFlaggedResult(isMore, response);
            } else {
              callback.onFlaggedResult(isMore, null);
            }
          }

          @Override public void onError(Throwable t) {
            callback.onFlaggedResult(isMore, null);
          }
        });
  }

  public void getRecommendDoctors(boolean isMore, int categoryGroupId, int page,
      DoctorListCallback<List<DoctorListBean>> callback) {
    Map<String, String> queryMap = new HashMap<>();
    // section_group_id is always sent, even when categoryGroupId is 0 or negative.
    queryMap.put("section_group_id", String.valueOf(categoryGroupId));
    queryMap.put("recommend", "true"); //只搜索推荐的医生
    SearchRepository.getInstance()
        .searchDoctorMembers(queryMap, page, new Subscriber() {
          @Override public void onNext(Object value) {
            handleResponse((SearchDoctorItemArray) value);
          }

          @Override public void onCompleted() {

          }

          public void handleResponse(SearchDoctorItemArray response) {
            if (response != null && response.hasData()) {
              // The total record count comes from the response; on an empty result or an error the
              // callback gets a total of 0 and a null list.
              callback.onPagedResult(isMore, response.getTotalRecords(), response.getItems());
            } else {
              callback.onPagedResult(isMore, 0, null);
            }
          }

          @Override public void onError(Throwable t) {
            callback.onPagedResult(isMore, 0, null);
          }
        });
  }

  /**
   * 获取报告分析配置
   */
  public void getReportAnalysisConfig(final ListDataView<CommonItemArray<ReportAnalysisConfig>> dataView) {
    AskRepository.getInstance().getReportAnalysisConfig(new Subscriber() {
      @Override public void onNext(Object value) {
        handleResponse((CommonItemArray) value);
      }

      @Override public void onCompleted() {

      }

      // Errors are ignored here, so the view receives no onBooleanResult call when the request
      // fails.
      @Override public void onError(Throwable e) {

      }

      public void handleResponse(CommonItemArray<ReportAnalysisConfig> response) {
        if (response != null && response.hasData()) {
          // The first argument is always false; a missing or empty config is reported as null.
          dataView.onBooleanResult(false, response);
        } else {
          dataView.onBooleanResult(false, null);
        }
      }
    });
  }


}
