/*
 * Base presenter that stores its view and also acts as a composite subscription, delegating to a
 * lazily created DsmCompositeSubscriptionImpl. add and bindLife both register a subscription with
 * the delegate and create it on first use. unsubscribe and dropView unsubscribe the delegate and
 * discard it, so a later add starts a fresh composite. All reads and writes of the delegate happen
 * inside methods synchronized on the presenter.
 */
package cn.sylatec.android.aspirin.dsm.base.mvp;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscriptionImpl;

import rx.Subscription;

public abstract class DsmBasePresenterImpl<T extends DsmBaseView> implements DsmCompositeSubscription, DsmBasePresenter<T> {

    protected DsmCompositeSubscription mRealDsmCompositeSubscription;
    /**
     * Set by takeView; dropView leaves it in place and only cancels the bound subscriptions.
     */
    public T mView;

    public synchronized DsmCompositeSubscription getRealDsmCompositeSubscription() {
        if (mRealDsmCompositeSubscription == null) {
            synchronized (this) {
                if (mRealDsmCompositeSubscription == null) {
                    mRealDsmCompositeSubscription = new DsmCompositeSubscriptionImpl();
                }
            }
        }
        return mRealDsmCompositeSubscription;
    }

    @Override public void takeView(T view) {
        mView = view;
    }

    @Override public void dropView() {
        unsubscribeAllBoundSubscription();
    }

    protected synchronized void unsubscribeAllBoundSubscription() {
        if (mRealDsmCompositeSubscription != null) {
            getRealDsmCompositeSubscription().unsubscribe();
            mRealDsmCompositeSubscription = null;
        }
    }

    @Override public synchronized void add(Subscription sub) {
        getRealDsmCompositeSubscription().add(sub);
    }

    @Override public synchronized void unsubscribe() {
        if (mRealDsmCompositeSubscription != null) {
            mRealDsmCompositeSubscription.unsubscribe();
            mRealDsmCompositeSubscription = null;
        }
    }

    @Override public synchronized boolean isUnsubscribed() {
        // Reports true both before any subscription was added and after the delegate was
        // discarded.
        if (mRealDsmCompositeSubscription == null) {
            return true;
        } else {
            return getRealDsmCompositeSubscription().isUnsubscribed();
        }
    }

    public synchronized void bindLife(Subscription subscription) {
        getRealDsmCompositeSubscription().add(subscription);
    }

}
