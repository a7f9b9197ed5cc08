/*
 * Drives an ArticleDetailView: collecting and uncollecting an article, checking whether it is
 * collected, logging a share and reading how many comments it has. Five of these calls go through
 * the inherited mApi. loadComments instead fetches one page of comments with a Volley GET queued
 * under mTag and passes the parsed result to the overridable hooks onCommentsLoaded and
 * onCommentsFailed. The callbacks here read getViewer when the reply arrives, not when the request
 * starts.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.ArticleCollectSingleBean;
import cn.sylatec.android.aspirin.bean.ArticleCommentBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleDetailView;

public class ArticleDetailPresenter extends LegacyBasePresenter<ArticleDetailView> {

    public ArticleDetailPresenter(Context mContext, ArticleDetailView tView, Object tag) {
        super(mContext, tag);
        setViewer(tView);
    }

    public void addCollectionArticle(String objId) {
        mApi.addArticleCollect(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                getViewer().addCollectSuccess(response);
            }

            @Override
            public void fail(String msg) {
                // A failure is reported through the success callback with 0, so the view sees it
                // as a reply of 0.
                getViewer().addCollectSuccess(0);
            }
        }, objId);
    }

    public void getArticleCommentList(final String... params) {
        mApi.selectArticleCommentList(new ResponseListener<ArticleCommentBean>() {
            @Override
            public void success(ArticleCommentBean response) {
                // The count is shown only when it is positive; a null reply, zero comments or a
                // failure leave the view untouched.
                if (response != null && response.getTotal_items() > 0) {
                    getViewer().showCommentSize(response.getTotal_items());
                }
            }

            @Override
            public void fail(String msg) {
            }
        }, params);
    }

    public void delCollectionArticle(String objId) {
        mApi.delArticleCollect(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                getViewer().delCollectSuccess(response);
            }

            @Override
            public void fail(String msg) {
                // As with adding, a failure becomes delCollectSuccess(0).
                getViewer().delCollectSuccess(0);
            }
        }, objId);
    }

    public void checkIsCollect(String objId) {
        mApi.getArticleCollectSingle(new ResponseListener<ArticleCollectSingleBean>() {
            @Override
            public void success(ArticleCollectSingleBean response) {
                // Any non-null reply counts as collected; a null reply and a failure both report
                // not collected, with no bean.
                if (response != null) {
                    getViewer().checkIsCollect(true, response);
                } else {
                    getViewer().checkIsCollect(false, null);
                }
            }

            @Override
            public void fail(String msg) {
                getViewer().checkIsCollect(false, null);
            }
        }, objId);
    }

    public void shareLog(String id, String title, String type) {
        // The log call's result is ignored either way, and the raw listener type accepts any
        // reply.
        mApi.logArticleSingle(new ResponseListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String msg) {
            }
        }, id, title, type);
    }

    /**
     * The column comments of an object (comment_list_url), a page at a time. The page goes to
     * onCommentsLoaded; no answer or a reply without a page goes to onCommentsFailed.
     */
    public void loadComments(String objId, String pageIndex, String pageSize) {
        // For example, objId 42, pageIndex 1 and pageSize 20 append
        // obj_id=42&page_index=1&items_per_page=20 to the server URL built from comment_list_url,
        // and Uri percent-encodes the values.
        android.net.Uri url = android.net.Uri.parse(cn.sylatec.aspirin.AppEnvironment.server(
                mContext.getString(cn.sylatec.android.aspirin.R.string.comment_list_url))).buildUpon()
                .appendQueryParameter("obj_id", objId)
                .appendQueryParameter("page_index", pageIndex)
                .appendQueryParameter("items_per_page", pageSize).build();
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.GET, url.toString(), null,
                new com.android.volley.Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        cn.sylatec.android.aspirin.entity.article.ArticleResult result =
                                cn.sylatec.android.aspirin.entity.article.ArticleResult.parse(response);
                        // A null parse result is handled the same way as a Volley error.
                        if (result == null) {
                            onCommentsFailed();
                        } else {
                            onCommentsLoaded(result);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        onCommentsFailed();
                    }
                });
        // Caching is off, so each page is requested from the network rather than served from
        // Volley's cache.
        request.setShouldCache(false);
        cn.sylatec.network.RequestManager.addRequest(request, mTag);
    }

    /** A page of comments arrived; the detail view shows how many the object has in all. */
    protected void onCommentsLoaded(cn.sylatec.android.aspirin.entity.article.ArticleResult result) {
        // With no view set, the check makes this hook do nothing.
        if (getViewer() != null) {
            getViewer().showCommentSize(result.totalItems);
        }
    }

    /** No page of comments came; the detail view keeps what it shows. */
    protected void onCommentsFailed() {
    }
}
