package cn.sylatec.aspirin.net.api;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

/**
 * Subclasses build their API client in attach and route requests through host.
 */
public abstract class ServiceFactory {

    /**
     * subscribes the requests of this factory
     */
    protected RxRequestManager host;

    /**
     * creates the service and binds it to the given host
     */
    public abstract ServiceFactory attach(Context context, RxRequestManager host);
}
