package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Without the topic's details the screen keeps what the opening screen passed.
 */
class TopicInfoErrorListener implements Response.ErrorListener {

    private final ArticleSpecialTopicListActivity activity;

    TopicInfoErrorListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.specialTopic = null;
    }
}
