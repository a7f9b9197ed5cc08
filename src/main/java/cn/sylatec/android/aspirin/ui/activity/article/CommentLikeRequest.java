/*
 * Request whose form fields are built once in the constructor: the common parameters from
 * AppUtils.getSignedParams plus the comment's id, handed back by getParams.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.network.request.JsonRequest;

/**
 * Likes one comment: sends the common parameters (signed for a signed-in reader) and the
 * comment's id.
 */
class CommentLikeRequest extends JsonRequest {
    private final Map<String, String> params;

    CommentLikeRequest(Context context, int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Comment comment) {
        super(method, url, listener, errorListener);
        // getSignedParams is given the url, and comment_id is put into the map it returns after
        // that call.
        params = AppUtils.getSignedParams(context, url);
        params.put("comment_id", String.valueOf(comment.id));
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the map built in the constructor, so every call sees the same fields.
        return params;
    }
}
