package cn.sylatec.aspirin.net.header;

import android.content.Context;

import java.io.IOException;

import cn.sylatec.aspirin.util.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor of the app's client. It hands the response back unchanged and logs every
 * unsuccessful HTTP status (method, url, code) so failing endpoints show up in the debug log.
 */
public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";

    private final Context context;

    public ResponseInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            Logger.logError(TAG, request.method(), " ", request.url(), " -> ", response.code());
        }
        return response;
    }
}
