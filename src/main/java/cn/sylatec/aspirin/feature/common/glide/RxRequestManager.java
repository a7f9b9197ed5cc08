package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.common.network.CodedListCallback;
import cn.sylatec.aspirin.common.network.ListResultCallback;
import cn.sylatec.aspirin.common.network.ObjectResultCallback;
import cn.sylatec.aspirin.common.network.ResultDispatchSubscriber;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.rxutil.BindPhoneSubscriber;

import e.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every subscription made through it so one call can cancel them all.
 */
@Deprecated
public class RxRequestManager {

  private e.j.b_2 subscriptions;
  private Context context;

  public RxRequestManager(Context context) {
    this.context = context;
  }

  public static RxRequestManager create(Context context) {
    return new RxRequestManager(context);
  }

  // 空实现
  public synchronized void reset() {
  }

  /**
   * 取消这个UI传递在controller上的所有任务
   */
  public synchronized void unsubscribeAll() {
    // Clearing the field lets the next add build a fresh container, so the manager stays usable
    // after cancelling.
    if (subscriptions != null) {
      subscriptions.a();
      subscriptions = null;
    }
  }

  /**
   * Created lazily under the lock, so concurrent first adds share one container.
   */
  public e.j.b_2 getSubscriptions() {
    synchronized(this) {
      if (subscriptions == null) {
        subscriptions = new e.j.b_2();
      }
      return subscriptions;
    }
  }

  public synchronized e.m addSubscription(e.m subscription) {
    getSubscriptions().a(subscription);
    return subscription;
  }

  /**
   * Work and unsubscription run on one scheduler and the callback on another. The handle is
   * tracked, so unsubscribeAll cancels it.
   */
  public <T> e.m subscribe(f_2<T> observable, e.l<T> callback) {
    BindPhoneSubscriber<T> subscriber = new BindPhoneSubscriber<>(callback);
    e.m subscription = observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(subscriber);
    return addSubscription(subscription);
  }

  public <T> e.m subscribeObject(f_2<CommonItemArray<T>> observable, ObjectResultCallback<T> callback) {
    // Raw type. The subscriber forwards to whichever callback was set, here the object one. The
    // list, coded-list and item variants differ only in this setter.
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setObjectCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    e.m subscription = observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> e.m subscribeList(f_2<CommonItemArray<T>> observable, ListResultCallback<ArrayList<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setListCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    e.m subscription = observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> e.m subscribeCodedList(f_2<CommonItemArray<T>> observable, CodedListCallback<List<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setCodedListCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    e.m subscription = observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> e.m subscribeItem(f_2<CommonItemArray<T>> observable,
      SingleResultCallback<CommonItemArray<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setItemCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    e.m subscription = observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  /**
   * 不经过包装直接返回Subscription
   */
  public static <T> e.m subscribeDirect(f_2<T> observable, e.l<T> callback) {
    // Not tracked here, so unsubscribeAll never cancels it. The caller owns the returned handle.
    return observable.subscribeOn(e.h.a_2.d())
        .unsubscribeOn(e.h.a_2.d())
        .observeOn(e.a.b.a_2.a())
        .subscribe(callback);
  }
}
