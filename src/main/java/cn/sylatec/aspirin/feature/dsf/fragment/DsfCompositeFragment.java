/*
 * A fragment base that injects itself when attached and gathers Rx subscriptions, which are all
 * released when its view is destroyed. add, unsubscribe and isUnsubscribed forward to the
 * subscription field. Any failure during injection is caught, printed and logged with a toast
 * message, so the fragment still completes onAttach.
 */
package cn.sylatec.aspirin.feature.dsf.fragment;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscriptionImpl;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.feature.ui.dialog.StateFragment;
import cn.sylatec.aspirin.util.Logger;

import rx.Subscription;

public class DsfCompositeFragment extends StateFragment implements DsmCompositeSubscription {

    public DsmInjectFlag injectFlag;
    /**
     * A single composite kept for the fragment's whole life, across every view it creates.
     */
    public DsmCompositeSubscription subscription = new DsmCompositeSubscriptionImpl();

    @Override
    public void onAttach(Context context) {
        try {
            // Runs before super.onAttach, so injected members are in place for the parent's attach
            // and for subclasses.
            DsmInjectionUtil.daggerInject(this, injectFlag);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logTestAndToast("DsfDaggerInjectionSupportFragment注入出错了，请检查。。。");
        }
        // Reached whether or not injection threw, since the catch covers every Throwable.
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view, not the fragment, so subscriptions end as soon as the view is
        // destroyed even while the fragment lives on.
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
