/*
 * Public, deprecated subclass whose only job is to open the package-private BasePresenter
 * constructor that takes a context and a view.
 */
package cn.sylatec.aspirin.mvp;

import android.content.Context;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

@Deprecated
public class LegacyPresenter<V extends ToastView> extends BasePresenter<V> {

  public LegacyPresenter(Context context, V v) {
    super(context, v);
  }
}
