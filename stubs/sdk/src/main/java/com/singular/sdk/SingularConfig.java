// Stand-in for the Singular attribution SDK's SingularConfig: the app's keys and a custom user id.
package com.singular.sdk;

public final class SingularConfig {
    public final String apiKey;
    public final String secret;
    public String customUserId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }
}
