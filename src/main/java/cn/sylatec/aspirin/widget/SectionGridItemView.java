/*
 * Shows one section group as a grid cell. The constructor inflates the cell layout and caches its
 * icon and title. setGroup then loads the group's cover image through the shared avatar loader and
 * sets its name.
 */
package cn.sylatec.aspirin.widget;

import cn.sylatec.aspirin.feature.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class SectionGridItemView extends RelativeLayout {

    private ImageView sectionIcon;
    private TextView sectionTitle;

    public SectionGridItemView(Context context) {
        this(context, null);
    }

    public SectionGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_section_grid_item, this);
        sectionIcon = findViewById(R.id.section_icon);
        sectionTitle = findViewById(R.id.section_title);
    }

    public void setGroup(SectionGroup groupBean) {
        // A null group is ignored, so the cell keeps its earlier icon and title.
        if (groupBean != null) {
            ImageLoader.loadAvatar(getContext(), groupBean.cover_url, sectionIcon);
            sectionTitle.setText(groupBean.name);
        }
    }
}
