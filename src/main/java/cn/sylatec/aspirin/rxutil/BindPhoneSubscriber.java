/*
 * Wraps another RxJava Subscriber and forwards every callback to it. Before forwarding, it checks
 * each onNext value: a CommonItemArray with inner error code 410 opens the bind-phone screen
 * through ARouter, passing the server message as "content". Any exception from that check is
 * swallowed.
 */
package cn.sylatec.aspirin.rxutil;

import cn.sylatec.aspirin.bean.common.CommonItemArray;

import com.alibaba.android.arouter.launcher.ARouter;

import rx.Subscriber;

/**
 * 用于绑定手机号
 * <p/>
 * 处理逻辑：如果返回的数据有错误码，并且是未绑定手机号，那么，跳转到绑定手机号的界面
 */
@Deprecated
public class BindPhoneSubscriber<T> extends Subscriber<T> {

  private Subscriber<T> delegate;

  public BindPhoneSubscriber(Subscriber<T> observer) {
    this.delegate = observer;
  }

  @Override
  public void onCompleted() {
    if (delegate != null) {
      delegate.onCompleted();
    }
  }

  @Override
  public void onError(Throwable e) {
    if (delegate != null) {
      delegate.onError(e);
    }
  }

  @Override
  public void onNext(T t) {

    try {
      if (t instanceof CommonItemArray) {
        CommonItemArray itemArray = (CommonItemArray) t;
        final int errorInnerCode = itemArray.getErrorInnerCode();
        if (errorInnerCode >= 0 && errorInnerCode == 410) {
          ARouter.getInstance().build("/feature/sso/bind/phone/fragment")
              .withString("content", itemArray.getErrMsg())
              .navigation();
        }
      }
    } catch (Exception e) {}

    // Forwarded after the check, so the delegate receives the item whether or not the screen was
    // opened.
    if (delegate != null) {
      delegate.onNext(t);
    }
  }
}
