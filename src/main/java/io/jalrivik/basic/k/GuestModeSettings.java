package io.jalrivik.basic.k;

import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class GuestModeSettings {

    // True when the business info's flags hold the flag's name.
    public boolean isEnabled(BusinessFlag flag, BusinessInfo businessInfo) {
        return businessInfo.getFlags().contains(flag.name());
    }
}
