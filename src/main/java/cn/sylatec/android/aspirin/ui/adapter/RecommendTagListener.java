package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.article.RecommendTag;

import java.util.List;

/** Told when a recommended tag is tapped, and which tags are checked after the tap. */
public interface RecommendTagListener {
    void onTagClick();

    void onTagClickChecked(List<RecommendTag> selectedTags);
}
