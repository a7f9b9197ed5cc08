package cn.sylatec.android.aspirin.ui.activity.drug;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Pictures in the drug detail's manual text take no room in the line: the text shows without
 * them (the full manual offers the large pictures).
 */
final class ManualImageGetter implements Html.ImageGetter {

    private final DrugMultipleActivity activity;

    ManualImageGetter(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable empty = new ColorDrawable(0);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }
}
