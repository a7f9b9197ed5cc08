/*
 * Base for a full-screen entry panel. Subclasses supply the title and add rows through
 * addEntryItem inside initContent, which runs during onCreateView after initViews has found the
 * close button, row container and background image. onViewCreated then sets the title and, based
 * on the arguments, either loads a saved blurred bitmap as the background or makes the background
 * slightly translucent.
 */
package cn.sylatec.aspirin.askdoctor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfBaseFragment;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter.BaseViewHolder;
import cn.sylatec.aspirin.util.DensityUtils;

public abstract class BaseAskEnterFragment extends DsfBaseFragment {
  protected View closeButton;
  LinearLayout itemContainer;
  LayoutInflater layoutInflater;
  ImageView backgroundView;
  private int itemCount = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // Stored before initContent runs, because addEntryItem inflates its rows with this inflater.
    layoutInflater = inflater;
    // Reset so that a recreated view gives its first row the larger top margin again.
    itemCount = 0;
    View view = inflater.inflate(R.layout.ask_doctor_enter_fragment, container, false);
    // initViews must run before initContent, because addEntryItem adds rows to itemContainer,
    // which initViews looks up.
    initViews(view);
    initContent();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    TextView titleView = view.findViewById(R.id.tv_main_title);
    titleView.setText(getTitle());

    initExtras();
    initBackground();
  }

  /**
   * 初始化毛玻璃背景
   */
  private void initBackground() {
    Bundle args = getArguments();
    // With no arguments the background stays as laid out. An empty path sets alpha 0.97 instead of
    // loading a bitmap.
    if (args != null) {
      String path = args.getString("extra_gauss_bitmap_path");
      if (TextUtils.isEmpty(path)) {
        backgroundView.setAlpha(0.97f);
      } else {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        backgroundView.setImageBitmap(bitmap);
      }
    }
  }

  protected abstract String getTitle();

  private void initExtras() {

  }

  protected abstract void initContent();

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  protected View addEntryItem(int imageRes, String title, String desc) {
    itemCount++;
    View view = layoutInflater.inflate(R.layout.ask_doctor_enter_fragment_item, itemContainer,
      false);

    // Inflating with itemContainer as the parent, without attaching, gives the view layout params
    // from that LinearLayout, and those extend MarginLayoutParams, so this cast holds.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // The first row gets 30dp above it and every later row gets 15dp, so three calls give margins
    // of 30, 15 and 15dp.
    switch (itemCount) {
      case 1:
        params.topMargin = DensityUtils.dp2px(context, 30f);
        break;
      default:
        params.topMargin = DensityUtils.dp2px(context, 15f);
        break;
    }
    itemContainer.addView(view, params);

    // 绑定控件
    BaseViewHolder vh = new BaseViewHolder(context, view);
    vh.setImageResource(R.id.iv_ask_enter_icon, imageRes)
      .setText(R.id.tv_ask_enter_title, title)
      .setText(R.id.tv_ask_enter_desc, desc);

    return view;
  }


  private void initViews(View view) {
    closeButton = view.findViewById(R.id.btn_close);
    closeButton.setOnClickListener(view1 -> BaseAskEnterFragment.this.finishLegacy());

    itemContainer =
      view.findViewById(R.id.ask_doctor_enter_fragment_item_container);
    backgroundView = view.findViewById(R.id.iv_gauss_background);
  }
}
