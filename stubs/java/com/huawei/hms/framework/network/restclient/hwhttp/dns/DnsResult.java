// Stand-in for HMS's DnsResult: the resolved address records.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.util.ArrayList;
import java.util.List;

public class DnsResult {
    private final List<Address> addressList = new ArrayList<>();

    public List<Address> getAddressList() {
        return addressList;
    }

    public static class Address {
        private final String type;
        private final long ttl;
        private final String value;

        public Address(String type, long ttl, String value) {
            this.type = type;
            this.ttl = ttl;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public long getTtl() {
            return ttl;
        }

        public String getValue() {
            return value;
        }
    }
}
