/*
 * Shows one article or FAQ search result as a title with an optional subtitle. setArticle puts the
 * highlighted search content in the subtitle, while setFaq passes the like count through
 * setLikeCount. A null bean is ignored and the earlier text stays.
 */
package cn.sylatec.aspirin.widget;

import cn.sylatec.aspirin.feature.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.search.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;

public class SearchContentItemView extends RelativeLayout {

    private TextView titleText;
    private TextView subTitleText;

    public SearchContentItemView(Context context) {
        this(context, null);
    }

    public SearchContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_search_article_item, this);
        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.sub_title);
    }

    public void setArticle(SearchArticleBean article) {
        if (article != null) {
            titleText.setText(article.article_title);

            // Set visible explicitly, because an earlier setFaq or setLikeCount with zero likes
            // may have hidden the subtitle on a reused view.
            subTitleText.setVisibility(VISIBLE);
            subTitleText.setText(article.search_content_hl);
        }
    }

    public void setFaq(SearchFaqBean faqBean) {
        if (faqBean != null) {
            titleText.setText(faqBean.title);
            setLikeCount(faqBean.like_count);
        }
    }

    public void setLikeCount(int like) {
        // Only positive counts are shown, formatted through the like-count string resource. Zero
        // or a negative count hides the subtitle.
        if (like > 0) {
            subTitleText.setVisibility(VISIBLE);
            subTitleText.setText(getContext().getString(R.string.format_like_count, like));
        } else {
            subTitleText.setVisibility(GONE);
        }
    }
}
