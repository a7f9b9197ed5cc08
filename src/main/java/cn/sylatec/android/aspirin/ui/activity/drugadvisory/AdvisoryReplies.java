/*
 * Static helpers that read the advisory service's JSON envelope without throwing: a success flag,
 * a message with fallback, the data.items array and its rows as DrugMessage objects.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the advisory service's replies for DrugAdvisoryActivity's requests: the app's envelope
 * (success, message, data.items) with rows of type, content and time.
 */
final class AdvisoryReplies {

    private AdvisoryReplies() {
    }

    /**
     * A null reply, or a missing or non-true success field, counts as a failure.
     */
    static boolean ok(JSONObject reply) {
        return reply != null && reply.optBoolean("success");
    }

    /**
     * A missing or empty message gives the fallback, e.g. {"success":false} with "加载失败" returns
     * "加载失败".
     */
    static String message(JSONObject reply, String fallback) {
        String message = reply == null ? null : reply.optString("message", null);
        return message == null || message.isEmpty() ? fallback : message;
    }

    /**
     * A missing data or items level yields a new empty array, so callers can loop or read length()
     * without null checks.
     */
    static JSONArray items(JSONObject reply) {
        JSONObject data = reply == null ? null : reply.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("items");
        return items == null ? new JSONArray() : items;
    }

    static List<DrugMessage> messages(JSONObject reply) {
        JSONArray items = items(reply);
        List<DrugMessage> messages = new ArrayList<DrugMessage>();
        // Non-object rows are skipped; a row without type becomes TYPE_ANSWER and one without time
        // takes the current time.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                messages.add(new DrugMessage(item.optInt("type", DrugMessage.TYPE_ANSWER),
                        item.optString("content"), item.optLong("time", System.currentTimeMillis())));
            }
        }
        return messages;
    }
}
