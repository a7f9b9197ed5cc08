/*
 * Wires DrugMultipleActivity's view fields to the views of its inflated layout. bind walks thirty
 * ids in a fixed order, finds each required view in source through the finder, casts it to the
 * field's declared type and stores it on the target. unbind later sets the same thirty fields back
 * to null. The activity's ButterKnife.bind(this) in onCreate reaches bind, and its
 * ButterKnife.unbind(this) in onDestroy reaches unbind.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import com.melnykov.fab.ObservableScrollView;

/**
 * The bound type is T, which is any DrugMultipleActivity or subclass. Every field written here
 * must therefore stay non-private in the activity for these direct assignments to compile.
 */
public class DrugMultipleActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If an id is absent from source, findRequiredView fails with
     * an error naming the quoted field. castView fails the same way when the view found is not of
     * the field's type. So a layout change that removes or retypes one of these ids breaks binding
     * at start-up.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_drug_name, "field 'drugNameView'");
        target.drugNameView = finder.castView(view, R.id.tv_drug_name, "field 'drugNameView'");
        view = finder.findRequiredView(source, R.id.tv_drug_company, "field 'companyView'");
        target.companyView = finder.castView(view, R.id.tv_drug_company, "field 'companyView'");
        view = finder.findRequiredView(source, R.id.tv_yb, "field 'ybView'");
        target.ybView = finder.castView(view, R.id.tv_yb, "field 'ybView'");
        view = finder.findRequiredView(source, R.id.tv_cf, "field 'cfView'");
        target.cfView = finder.castView(view, R.id.tv_cf, "field 'cfView'");
        view = finder.findRequiredView(source, R.id.rl_warning_1, "field 'warn1RootView'");
        target.warn1RootView = finder.castView(view, R.id.rl_warning_1, "field 'warn1RootView'");
        view = finder.findRequiredView(source, R.id.rl_warning_2, "field 'warn2RootView'");
        target.warn2RootView = finder.castView(view, R.id.rl_warning_2, "field 'warn2RootView'");
        view = finder.findRequiredView(source, R.id.rl_warning_3, "field 'warn3RootView'");
        target.warn3RootView = finder.castView(view, R.id.rl_warning_3, "field 'warn3RootView'");
        view = finder.findRequiredView(source, R.id.tv_warn1_level, "field 'warnFDAView'");
        target.warnFDAView = finder.castView(view, R.id.tv_warn1_level, "field 'warnFDAView'");
        view = finder.findRequiredView(source, R.id.tv_warn2_level, "field 'warnLRCView'");
        target.warnLRCView = finder.castView(view, R.id.tv_warn2_level, "field 'warnLRCView'");
        view = finder.findRequiredView(source, R.id.ll_aboutFaq, "field 'aboutFaqRootView'");
        target.aboutFaqRootView = finder.castView(view, R.id.ll_aboutFaq, "field 'aboutFaqRootView'");
        view = finder.findRequiredView(source, R.id.ll_aboutDrug, "field 'aboutDrugRootView'");
        target.aboutDrugRootView = finder.castView(view, R.id.ll_aboutDrug, "field 'aboutDrugRootView'");
        view = finder.findRequiredView(source, R.id.ll_aboutDisease, "field 'aboutDiseaseRootView'");
        target.aboutDiseaseRootView = finder.castView(view, R.id.ll_aboutDisease, "field 'aboutDiseaseRootView'");
        view = finder.findRequiredView(source, R.id.rl_toDetail, "field 'toDetailRootView'");
        target.toDetailRootView = finder.castView(view, R.id.rl_toDetail, "field 'toDetailRootView'");
        view = finder.findRequiredView(source, R.id.ll_detail_content, "field 'contentRootView'");
        target.contentRootView = finder.castView(view, R.id.ll_detail_content, "field 'contentRootView'");
        view = finder.findRequiredView(source, R.id.ll_bottom_share_view, "field 'shareView'");
        target.shareView = finder.castView(view, R.id.ll_bottom_share_view, "field 'shareView'");
        view = finder.findRequiredView(source, R.id.ll_bottom_collect_view, "field 'collectView'");
        target.collectView = finder.castView(view, R.id.ll_bottom_collect_view, "field 'collectView'");
        view = finder.findRequiredView(source, R.id.ll_bottom_font_view, "field 'fontView'");
        target.fontView = finder.castView(view, R.id.ll_bottom_font_view, "field 'fontView'");
        view = finder.findRequiredView(source, R.id.tv_warn3_content, "field 'warnDiseaseView'");
        target.warnDiseaseView = finder.castView(view, R.id.tv_warn3_content, "field 'warnDiseaseView'");
        view = finder.findRequiredView(source, R.id.tv_collect_text, "field 'tvCollectText'");
        target.tvCollectText = finder.castView(view, R.id.tv_collect_text, "field 'tvCollectText'");
        view = finder.findRequiredView(source, R.id.jg1_tv, "field 'jg1Tv'");
        target.jg1Tv = finder.castView(view, R.id.jg1_tv, "field 'jg1Tv'");
        view = finder.findRequiredView(source, R.id.jg2_tv, "field 'jg2Tv'");
        target.jg2Tv = finder.castView(view, R.id.jg2_tv, "field 'jg2Tv'");
        // sv_content must be an ObservableScrollView in the layout, since the activity installs
        // its scroll listener through that type's setOnScrollChangedListener.
        view = finder.findRequiredView(source, R.id.sv_content, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.sv_content, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
        target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
        view = finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.bottomView = finder.castView(view, R.id.bottomView, "field 'bottomView'");
        view = finder.findRequiredView(source, R.id.tv_drug_warning1, "field 'drugWarningView1'");
        target.drugWarningView1 = finder.castView(view, R.id.tv_drug_warning1, "field 'drugWarningView1'");
        view = finder.findRequiredView(source, R.id.tv_drug_warning2, "field 'drugWarningView2'");
        target.drugWarningView2 = finder.castView(view, R.id.tv_drug_warning2, "field 'drugWarningView2'");
        view = finder.findRequiredView(source, R.id.tv_drug_warning3, "field 'drugWarningView3'");
        target.drugWarningView3 = finder.castView(view, R.id.tv_drug_warning3, "field 'drugWarningView3'");
        view = finder.findRequiredView(source, R.id.ll_drug_warning, "field 'drugWarningRootView'");
        target.drugWarningRootView = finder.castView(view, R.id.ll_drug_warning, "field 'drugWarningRootView'");
        // Bound last; the activity's scroll callbacks show and hide this layout and test it for
        // null before touching it.
        view = finder.findRequiredView(source, R.id.ll_drug_warning_askDoctor, "field 'askDoctorTipsView'");
        target.askDoctorTipsView = finder.castView(view, R.id.ll_drug_warning_askDoctor, "field 'askDoctorTipsView'");
    }

    /**
     * Nulls every field bound above, in the same order, so the target stops holding its views once
     * destroyed. The activity's presenter callbacks return early on a null drugNameView,
     * aboutFaqRootView, aboutDrugRootView, aboutDiseaseRootView or tvCollectText, so results
     * arriving after this call touch no view.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.drugNameView = null;
        target.companyView = null;
        target.ybView = null;
        target.cfView = null;
        target.warn1RootView = null;
        target.warn2RootView = null;
        target.warn3RootView = null;
        target.warnFDAView = null;
        target.warnLRCView = null;
        target.aboutFaqRootView = null;
        target.aboutDrugRootView = null;
        target.aboutDiseaseRootView = null;
        target.toDetailRootView = null;
        target.contentRootView = null;
        target.shareView = null;
        target.collectView = null;
        target.fontView = null;
        target.warnDiseaseView = null;
        target.tvCollectText = null;
        target.jg1Tv = null;
        target.jg2Tv = null;
        target.contentView = null;
        target.loadView = null;
        target.bottomView = null;
        target.drugWarningView1 = null;
        target.drugWarningView2 = null;
        target.drugWarningView3 = null;
        target.drugWarningRootView = null;
        target.askDoctorTipsView = null;
    }
}
