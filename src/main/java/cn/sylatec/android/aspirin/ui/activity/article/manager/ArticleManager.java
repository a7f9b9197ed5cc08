/*
 * Merges the server's favourites into FavoriteDao. sync sends the local ids with the common params
 * through RequestManager and, on success, adds each returned article that is not yet stored. Each
 * outcome ends in finish, which reports to whichever callback is held at that moment. So a
 * callback set or cleared while the request is out decides who hears the result.
 */
package cn.sylatec.android.aspirin.ui.activity.article.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.HttpRequest;

/**
 * Keeps the signed-in user's favourite articles in step with the server: {@link #sync} sends the
 * ids stored on the device and stores the favourites the server answers with. The callback set
 * last (or given to sync) hears the result; screens clear it before they leave.
 */
public class ArticleManager {
    private static ArticleManager instance;
    private final Context context;
    private ArticleCallback callback;

    private ArticleManager(Context context) {
        this.context = context;
    }

    public static synchronized ArticleManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no screen.
            instance = new ArticleManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCallback(ArticleCallback callback) {
        this.callback = callback;
    }

    public void sync(ArticleCallback callback) {
        // A null argument keeps the callback set earlier through setCallback rather than clearing
        // it.
        if (callback != null) {
            this.callback = callback;
        }
        // When offline, the callback hears false at once and no request is sent.
        if (!AppUtils.isNetworkAvailable(context)) {
            finish(false);
            return;
        }
        final FavoriteDao dao = FavoriteDao.getInstance(context);
        StringBuilder ids = new StringBuilder();
        for (Article article : dao.getFavorites()) {
            // Ids are joined with commas and no trailing separator, e.g. ids 3, 7 and 12 give
            // "3,7,12".
            ids.append(ids.length() > 0 ? "," : "").append(article.getId());
        }
        final Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("ids", ids.toString());
        String url = AppEnvironment.server(context.getString(R.string.url_article_favorite_sync));
        HttpRequest request = new HttpRequest(url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing body, or a "success" flag that is absent or false, counts as
                        // failure and nothing is stored.
                        if (response == null || !response.optBoolean("success")) {
                            finish(false);
                            return;
                        }
                        // The stored ids are read again here because favourites may have changed
                        // while the request was out. This set keeps duplicates from being added.
                        Set<Integer> stored = new HashSet<>();
                        for (Article article : dao.getFavorites()) {
                            stored.add(article.getId());
                        }
                        List<Article> remote = Article.parseArticles(response);
                        for (Article article : remote) {
                            // E.g. with id 3 stored, a returned id 3 is skipped and a titled id 9
                            // is added, while id 0 or an untitled article never is.
                            if (article.getId() > 0 && !stored.contains(article.getId())
                                    && !TextUtils.isEmpty(article.getTitle())) {
                                dao.addFavorite(article);
                            }
                        }
                        finish(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        finish(false);
                    }
                });
        RequestManager.add(request);
    }

    private void finish(boolean success) {
        if (callback != null) {
            callback.onSyncFinished(success);
        }
    }
}
