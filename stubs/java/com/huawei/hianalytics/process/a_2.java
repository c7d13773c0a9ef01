// Stand-in for HiAnalytics' HiAnalyticsConfig and its Builder (b_2): the collect URL and the UUID switch.
package com.huawei.hianalytics.process;

public class a_2 {
    public final String collectUrl;
    public final boolean enableUuid;

    private a_2(String collectUrl, boolean enableUuid) {
        this.collectUrl = collectUrl;
        this.enableUuid = enableUuid;
    }

    public static class b_2 {
        private String collectUrl;
        private boolean enableUuid;

        public b_2 r(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public b_2 s(boolean enableUuid) {
            this.enableUuid = enableUuid;
            return this;
        }

        public a_2 q() {
            return new a_2(collectUrl, enableUuid);
        }
    }
}
