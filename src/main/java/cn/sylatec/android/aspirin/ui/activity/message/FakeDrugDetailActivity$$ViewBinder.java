/*
 * Connects FakeDrugDetailActivity's four view fields to their views. bind looks each one up by id
 * in the given source and casts it into the matching field of the target, and unbind sets all four
 * back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FakeDrugDetailActivity$$ViewBinder<T extends FakeDrugDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_fake_drug_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_fake_drug_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_fake_drug_producer, "field 'tvProducer'");
    target.tvProducer = finder.castView(view, R.id.tv_fake_drug_producer, "field 'tvProducer'");
    view = finder.findRequiredView(source, R.id.tv_fake_drug_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_fake_drug_info, "field 'tvInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvProducer = null;
    target.tvInfo = null;
  }
}
