// Stand-in for HMS's DNKeeperManager: resolves through the system resolver (InetAddress).
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNKeeperManager {
    private static final DNKeeperManager INSTANCE = new DNKeeperManager();
    /** The system resolver gives no TTL; this is how long the JVM caches a lookup by default. */
    private static final long TTL_SECONDS = 30;
    private volatile boolean init;

    public static DNKeeperManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    /** Every address of the host except the request's fail IP; an unknown host gives an empty result. */
    public DnsResult queryIpsSync(RequestHost host) {
        DnsResult result = new DnsResult();
        try {
            for (InetAddress address : InetAddress.getAllByName(host.getDomainName())) {
                String ip = address.getHostAddress();
                if (!ip.equals(host.getFailIP())) {
                    result.getAddressList().add(new DnsResult.Address(address instanceof Inet6Address ? "AAAA" : "A", TTL_SECONDS, ip));
                }
            }
        } catch (UnknownHostException e) {
            // no addresses
        }
        return result;
    }
}
