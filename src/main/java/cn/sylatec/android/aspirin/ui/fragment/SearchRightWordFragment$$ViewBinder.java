/*
 * Connects the four views of a SearchRightWordFragment layout to the fragment's fields by resource
 * id. unbind nulls the same four fields, so the fragment keeps no views once its view is
 * destroyed.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchRightWordFragment$$ViewBinder<T extends SearchRightWordFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name is
    // the text used in that error. castView then assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_error_text, "field 'mTvErrorText'");
    target.mTvErrorText = finder.castView(view, R.id.tv_error_text, "field 'mTvErrorText'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view = finder.findRequiredView(source, R.id.ll_right_word, "field 'mLlRightWord'");
    target.mLlRightWord = finder.castView(view, R.id.ll_right_word, "field 'mLlRightWord'");
  }

  @Override
  public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvErrorText = null;
    target.mTvRightText = null;
    target.mLlRightWord = null;
  }
}
