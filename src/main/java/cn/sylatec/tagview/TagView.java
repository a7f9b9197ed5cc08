package cn.sylatec.tagview;

import android.content.Context;
import android.util.AttributeSet;

import cn.sylatec.library.tagview.OnTagDeleteListener;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

/**
 * The older name of the tag library's {@link TagLayout}, as the subscription manager's layout
 * uses it: a flow of tags that can be shown deletable.
 */
public class TagView extends TagLayout {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context) {
        super(context);
    }

    public void removeAllTags() {
        removeAll();
    }

    public void setOnTagDeleteListener(final TagDeleteListener listener) {
        setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDelete(TagItem tag, int position) {
                listener.onTagDeleted(position, tag.type);
            }
        });
    }
}
