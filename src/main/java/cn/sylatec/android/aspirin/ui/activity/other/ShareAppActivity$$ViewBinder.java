/*
 * Wires the six @Bind fields of ShareAppActivity to views in its layout: bind looks up each ID in
 * the source through the Finder and casts the view to the field's type, and unbind clears the same
 * six fields. ButterKnife.bind and ButterKnife.unbind in the activity drive these two calls.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ShareAppActivity$$ViewBinder<T extends ShareAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent, so a layout missing any of these views fails
    // here rather than leaving a null field; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.share_app_weixin, "field 'weixinView'");
    target.weixinView = finder.castView(view, R.id.share_app_weixin, "field 'weixinView'");
    view = finder.findRequiredView(source, R.id.share_app_weixin_moment, "field 'weixinMomentView'");
    target.weixinMomentView = finder.castView(view, R.id.share_app_weixin_moment, "field 'weixinMomentView'");
    view = finder.findRequiredView(source, R.id.share_app_sina_weibo, "field 'weiboView'");
    target.weiboView = finder.castView(view, R.id.share_app_sina_weibo, "field 'weiboView'");
    view = finder.findRequiredView(source, R.id.share_app_qzone, "field 'qzoneView'");
    target.qzoneView = finder.castView(view, R.id.share_app_qzone, "field 'qzoneView'");
    view = finder.findRequiredView(source, R.id.share_app_qq, "field 'qqView'");
    target.qqView = finder.castView(view, R.id.share_app_qq, "field 'qqView'");
  }

  /**
   * Drops every view reference so the destroyed activity holds none of its old views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.weixinView = null;
    target.weixinMomentView = null;
    target.weiboView = null;
    target.qzoneView = null;
    target.qqView = null;
  }
}
