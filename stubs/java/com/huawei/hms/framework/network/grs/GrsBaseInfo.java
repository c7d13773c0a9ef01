// Stand-in for HMS GRS's GrsBaseInfo: what GrsApi routes by.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    /**
     * Appname and countrySource are only stored here: unlike the GRS class, this stub has no
     * getters for them.
     */
    private String appName;
    private String serCountry;
    private String countrySource;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }

    public String getSerCountry() {
        return serCountry;
    }
}
