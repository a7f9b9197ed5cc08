/*
 * Shows the entry page for a drug question: a loading indicator until the presenter delivers the
 * portal data, then its image or an empty view. A loaded bean puts its price into a bundle that
 * lives with the activity. The button passes that same bundle on to the family member list,
 * flagged as a drug question and asking for login. The price therefore travels only if loading
 * finished before the tap.
 */
package cn.sylatec.aspirin.store.drug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.feature.common.utils.ImageLoadUtils;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.base.BaseActivity;
import cn.sylatec.aspirin.store.bean.PrescriptionPortalBean;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import com.alibaba.android.arouter.launcher.ARouter;

import javax.inject.Inject;

/**
 * 开药提问欢迎页.
 */
public class DrugQuestionWelcomeActivity extends BaseActivity implements DrugQuestionWelcomeContract.View {
  @Inject DrugQuestionWelcomePresenter presenter;

  private ImageView prescriptionImage;
  private View loadLayout;
  private ImageView loadIcon;
  private AspirinEmptyView emptyView;

  /**
   * Created eagerly, so the button can always pass a non-null bundle. Its price stays at the
   * bundle's default until onPrescriptionLoaded sets it.
   */
  private DrugQuestionBundle questionBundle = new DrugQuestionBundle();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_question_welcome);
    Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
    loadLayout = findViewById(R.id.ll_load);
    loadIcon = ((ImageView) findViewById(R.id.load_icon));
    emptyView = ((AspirinEmptyView) findViewById(R.id.empty_view));
    // Starts the loading image while the portal data is pending. onPrescriptionLoaded hides it
    // again.
    ImageLoadUtils.loadLoadingImage(this, loadIcon);
    prescriptionImage = ((ImageView) findViewById(R.id.image_view));
    setupToolbar(toolbar);
    super.titleBar.setLeftTitle("取消");
    // Reads questionBundle when clicked, not when the listener is created, so a price loaded later
    // is still included.
    findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ARouter.getInstance().build("/askdoctor/familymember/list")
            .withBoolean("is_drug_question", true)
            .withParcelable("bean", questionBundle)
            .withBoolean("NEED_LOGIN", true)
            .withString("login_tips", "开药问诊").navigation();

        StoreAnalytics.onEvent(context, "event_drug_guide_page_enter_click");
      }
    });
    // Injection and attachView run last, after every view field used by onPrescriptionLoaded has
    // been looked up.
    StoreComponent.builder().storeModule(new StoreModule(this)).build().inject(this);
    if (presenter != null) {
      presenter.attachView(this);
    }
  }

  /**
   * Both loading views are hidden on either outcome. The empty view appears only when the bean is
   * null, and the price is left untouched in that case.
   */
  @Override public void onPrescriptionLoaded(PrescriptionPortalBean bean) {
    loadIcon.setVisibility(View.GONE);
    loadLayout.setVisibility(View.GONE);
    if (bean != null) {
      questionBundle.price = bean.price;
      ImageLoadUtils.loadImage(context, bean.public_url, prescriptionImage);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }
}
