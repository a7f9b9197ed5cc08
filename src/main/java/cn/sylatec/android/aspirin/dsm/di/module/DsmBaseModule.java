/*
 * Puts three objects into the injection graph. Two helpers come from the default DsmConfig for a
 * given Application, and one DsmInjectFlag is held in a static field. The factory classes in this
 * package call these static methods.
 */
package cn.sylatec.android.aspirin.dsm.di.module;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.base.config.DsmConfig;
import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

public abstract class DsmBaseModule {
    /**
     * Static and public, so every provideDsmInjectFlag call returns this same object, and
     * reassigning the field changes what later calls return.
     */
    public static DsmInjectFlag sDsmInjectFlag=new DsmInjectFlag();//需要进行初始化
    /**
     * Delegates to DsmConfig each time it is called, so whatever helper the config gives for this
     * Application is the one injected.
     */
    static DsmRxJavaCallAdapterFactoryHelper provideDsmRxJavaCallAdapterFactoryHelper(Application application){
        return DsmConfig.getDefault().getDsmRxJavaCallAdapterFactoryHelper(application);
    }
    static DsmHttpServiceModuleHelper provideDsmHttpServiceModuleHelper(Application application){
        return DsmConfig.getDefault().getDsmHttpServiceModuleHelper(application);
    }
    static DsmInjectFlag provideDsmInjectFlag(){
        return sDsmInjectFlag;
    }
}
