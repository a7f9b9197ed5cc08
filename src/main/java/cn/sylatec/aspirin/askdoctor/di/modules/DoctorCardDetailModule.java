/*
 * Declares an activity-scoped AndroidInjector subcomponent for DoctorCardDetailFragment. Its
 * abstract Builder is what dagger.android calls to seed the fragment and build the injector.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailFragment;
import dagger.android.AndroidInjector;

public abstract class DoctorCardDetailModule {
    @ActivityScope
    public interface DoctorCardDetailSubcomponent extends AndroidInjector<DoctorCardDetailFragment> {

        abstract class Builder extends AndroidInjector.Builder<DoctorCardDetailFragment> {

        }
    }
}
