/*
 * Parses the topic-details answer into a SpecialTopic and stores it on the activity, filling the
 * summary view only while that view is still empty.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.android.aspirin.entity.article.SpecialTopic;

/**
 * The topic's own details: kept, and its summary shown when the opening screen gave none.
 */
class TopicInfoSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleSpecialTopicListActivity activity;

    TopicInfoSuccessListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        SpecialTopic topic = SpecialTopic.parse(response);
        // An answer that does not parse changes nothing.
        if (topic == null) return;
        activity.specialTopic = topic;
        // Text already in the view wins, and an empty topic summary never clears it.
        if (TextUtils.isEmpty(activity.summaryView.getText()) && !TextUtils.isEmpty(topic.summary)) {
            activity.summaryView.setText(topic.summary);
        }
    }
}
