/*
 * Binds the seven views that SearchMainFragment declares with @Bind, looking each one up by
 * resource ID in the source and casting it to the field's type. ButterKnife.bind(this, view) in
 * the fragment's onCreateView reaches this class by its generated name, and ButterKnife.unbind in
 * onDestroyView calls unbind. findRequiredView fails, naming the field in the text passed here,
 * when a layout lacks one of these IDs. unbind sets every bound field back to null, so fragment
 * code that runs after the view is destroyed must check those fields before using them.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.SearchGridView;

public class SearchMainFragment$$ViewBinder<T extends SearchMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_index_ad, "field 'mTvSearchIndexAd'");
    target.mTvSearchIndexAd = finder.castView(view, R.id.tv_search_index_ad, "field 'mTvSearchIndexAd'");
    view = finder.findRequiredView(source, R.id.tv_search_index_ad_author, "field 'mTvSearchIndexAdAuthor'");
    target.mTvSearchIndexAdAuthor = finder.castView(view, R.id.tv_search_index_ad_author, "field 'mTvSearchIndexAdAuthor'");
    view = finder.findRequiredView(source, R.id.ll_search_index_ad, "field 'mLlSearchIndexAd'");
    target.mLlSearchIndexAd = finder.castView(view, R.id.ll_search_index_ad, "field 'mLlSearchIndexAd'");
    view = finder.findRequiredView(source, R.id.et_search_index, "field 'mEtSearchIndex'");
    target.mEtSearchIndex = finder.castView(view, R.id.et_search_index, "field 'mEtSearchIndex'");
    view = finder.findRequiredView(source, R.id.iv_search_index_scan, "field 'mIvSearchIndexScan'");
    target.mIvSearchIndexScan = finder.castView(view, R.id.iv_search_index_scan, "field 'mIvSearchIndexScan'");
    view = finder.findRequiredView(source, R.id.gv_search_index, "field 'mGvSearchIndex'");
    target.mGvSearchIndex = finder.castView(view, R.id.gv_search_index, "field 'mGvSearchIndex'");
    view = finder.findRequiredView(source, R.id.ll_search_index_search, "field 'llSearchIndexSearch'");
    target.llSearchIndexSearch = finder.castView(view, R.id.ll_search_index_search, "field 'llSearchIndexSearch'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSearchIndexAd = null;
    target.mTvSearchIndexAdAuthor = null;
    target.mLlSearchIndexAd = null;
    target.mEtSearchIndex = null;
    target.mIvSearchIndexScan = null;
    target.mGvSearchIndex = null;
    target.llSearchIndexSearch = null;
  }
}
