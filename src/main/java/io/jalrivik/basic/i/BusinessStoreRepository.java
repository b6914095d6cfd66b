/*
 * Loads the business's stores and keeps the chosen store's details in the shared preferences. Its
 * id drives the paths that CheckoutRepository and Preferences.getBusinessId build. Most saves use
 * apply and return at once. saveCountry is deferred until subscribed. syncUser tells the backend
 * which store is current.
 */
package io.jalrivik.basic.i;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.helper.BusinessHelper;

public class BusinessStoreRepository {
    private static final String KEY_BUSINESS_NAME = "business_name";
    private static final String KEY_COUNTRY = "country";

    private final Context context;
    private final RestClient restClient;
    private final SharedPreferences preferences;

    public BusinessStoreRepository(Context context) {
        this.context = context;
        this.restClient = new RestClient(context);
        this.preferences = Preferences.get(context);
    }

    public Single<BusinessStoresResponse> fetchBusinessStores() {
        // Uses the business id from resources, not the current store, because it asks for the
        // stores under the app's own business.
        return Single.fromCallable(() -> restClient.getObjectWithAuthorization(
                "/business/" + context.getString(R.string.business_id) + "/stores",
                Preferences.getAuthToken(context), BusinessStoresResponse.class));
    }

    // The current store's id, null when none is saved.
    public String getBusinessId() {
        // Unlike Preferences.getBusinessId, there is no fallback here: null means no store has
        // been chosen.
        return preferences.getString(Preferences.KEY_BUSINESS_ID, null);
    }

    public void saveBusinessName(String businessName) {
        preferences.edit().putString(KEY_BUSINESS_NAME, businessName).apply();
    }

    public void saveCurrency(String currency) {
        preferences.edit().putString(Preferences.KEY_CURRENCY, currency).apply();
    }

    public Completable saveCountry(String country) {
        // Nothing is written until the Completable is subscribed.
        return Completable.fromAction(() -> preferences.edit().putString(KEY_COUNTRY, country).apply());
    }

    // The business's only store becomes the current one.
    public void saveStoredSummary(BusinessInfoResponse store) {
        setCurrentBusiness(store);
    }

    public void saveBusinessSummary(BusinessInfoResponse businessSummary) {
        BusinessHelper.saveBusinessInfo(businessSummary);
    }

    public void setCurrentBusiness(BusinessInfoResponse store) {
        // From here on, Preferences.getBusinessId returns this store's id, so checkout and order
        // paths target it.
        preferences.edit().putString(Preferences.KEY_BUSINESS_ID, store.getBusinessId()).apply();
        BusinessHelper.savePreferredBusinessInfo(context, store);
    }

    public void setMultipleStores(boolean multiple) {
        Preferences.setMultipleStores(context, multiple);
    }

    // Forgets the current store.
    public void clear() {
        // Once removed, Preferences.getBusinessId falls back to the resource business id.
        preferences.edit().remove(Preferences.KEY_BUSINESS_ID).apply();
    }

    // The business info that the screens read becomes the store's.
    public void updateBusinessInfo(BusinessInfoResponse store) {
        BusinessHelper.saveBusinessInfo(store);
    }

    // The store's country; its currency is saved by saveCurrency.
    public void updateBusinessSettings(BusinessInfoResponse store) {
        // Subscribed at once, so the country write happens during this call.
        saveCountry(store.getCountry()).subscribe();
    }

    // Writes the saves above to disk now.
    public void persist() {
        // commit runs on the calling thread and blocks it until the write completes.
        preferences.edit().commit();
    }

    // Tells the backend the signed-in consumer's current store.
    public Single<JsonObject> syncUser() {
        // The body is built when syncUser is called, so it carries the store id current at that
        // moment, not at subscription.
        JsonObject body = new JsonObject();
        body.addProperty("preferredBusinessId", getBusinessId());
        return Single.fromCallable(() -> restClient.send("PUT", "/consumers/me",
                Preferences.getAuthToken(context), body, JsonObject.class));
    }
}
