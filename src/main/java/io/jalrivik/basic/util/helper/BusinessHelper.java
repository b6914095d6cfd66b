/*
 * Stores BusinessInfoResponse objects as Gson JSON under two preference keys, one for the business
 * and one for the preferred store, and reads them back as plain BusinessInfo. The response's extra
 * fields are therefore written but dropped on reading. saveBusinessInfo uses the app instance's
 * context, while the other methods take the caller's. isPurchaseAllowed and StoreFrontConfigs
 * build on getBusinessInfo and fall back to defaults when nothing is saved.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import com.google.gson.Gson;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

/**
 * Keeps the business summary and the current store as saved BusinessInfo.
 */
public class BusinessHelper {

    private static final String KEY_BUSINESS_INFO = "business_info";
    private static final String KEY_PREFERRED_BUSINESS_INFO = "preferred_business_info";

    public static BusinessInfo saveBusinessInfo(BusinessInfoResponse response) {
        // Returns the same response object that was passed in, typed as BusinessInfo, not a copy
        // read back from storage.
        return save(JalrivikApp.getInstance(), KEY_BUSINESS_INFO, response);
    }

    public static BusinessInfo getBusinessInfo(Context context) {
        return read(context, KEY_BUSINESS_INFO);
    }

    public static void savePreferredBusinessInfo(Context context, BusinessInfoResponse response) {
        save(context, KEY_PREFERRED_BUSINESS_INFO, response);
    }

    public static BusinessInfo getPreferredBusinessInfo(Context context) {
        return read(context, KEY_PREFERRED_BUSINESS_INFO);
    }

    /**
     * Purchasing is allowed unless the saved business info says otherwise.
     */
    public static boolean isPurchaseAllowed(Context context) {
        BusinessInfo businessInfo = getBusinessInfo(context);
        // Only an explicit false blocks purchasing; no saved info and a missing flag both allow
        // it.
        return businessInfo == null || businessInfo.getPurchaseAllowed() == null || businessInfo.getPurchaseAllowed();
    }

    public static String getJalrivikUrl() {
        // Read through the app instance, so no caller context is needed.
        return JalrivikApp.getInstance().getString(R.string.jalrivik_url);
    }

    private static BusinessInfo save(Context context, String key, BusinessInfoResponse response) {
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so an immediate read sees the new JSON.
        Preferences.get(context).edit().putString(key, new Gson().toJson(response)).apply();
        return response;
    }

    private static BusinessInfo read(Context context, String key) {
        // A missing key gives a null string, which Gson turns into null, so the getters return
        // null before the first save.
        return new Gson().fromJson(Preferences.get(context).getString(key, null), BusinessInfo.class);
    }

    public static class StoreFrontConfigs {

        /**
         * The business's own message, else the app's default text.
         */
        public String getPurchaseDisabledMessage(Context context) {
            BusinessInfo businessInfo = getBusinessInfo(context);
            // Only null falls back; an empty message from the business is returned as it is.
            if (businessInfo != null && businessInfo.getPurchaseDisabledMessage() != null) {
                return businessInfo.getPurchaseDisabledMessage();
            }
            return context.getString(R.string.purchase_disabled_message);
        }
    }
}
