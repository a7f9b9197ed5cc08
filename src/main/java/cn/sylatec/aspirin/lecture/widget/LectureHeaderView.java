/*
 * Header for a course detail page showing title, rounded cover, current price, struck-through
 * former price and a row of info tags. The constructor inflates and caches the views. bind fills
 * them from a CourseBean, turning each string in course.info into a non-deletable TagItem via
 * createTagItem, and hides the tag row when info is null or empty.
 */
package cn.sylatec.aspirin.lecture.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情头
 */
public class LectureHeaderView extends RelativeLayout {

    private TextView titleView;
    private TextView priceView;
    private TextView formerPriceView;
    private ImageView coverView;
    private TagLayout tagLayout;

    public LectureHeaderView(Context context) {
        this(context, null);
    }

    public LectureHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_lecture_header, this);
        titleView = this.findViewById(R.id.tv_lec_title);
        priceView = this.findViewById(R.id.tv_price);
        formerPriceView = this.findViewById(R.id.tv_former_price);
        coverView = this.findViewById(R.id.cover);
        tagLayout = findViewById(R.id.tagLayout);
    }

    public void bind(CourseBean course) {
        Context context = getContext();
        titleView.setText(course.name);
        ImageLoader.loadRounded(context, course.small_image, 4, coverView);
        // The current price uses the two-decimal formatter, while the former price below uses
        // TextFormat.formatPrice.
        priceView.setText(TextFormat.formatPriceTwoDecimals(course.price));
        // Strike-through marks origin_price as the pre-discount price. This call adds it to the
        // existing paint flags.
        formerPriceView.setPaintFlags(formerPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        formerPriceView.setText(TextFormat.formatPrice(course.origin_price));
        List<TagItem> tagItems = new ArrayList<>();
        List<String> info = course.info;
        if (info != null && info.size() > 0) {
            // position counts from 0 in list order and becomes each tag's index; for example, info
            // ["a", "b"] yields tags with index 0 and 1.
            int position = 0;
            for (String content : info) {
                TagItem tagItem = createTagItem(context, content, position);
                tagItem.deletable = false;
                tagItems.add(tagItem);
                position++;
            }
            tagLayout.setVisibility(VISIBLE);
            // clearTags runs before addTags so that each bind starts from an emptied tag row
            // instead of appending to the previous tags.
            tagLayout.clearTags();
            tagLayout.addTags(tagItems);
        } else {
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * Background, pressed and border colors are all transparent, so the visible parts are the
     * ic_detail_tag icon and the grey size-12 text.
     */
    private TagItem createTagItem(Context context, String title, int index) {
        TagItem tagItem = new TagItem(title, false);
        tagItem.index = index;
        int transparent = ContextCompat.getColor(context, R.color.transparent);
        tagItem.layoutColor = transparent;
        tagItem.textColor = ContextCompat.getColor(context, R.color.color_bbbbbb);
        tagItem.textSize = 12;
        tagItem.radius = 30;
        tagItem.pressedColor = transparent;
        tagItem.borderColor = transparent;
        tagItem.iconRes = R.drawable.ic_detail_tag;
        return tagItem;
    }
}
