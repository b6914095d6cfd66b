/*
 * A Lombok bean that BusinessHelper writes and reads as Gson JSON, and that BusinessInfoResponse
 * extends.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import lombok.Data;

import java.util.List;

/**
 * The saved business or store that the screens read.
 */
@Data
public class BusinessInfo {
    private String businessId;
    private String businessName;
    private String country;
    private String currency;
    private String address;
    private String phone;
    private String email;
    /**
     * Boolean, not boolean, so an absent value stays null and isPurchaseAllowed can treat it as
     * allowed.
     */
    private Boolean purchaseAllowed;
    private String purchaseDisabledMessage;
    /**
     * Plain strings that GuestModeSettings compares against BusinessFlag constant names; null when
     * the JSON has no flags.
     */
    private List<String> flags;
    private List<AdditionalInfo> orderHeadConfigs;
    private List<SocialMediaLink> socialMediaLinks;
}
