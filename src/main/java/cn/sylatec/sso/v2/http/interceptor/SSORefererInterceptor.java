package cn.sylatec.sso.v2.http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the Referer header to the origin of the request's own host.
 */
public class SSORefererInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl url = original.url();
        String referer = url.scheme() + "://" + url.host() + "/";
        return chain.proceed(original.newBuilder().header("Referer", referer).build());
    }
}
