/*
 * Connects the nine view fields of AboutActivity to the views in the layout it has inflated, and
 * later clears them. ButterKnife.bind runs bind, which looks up each id in the source and casts
 * the view to the field's type. ButterKnife.unbind runs unbind, which sets the same fields back to
 * null, so the two methods must list the same fields.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class AboutActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails rather than returning null when an id is absent from source. The
    // quoted field name is the text used in that failure's message, so a layout missing any of
    // these ids stops binding at that field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.tv_about_version, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.rl_about_webUrl, "field 'webSiteView'");
    target.webSiteView = finder.castView(view, R.id.rl_about_webUrl, "field 'webSiteView'");
    view = finder.findRequiredView(source, R.id.ll_about_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.ll_about_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.ll_about_weibo, "field 'weiboView'");
    target.weiboView = finder.castView(view, R.id.ll_about_weibo, "field 'weiboView'");
    view = finder.findRequiredView(source, R.id.ll_about_wechat, "field 'wechatView'");
    target.wechatView = finder.castView(view, R.id.ll_about_wechat, "field 'wechatView'");
    view = finder.findRequiredView(source, R.id.rl_about_disclaimer, "field 'disclaimerView'");
    target.disclaimerView = finder.castView(view, R.id.rl_about_disclaimer, "field 'disclaimerView'");
    view = finder.findRequiredView(source, R.id.rl_about_protocol, "field 'protocolView'");
    target.protocolView = finder.castView(view, R.id.rl_about_protocol, "field 'protocolView'");
    view = finder.findRequiredView(source, R.id.signText, "field 'mSignText'");
    target.mSignText = finder.castView(view, R.id.signText, "field 'mSignText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views; a field added to bind
    // needs a matching line here.
    target.mToolbar = null;
    target.versionView = null;
    target.webSiteView = null;
    target.emailView = null;
    target.weiboView = null;
    target.wechatView = null;
    target.disclaimerView = null;
    target.protocolView = null;
    target.mSignText = null;
  }
}
