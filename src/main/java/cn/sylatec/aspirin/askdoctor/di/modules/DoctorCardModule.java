/*
 * Declares an activity-scoped subcomponent whose injector targets PayFragment. It is built through
 * the nested abstract AndroidInjector.Builder, which seeds the fragment instance.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.PayFragment;
import dagger.android.AndroidInjector;

public abstract class DoctorCardModule {
    @ActivityScope
    public interface DoctorCardSubcomponent extends AndroidInjector<PayFragment> {

        abstract class Builder extends AndroidInjector.Builder<PayFragment> {

        }
    }
}
