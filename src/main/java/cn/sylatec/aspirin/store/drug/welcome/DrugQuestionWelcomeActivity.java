/*
 * Shows the prescription consultation entry page: a loading overlay, a portal image and a button
 * that opens the next screen. onCreate binds the views, starts the loading animation and asks the
 * presenter for portal data. The presenter answers through showPrescription with a bean, or with
 * null on failure. A bean sets the price and loads its image, and the overlay is hidden once the
 * image succeeds or fails; null hides the overlay and shows the empty view. The button passes the
 * stored price on, so it sends 0 if no bean has arrived.
 */
package cn.sylatec.aspirin.store.drug.welcome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.util.BlurBitmapUtil;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrugQuestionWelcomeActivity
        extends DsfPresenterActivity<DrugQuestionWelcomeContract.DrugQuestionWelcomeContractPresenter>
        implements DrugQuestionWelcomeContract.DrugQuestionWelcomeContractView {
    private ImageView imageView;
    /**
     * Stays 0 until a non-null bean arrives; sent as the "price" extra when the button is tapped.
     */
    private int price;
    private View loadLayout;
    private ImageView loadIcon;
    /**
     * Made visible only when the presenter reports no data; an image load failure leaves it
     * hidden.
     */
    private AspirinEmptyView emptyView3;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_drug_question_welcome);
        Toolbar toolbar = findViewById(R.id.toolbar);

        loadLayout = findViewById(R.id.ll_load);
        loadIcon = findViewById(R.id.load_icon);
        emptyView3 = findViewById(R.id.empty_view);

        // Starts the spinner before the request so it runs until showPrescription or a Glide
        // callback hides it.
        ImageLoader.loadLoading(this, loadIcon);

        imageView = findViewById(R.id.image_view);
        setupToolbar(toolbar);
        titleBar.setLeftTitle("开药问诊");
        findViewById(R.id.button).setOnClickListener(v -> {
            // Path from BlurBitmapUtil, passed on under "extra_gauss_bitmap_path" for the next
            // screen to use.
            String path = BlurBitmapUtil.getBlurBitmapPath(activity);
            ARouter.getInstance()
                    .build("/feature/activity/singlesupportwithshare")
                    .withString("path", "/store/enter/page")
                    .withString("extra_gauss_bitmap_path", path)
                    .withInt("price", price)
                    .navigation();
            OrderEvents.onEvent(context, "event_drug_guide_page_enter_click");
        });
        // Requested last, after every view field is bound, because the callbacks touch loadIcon,
        // loadLayout and emptyView3.
        presenter.loadPrescription();
    }

    @Override
    public void showPrescription(PrescriptionPortalBean portalBean) {
        if (portalBean != null) {
            price = portalBean.price;
            GlideUtil.with(this)
                    .load(portalBean.public_url)
                    .placeholder(R.drawable.glide_placeholder)
                    .error(R.drawable.glide_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hides the overlay just as success does, so a broken image URL still
                            // clears the spinner.
                            loadIcon.setVisibility(View.GONE);
                            loadLayout.setVisibility(View.GONE);
                            // Returning false lets Glide go on and draw the error drawable into
                            // imageView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadIcon.setVisibility(View.GONE);
                            loadLayout.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable on imageView
                            // itself.
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // Null bean: hide the spinner and show the empty view; price keeps its current value.
            loadIcon.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);
            emptyView3.setVisibility(View.VISIBLE);
        }
    }

}
