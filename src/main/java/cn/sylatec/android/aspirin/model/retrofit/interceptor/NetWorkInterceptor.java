/*
 * Fails a request with NoNetworkException before it is sent when the device reports no connection,
 * and otherwise passes the request on unchanged.
 */
package cn.sylatec.android.aspirin.model.retrofit.interceptor;

import android.content.Context;

import cn.sylatec.android.aspirin.common.network.LiveNetworkMonitor;
import cn.sylatec.android.aspirin.common.network.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetWorkInterceptor implements Interceptor {

    Context mContext;

    public NetWorkInterceptor(Context context){
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A new monitor is created for each request, so the connection state is read fresh every
        // time.
        LiveNetworkMonitor networkMonitor = new LiveNetworkMonitor(mContext);
        boolean isConnected = networkMonitor.isConnected();
        if(!isConnected){
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
