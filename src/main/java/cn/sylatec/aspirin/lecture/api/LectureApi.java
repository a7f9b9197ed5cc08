/*
 * Declares the HTTP endpoints that the lecture screens call. Retrofit builds the implementation,
 * and each call returns a cold Observable that sends its request only when subscribed.
 * IndexPresenter zips the banner and category calls and pages through the V3 list. ListPresenter
 * chooses one of five course-list calls depending on the screen's mode.
 */
package cn.sylatec.aspirin.lecture.api;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.bean.lecture.EvaluateBean;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for the lecture screens. Every endpoint answers with a CommonItemArray wrapped
 * in Observable. The paged lists take a page_index and items_per_page pair.
 */
public interface LectureApi {

	/**
	 * Takes no parameters and returns every category shown as grid cells on the index screen.
	 */
	@GET("/app/i/ask/course/type")
	Observable<CommonItemArray<CourseCategoryBean>> getCourseCategories();

	/**
	 * IndexPresenter always passes 5 as the type.
	 */
	@GET("/app/i/ask/course/banner")
	Observable<CommonItemArray<BannerBean>> getCourseBanners(@Query("type") int type);

	/**
	 * The source argument is sent under the query name type.
	 */
	@GET("/app/i/ask/course/detail")
	Observable<CommonItemArray<CourseDetailBean>> getCourseDetail(@Query("id") int id, @Query("type") int source);

	/**
	 * Lists the courses of one user id. ListPresenter passes the id from the intent and a page
	 * size of 20.
	 */
	@GET("/app/i/ask/course/list")
	Observable<CommonItemArray<CourseBean>> getCourseList(@Query("doctor_user_id") int doctorId, @Query("page_index") int pageIndex, @Query("items_per_page") int itemsPerPage);

	@GET("/app/i/ask/att")
	Observable<CommonItemArray<CdnUrlBean>> getCdnUrls(@Query("id") String id, @Query("type") int source);

	/**
	 * Retrofit leaves out a query parameter whose value is null. Passing null for both filters, as
	 * IndexPresenter does, therefore requests the unfiltered list.
	 */
	@GET("/app/i/ask/course/v3/list")
	Observable<CommonItemArray<CourseBean>> getCourseListV3(@Query("iterm_types") String iterm_types
		, @Query("exclude_ids") String exclude_ids, @Query("page_index") int pageIndex, @Query("items_per_page") int itemsPerPage);


	/**
	 * Form-encoded POST, so the boolean is sent as the text true or false.
	 */
	@POST("/app/i/user/ask/relation/follow")
	@FormUrlEncoded
	Observable<CommonItemArray<TinyBean>> followUser(@Field("followed") boolean followed, @Field("target_user_id") int doctorId);

	@POST("/app/i/ask/course/buy")
	@FormUrlEncoded
	Observable<CommonItemArray<BuyRecord>> buyCourse(@Field("course_id") int courseId);


	@GET("/app/i/user/ask/course/purchase/list")
	Observable<CommonItemArray<CourseBean>> getPurchasedCourses(@Query("page_index") int pageIndex,
																				 @Query("items_per_page") int items_per_page);

	/**
	 * Uses the same path as getCourseList but filters with tag_id instead of doctor_user_id.
	 */
	@GET("/app/i/ask/course/list")
	Observable<CommonItemArray<CourseBean>> getCourseListByTag(@Query("tag_id") int tagId,
																				@Query("page_index") int pageIndex,
																				@Query("items_per_page") int items_per_page);

	@GET("/app/i/user/ask/course/offer/list")
	Observable<CommonItemArray<CourseBean>> getOfferedCourses(@Query("page_index") int pageIndex, @Query("items_per_page") int item_per_page);

	@GET("/app/i/ask/course/comment/v2/list")
	Observable<CommonItemArray<EvaluateBean>> getCourseComments(@Query("course_id") int course_id,	@Query("page_index") int page_index,
																@Query("items_per_page") int items_per_page);

}
