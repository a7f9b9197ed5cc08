/*
 * Wires IndexFeedFragment's views by id. bind looks up the three feed images and their container,
 * stores them in the fragment's fields and routes image clicks to the fragment's onClick. unbind
 * clears the same four fields, so later code can tell that the views are gone.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class IndexFeedFragment$$ViewBinder<T extends IndexFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming this description if the id is absent, so the layout
    // must contain every bound id.
    view = finder.findRequiredView(source, R.id.iv_feed_single, "field 'ivFeedSingle' and method 'onClick'");
    target.ivFeedSingle = finder.castView(view, R.id.iv_feed_single, "field 'ivFeedSingle'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap triggers a single jump.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_feed_double_1, "field 'ivFeedDouble1' and method 'onClick'");
    target.ivFeedDouble1 = finder.castView(view, R.id.iv_feed_double_1, "field 'ivFeedDouble1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_feed_double_2, "field 'ivFeedDouble2' and method 'onClick'");
    target.ivFeedDouble2 = finder.castView(view, R.id.iv_feed_double_2, "field 'ivFeedDouble2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container gets no click listener; only its field is filled.
    view = finder.findRequiredView(source, R.id.ll_feed_double, "field 'llFeedDouble'");
    target.llFeedDouble = finder.castView(view, R.id.ll_feed_double, "field 'llFeedDouble'");
  }

  @Override public void unbind(T target) {
    target.ivFeedSingle = null;
    target.ivFeedDouble1 = null;
    target.ivFeedDouble2 = null;
    target.llFeedDouble = null;
  }
}
