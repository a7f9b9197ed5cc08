/*
 * Generated ButterKnife binder that fills SearchAdvisoryFragment's content and tip text fields
 * from the layout and clears both on unbind.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchAdvisoryFragment$$ViewBinder<T extends SearchAdvisoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.message_tip_text2, "field 'mTipTextView'");
    target.mTipTextView = finder.castView(view, R.id.message_tip_text2, "field 'mTipTextView'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.mTipTextView = null;
  }
}
