/*
 * Subscription that also accepts child subscriptions to be cancelled together with it.
 */
package cn.sylatec.android.aspirin.dsm.base.http.life;

import rx.Subscription;

/**
 * @function: 用来捆绑订阅者生命周期的工具类
 */

public interface DsmCompositeSubscription extends Subscription {
    void add(Subscription subscription);
}
