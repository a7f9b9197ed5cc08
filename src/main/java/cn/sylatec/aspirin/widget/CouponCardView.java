/*
 * Renders one coupon as a card. setCoupon picks a green or grey palette from the use status, then
 * fills the name, the new badge, the price area and the validity date. It then hands the tags to
 * setTags, which rebuilds the tag layout in matching colors. All child views are looked up once,
 * after the card layout is inflated into this view. Every bind overwrites colors, text and
 * visibility, so the same instance can be rebound to different coupons.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DateUtil;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponCardView extends RelativeLayout {

    private View topStatusView;
    private TextView nameView;
    private TagLayout tagsView;
    private TextView priceView;
    private TextView priceUnitView;
    private TextView dateView;
    private TextView newStatusView;

    public CouponCardView(Context context) {
        this(context, null);
    }

    public CouponCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_coupon_card, this);

        topStatusView = findViewById(R.id.coupon_top_status);
        nameView = findViewById(R.id.tv_coupon_list_item_name);
        tagsView = findViewById(R.id.tl_coupon_list_item_tags);
        priceView = findViewById(R.id.tv_coupon_list_item_price);
        priceUnitView = findViewById(R.id.price_unit);
        dateView = findViewById(R.id.tv_coupon_list_item_date);
        newStatusView = findViewById(R.id.coupon_new_status);
    }

    /**
     * Does nothing for a null coupon, leaving whatever the previous bind showed.
     */
    public void setCoupon(CouponListBizBean coupon) {
        if (coupon == null) {
            return;
        }
        Context context = getContext();
        int status = coupon.use_status;
        // A use status of 0 gets the green palette and bordered tags; any other value, not just 1,
        // gets grey.
        if (status == 0) {
            topStatusView.setBackgroundResource(R.drawable.shape_corners_top_green);
            priceView.setTextColor(ContextCompat.getColor(context, R.color.color_28b7a3));
            priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.color_28b7a3));
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_28b7a3));
            dateView.setTextColor(ContextCompat.getColor(context, R.color.color_666666_20));
        } else {
            topStatusView.setBackgroundResource(R.drawable.shape_corners_top_grey);
            priceView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            dateView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc_20));
        }
        nameView.setText(coupon.name);
        // The badge shows only when new_status is 0; any other value hides it.
        newStatusView.setVisibility(coupon.new_status == 0 ? VISIBLE : GONE);
        // Each branch sets the visibility of both price views explicitly. A card that showed a
        // free-experience coupon, with its price hidden, therefore shows the amount again when
        // rebound to a cash or discount coupon.
        switch (coupon.type) {
            case CASH:
                priceView.setText(TextFormat.formatPriceTwoDecimals(coupon.reduce_cost));
                priceUnitView.setText(R.string.coupon_rmb);
                priceView.setVisibility(VISIBLE);
                priceUnitView.setVisibility(VISIBLE);
                break;
            case DISCOUNT:
                priceView.setText(String.valueOf(coupon.discount / 10));
                priceUnitView.setText(R.string.discount);
                priceView.setVisibility(VISIBLE);
                priceUnitView.setVisibility(VISIBLE);
                break;
            case EXPERIENCE:
                priceView.setVisibility(INVISIBLE);
                priceUnitView.setVisibility(VISIBLE);
                priceUnitView.setText(R.string.coupon_free);
                break;
        }

        // Passing the active flag keeps the tag colors in step with the card palette chosen above.
        setTags(coupon.tags, status == 0);

        // Both ends of the validity range use the yyyy.MM.dd pattern and fill the coupon_use_date
        // template in begin, end order.
        String use_date = getContext().getString(R.string.coupon_use_date,
                DateUtil.formatDateWithPattern(coupon.begin_timestamp, "yyyy.MM.dd"),
                DateUtil.formatDateWithPattern(coupon.end_timestamp, "yyyy.MM.dd"));
        dateView.setText(use_date);
    }

    /**
     * Rebuilds the tag row from plain strings; border selects the green colors for an active
     * coupon and false selects the grey ones. A null or empty list only hides the row, leaving any
     * tags added earlier inside it.
     */
    private void setTags(List<String> tags, boolean border) {
        Context context = getContext();
        if (tags != null && tags.size() > 0) {
            List<TagItem> tagItems = new ArrayList<>();
            // Colors and dp-to-pixel sizes are resolved once before the loop and shared by every
            // tag. maxWidth caps each tag at 60dp, and padding is 6dp horizontally and 2dp
            // vertically.
            int cardBackground = ContextCompat.getColor(context, R.color.white);
            int borderColor1 = ContextCompat.getColor(context, R.color.color_28b7a3_65);
            int borderColor2 = ContextCompat.getColor(context, R.color.color_28b7a3);
            int borderColor3 = ContextCompat.getColor(context, R.color.color_cccccc_66);
            int borderColor4 = ContextCompat.getColor(context, R.color.color_cccccc);
            int maxWidth = DensityUtils.dpToPx(context, 60.0F);
            int padding = DensityUtils.dpToPx(context, 6.0F);
            int paddingTB = DensityUtils.dpToPx(context, 2.0F);

            for (String tag : tags) {
                TagItem tagItem = new TagItem(tag);
                if (border) {
                    tagItem.borderColor = borderColor1;
                    tagItem.textColor = borderColor2;
                } else {
                    tagItem.borderColor = borderColor3;
                    tagItem.textColor = borderColor4;
                }
                tagItem.textSize = 12.0F;
                tagItem.borderWidth = 1;
                tagItem.backgroundColor = cardBackground;
                tagItem.maxWidth = maxWidth;
                tagItem.paddingLeft = padding;
                tagItem.paddingRight = padding;
                tagItem.paddingBottom = paddingTB;
                tagItem.paddingTop = paddingTB;
                // Tags are display-only: they cannot be deleted, selected or checked.
                tagItem.deletable = false;
                tagItem.selectable = false;
                tagItem.checked = false;
                tagItems.add(tagItem);
            }
            // Clearing first keeps tags from piling up when the card is rebound.
            tagsView.clearTags();
            tagsView.addTags(tagItems);
            tagsView.setVisibility(VISIBLE);
        } else {
            tagsView.setVisibility(GONE);
        }
    }
}
