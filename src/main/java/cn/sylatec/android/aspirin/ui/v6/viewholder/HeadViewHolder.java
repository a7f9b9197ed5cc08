/*
 * Header row holder that only keeps the item view and adds nothing to CommonViewHolder.
 */
package cn.sylatec.android.aspirin.ui.v6.viewholder;

import android.view.View;

public class HeadViewHolder extends CommonViewHolder {

    public HeadViewHolder(View itemView) {
        super(itemView);
    }

}
