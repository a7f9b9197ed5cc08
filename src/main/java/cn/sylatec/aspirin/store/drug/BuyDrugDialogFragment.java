/*
 * Shows one drug as a dialog at the bottom of the screen, using the GoodsBean passed in the "bean"
 * argument. The dialog lists the drug's properties as label and value rows in a RecyclerView and
 * shows a prescription hint when the drug needs one. The add button takes the item selected in
 * BuyDrugItemView and puts it into the DrugCartManager singleton. The views are looked up in
 * `onCreateView` and filled in `onActivityCreated`, so binding depends on that lifecycle order.
 */
package cn.sylatec.aspirin.store.drug;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.bean.drugs.DrugPropertiesBean;
import cn.sylatec.aspirin.feature.ui.dialog.BaseDialogFragment;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.adapter.DrugPropertiesAdapter;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.BuyDrugItemView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class BuyDrugDialogFragment extends BaseDialogFragment {

  private BuyDrugItemView drugItemView;
  private View prescriptionTips;
  private MultiTypeAdapter adapter;

  /**
   * The bean travels as a Parcelable argument, so it is still there when the fragment is recreated
   * from saved state.
   */
  public static BuyDrugDialogFragment newInstance(GoodsBean item) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("bean", item);
    BuyDrugDialogFragment fragment = new BuyDrugDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is DialogFragment's normal style; only the theme is replaced.
    setStyle(0, R.style.Dialog);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    if (window != null) {
      // `requestFeature` has to run before the dialog's content is set, which DialogFragment does
      // after `onCreateDialog` returns, so the title bar is removed here.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.windowAnimations = R.style.DialogAnimation;
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      window.setAttributes(wlp);
    }
    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // After `super.onStart` has shown the dialog, the width set here applies to the window that is
    // actually on screen.
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // change the dialog width to system width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_drug_buy_dialog, container, false);
    drugItemView = (BuyDrugItemView) rootView.findViewById(R.id.drug_item);
    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new MultiTypeAdapter();
    // Only DrugPropertiesBean rows are registered, so the item list must hold nothing but that
    // type.
    adapter.register(DrugPropertiesBean.class, new DrugPropertiesAdapter());
    recyclerView.setAdapter(adapter);
    prescriptionTips = rootView.findViewById(R.id.prescription_tips);
    rootView.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
    rootView.findViewById(R.id.add_button).setOnClickListener(v -> {
      addSelectedToCart();
      // The click is logged whether or not an item was added.
      OrderEvents.onEvent(getContext(), "event_drug_add_complete_click");
    });
    return rootView;
  }

  /**
   * When `getSelectItem` returns null nothing is added and the dialog stays open; otherwise the
   * cart posts a change event and the dialog closes.
   */
  private void addSelectedToCart(){
    GoodsBean goodsBean = drugItemView.getSelectItem();
    if (goodsBean != null){
      DrugCartManager.getInstance().addItem(goodsBean);
      dismiss();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The views created in `onCreateView` already exist at this point, so the bound fields can be
    // filled safely.
    if (getArguments() != null) {
      GoodsBean bean = getArguments().getParcelable("bean");
      if (bean != null) {
        drugItemView.bindItem(bean, 1);
        // Builds fifteen label and value rows in a fixed display order, with Chinese labels paired
        // with the matching GoodsBean fields.
        List<Object> properties = new ArrayList<>();
        properties.add(new DrugPropertiesBean("药品名称", bean.name));
        properties.add(new DrugPropertiesBean("批准文号", bean.approval_number));
        properties.add(new DrugPropertiesBean("品牌名称", bean.brand_name));
        properties.add(new DrugPropertiesBean("包装规格", bean.packing_product));
        properties.add(new DrugPropertiesBean("制造商", bean.manufacturer));
        properties.add(new DrugPropertiesBean("成份", bean.productmainmaterial));
        properties.add(new DrugPropertiesBean("性状", bean.characters));
        properties.add(new DrugPropertiesBean("适应症", bean.indication));
        properties.add(new DrugPropertiesBean("用法用量", bean.usage));
        properties.add(new DrugPropertiesBean("不良反应", bean.adverse_reaction));
        properties.add(new DrugPropertiesBean("禁忌", bean.contraindication));
        properties.add(new DrugPropertiesBean("注意事项", bean.notice));
        properties.add(new DrugPropertiesBean("药物相互作用", bean.interaction));
        properties.add(new DrugPropertiesBean("药理毒理", bean.pharmacology_and_toxicology));
        properties.add(new DrugPropertiesBean("贮藏", bean.storage));
        adapter.setItems(properties);
        // A full refresh is needed because `setItems` swaps the whole list without notifying the
        // RecyclerView itself.
        adapter.notifyDataSetChanged();
        prescriptionTips.setVisibility(bean.prescription ? View.VISIBLE : View.GONE);
      }
    }
  }
}
