/*
 * Renders one medicine (GoodsBean) as a row whose controls depend on the mode number passed to
 * bindItem. Mode 0 is a browse list tied to the shared DrugCartManager cart, 1 edits the quantity,
 * 2 edits the quantity and shows a delete icon, and 3 is a read-only purchase view on a tinted
 * background. The view keeps the bound bean in selectItem and writes its count field directly.
 * Changes from the plus and minus buttons are clamped to 1..99 and announced with a
 * DrugCartChangeEvent on the default EventBus, so other screens recompute from the beans. Row and
 * delete-icon taps go to an OnBuyClickListener.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.event.DrugCartChangeEvent;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.util.TextFormat;

import org.greenrobot.eventbus.EventBus;

public class BuyDrugItemView extends RelativeLayout {

  private View parentView;
  private ImageView imageView;
  private TextView titleText;
  private TextView manufacturerText;
  private TextView packingText;
  private TextView priceText;
  private TextView prescriptionText;
  private View countLayout;
  private ImageView reduceView;
  private TextView countText;
  private ImageView addView;
  private View noAddView;
  private ImageView deleteIcon;
  private OnBuyClickListener listener;
  /**
   * The last non-null bean bound. The buttons write count into this object, so every holder of the
   * same bean sees the change.
   */
  private GoodsBean selectItem;
  private View purchaseCountView;

  public BuyDrugItemView(Context context) {
    this(context, null);
  }

  public BuyDrugItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BuyDrugItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_buy_drug_item, this);
    parentView = findViewById(R.id.parent_view);
    imageView = (ImageView) findViewById(R.id.image);
    titleText = (TextView) findViewById(R.id.title);
    manufacturerText = (TextView) findViewById(R.id.manufacturer);
    packingText = (TextView) findViewById(R.id.packing_product);
    priceText = (TextView) findViewById(R.id.price);
    prescriptionText = (TextView) findViewById(R.id.prescription);
    countLayout = findViewById(R.id.drug_count_handle_layout);
    reduceView = (ImageView) findViewById(R.id.drug_count_reduce);
    countText = (TextView) findViewById(R.id.drug_count);
    addView = (ImageView) findViewById(R.id.drug_count_add);
    noAddView = findViewById(R.id.drug_no_add);
    deleteIcon = (ImageView) findViewById(R.id.delete_icon);
    purchaseCountView = findViewById(R.id.purchase_drug_count);
  }

  /**
   * A null bean hides the whole row instead of clearing it, and a later bind with a bean shows it
   * again. A type outside 0..3 skips the mode block, so the mode controls keep their state from
   * the previous bind.
   */
  public void bindItem(GoodsBean bean, int type) {
    if (bean != null) {
      selectItem = bean;
      ImageLoader.load(this, bean.thumbnail_url, imageView);
      // String concatenation turns a null brand_name or name into the text "null".
      titleText.setText(bean.brand_name + " " + bean.name);
      manufacturerText.setText(bean.manufacturer);
      packingText.setText(bean.packing_product);

      priceText.setText(TextFormat.formatPrice(bean.unit_price));
      if (type == 1) {
        //单纯变动数量
        prescriptionText.setVisibility(VISIBLE);
        prescriptionText.setText(bean.prescription ? "处方药" : "非处方药");
        noAddView.setVisibility(GONE);
        countLayout.setVisibility(VISIBLE);
        // Listeners are set again on each bind and replace those from earlier binds.
        addView.setOnClickListener(view -> changeCount(1));
        reduceView.setOnClickListener(view -> changeCount(-1));
        // This can rewrite the bean: a bean bound with count 0 is stored and shown as 1.
        updateCountText();
        deleteIcon.setVisibility(GONE);
        purchaseCountView.setVisibility(GONE);
      } else if (type == 2) {
        //编辑模式 带删除 变动数量
        prescriptionText.setVisibility(VISIBLE);
        prescriptionText.setText(bean.prescription ? "处方药" : "非处方药");
        noAddView.setVisibility(GONE);
        countLayout.setVisibility(VISIBLE);
        addView.setOnClickListener(view -> changeCount(1));
        reduceView.setOnClickListener(view -> changeCount(-1));
        updateCountText();
        deleteIcon.setVisibility(VISIBLE);
        purchaseCountView.setVisibility(GONE);
      } else if (type == 0) {
        //加减按钮
        // 非处方药
        prescriptionText.setVisibility(bean.prescription ? VISIBLE : GONE);
        prescriptionText.setText(bean.prescription ? "处方药" : "非处方药");
        // The quantity controls appear only when refreshCount(bean) returns true. Otherwise the
        // add view shows instead and this branch installs no count listeners.
        if (DrugCartManager.getInstance().refreshCount(bean)) {
          noAddView.setVisibility(GONE);
          countLayout.setVisibility(VISIBLE);
          addView.setOnClickListener(view -> changeCount(1));
          reduceView.setOnClickListener(view -> {
            // At count 1 the minus button removes the bean from the cart instead of going to 0,
            // and it leaves count unchanged. For example, count 3 goes to 2 through
            // changeCount(-1), while count 1 calls removeItem and posts the event.
            if ((selectItem.count - 1) == 0) {
              DrugCartManager.getInstance().removeItem(selectItem);
              EventBus.getDefault().post(new DrugCartChangeEvent());
            } else {
              changeCount(-1);
            }
          });
          updateCountText();
        } else {
          noAddView.setVisibility(VISIBLE);
          countLayout.setVisibility(GONE);
        }
        deleteIcon.setVisibility(GONE);
        purchaseCountView.setVisibility(GONE);
      } else if (type == 3) {
        prescriptionText.setVisibility(VISIBLE);
        prescriptionText.setText(bean.prescription ? "处方药" : "非处方药");
        noAddView.setVisibility(GONE);
        countLayout.setVisibility(GONE);
        deleteIcon.setVisibility(GONE);
        purchaseCountView.setVisibility(VISIBLE);
      }
      // The background is chosen apart from the mode block: type 3 gets color_fafafa and every
      // other type gets white.
      if (type == 3) {
        parentView.setBackgroundColor(
            ContextCompat.getColor(getContext(), R.color.color_fafafa));
      } else {
        parentView.setBackgroundColor(
            ContextCompat.getColor(getContext(), R.color.white));
      }

      // These listeners read selectItem when clicked, so they follow the bean bound most recently.
      // The row is the action its callers give onDelete (buy in the lists, the drug page in the
      // question detail); the delete icon of the cart list reports onItemClick, which asks there
      // whether to delete.
      parentView.setOnClickListener(view -> {
        if (listener != null) {
          listener.onDelete(selectItem);
        }
      });

      deleteIcon.setOnClickListener(view -> {
        if (listener != null) {
          listener.onItemClick(selectItem);
        }
      });
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  /**
   * Keeps count within 1..99 before showing it and writes the clamped value back into the bean.
   * For example, 99 + 1 = 100 is stored and shown as 99, and 1 - 1 = 0 becomes 1.
   */
  private void updateCountText() {
    if (selectItem.count < 1) {
      selectItem.count = 1;
    }
    if (selectItem.count > 99) {
      selectItem.count = 99;
    }
    countText.setText(String.valueOf(selectItem.count));
  }

  /**
   * Adds the delta, clamps, then posts the event even when clamping undid the change, so listeners
   * are also notified at 1 or 99.
   */
  private void changeCount(int count) {
    selectItem.count +=count;
    updateCountText();
    EventBus.getDefault().post(new DrugCartChangeEvent());
  }
  public void setOnBuyClickListener(
      OnBuyClickListener listener) {
    this.listener = listener;
  }

  public interface OnBuyClickListener {

    void onItemClick(GoodsBean bean);

    void onDelete(GoodsBean bean);
  }

  /**
   * Returns the last non-null bean bound, or null before any bind. It is the same object whose
   * count the buttons change.
   */
  public GoodsBean getSelectItem() {
    return selectItem;
  }
}
