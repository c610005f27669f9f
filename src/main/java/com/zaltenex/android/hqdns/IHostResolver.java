/*
 * Contract for resolving a host name, either in the background or directly to addresses.
 */
package com.zaltenex.android.hqdns;

import java.util.List;

public interface IHostResolver {

    void resolveHostAsync(String host);

    List<String> resolveHost(String host);

}
