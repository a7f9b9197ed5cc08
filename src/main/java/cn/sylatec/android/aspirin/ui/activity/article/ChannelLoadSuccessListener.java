/*
 * Rebuilds the shared otherChannels list from the server's channel reply. It first gathers the ids
 * held in myChannels, then clears otherChannels. Each item under data.items whose id is not in
 * that set is added as a map of id, name and added=false, and the other-channel list is then
 * redrawn. Both lists are static fields of ArticleChannelManageActivity, so every instance sees
 * the change.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The server's channels: every one not already added (by id) becomes an "other" channel the user
 * can add.
 */
class ChannelLoadSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleChannelManageActivity activity;

    ChannelLoadSuccessListener(ArticleChannelManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissLoading();
        // A null response, or a missing data object or items array, leaves items null; the loop
        // then adds nothing and otherChannels stays empty.
        JSONObject data = response == null ? null : response.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("items");
        Set<String> added = new HashSet<>();
        for (Map<String, String> channel : ArticleChannelManageActivity.myChannels) {
            added.add(channel.get("id"));
        }
        // Clearing before refilling keeps a repeated reply from listing channels twice.
        ArticleChannelManageActivity.otherChannels.clear();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            // The id is read as an int and turned into a string to match the string ids in
            // myChannels; a missing or non-numeric id becomes "0".
            String id = String.valueOf(item.optInt("id"));
            if (added.contains(id)) continue;
            Map<String, String> channel = new HashMap<>();
            channel.put("id", id);
            channel.put("name", item.optString("name"));
            channel.put("added", "false");
            ArticleChannelManageActivity.otherChannels.add(channel);
        }
        activity.refreshOtherChannels();
    }
}
