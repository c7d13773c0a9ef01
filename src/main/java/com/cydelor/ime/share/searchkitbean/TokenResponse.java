/*
 * Gson target for a token reply. Three private fields are filled from the JSON keys named in
 * @SerializedName and read back through getters. If expires_in is absent, expiresIn stays 0.
 */
package com.cydelor.ime.share.searchkitbean;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth client-credentials token reply. expires_in is in seconds.
 */
public class TokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
