/*
 * Wraps an existing RxJava Subscription and forwards unsubscribe and isUnsubscribed to it
 * unchanged. bindLife adds the wrapped subscription, not this wrapper, to the given composite,
 * then returns the wrapper so calls can be chained.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscription;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;

import rx.Subscription;

public class DsmSubscriptionImpl implements DsmSubscription {

    protected Subscription mOriginalSubscription;

    public DsmSubscriptionImpl(Subscription subscription) {
        this.mOriginalSubscription = subscription;
    }

    @Override public DsmSubscription bindLife(DsmCompositeSubscription compositeSubscription) {
        compositeSubscription.add(mOriginalSubscription);
        return this;
    }

    @Override public void unsubscribe() {
        mOriginalSubscription.unsubscribe();
    }

    @Override public boolean isUnsubscribed() {
        return mOriginalSubscription.isUnsubscribed();
    }

}
