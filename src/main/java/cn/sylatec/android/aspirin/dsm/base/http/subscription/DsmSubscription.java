/*
 * A Subscription that can also be registered with a DsmCompositeSubscription through bindLife,
 * returning a DsmSubscription.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscription;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;

import rx.Subscription;

public interface DsmSubscription extends Subscription {

    DsmSubscription bindLife(DsmCompositeSubscription compositeSubscription);

}
