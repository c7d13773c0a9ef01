// Stand-in for HMS DNKeeper's RequestHost: the host to resolve and an address to leave out.
package com.huawei.hms.framework.network.restclient.dnkeeper;

public class RequestHost {
    private final String domainName;
    private String failIP;

    public RequestHost(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getFailIP() {
        return failIP;
    }

    public void setFailIP(String failIP) {
        this.failIP = failIP;
    }
}
