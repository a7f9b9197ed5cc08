/*
 * Declares the Retrofit endpoints for articles, specials, authors, videos and comments, each
 * returning an RxJava Observable. Paged lists take page_index and items_per_page, and comment
 * endpoints name their target with obj_id plus a type code.
 */
package cn.sylatec.aspirin.article.data.api;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;

import com.google.gson.JsonObject;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ArticleApi {

  @GET("app/i/columns/article/list")
  Observable<CommonItemArray<ArticleBean>> getArticles(@Query("special_id") Integer specialId,
      @Query("channel_id") Integer categoryId, @Query("author_id") Integer authorId,
      @Query("ask_user_id") Integer askUserId, @Query("page_index") int nextPage,
      @Query("items_per_page") int pageSize);

  @GET("app/i/columns/special/single") Observable<CommonItemArray<SpecialArticleDetailBean>> getSpecialArticle(
      @Query("id") int specialId);

  /**
   * Share logging is a GET carrying the title and share type as query values, and its reply is
   * read as a raw JsonObject.
   */
  @GET("app/i/log/article/share") Observable<JsonObject> logArticleShare(@Query("id") int articleId,
      @Query("title") String title, @Query("share_type") int type);

  @GET("app/i/log/special/share")
  Observable<JsonObject> logSpecialShare(@Query("id") int id, @Query("title") String title,
      @Query("share_type") int shareType);

  /**
   * Tag search reuses the article list's paging parameter names.
   */
  @GET("app/i/columns/search/tag") Observable<CommonItemArray<ArticleBean>> searchArticles(
      @Query("q") String query, @Query("type") int type, @Query("page_index") int pageIndex,
      @Query("items_per_page") int pageSize);

  @GET("app/i/columns/author/single") Observable<CommonItemArray<AuthorBean>> getAuthor(
      @Query("id") int authorId);

  @GET("app/i/columns/article/related/recommend")
  Observable<CommonItemArray<ArticleBean>> getRecommendedArticles(@Query("id") int id,
      @Query("page_index") int nextPage, @Query("items_per_page") int pageSize);

  @GET("app/i/columns/video/article/single") Observable<CommonItemArray<VideoDetailBean>> getVideoArticle(
      @Query("id") int id);

  /**
   * The same parameters as getHotComments. obj_id names the commented object, and type says what
   * kind of object it is.
   */
  @GET("app/i/comments/list") Observable<CommonItemArray<ArticleCommentBean>> getComments(
      @Query("page_index") int nextPage, @Query("items_per_page") int pageSize,
      @Query("obj_id") int id, @Query("type") int mComboType);

  @GET("app/i/comments/list/hot")
  Observable<CommonItemArray<ArticleCommentBean>> getHotComments(
      @Query("page_index") int nextPage, @Query("items_per_page") int pageSize,
      @Query("obj_id") int id, @Query("type") int mComboType);

  /**
   * Sent as a form-encoded body. quote_id is a nullable Integer, and a null value leaves the field
   * out.
   */
  @FormUrlEncoded @POST("app/i/user/comments/add")
  Observable<CommonItemArray<ArticleCommentBean>> addComment(@Field("obj_id") int id,
      @Field("content") String comment, @Field("type") int combo_type,
      @Field("quote_id") Integer replyId);

  /**
   * The comment id goes in the form body, not in the URL.
   */
  @FormUrlEncoded @POST("app/i/user/comments/like/add")
  Observable<CommonItemArray<TinyBean>> likeComment(@Field("id") int commentId);

  /**
   * Fetches one comment by its own id, unlike the list calls, which take the commented object's
   * id.
   */
  @GET("app/i/comments/single")
  Observable<CommonItemArray<ArticleCommentBean>> getComment(@Query("id") int comment_id);


}
