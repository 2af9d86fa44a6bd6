/*
 * Builds a client that reports itself usable without any connect step and never calls the listener
 * given to enableAutoManage. The real client connects in the background and reports failures it
 * cannot resolve to that listener.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play services (not served here): a client that is always connected. As with
 * the real one, an activity manages at most one client per id until stopAutoManage frees the id.
 */
public final class GoogleApiClient {
    private static final Map<FragmentActivity, Set<Integer>> MANAGED = new WeakHashMap<>();

    private final List<Api> apis;
    private final int clientId;

    private GoogleApiClient(List<Api> apis, int clientId) {
        this.apis = apis;
        this.clientId = clientId;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public void stopAutoManage(FragmentActivity activity) {
        synchronized (MANAGED) {
            Set<Integer> ids = MANAGED.get(activity);
            if (ids != null) {
                ids.remove(clientId);
            }
        }
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();
        private FragmentActivity managingActivity;
        private int clientId;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            this.managingActivity = activity;
            this.clientId = clientId;
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            if (managingActivity != null) {
                synchronized (MANAGED) {
                    Set<Integer> ids = MANAGED.get(managingActivity);
                    if (ids == null) {
                        ids = new HashSet<>();
                        MANAGED.put(managingActivity, ids);
                    }
                    if (!ids.add(clientId)) {
                        throw new IllegalStateException("Already managing a GoogleApiClient with id " + clientId);
                    }
                }
            }
            return new GoogleApiClient(apis, clientId);
        }
    }
}
