/*
 * Base presenter for feature screens. It keeps the Context and the service object passed to the
 * constructor in public fields that subclasses can use.
 */
package cn.sylatec.aspirin.feature.dsf.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenterImpl;

/**
 * feature 层 presenter 基类
 */
public abstract class DsfBasePresenter<View extends DsfView, Service> extends DsmBasePresenterImpl<View> {
  public Context context;
  public Service service;

  public DsfBasePresenter(Context context, Service service) {
    this.context = context;
    this.service = service;
  }
}
