/*
 * Search bar that only displays, built from s_widget_search_view: it binds an icon, a hint
 * TextView and a container, and adds no click or text handling. Callers set the hint and the icon
 * through its two setters.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchViewV6 extends LinearLayout {
    private static final String TAG = SearchViewV6.class.getSimpleName();
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_search_hit)
    TextView tvSearchHit;
    @Bind(R.id.ll_index_search)
    LinearLayout llIndexSearch;

    public SearchViewV6(Context context) {
        this(context, null);
    }

    public SearchViewV6(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewV6(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.s_widget_search_view, this);
        // Binding runs after inflation so the three fields resolve against the inflated children.
        ButterKnife.bind(this);
    }

    /**
     * Null or empty text keeps the current hint; the hint goes on a TextView, not on an editable
     * field.
     */
    public void setHint(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            tvSearchHit.setHint(filter);
        }
    }

    /**
     * Shows the icon and sets its drawable; nothing in this class hides it again.
     */
    public void setSearchIcon(int resId) {
        ivSearch.setVisibility(VISIBLE);
        ivSearch.setImageResource(resId);
    }

}
