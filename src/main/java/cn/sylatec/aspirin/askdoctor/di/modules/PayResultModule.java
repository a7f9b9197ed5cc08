/*
 * Declares an activity-scoped subcomponent that injects PayResultActivity. It is created through
 * the nested abstract AndroidInjector.Builder, seeded with the activity instance.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.PayResultActivity;
import dagger.android.AndroidInjector;

public abstract class PayResultModule {

    @ActivityScope
    public interface PayResultSubcomponent extends AndroidInjector<PayResultActivity> {
        abstract class Builder extends AndroidInjector.Builder<PayResultActivity> {

        }
    }

}
