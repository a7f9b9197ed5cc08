package cn.sylatec.aspirin.article.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * Resource helpers of the article screens.
 */
public class ArticleTextUtils {

    /**
     * The drawable of the given id for the context's theme.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
