/*
 * Subscribes RxJava 1 observables with the work on the io scheduler and delivery on the Android
 * main thread. Each subscriber is wrapped in a BindPhoneSubscriber, and every returned
 * Subscription is kept in one lazily created CompositeSubscription. unsubscribeAll cancels and
 * drops that group, so the next subscribe starts a new one. The four result-typed variants first
 * build a ResultDispatchSubscriber holding the given callback. subscribeDirect does no wrapping or
 * tracking.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.common.network.CodedListCallback;
import cn.sylatec.aspirin.common.network.ListResultCallback;
import cn.sylatec.aspirin.common.network.ObjectResultCallback;
import cn.sylatec.aspirin.common.network.ResultDispatchSubscriber;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.rxutil.BindPhoneSubscriber;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RxRequestManager {

  /**
   * Null until first use and again after unsubscribeAll; it is read and replaced only under this
   * object's monitor.
   */
  private rx.subscriptions.CompositeSubscription subscriptions;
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
    if (subscriptions != null) {
      subscriptions.unsubscribe();
      // Nulling matters because an unsubscribed CompositeSubscription immediately unsubscribes
      // anything added later, which would cancel new requests at once.
      subscriptions = null;
    }
  }

  public rx.subscriptions.CompositeSubscription getSubscriptions() {
    // Uses the same monitor as the synchronized methods, so lazy creation cannot interleave with
    // unsubscribeAll.
    synchronized(this) {
      if (subscriptions == null) {
        subscriptions = new rx.subscriptions.CompositeSubscription();
      }
      return subscriptions;
    }
  }

  public synchronized rx.Subscription addSubscription(rx.Subscription subscription) {
    getSubscriptions().add(subscription);
    return subscription;
  }

  /**
   * subscribeOn and unsubscribeOn move the upstream work and its cancellation to io threads, while
   * observeOn delivers callbacks on the main thread. The subscription is then added to the group
   * so that unsubscribeAll can cancel it.
   */
  public <T> rx.Subscription subscribe(Observable<T> observable, rx.Subscriber<T> callback) {
    BindPhoneSubscriber<T> subscriber = new BindPhoneSubscriber<>(callback);
    rx.Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(subscriber);
    return addSubscription(subscription);
  }

  /**
   * Same as subscribe, for API wrappers whose callback is typed with the response's raw type.
   */
  @SuppressWarnings("unchecked")
  public <T> rx.Subscription subscribe2(rx.Observable<? extends T> observable, rx.Subscriber<T> callback) {
    // The unchecked cast only widens the element type: each emitted item is a subtype of T, so the
    // callback receives values its type accepts.
    return subscribe((rx.Observable<T>) observable, callback);
  }

  public <T> rx.Subscription subscribeObject(Observable<CommonItemArray<T>> observable, ObjectResultCallback<T> callback) {
    // ResultDispatchSubscriber is used raw; subscribeObject, subscribeList, subscribeCodedList and
    // subscribeItem differ only in which setter takes the callback and in the callback's type.
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setObjectCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    rx.Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> rx.Subscription subscribeList(Observable<CommonItemArray<T>> observable, ListResultCallback<ArrayList<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setListCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    rx.Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> rx.Subscription subscribeCodedList(Observable<CommonItemArray<T>> observable, CodedListCallback<List<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setCodedListCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    rx.Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  public <T> rx.Subscription subscribeItem(Observable<CommonItemArray<T>> observable,
      SingleResultCallback<CommonItemArray<T>> callback) {
    ResultDispatchSubscriber subscriber = new ResultDispatchSubscriber<>();
    subscriber.setItemCallback(callback);
    BindPhoneSubscriber<CommonItemArray<T>> bpSub = new BindPhoneSubscriber<>(subscriber);
    rx.Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(bpSub);
    return addSubscription(subscription);
  }

  /**
   * 不经过包装直接返回Subscription
   */
  public static <T> rx.Subscription subscribeDirect(Observable<T> observable, rx.Subscriber<T> callback) {
    // Static and untracked, so unsubscribeAll never sees this Subscription and the caller must
    // unsubscribe it.
    return observable.subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(callback);
  }
}
