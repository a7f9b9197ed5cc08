/*
 * Shows an editable cart built from a QuestionDrugBean. For each goods, bindData adds a
 * GoodsItemView with a delete icon followed by a BuyCountView, and keeps both in a GoodsItemHolder
 * keyed by goods id in cartItems. Count changes and confirmed deletions adjust the running
 * goodsTotalPrice and refresh the freight text. They also report to the BuyCountChangeListener the
 * recomputed total and whether it reaches the free-freight threshold. Callers read totals, the
 * goods list, count validity and an id/count JSON back from cartItems, always using the counts
 * currently shown in each BuyCountView.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.store.QuestionDrugBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.order.create.GoodsItemHolder;
import cn.sylatec.aspirin.util.TextFormat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCartLayout extends RelativeLayout {

    private LinearLayout goodsContainer;
    private DrugManufacturerView manufacturerView;
    private TextView transportFeeView;

    private BuyCountChangeListener buyCountChangeListener;
    /**
     * Maps goods id to the holder of that goods' bean, item view and count view. SparseArrayCompat
     * keeps keys in ascending order, so the list and JSON getters come out sorted by id.
     */
    private SparseArrayCompat<GoodsItemHolder> cartItems = new SparseArrayCompat<>();

    /**
     * Freight fee and free-freight threshold copied from the bound bean, reused whenever counts
     * change or goods are deleted.
     */
    private int freightFee;
    private int freeFreightPrice;
    /**
     * Running sum of unit price × count. bindData builds it up; it moves by one unit price per
     * count step, or by a whole line on delete. updateFreight compares against this field, while
     * listener callbacks receive getTotalPrice().
     */
    private int goodsTotalPrice = 0;

    public GoodsCartLayout(Context context) {
        this(context, null);
    }

    public GoodsCartLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsCartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.store_view_goods_cart_layout, this);

        manufacturerView = findViewById(R.id.manufacturer_view);
        goodsContainer = findViewById(R.id.goods_ctn);
        transportFeeView = findViewById(R.id.tv_transport_fee);
    }

    public void bindData(QuestionDrugBean drugBean, boolean buyLimitEnabled) {
        // A missing bean or an empty drug list hides the whole cart and leaves the existing rows
        // and totals untouched.
        if (drugBean == null || drugBean.drug_list == null || drugBean.drug_list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        Context context = getContext();
        setVisibility(VISIBLE);

        // 初始化
        freightFee = drugBean.freight_fee;
        freeFreightPrice = drugBean.free_freight_price;

        boolean multiGoodsRecord = true;
        // Since the list is non-empty by now, multiGoodsRecord ends up false only when it holds
        // exactly one goods.
        if (drugBean.drug_list == null || drugBean.drug_list.size() <= 1) {
            multiGoodsRecord = false;
        }
        manufacturerView.bindManufacturer(drugBean.service_provider, drugBean.cs_wechat, multiGoodsRecord);

        // 创建商品条目
        for (GoodsBean goodsBean : drugBean.drug_list) {
            // Captured per goods so the count and delete callbacks below adjust the total by this
            // goods' own unit price.
            final int price = goodsBean.unit_price;
            // 叠加总价格
            goodsTotalPrice = goodsTotalPrice + goodsBean.unit_price * goodsBean.count;
            GoodsItemHolder goodsItemH = new GoodsItemHolder();
            GoodsItemView goodsItemView = new GoodsItemView(context);
            goodsItemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            goodsItemView.setPriceTextColor(R.color.color_219c8b);
            goodsItemView.bindGoods(goodsBean, true, true);
            goodsItemView.updateRepertoryText(buyLimitEnabled, goodsBean.count, goodsBean.product_inventory);
            goodsItemView.setBottomDivLineVisible(true);
            goodsItemView.setOnDeleteClickListener(new GoodsItemView.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int goodsId) {
                    // goodsItemH.countView is assigned further down this same iteration, so by the
                    // time a tap arrives it holds this goods' BuyCountView. The count passed on is
                    // the one on screen at the moment of the tap.
                    int buyCount = goodsItemH.countView.getBuyCount();
                    confirmDelete(goodsId, price, buyCount);
                }
            });
            goodsContainer.addView(goodsItemView);
            BuyCountView buyCountView = new BuyCountView(context);
            // The bean's count is the starting count; buyLimitEnabled and product_inventory are
            // passed along with it.
            buyCountView.setBuyLimit(buyLimitEnabled, goodsBean.count, goodsBean.product_inventory);
            buyCountView.setOnBuyCountChangeListener(new BuyCountView.OnBuyCountChangeListener() {
                @Override
                public void onBuyCountChanged(int count, boolean addEnabled) {
                    if (buyCountChangeListener != null) {
                        // addEnabled true is taken as a one-step increase and false as a one-step
                        // decrease, so each callback moves goodsTotalPrice by exactly one unit
                        // price.
                        if (addEnabled) {
                            // 增加数量
                            goodsTotalPrice = goodsTotalPrice + price;
                        } else {
                            goodsTotalPrice = goodsTotalPrice - price;
                        }
                        int totalPrice = getTotalPrice();

                        buyCountChangeListener.onTotalPriceChanged(getTotalPrice(), totalPrice >= freeFreightPrice);
                        // 重新计算运费
                        updateFreight(freightFee, freeFreightPrice);
                    }
                }
            });

            goodsItemH.goods = goodsBean;
            goodsItemH.itemView = goodsItemView;
            goodsItemH.countView = buyCountView;
            // A later goods with the same id replaces this holder in cartItems, while both of its
            // views stay in goodsContainer.
            cartItems.put(goodsBean.id, goodsItemH);

            goodsContainer.addView(buyCountView);
        }

        // Reports the initial total once all rows exist. The boolean is true when the total is at
        // or above free_freight_price.
        if (buyCountChangeListener != null) {
            int totalPrice = getTotalPrice();
            buyCountChangeListener.onTotalPriceChanged(getTotalPrice(), totalPrice >= freeFreightPrice);
        }
        updateFreight(freightFee, freeFreightPrice);
    }

    /**
     * 计算商品的总金额
     */
    public int getTotalPrice() {
        // Sums unit_price × current BuyCountView count over cartItems. For example, 1200 × 1 plus
        // 800 × 3 gives 3600; an empty cart gives 0.
        int totalPrice = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            int goodsId = cartItems.keyAt(i);
            GoodsItemHolder itemHolder = cartItems.get(goodsId);
            int price = itemHolder.goods.unit_price;
            int count = itemHolder.countView.getBuyCount();
            totalPrice = totalPrice + (price * count);
        }
        return totalPrice;
    }

    public ArrayList<GoodsBean> getCartGoodsList() {
        // Returns the bound bean objects themselves, in ascending id order.
        ArrayList<GoodsBean> goods = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            int goodsId = cartItems.keyAt(i);
            GoodsItemHolder itemHolder = cartItems.get(goodsId);
            goods.add(itemHolder.goods);
        }
        return goods;
    }

    public boolean hasInvalidBuyCount() {
        boolean invalidBuyCount = false;
        for (int i = 0; i < cartItems.size(); i++) {
            int goodsId = cartItems.keyAt(i);
            GoodsItemHolder itemHolder = cartItems.get(goodsId);
            int count = itemHolder.countView.getBuyCount();
            // The first goods with a count below 1 ends the scan. An empty cart returns false.
            if (count < 1) {
                invalidBuyCount = true;
                break;
            }
        }
        return invalidBuyCount;
    }

    public String getCartGoodsIdCountJson() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < cartItems.size(); i++) {
            int goodsId = cartItems.keyAt(i);
            GoodsItemHolder itemHolder = cartItems.get(goodsId);
            int _goodsId = itemHolder.goods.id;
            int buyCount = itemHolder.countView.getBuyCount();
            // Goods with a count below 1 are left out. For example, ids 5 and 9 with counts 2 and
            // 0 give [{"id":5,"count":2}].
            if (buyCount >= 1) {
                JSONObject object = new JSONObject();
                // If a put fails, that object is not added to the array and the loop moves on.
                try {
                    object.put("id", _goodsId);
                    object.put("count", buyCount);
                    array.put(object);
                } catch (JSONException e) {
                    // IGNORE
                }
            }
        }
        return array.toString();
    }

    /**
     * 更新商品的库存状态
     */
    public void refreshRepertory(boolean buyLimitEnable, int goodsId, int repertory) {
        // Unknown goods ids are ignored. The on-screen count is kept, and only the limit and
        // inventory shown for that goods change.
        GoodsItemHolder itemHolder = cartItems.get(goodsId);
        if (itemHolder != null) {
            itemHolder.countView.setBuyLimit(buyLimitEnable, itemHolder.countView.getBuyCount(), repertory);
            itemHolder.itemView.updateRepertoryText(buyLimitEnable, itemHolder.countView.getBuyCount(), repertory);
        }
    }

    /**
     * 根据商品金额显示运费
     *
     * @param freightFee      基础运费
     * @param freeFreightPrice 免运费起始价格
     */
    public void updateFreight(int freightFee, int freeFreightPrice) {
        // Only the goodsTotalPrice field is compared. With a threshold of 9900, a total of 10000
        // shows formatPrice(0), while 9800 shows freightFee.
        if (goodsTotalPrice >= freeFreightPrice) {
            transportFeeView.setText(TextFormat.formatPrice(0));
        } else {
            transportFeeView.setText(TextFormat.formatPrice(freightFee));
        }
    }

    private void confirmDelete(final int goodsId, final int unitPrice, final int buyCount) {
        Context context = getContext();
        String confirmText = context.getString(R.string.str_delete_goods_confirm);
        String positiveText = context.getString(R.string.confirm);
        String negativeText = context.getString(R.string.cancel);
        // Nothing changes until the user confirms; the negative button leaves the cart as it was.
        DialogUtils.showDualButtonDialog(context, confirmText, positiveText, negativeText, new DialogUtils.DualButtonCallback() {
            @Override
            public void onPositive() {
                // The rows are removed first, so removeGoods can fire onCartEmpty before
                // onTotalPriceChanged and onGoodsRemoved fire below.
                removeGoods(goodsId);

                if (buyCountChangeListener != null) {
                    // Subtracts the whole line using the count captured at tap time. For example,
                    // unit price 1500 at count 2 removes 3000.
                    goodsTotalPrice = goodsTotalPrice - (unitPrice * buyCount);
                    int totalPrice = getTotalPrice();
                    buyCountChangeListener.onTotalPriceChanged(getTotalPrice(), totalPrice >= freeFreightPrice);
                    // 重新计算运费
                    updateFreight(freightFee, freeFreightPrice);
                    // 商品已经移除
                    buyCountChangeListener.onGoodsRemoved();
                }
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * index is the goods id used as the cartItems key. Its holder must exist, and both its item
     * view and count view are taken out of the container.
     */
    private void removeGoods(int index) {
        GoodsItemHolder holder = cartItems.get(index);

        GoodsItemView goodsItemView = holder.itemView;
        BuyCountView buyCountView = holder.countView;
        goodsContainer.removeView(goodsItemView);
        goodsContainer.removeView(buyCountView);
        cartItems.remove(index);

        // Each goods contributes two children, so zero children means the last goods has just been
        // removed.
        if (goodsContainer.getChildCount() < 1 && buyCountChangeListener != null) {
            buyCountChangeListener.onCartEmpty();
        }
    }

    public void setBuyCountChangeListener(BuyCountChangeListener buyCountChangeListener) {
        this.buyCountChangeListener = buyCountChangeListener;
    }

    /**
     * Callbacks fire only after setBuyCountChangeListener has been called; prices are in the same
     * units as unit_price.
     */
    public interface BuyCountChangeListener {

        /**
         * 总价格改变后请回调更新UI,是否满足免运费门槛
         */
        void onTotalPriceChanged(int totalPrice, boolean fullFreequencyCliff);

        /**
         * 购物车中已没有商品
         */
        void onCartEmpty();

        /**
         * 移除某一个商品
         */
        void onGoodsRemoved();

    }

}
