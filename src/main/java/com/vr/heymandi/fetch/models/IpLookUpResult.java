/*
 * Lookup result in which getIp returns the query field, alongside countryCode.
 */
package com.vr.heymandi.fetch.models;

public class IpLookUpResult {

    private String query;
    private String countryCode;

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getIp() {
        return this.query;
    }
}
