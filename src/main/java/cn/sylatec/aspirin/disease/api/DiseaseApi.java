/*
 * Process-wide gateway to the disease endpoints. A lazily built singleton holds a Retrofit-created
 * DiseaseService and the inherited host. Each public method passes one service Observable,
 * together with the caller's Subscriber, to host.subscribe2. The singleton is initialised on first
 * getInstance with the application context and tracker from AppGlobals. A later attach or init
 * swaps both service and host on that same shared instance, which affects every caller.
 */
package cn.sylatec.aspirin.disease.api;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;

import rx.Subscriber;
import rx.Subscription;

public class DiseaseApi extends ServiceFactory {

    private DiseaseService service;

    @Override
    public ServiceFactory attach(Context applicationContext, RxRequestManager host) {
        // Delegates to init, so attaching rebuilds the service instead of keeping the old one.
        return init(applicationContext, host);
    }

    /**
     * Private, so the holder below is the only place an instance is created.
     */
    private DiseaseApi() {
    }

    public DiseaseApi init(Context context, RxRequestManager host) {
        service = RetrofitFactory.createRetrofit(context, 10).create(DiseaseService.class);
        this.host = host;
        return this;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialisation runs once even under concurrent calls.
     */
    private static final class SingletonHolder {
        private static final DiseaseApi INSTANCE = new DiseaseApi()
                .init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }

    public static DiseaseApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取热门标签
     */
    public Subscription getHotTags(final Subscriber<CommonItemArray<DiseaseTagTitleBean>>
                                                  callback) {
        return host.subscribe2(service.fetchHotTags(), callback);
    }

    /**
     * 获取热门科室
     */
    public Subscription getHotSections(final Subscriber<CommonItemArray<DiseaseSectionBean>>
                                                      callback) {
        return host.subscribe2(service.fetchHotSections(), callback);
    }

    /**
     * 获取索引详情
     */
    public Subscription getSectionIndex(String sectionGroupName,
                                               final Subscriber<CommonItemArray<DiseaseIndexBean>>
                                                       callback) {
        // sectionGroupName goes out as the section_group_name query; Retrofit drops the parameter
        // when it is null.
        return host.subscribe2(service.fetchSectionIndex(sectionGroupName), callback);
    }

    /**
     * 获取全部详情
     */
    public void getDetail(int symptomId, final Subscriber<CommonItemArray<DiseaseDetailBean>>
            callback) {
        // content_status and display_course_entry are always sent as 1. Unlike the other methods,
        // this one does not return the Subscription to the caller.
        host.subscribe2(service.fetchDetail(symptomId, 1, 1), callback);
    }

    /**
     * 获取相关文章
     */
    public Subscription getRelatedArticles(int tagId, int pageIndex,
                                                  final Subscriber<CommonItemArray<FeedArticleBean>>
                                                          callback) {
        // tagId and pageIndex are forwarded unchanged as tag_id and page_index.
        return host.subscribe2(service.fetchRelatedArticles(tagId, pageIndex), callback);
    }

    /**
     * 获取相关问题
     */
    public Subscription getRelatedQuestions(int tagId, int pageIndex,
                                                   final Subscriber
                                                           <CommonItemArray<QuestionDetailList>> callback) {
        return host.subscribe2(service.fetchRelatedQuestions(tagId, pageIndex), callback);
    }

}
