/*
 * Extends BusinessInfo so that one Gson parse fills both the fields the app saves and the login
 * and version settings. BusinessHelper writes the whole object, but reads it back as plain
 * BusinessInfo, which drops these extra fields.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * A business, or one of its stores, as the backend describes it: the BusinessInfo that the app
 * saves, with the login and version settings.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BusinessInfoResponse extends BusinessInfo {
    private boolean autoConsumerAccountCreationEnabled;
    private List<OauthProvider> oauthProviders;
    private ClientAppStatuses clientAppStatuses;

    /**
     * Each login provider is only a provider name string.
     */
    @Data
    public static class OauthProvider {
        private String provider;
    }

    /**
     * The minimum Android version is reached through clientAppStatuses.android.minimumVersion; any
     * missing level is null.
     */
    @Data
    public static class ClientAppStatuses {
        private AppStatus android;
    }

    @Data
    public static class AppStatus {
        private String minimumVersion;
    }
}
