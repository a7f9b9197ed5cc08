/*
 * Request whose form fields are built once in the constructor and returned unchanged by getParams:
 * the signed common parameters from AppUtils, then obj_id, type and content.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.network.request.JsonRequest;

/**
 * Posts a comment on an article (type 1): the signed common parameters, the article id and the
 * text.
 */
class PostCommentRequest extends JsonRequest {
    private final Map<String, String> params;

    PostCommentRequest(Context context, int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, String articleId, String content) {
        super(method, url, listener, errorListener);
        // The sign parameters are worked out from the url; the article fields are put into the
        // returned map after that.
        params = AppUtils.getSignedParams(context, url);
        params.put("obj_id", articleId);
        // type is always 1 through this request; articleId and content go as given, with no
        // trimming or length check here, since CommentClickHandler does that before calling.
        params.put("type", "1");
        params.put("content", content);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
