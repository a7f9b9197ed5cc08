package cn.sylatec.android.aspirin.model.retrofit.interceptor;

import cn.sylatec.android.aspirin.common.constants.EnvConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a Referer header naming the doctor site of the current environment to every request.
 */
public class RefererInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Referer", EnvConstants.getDoctorBaseApiUrl())
                .build();
        return chain.proceed(request);
    }
}
