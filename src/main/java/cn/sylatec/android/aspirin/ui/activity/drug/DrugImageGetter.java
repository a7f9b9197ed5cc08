package cn.sylatec.android.aspirin.ui.activity.drug;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * A picture in a manual row: instead of drawing it inline, the row gets a "see the large picture"
 * link to it.
 */
final class DrugImageGetter implements Html.ImageGetter {

    private final DrugDetailManualActivity activity;

    DrugImageGetter(DrugDetailManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        activity.addLargeImageLink(source);
        Drawable empty = new ColorDrawable(0);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }
}
