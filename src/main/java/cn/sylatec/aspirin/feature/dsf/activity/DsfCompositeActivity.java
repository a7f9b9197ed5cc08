/*
 * An activity base that runs dependency injection before the normal create step. It also collects
 * Rx subscriptions so they can all be released together when the activity is destroyed. It
 * implements DsmCompositeSubscription by forwarding add, unsubscribe and isUnsubscribed to its own
 * composite field.
 */
package cn.sylatec.aspirin.feature.dsf.activity;

import android.os.Bundle;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscriptionImpl;
import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;

import rx.Subscription;

public class DsfCompositeActivity extends LoadStateActivity implements DsmCompositeSubscription {

    /**
     * One composite per activity instance; every subscription passed to add ends up here.
     */
    public DsmCompositeSubscription subscription = new DsmCompositeSubscriptionImpl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // parent's onCreate and any subclass code run.
        DsmInjectionUtil.daggerInject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the parent's onDestroy, releasing every subscription added through add.
        unsubscribe();
    }

    @Override
    public void add(Subscription subscription) {
        this.subscription.add(subscription);
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }
}
