/*
 * Declares an activity-scoped AndroidInjector subcomponent for MediaDoctorVoiceWelcomeActivity.
 * Its nested abstract Builder receives the activity instance and builds the injector that fills
 * its fields.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.MediaDoctorVoiceWelcomeActivity;
import dagger.android.AndroidInjector;

public abstract class MediaDoctorVoiceWelcomeModule {
    @ActivityScope
    public interface MediaDoctorVoiceWelcomeSubcomponent extends AndroidInjector<MediaDoctorVoiceWelcomeActivity> {
        abstract class Builder extends AndroidInjector.Builder<MediaDoctorVoiceWelcomeActivity> {}
    }
}
