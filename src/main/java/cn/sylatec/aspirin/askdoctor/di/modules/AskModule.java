/*
 * Declares an activity-scoped AndroidInjector subcomponent for ShareRedPaperFragment. Its nested
 * abstract Builder is what dagger.android uses to seed the fragment and build the injector.
 */
package cn.sylatec.aspirin.askdoctor.di.modules;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperFragment;
import dagger.android.AndroidInjector;

public abstract class AskModule {
    @ActivityScope
    public interface QuestionEvaluateSubcomponent extends AndroidInjector<ShareRedPaperFragment> {

        abstract class Builder extends AndroidInjector.Builder<ShareRedPaperFragment> {

        }
    }
}
