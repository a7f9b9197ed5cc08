/*
 * Looks up each view TestActivity needs through ButterKnife's Finder and stores it, cast to its
 * widget type, in the activity's matching field. The unbind method clears those same eleven
 * fields. TestActivity triggers bind through ButterKnife.bind(this) after setContentView, and
 * unbind through ButterKnife.unbind(this) in onDestroy.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The type bound T lets the same binder serve TestActivity or a subclass, and the fields it writes
 * must stay non-private for these direct assignments.
 */
public class TestActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each view is found as a plain View first and only then cast
    // to the field's type.
    View view;
    // A required lookup fails with an error carrying the quoted field description when the id is
    // absent, so the layout must contain every id listed here.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_push_token, "field 'tvPushToken'");
    target.tvPushToken = (TextView) finder.castView(view, R.id.tv_push_token, "field 'tvPushToken'");
    view = (View) finder.findRequiredView(source, R.id.tv_test_login, "field 'tvTestLogin'");
    target.tvTestLogin = (TextView) finder.castView(view, R.id.tv_test_login, "field 'tvTestLogin'");
    view = (View) finder.findRequiredView(source, R.id.tv_test_update_h5, "field 'tvTestUpdateH5'");
    target.tvTestUpdateH5 = (TextView) finder.castView(view, R.id.tv_test_update_h5, "field 'tvTestUpdateH5'");
    view = (View) finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = (TextView) finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    view = (View) finder.findRequiredView(source, R.id.et_jump, "field 'jumpView'");
    target.jumpView = (EditText) finder.castView(view, R.id.et_jump, "field 'jumpView'");
    view = (View) finder.findRequiredView(source, R.id.btn_jump, "field 'jumpBtnView'");
    target.jumpBtnView = (Button) finder.castView(view, R.id.btn_jump, "field 'jumpBtnView'");
    view = (View) finder.findRequiredView(source, R.id.rb_develop, "field 'rbDevelop'");
    target.rbDevelop = (RadioButton) finder.castView(view, R.id.rb_develop, "field 'rbDevelop'");
    view = (View) finder.findRequiredView(source, R.id.rb_preview, "field 'rbPreview'");
    target.rbPreview = (RadioButton) finder.castView(view, R.id.rb_preview, "field 'rbPreview'");
    view = (View) finder.findRequiredView(source, R.id.rb_product, "field 'rbProduct'");
    target.rbProduct = (RadioButton) finder.castView(view, R.id.rb_product, "field 'rbProduct'");
    view = (View) finder.findRequiredView(source, R.id.rg_env, "field 'rgEnv'");
    target.rgEnv = (RadioGroup) finder.castView(view, R.id.rg_env, "field 'rgEnv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views once it is torn down; any
    // later use of these fields would see null.
    target.toolbar = null;
    target.tvPushToken = null;
    target.tvTestLogin = null;
    target.tvTestUpdateH5 = null;
    target.tvChannel = null;
    target.jumpView = null;
    target.jumpBtnView = null;
    target.rbDevelop = null;
    target.rbPreview = null;
    target.rbProduct = null;
    target.rgEnv = null;
  }
}
