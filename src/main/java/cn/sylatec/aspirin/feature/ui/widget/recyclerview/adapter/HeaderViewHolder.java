/*
 * Marks header rows so that BaseRecyclerAdapter routes their binding separately.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;

public class HeaderViewHolder extends BaseViewHolder {
    public HeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
