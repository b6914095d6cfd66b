/*
 * Keeps the app's settings in one private shared-preferences file named "jalrivik". It also holds
 * a few display helpers: a price formatter that prefixes the saved currency, and a toast helper.
 * The business id falls back to a resource value until a store is saved. The device key is created
 * on first use and reused afterwards.
 */
package io.jalrivik.basic.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.JalrivikApp;

import java.util.Locale;
import java.util.UUID;

/**
 * The app's saved settings and a few display helpers.
 */
public class Preferences {

    /**
     * These keys are shared with the repositories that write the same file.
     */
    public static final String KEY_AUTH_TOKEN = "auth_token";
    public static final String KEY_BUSINESS_ID = "business_id";
    public static final String KEY_CURRENCY = "currency";
    private static final String KEY_DEVICE_KEY = "device_key";
    private static final String KEY_MULTIPLE_STORES = "multiple_stores";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("jalrivik", Context.MODE_PRIVATE);
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The price with two decimals after the saved currency, as in "USD 3.50".
     */
    public static String formatPrice(String price) {
        // Reads through the application instance, not a passed context, so it works only after
        // JalrivikApp.onCreate.
        String currency = get(JalrivikApp.getInstance()).getString(KEY_CURRENCY, "");
        // The price must parse as a number. Locale.US keeps a dot as the decimal mark. "LKR" with
        // "3.5" gives "LKR 3.50"; with no currency saved, " 3.50" is trimmed to "3.50".
        return String.format(Locale.US, "%s %.2f", currency, Double.parseDouble(price)).trim();
    }

    public static String getPriceSummary(Context context, String formattedPrice) {
        return context.getString(R.string.price_summary, formattedPrice);
    }

    public static String getAuthToken(Context context) {
        // null means no one is signed in; AuthRepository.isUserLoggedIn relies on this.
        return get(context).getString(KEY_AUTH_TOKEN, null);
    }

    public static void setAuthToken(Context context, String token) {
        get(context).edit().putString(KEY_AUTH_TOKEN, token).apply();
    }

    /**
     * The current store's id once one is saved, else the business that the app is made for.
     */
    public static String getBusinessId(Context context) {
        // BusinessStoreRepository.clear removes the saved id, which brings this fallback back.
        return get(context).getString(KEY_BUSINESS_ID, context.getString(R.string.business_id));
    }

    public static String getDeviceKey(Context context) {
        String deviceKey = get(context).getString(KEY_DEVICE_KEY, null);
        if (deviceKey == null) {
            // Created only when none is saved and stored at once, so later calls return the same
            // key.
            deviceKey = UUID.randomUUID().toString();
            get(context).edit().putString(KEY_DEVICE_KEY, deviceKey).apply();
        }
        return deviceKey;
    }

    public static void setMultipleStores(Context context, boolean multipleStores) {
        get(context).edit().putBoolean(KEY_MULTIPLE_STORES, multipleStores).apply();
    }
}
