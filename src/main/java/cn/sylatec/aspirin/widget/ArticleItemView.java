/*
 * Shows one article row: a title, a rounded cover image and an optional author line, all filled
 * from a single call. The constructor inflates the layout and caches the three child views.
 * bindArticle unpacks an ArticleBean and hands its fields to setContent, which callers without a
 * bean can also use directly.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class ArticleItemView extends RelativeLayout {

    private TextView title;
    private TextView author;
    private ImageView picture;

    public ArticleItemView(Context context) {
        this(context, null);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_article_item, this);

        title = findViewById(R.id.article_title);
        author = findViewById(R.id.article_author);
        picture = findViewById(R.id.article_picture);
    }

    /**
     * A null article leaves the row as it was. A non-null article always shows the author line.
     */
    public void bindArticle(ArticleBean article) {
        if (article != null) {
            setContent(article.title, article.cover_small, true, article.author);
        }
    }

    public void setContent(String titleText, String imageUrl, boolean showAuthor,
                           String authorText) {
        title.setText(titleText);
        ImageLoader.loadRounded(getContext(), imageUrl, 4, picture);
        // A missing author is written as an empty string, so the row cannot keep an author set by
        // an earlier call.
        if (!TextUtils.isEmpty(authorText)) {
            author.setText(getContext().getString(R.string.str_author, authorText));
        } else {
            author.setText("");
        }
        author.setVisibility(showAuthor ? VISIBLE : GONE);
    }
}
