/*
 * Lazily built singleton that turns article, author, special, video and comment requests into
 * ArticleApi calls. It hands each resulting Observable, together with the caller's Subscriber, to
 * the inherited host's subscribe. Paged requests always ask for 20 items per page. The repository
 * holds no results itself; all data arrives through the callbacks.
 */
package cn.sylatec.aspirin.article.data;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.article.data.api.ArticleApi;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceFactory;

import com.google.gson.JsonObject;

import rx.Subscriber;

public class ArticleRepository extends ServiceFactory {
  private ArticleApi api;

  @Override
  public ServiceFactory attach(Context context, RxRequestManager host) {
    // Attaching re-runs init, which replaces both the API proxy and the host on the shared
    // instance.
    return init(context, host);
  }

  private ArticleRepository() {
  }

  public ArticleRepository init(Context context,RxRequestManager host) {
    // The API proxy comes from RetrofitFactory, and the literal 10 is passed through unchanged.
    this.api = RetrofitFactory.createRetrofit(context,10).create(ArticleApi.class);
    // host is the inherited RxRequestManager, and every load method below goes through it.
    this.host = host;
    return this;
  }

  public static ArticleRepository getInstance() {
    return InstanceHolder.instance;
  }

  private static final class InstanceHolder {
    /**
     * Created when getInstance is first called, using AppGlobals at that moment. If setAppContext
     * has not run by then, the singleton is built with a null context.
     */
    private static final ArticleRepository instance =
        new ArticleRepository().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
  }

  public void loadArticlesByAuthor(
      int authorId, int nextPage, Subscriber<CommonItemArray<ArticleBean>> callback) {
    // Only the author filter is set. The other filters are passed as null, and Retrofit leaves
    // null query values out of the request.
    host.subscribe(
        api.getArticles(null, null, authorId, null, nextPage, 20), callback);
  }

  public void loadArticlesBySpecial(
      int specialId, int nextPage, Subscriber<CommonItemArray<ArticleBean>> callback) {
    // The same list endpoint as above, filtered by special instead.
    host.subscribe(
        api.getArticles(specialId, null, null, null, nextPage, 20), callback);
  }

  public void loadArticlesByAskUser(
      int askUserId, int nextPage, Subscriber<CommonItemArray<ArticleBean>> callback) {
    host.subscribe(
        api.getArticles(null, null, null, askUserId, nextPage, 20), callback);
  }

  public void logShareArticle(
      int articleId, String title, int appShareType, Subscriber<JsonObject> callback) {
    host.subscribe(api.logArticleShare(articleId, title, appShareType), callback);
  }

  public void loadSpecialDetail(
      int specialId, Subscriber<CommonItemArray<SpecialArticleDetailBean>> callback) {
    host.subscribe(api.getSpecialArticle(specialId), callback);
  }

  public void logShareSpecial(
      int specialId, String title, int appShareType, Subscriber<JsonObject> callback) {
    host.subscribe(api.logSpecialShare(specialId, title, appShareType), callback);
  }

  public void searchArticlesByTag(
      String tag, int type, int nextPage, Subscriber<CommonItemArray<ArticleBean>> callback) {
    // type is passed straight through as the search endpoint's type parameter.
    host.subscribe(
        api.searchArticles(tag, type, nextPage, 20), callback);
  }

  public void loadAuthor(int authorId, Subscriber<CommonItemArray<AuthorBean>> callback) {
    host.subscribe(api.getAuthor(authorId), callback);
  }

  public void loadRecommendedArticles(int id, int nextPage, Subscriber<CommonItemArray<ArticleBean>>
      callback) {
    host.subscribe(api.getRecommendedArticles(id,nextPage,20), callback);
  }

  public void loadVideoArticle(int id, Subscriber<CommonItemArray<VideoDetailBean>> callback) {
    host.subscribe(api.getVideoArticle(id),callback);
  }

  /**
   * The page comes first here, unlike most methods in this class. mComboType is sent as the
   * comment list's type.
   */
  public void loadComments(int nextPage,int id,int mComboType, Subscriber<CommonItemArray<ArticleCommentBean>>
      callback) {
    host.subscribe(api.getComments(nextPage,20,id,mComboType),callback);
  }

  public void loadHotComments(int nextPage,int id,int mComboType, Subscriber<CommonItemArray<ArticleCommentBean>>
      callback) {
    host.subscribe(api.getHotComments(nextPage,20,id,mComboType),callback);
  }

  public void postComment(int id, String comment,int combo_type,Integer replyId,
      Subscriber<CommonItemArray<ArticleCommentBean>> callback){
    // A null replyId posts a top-level comment, since Retrofit omits null form fields, so quote_id
    // is simply not sent.
    host.subscribe(api.addComment(id,comment,combo_type,replyId),callback);
  }

  public void likeComment(int commentId, Subscriber<CommonItemArray<TinyBean>> callback) {
    // A single like request for the comment; its result is a TinyBean array.
    host.subscribe(api.likeComment(commentId),callback);
  }

  public void loadComment(int id, Subscriber<CommonItemArray<ArticleCommentBean>> callback) {
    host.subscribe(api.getComment(id),callback);
  }
}
