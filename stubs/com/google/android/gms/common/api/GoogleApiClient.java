// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services base).
// There is no Play services app to bind to: connect() always succeeds. As with the real client,
// the callbacks run later on the main looper: connect() posts onConnected(null) to the
// registered ConnectionCallbacks. The APIs added (LocationServices.API, Drive.API) do their work
// on this device through the client's context (see LocationServices and Drive).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();
        /**
         * Scopes are stored but never read in this stub; the real client requests them while
         * connecting.
         */
        private final List<Scope> scopes = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
            this(context);
            addConnectionCallbacks(connectedListener);
            addOnConnectionFailedListener(connectionFailedListener);
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            }
            GoogleApiClient client = new GoogleApiClient(context, apis, scopes);
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                client.registerConnectionCallbacks(callbacks);
            }
            // Failed listeners are kept but this stub never calls them, as connect() has no
            // failure path; the real client calls onConnectionFailed when Play services cannot
            // connect.
            for (OnConnectionFailedListener listener : failedListeners) {
                client.registerConnectionFailedListener(listener);
            }
            return client;
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final List<Api<?>> apis;
    private final List<Scope> scopes;
    private final List<ConnectionCallbacks> connectionCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private GoogleApiClient(Context context, List<Api<?>> apis, List<Scope> scopes) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apis = new ArrayList<>(apis);
        this.scopes = new ArrayList<>(scopes);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                state = CONNECTED;
                for (ConnectionCallbacks callbacks : connectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        state = DISCONNECTED;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        if (!connectionCallbacks.contains(listener)) {
            connectionCallbacks.add(listener);
        }
    }

    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
        return connectionCallbacks.contains(listener);
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        connectionCallbacks.remove(listener);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        if (!failedListeners.contains(listener)) {
            failedListeners.add(listener);
        }
    }

    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return failedListeners.contains(listener);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    /** Stand-in only: as Play services does for the APIs' calls, fails when not connected. */
    public void checkConnected() {
        if (state != CONNECTED) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
