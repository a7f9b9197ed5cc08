/*
 * Turns a JSON array of subscribed-tag objects into Tag records, skipping entries that are not
 * objects; a null or empty array gives an empty list.
 */
package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A subscribed tag: its subscription id, name and type (1 to 4, the sections of the
 * subscription manager).
 */
public class Tag implements Serializable {
    public int id;
    public String name;
    public int type;

    public static List<Tag> parseList(JSONArray array) {
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Tag tag = new Tag();
            tag.id = item.optInt("id");
            // Each field prefers the subscription key and falls back to the plain one:
            // {"name":"x","type":2} gives name "x" and type 2, and with neither type key the type
            // is 0.
            tag.name = item.optString("tag_name", item.optString("name", null));
            tag.type = item.optInt("tag_type", item.optInt("type"));
            tags.add(tag);
        }
        return tags;
    }
}
