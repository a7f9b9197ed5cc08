/*
 * Retrofit interface for six GET endpoints: disease tags, sections, the section index, detail, and
 * related articles and questions. Each returns an RxJava Observable of a CommonItemArray, and the
 * method arguments become query parameters.
 */
package cn.sylatec.aspirin.disease.api;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The paths start with a slash, so Retrofit resolves them against the host root of the base URL
 * and drops any path the base URL carries. Each request is sent only once the returned Observable
 * is subscribed.
 */
public interface DiseaseService {
    /**
     * 获取热门标签
     */
    @GET("/app/i/content/symptom/hot")
    Observable<CommonItemArray<DiseaseTagTitleBean>> fetchHotTags();

    /**
     * 获取热门科室
     */
    @GET("/app/i/content/section/hot")
    Observable<CommonItemArray<DiseaseSectionBean>> fetchHotSections();

    /**
     * 获取索引详情
     */
    @GET("/app/i/content/check/all")
    Observable<CommonItemArray<DiseaseIndexBean>> fetchSectionIndex(@Query("section_group_name")
                                                                               String sectionGroupName);

    /**
     * 获取全部详情
     */
    @GET("/app/i/content/detail")
    Observable<CommonItemArray<DiseaseDetailBean>> fetchDetail(@Query("id") int symptomId, @Query
            ("content_status") int contentStatus, @Query("display_course_entry") int courseDisplay);

    /**
     * 获取相关文章
     */
    @GET("/app/i/ask/discover/related/article/list")
    Observable<CommonItemArray<FeedArticleBean>> fetchRelatedArticles(@Query("tag_id") int tagId,
            @Query("page_index") int pageIndex);

    /**
     * 获取相关问题
     */
    @GET("/app/i/ask/discover/related/question/list")
    Observable<CommonItemArray<QuestionDetailList>> fetchRelatedQuestions(@Query("tag_id") int tagId,
            @Query("page_index") int pageIndex);

}
