/*
 * Declares an activity-scoped subcomponent that injects DoctorCardListFragment. It is created
 * through the nested abstract AndroidInjector.Builder, which receives the fragment instance.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListFragment;
import dagger.android.AndroidInjector;

public abstract class DoctorCardListModule {
    @ActivityScope
    public interface DoctorCardListSubcomponent extends AndroidInjector<DoctorCardListFragment> {

        abstract class Builder extends AndroidInjector.Builder<DoctorCardListFragment> {

        }
    }
}
