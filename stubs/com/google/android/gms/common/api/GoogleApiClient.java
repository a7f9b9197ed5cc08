// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.apis = builder.apis;
        this.callbacks = builder.callbacks;
    }

    /** Without Play services the connection never comes up, so no callback is called. */
    public void connect() {
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return new ConnectionResult(ConnectionResult.SERVICE_MISSING);
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
