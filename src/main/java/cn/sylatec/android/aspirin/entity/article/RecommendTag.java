/*
 * Builds the recommended tags from two parallel resource arrays: tag i pairs the id at index i
 * with the name at index i, and every tag starts unchecked.
 */
package cn.sylatec.android.aspirin.entity.article;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.R;

/**
 * A tag the subscription screen recommends; the list ships with the app (arrays_oldarticle).
 */
public class RecommendTag {
    public int tagId;
    public String tagName;
    public boolean checked;

    public static List<RecommendTag> getRecommendTags(Context context) {
        Resources res = context.getResources();
        int[] ids = res.getIntArray(R.array.recommend_tag_ids);
        String[] names = res.getStringArray(R.array.recommend_tag_names);
        List<RecommendTag> tags = new ArrayList<>();
        // The loop stops at the shorter array, so an id or name without a partner is dropped; 5
        // ids and 4 names give 4 tags.
        for (int i = 0; i < ids.length && i < names.length; i++) {
            RecommendTag tag = new RecommendTag();
            tag.tagId = ids[i];
            tag.tagName = names[i];
            tags.add(tag);
        }
        return tags;
    }
}
