package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import lombok.Data;

import java.util.List;

/**
 * A business, or one of its stores, as the backend describes it.
 */
@Data
public class BusinessInfoResponse {
    private String businessId;
    private String businessName;
    private String country;
    private String currency;
    private boolean autoConsumerAccountCreationEnabled;
    private List<OauthProvider> oauthProviders;
    private ClientAppStatuses clientAppStatuses;
    private String address;
    private String phone;
    private String email;
    private Boolean purchaseAllowed;
    private String purchaseDisabledMessage;
    private List<String> flags;
    private List<AdditionalInfo> orderHeadConfigs;
    private List<SocialMediaLink> socialMediaLinks;

    @Data
    public static class OauthProvider {
        private String provider;
    }

    @Data
    public static class ClientAppStatuses {
        private AppStatus android;
    }

    @Data
    public static class AppStatus {
        private String minimumVersion;
    }
}
