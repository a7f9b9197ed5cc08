/*
 * Marks footer rows so that BaseRecyclerAdapter routes their binding separately.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;

public class FooterViewHolder extends BaseViewHolder {
    public FooterViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
