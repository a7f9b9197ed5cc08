package cn.sylatec.android.aspirin.dsm.di.module;

import android.app.Application;
import android.content.Context;

/**
 * Description: The global module building components
 * The module is used as a parameter for component building to provide all the objects that the component depends on.
 * Modules allow us to manage graph operations within their methods,returned objects can participate in dependency injection in components. Modules are here tunnels which allow us to get object in the graph*/
public abstract class DsmApplicationModule {
     /**
      * Declares Context as obtainable from an Application, so requests for a Context resolve
      * through the Application supplied here.
      */
     abstract Context bindContext(Application application);
}
