/*
 * Builds OkHttpClient instances with chosen timeouts and a fixed interceptor chain. The two public
 * shortcuts fill in 20-second defaults and delegate to buildClient. When
 * AppEnvironment.shouldShowDebugTools() is true, buildClient first installs an SSL socket factory,
 * then sets the timeouts and interceptors. Each call returns a new client.
 */
package cn.sylatec.aspirin.common;

import android.content.Context;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.net.header.HeaderInterceptor;
import cn.sylatec.aspirin.net.header.ResponseInterceptor;
import cn.sylatec.sso.v2.http.interceptor.SsoInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    private static final int DEFAULT_CONNECT_TIMEOUT_SECONDS = 20;
    private static final int DEFAULT_READ_TIMEOUT_SECONDS = 20;
    private static final int DEFAULT_WRITE_TIMEOUT_SECONDS = 20;

    public static OkHttpClient createClient(final Context context) {
        return buildClient(context, DEFAULT_CONNECT_TIMEOUT_SECONDS, DEFAULT_READ_TIMEOUT_SECONDS, DEFAULT_WRITE_TIMEOUT_SECONDS);
    }

    /**
     * 建立连接所用的时间，适用于网络状况正常的情况下,单位为秒
     */
    public static OkHttpClient createClientWithConnectTimeout(final Context context, int connectTimeOut) {
        return buildClient(context, connectTimeOut, DEFAULT_READ_TIMEOUT_SECONDS, DEFAULT_WRITE_TIMEOUT_SECONDS);
    }

    /**
     * Creates an "SSL" context from the first X509TrustManager the default factory offers.
     * Initialising with a null KeyStore makes the factory use the platform's default certificate
     * store. It throws IllegalStateException when no X509 manager exists, and passes other checked
     * errors to the caller.
     */
    private static OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder builder) throws Exception {
        SSLContext sslContext = SSLContext.getInstance("SSL");
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager trustManager = null;
        for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                break;
            }
        }
        if (trustManager == null) {
            throw new IllegalStateException("No X509TrustManager available");
        }
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        // This overload takes the trust manager along with the socket factory, and both come from
        // the same lookup.
        builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        return builder;
    }

    /**
     * 建立连接所用的时间，适用于网络状况正常的情况下,单位为秒
     * 读取数据所用的时间 单位为秒
     * 写入数据所用的时间 单位为秒
     */
    public static OkHttpClient buildClient(final Context context, int connectTimeOut, int readTimeOut, int writeTimeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // FIXME 仅 Debug 包使用
        if (AppEnvironment.shouldShowDebugTools()) {
            try {
                // Any failure is printed and the builder keeps its default TLS setup, because the
                // reassignment happens only on success.
                builder = trustAllCertificates(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Application interceptors see requests in the order added: headers first, then SSO
        // handling. The response interceptor sits nearest the network and sees responses first.
        builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(context))
                .addInterceptor(new SsoInterceptor())
                .addInterceptor(new ResponseInterceptor(context));
        return builder.build();
    }
}
