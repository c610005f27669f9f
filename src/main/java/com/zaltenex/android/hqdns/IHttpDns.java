/*
 * Resolver contract: register or drop hosts, get one or several IPs per host, switch the IP in
 * use, set its use expiry and list hosts to pre-resolve.
 */
package com.zaltenex.android.hqdns;

import java.util.List;

public interface IHttpDns {

    void addResolveHost(String host);

    void removeResolveHost(String host);

    String changeResolveIp(String host);

    String getUseIpByHost(String host);

    String getIpByHost(String host);

    String getIpByHostAsync(String host);

    List<String> getIpsByHost(String host);

    List<String> getIpsByHostAsync(String host);

    void setIpUseExpiredTime(long expiredTime);

    /**
     * 设置需要预先解析的host
     * @param initHosts 初始host
     * */
    void setPreResolveHosts(List<String> initHosts);

}
