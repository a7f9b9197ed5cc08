/*
 * Base for presenters: it holds the context, an optional view, an RxRequestManager built from that
 * context, and a lazily created composite of subscriptions, which the presenter also exposes
 * through the DsmCompositeSubscription interface. Work registered with add() lands in that
 * composite. stop() or onDestroy() unsubscribes the loader and the composite and drops the
 * composite, so a later add() builds a fresh one. start() resets the loader before reuse.
 */
package cn.sylatec.aspirin.mvp;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscriptionImpl;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import rx.Subscription;

class BasePresenter<V extends ToastView> implements DsmCompositeSubscription {

    protected Context context;
    protected V view;
    protected RxRequestManager loader;
    /**
     * Volatile so getSubscriptions can read it outside the lock and still see a composite that
     * another thread fully built.
     */
    protected volatile DsmCompositeSubscription subscriptions;

    BasePresenter(Context context) {
        this(context, null);
    }

    BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        loader = new RxRequestManager(context);
    }

    @Override
    public synchronized void add(Subscription sub) {
        getSubscriptions().add(sub);
    }

    public synchronized void start() {
        loader.reset();
    }

    /**
     * please use {@link #onDestroy()}.
     */
    @Deprecated
    public synchronized void stop() {
        loader.unsubscribeAll();
        clearSubscriptions();
    }

    /**
     * Double-checked lazy creation: the unlocked read is the fast path, and the second read inside
     * the lock stops two threads from each creating a composite.
     */
    public DsmCompositeSubscription getSubscriptions() {
        DsmCompositeSubscription result = subscriptions;
        if (result == null) {
            synchronized (this) {
                result = subscriptions;
                if (result == null) {
                    result = new DsmCompositeSubscriptionImpl();
                    subscriptions = result;
                }
            }
        }
        return result;
    }

    public synchronized void onDestroy() {
        stop();
    }

    /**
     * After the field is nulled, isUnsubscribed reports true and the next add() creates a new
     * composite instead of adding to the unsubscribed one.
     */
    protected synchronized void clearSubscriptions() {
        if (subscriptions != null) {
            getSubscriptions().unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public synchronized void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        // A composite that was never created or was dropped counts as unsubscribed.
        return subscriptions == null || getSubscriptions().isUnsubscribed();
    }
}
