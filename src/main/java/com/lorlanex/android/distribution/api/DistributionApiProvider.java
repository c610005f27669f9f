/*
 * Lazily builds one DistributionApi through DataApiFactory on first use and returns that same
 * instance afterwards; synchronized so concurrent first calls create it only once.
 */
package com.lorlanex.android.distribution.api;

import com.velrono.data.DataApiFactory;

/**
 * Hands out the one DistributionApi, built on the service host as the data APIs are.
 */
public class DistributionApiProvider {
    private static DistributionApi api;

    public static synchronized DistributionApi getApi() {
        if (api == null) {
            api = DataApiFactory.createApi("https://japi.service.example", DistributionApi.class);
        }
        return api;
    }
}
