/*
 * Resolves host names for OkHttp through DNKeeperManager. It falls back to the system resolver
 * when that manager is not initialized or returns no usable address.
 */
package com.cydelor.ime.network;

import android.text.TextUtils;

import com.huawei.hms.common.util.Logger;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Dns;

public class DnKeeperDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (!DNKeeperManager.getInstance().isInit()) {
            Logger.i("DnKeeperAdapter", "dnkeeper manager is not init");
            return Dns.SYSTEM.lookup(hostname);
        }
        RequestHost hn = new RequestHost(hostname);
        hn.setFailIP("0.0.0.0");
        DnsResult dr = DNKeeperManager.getInstance().queryIpsSync(hn);
        // Keeps only records whose type is exactly A or AAAA, because matches tests the whole
        // string, and that also have a positive TTL and a non-empty value.
        List<DnsResult.Address> list =
                dr.getAddressList().stream()
                        .filter(e -> e.getType().matches("A|AAAA"))
                        .filter(e -> e.getTtl() > 0)
                        .filter(e -> !TextUtils.isEmpty(e.getValue()))
                        .collect(Collectors.toList());
        if (list.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        // getByName parses an IP literal without a network lookup. A value it cannot resolve makes
        // the whole lookup throw UnknownHostException instead of skipping that entry.
        List<InetAddress> ipAddresses = new ArrayList<>();
        for (DnsResult.Address address : list) {
            ipAddresses.add(InetAddress.getByName(address.getValue()));
        }
        return ipAddresses;
    }
}
