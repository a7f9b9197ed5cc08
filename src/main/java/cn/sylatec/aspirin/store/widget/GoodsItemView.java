/*
 * Renders one goods row. bindGoods fills the image, name and packing, shows either the price or
 * the manufacturer, and shows either a fixed count label or a delete icon. It also remembers the
 * goods id, which a tap on the delete icon hands to the registered OnDeleteClickListener.
 * updateRepertoryText separately shows or hides a stock hint based on the buy count and inventory.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.widget.LabelTextView;

public class GoodsItemView extends RelativeLayout {

    private Context context;

    private RelativeLayout topContainer;
    private ImageView goodsImage;
    private TextView nameView;
    private TextView sizeView;
    private TextView priceView;
    /**
     * 商品厂家名称
     */
    private TextView manufacturerView;
    /**
     * 库存
     */
    private TextView repertoryView;
    private LabelTextView takeDrugLabel;
    private TextView buyCountView;
    private ImageView deleteIcon;
    private View bottomLine;

    /**
     * Set by bindGoods; until then it is 0, which is what a delete tap would report.
     */
    private int goodsId;
    private OnDeleteClickListener deleteClickListener;

    public GoodsItemView(Context context) {
        this(context, null);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.custom_view_goods_item, this);
        initViews();
    }

    private void initViews() {
        topContainer = findViewById(R.id.rl_top_ctn);
        goodsImage = findViewById(R.id.image);
        buyCountView = findViewById(R.id.num);
        deleteIcon = findViewById(R.id.iv_delete);
        nameView = findViewById(R.id.name);
        sizeView = findViewById(R.id.size);
        priceView = findViewById(R.id.price);
        manufacturerView = findViewById(R.id.manufacturer);
        repertoryView = findViewById(R.id.repertory);
        takeDrugLabel = findViewById(R.id.use_layout);
        bottomLine = findViewById(R.id.view_bottom_line);

        // The divider starts hidden; callers switch it on with setBottomDivLineVisible.
        setBottomDivLineVisible(false);

        // The listener field is read at tap time, so it may be set before or after bindGoods.
        deleteIcon.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onDeleteClick(goodsId);
            }
        });
    }

    /**
     * Colours only the top container, not this view itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        topContainer.setBackgroundColor(color);
    }

    /**
     * Expects a color resource id, not a color value; the id is resolved to a colour here.
     */
    public void setPriceTextColor(int colorRes) {
        priceView.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 根据购买数量、商品库存更新库存提示
     */
    public void updateRepertoryText(boolean limitEnabled, int goodsCount, int repertory) {
        // With the limit on, the hint appears only when the count exceeds stock. For example,
        // count 3 with stock 2 shows the few-left text with 2, and stock 0 shows the empty text.
        if (limitEnabled) {
            if (goodsCount <= repertory) {
                repertoryView.setVisibility(GONE);
            } else {
                repertoryView.setVisibility(VISIBLE);
                String result;
                if (repertory <= 0) {
                    result = getContext().getString(R.string.str_repertory_empty);
                } else {
                    result = getContext().getString(R.string.str_repertory_few, String.valueOf(repertory));
                }
                repertoryView.setText(result);
            }
        } else {
            // Without the limit, low stock is flagged regardless of count: stock 0 shows the empty
            // text and stock 1 to 9 the few-left text. From 10 up, the hint appears only if the
            // count exceeds stock.
            String result = null;
            if (repertory <= 0) {
                result = getContext().getString(R.string.str_repertory_empty);
                repertoryView.setVisibility(VISIBLE);
            } else if (repertory < 10) {
                result = getContext().getString(R.string.str_repertory_few, String.valueOf(repertory));
                repertoryView.setVisibility(VISIBLE);
            } else {
                if (goodsCount <= repertory) {
                    // result stays null on this path, so the view keeps its earlier text while
                    // hidden.
                    repertoryView.setVisibility(GONE);
                } else {
                    repertoryView.setVisibility(VISIBLE);
                    result = getContext().getString(R.string.str_repertory_few, String.valueOf(repertory));
                }
            }
            if (!TextUtils.isEmpty(result)) {
                repertoryView.setText(result);
            }
        }
    }

    public void setBottomDivLineVisible(boolean visible) {
        if (visible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
    }

    public void bindGoods(GoodsBean goodsBean, boolean hasPrice, boolean showDelete) {
        if (goodsBean != null) {
            // Kept so the delete icon can report which goods was tapped.
            this.goodsId = goodsBean.id;

            // 图片
            ImageLoader.loadRounded(context, goodsBean.thumbnail_url, 2, goodsImage, R.drawable.ic_drugs_placeholder);
            // showDelete swaps the fixed count label for the delete icon; the cart pairs each such
            // row with its own BuyCountView.
            if (showDelete) {
                buyCountView.setVisibility(GONE);
                deleteIcon.setVisibility(VISIBLE);
            } else {
                buyCountView.setText(context.getString(R.string.drug_buy_count, goodsBean.count));
                buyCountView.setVisibility(VISIBLE);
                deleteIcon.setVisibility(GONE);
            }

            nameView.setText(goodsBean.name);
            sizeView.setText(goodsBean.packing_product);
            // hasPrice shows the formatted unit price and hides the manufacturer; otherwise the
            // manufacturer name takes the price's place.
            if (hasPrice) {
                manufacturerView.setVisibility(GONE);
                priceView.setVisibility(VISIBLE);
                priceView.setText(TextFormat.formatPrice(goodsBean.unit_price));
            } else {
                manufacturerView.setText(goodsBean.manufacturer);
                manufacturerView.setVisibility(VISIBLE);
                priceView.setVisibility(GONE);
            }

            // The take-drug label shows only when take_drug_str is non-empty.
            if (!TextUtils.isEmpty(goodsBean.take_drug_str)) {
                takeDrugLabel.setRightText(goodsBean.take_drug_str);
                takeDrugLabel.setVisibility(VISIBLE);
            } else {
                takeDrugLabel.setVisibility(GONE);
            }
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public interface OnDeleteClickListener {

        void onDeleteClick(int goodsId);

    }

}
