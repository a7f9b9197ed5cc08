/*
 * Collects subscriptions in a lazily created RxJava CompositeSubscription so they can all be
 * cancelled together. unsubscribe cancels them and drops the composite, so a later add starts a
 * fresh one and the holder can be reused. isUnsubscribed reports true until the first add and
 * again after each unsubscribe.
 */
package cn.sylatec.android.aspirin.dsm.base.http.life;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DsmCompositeSubscriptionImpl implements DsmCompositeSubscription {

    protected CompositeSubscription mCompositeSubscription;

    public CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            synchronized (this) {
                if (mCompositeSubscription == null) {
                    mCompositeSubscription = new CompositeSubscription();
                }
            }
        }
        return mCompositeSubscription;
    }

    @Override
    public synchronized void add(Subscription subscription) {
        getCompositeSubscription().add(subscription);
    }


    @Override
    public synchronized void unsubscribe() {
        if (mCompositeSubscription!=null){
            if (!mCompositeSubscription.isUnsubscribed()){
                mCompositeSubscription.unsubscribe();
            }
            // Dropping the reference matters because a CompositeSubscription that has been
            // unsubscribed cancels anything added to it afterwards.
            mCompositeSubscription = null;
        }
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed();
    }
}
