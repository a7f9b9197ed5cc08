/*
 * Shows a read-only order summary. bindOrder rebuilds one GoodsItemView per drug, showing its
 * price and fixed count, then fills the goods fee, freight and the paid or payable amount straight
 * from the order bean.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.bean.store.OrderStatus;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.util.TextFormat;

public class GoodsLayout extends RelativeLayout {

    private LinearLayout goodsContainer;
    private DrugManufacturerView manufacturerView;

    private TextView goodsPriceView;
    private TextView freightView;

    private TextView payPriceLabel;
    private TextView payPriceView;

    public GoodsLayout(Context context) {
        this(context, null);
    }

    public GoodsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_goods_layout, this);
        manufacturerView = findViewById(R.id.manufacturer_view);
        goodsContainer = findViewById(R.id.goods_layout);
        goodsPriceView = findViewById(R.id.goods_price);
        freightView = findViewById(R.id.goods_freight);
        payPriceLabel = findViewById(R.id.pay_price_label);
        payPriceView = findViewById(R.id.pay_price);
    }

    public void bindOrder(GoodsOrderBean order) {
        if (order == null) {
            return;
        }
        Context context = getContext();
        // 厂家信息
        boolean multiGoodsRecord = true;
        // A missing or single-item drug list counts as not multi-goods.
        if (order.drugs == null || order.drugs.size() <= 1) {
            multiGoodsRecord = false;
        }
        manufacturerView.bindManufacturer(order.service_provider, order.cs_wechat, multiGoodsRecord);
        // 商品信息
        goodsContainer.removeAllViews();
        if (order.drugs != null) {
            for (GoodsBean goodsBean : order.drugs) {
                GoodsItemView goodsItemView = new GoodsItemView(context);
                // Price shown and no delete icon, so each row shows its fixed buy count label.
                goodsItemView.bindGoods(goodsBean, true, false);
                goodsContainer.addView(goodsItemView);
            }
        }

        // Fees come from the order as given; nothing is recomputed from the rows.
        goodsPriceView.setText(TextFormat.formatPrice(order.goods_fee));
        freightView.setText(TextFormat.formatPrice(order.freight_fee));

        // Awaiting-payment and closed orders get the amount-to-pay label. Every other status,
        // including null, gets the paid label.
        if (order.status_out == OrderStatus.PAY_WAITING
                || order.status_out == OrderStatus.CLOSE) {
            payPriceLabel.setText(R.string.str_order_need_pay_label);
        } else {
            payPriceLabel.setText(R.string.str_order_has_pay_label);
        }
        payPriceView.setText(TextFormat.formatPrice(order.total_fee));
    }

}
