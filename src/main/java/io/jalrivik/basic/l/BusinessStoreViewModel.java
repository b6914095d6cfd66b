/*
 * Fetches the business and its stores, decides whether this build may run, and records the result
 * in local stores. loadStarterModel turns the response into a StarterModel of login and
 * social-provider flags. It fails the Single when the required minimum version is not met, and
 * only after that check does it save store, country, currency and preferred-business data.
 * loadStores fetches the same response but records only a single-store result. selectBusiness
 * clears stored state and, for a different business only, checkout state; it then saves and
 * persists the new business and syncs a logged-in user.
 */
package io.jalrivik.basic.l;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.applova.standalone.business.R;
import io.jalrivik.basic.e.VersionErrors;
import io.jalrivik.basic.i.AuthRepository;
import io.jalrivik.basic.i.BusinessStoreRepository;
import io.jalrivik.basic.i.CheckoutRepository;
import io.jalrivik.basic.k.BusinessFlag;
import io.jalrivik.basic.k.GuestModeSettings;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import com.annimon.stream.Stream;

import java.util.List;

public class BusinessStoreViewModel {

    private final Context context;
    private final BusinessStoreRepository businessStore;
    private final CheckoutRepository checkoutRepository;
    private final AuthRepository authRepository;
    private final GuestModeSettings guestModeSettings;

    public BusinessStoreViewModel(Context context,
                                  BusinessStoreRepository businessStore,
                                  CheckoutRepository checkoutRepository,
                                  AuthRepository authRepository, GuestModeSettings guestModeSettings) {
        this.context = context;
        this.businessStore = businessStore;
        this.checkoutRepository = checkoutRepository;
        this.authRepository = authRepository;
        this.guestModeSettings = guestModeSettings;
    }


    /**
     * The version check runs first, so BusinessHelper saves business info only for a supported
     * build. An unsupported build throws, and inside loadStarterModel's map that throw becomes the
     * Single's error.
     */
    private StarterModel buildStarterModel(BusinessStoresResponse storesResponse) {
        final BusinessInfoResponse businessInfoResponse = storesResponse.getBusinessSummary();
        if (isMinimumVersionSupported(businessInfoResponse)) {
            final BusinessInfo businessInfo = BusinessHelper.saveBusinessInfo(businessInfoResponse);
            // The guest-mode flag is read from the saved BusinessInfo, while the other flags come
            // straight from the response.
            final boolean isGuestModeDisabled = guestModeSettings.isEnabled(BusinessFlag.GUEST_MODE_DISABLED, businessInfo);

            StarterModel.StarterModelBuilder builder = StarterModel.builder();
            builder.setUserLoggedIn(authRepository.isUserLoggedIn());
            builder.setGuestModeDisabled(isGuestModeDisabled);
            builder.setAutoConsumerCreationEnabled(businessInfoResponse.isAutoConsumerAccountCreationEnabled());
            builder.setFacebookLoginEnabled(isProviderEnabled(R.string.social_login_facebook, businessInfoResponse));
            builder.setGoogleLoginEnabled(isProviderEnabled(R.string.social_login_google, businessInfoResponse));
            return builder.build();
        } else {
            throw VersionErrors.unsupportedVersion(context);
        }
    }

    /**
     * Returns true when any OAuth provider in the response names exactly the localized string for
     * the given resource id. The comparison is case-sensitive.
     */
    private boolean isProviderEnabled(int id, BusinessInfoResponse businessInfoResponse) {
        return Stream.of(businessInfoResponse.getOauthProviders())
                .filter(socialOauthProvider -> context.getString(id).equals(socialOauthProvider.getProvider()))
                .findFirst().isPresent();
    }

    /**
     * With several stores, the multiple-stores flag is set, and the first store's name is saved
     * only when no business id is stored yet. With exactly one store, that store is saved as the
     * stored summary. With an empty list, neither the name nor the flag changes. Country, currency
     * and business summary are saved in every case.
     */
    private void applyStoreSummary(BusinessStoresResponse storesResponse) {

        final List<BusinessInfoResponse> storedSummaries = storesResponse.getStoredSummaries();
        if (storedSummaries.size() > 1) {
            if (TextUtils.isEmpty(businessStore.getBusinessId())) {
                businessStore.saveBusinessName(storedSummaries.get(0).getBusinessName());
            }
            businessStore.setMultipleStores(true);
        } else if (storedSummaries.size() == 1) {
            businessStore.saveStoredSummary(storedSummaries.get(0));
            businessStore.setMultipleStores(false);
        }

        final BusinessInfoResponse businessInfoResponse = storesResponse.getBusinessSummary();
        // The Completable from saveCountry is subscribed without waiting, so its outcome never
        // reaches loadStarterModel's Single.
        businessStore.saveCountry(businessInfoResponse.getCountry()).subscribe();
        businessStore.saveCurrency(businessInfoResponse.getCurrency());

        businessStore.saveBusinessSummary(businessInfoResponse);

        // A preferred business, when one is present, becomes the current business after the
        // summary has been saved.
        final BusinessInfoResponse preferredBusiness = storesResponse.getPreferredBusiness();
        if (preferredBusiness != null) {
            businessStore.setCurrentBusiness(preferredBusiness);
        }
    }

    /**
     * A null minimum means there is no limit and passes, while a value that is not an integer
     * fails. With the code 180, a minimum of "175" passes and "200" fails.
     */
    private boolean isMinimumVersionSupported(BusinessInfoResponse businessInfoResponse) {

        // Version code of this build, compared against the business' required minimum
        int versionCode = 180;
        String minVersionString = businessInfoResponse.getClientAppStatuses().getAndroid().getMinimumVersion();
        if (minVersionString == null) return true;
        try {
            int minimumSupportedCode = Integer.parseInt(minVersionString);
            return versionCode >= minimumSupportedCode;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only a single-store response is recorded, and the multiple-stores flag is cleared through
     * Preferences directly. A response with several stores or none changes nothing.
     */
    private void selectStoredSummary(BusinessStoresResponse storesResponse) {
        final List<BusinessInfoResponse> storedSummaries = storesResponse.getStoredSummaries();
        if (storedSummaries.size() == 1) {
            businessStore.saveStoredSummary(storedSummaries.get(0));
            Preferences.setMultipleStores(context, false);
        }
    }

    /**
     * Returns false when no business id is stored, so a first selection counts as a different
     * business and clears checkout.
     */
    private boolean isCurrentBusiness(BusinessInfoResponse businessInfoResponse) {
        final String businessIDString = businessStore.getBusinessId();
        return businessIDString != null && businessIDString.equals(businessInfoResponse.getBusinessId());
    }

    /**
     * The store fields are rewritten after clear() and written out by persist(). The value from
     * syncUser is dropped, so callers see only completion or an error, and a logged-out user
     * completes at once.
     */
    public Completable selectBusiness(BusinessInfoResponse businessInfoResponse) {

        // isCurrentBusiness reads the stored business id before clear() removes it.
        final boolean sameBusiness = isCurrentBusiness(businessInfoResponse);
        businessStore.clear();
        // Checkout state belongs to the previously selected business
        if (!sameBusiness) {
            checkoutRepository.clearCheckout();
        }

        businessStore.setCurrentBusiness(businessInfoResponse);
        businessStore.updateBusinessInfo(businessInfoResponse);
        businessStore.saveBusinessName(businessInfoResponse.getBusinessName());

        businessStore.updateBusinessSettings(businessInfoResponse);

        businessStore.saveCurrency(businessInfoResponse.getCurrency());

        // persist() is called before the sync is built, and nothing here undoes the selection if
        // the sync fails.
        businessStore.persist();
        if (authRepository.isUserLoggedIn()) {
            return businessStore.syncUser().ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    public Single<StarterModel> loadStarterModel() {
        return businessStore.fetchBusinessStores()
                // buildStarterModel checks the version, so it runs before the store summary is saved.
                .map(storesResponse -> {
                    StarterModel starterModel = buildStarterModel(storesResponse);
                    applyStoreSummary(storesResponse);
                    return starterModel;
                });
    }

    /**
     * The caller receives the full response. The single-store bookkeeping runs only on success,
     * and errors pass through unchanged.
     */
    public Single<BusinessStoresResponse> loadStores() {
        return businessStore.fetchBusinessStores()
                .doOnSuccess(this::selectStoredSummary);
    }

    /**
     * The flags are set once by the package-private constructor and are only read afterwards.
     */
    public static class StarterModel {
        private boolean userLoggedIn;
        private boolean guestModeDisabled;
        private boolean autoConsumerCreationEnabled;
        private boolean facebookLoginEnabled;
        private boolean googleLoginEnabled;

        StarterModel(boolean userLoggedIn, boolean guestModeDisabled, boolean autoConsumerCreationEnabled, boolean facebookLoginEnabled, boolean googleLoginEnabled) {
            this.userLoggedIn = userLoggedIn;
            this.guestModeDisabled = guestModeDisabled;
            this.autoConsumerCreationEnabled = autoConsumerCreationEnabled;
            this.facebookLoginEnabled = facebookLoginEnabled;
            this.googleLoginEnabled = googleLoginEnabled;
        }

        public boolean isUserLoggedIn() {
            return userLoggedIn;
        }

        public boolean isGuestModeDisabled() {
            return guestModeDisabled;
        }

        public boolean isAutoConsumerCreationEnabled() {
            return autoConsumerCreationEnabled;
        }

        public boolean isFacebookLoginEnabled() {
            return facebookLoginEnabled;
        }

        public boolean isGoogleLoginEnabled() {
            return googleLoginEnabled;
        }

        public static StarterModelBuilder builder() {
            return new StarterModelBuilder();
        }

        /**
         * Any flag that is never set defaults to false. build() copies the current values, so one
         * builder can produce several models.
         */
        public static class StarterModelBuilder {
            private boolean isUserLoggedIn;
            private boolean isGuestModeDisabled;
            private boolean isAutoConsumerCreationEnabled;
            private boolean isFacebookLoginEnabled;
            private boolean isGoogleLoginEnabled;

            StarterModelBuilder() {
            }

            public StarterModelBuilder setUserLoggedIn(boolean isUserLoggedIn) {
                this.isUserLoggedIn = isUserLoggedIn;
                return this;
            }

            public StarterModelBuilder setGuestModeDisabled(boolean isGuestModeDisabled) {
                this.isGuestModeDisabled = isGuestModeDisabled;
                return this;
            }

            public StarterModelBuilder setAutoConsumerCreationEnabled(boolean isAutoConsumerCreationEnabled) {
                this.isAutoConsumerCreationEnabled = isAutoConsumerCreationEnabled;
                return this;
            }

            public StarterModelBuilder setFacebookLoginEnabled(boolean isFacebookLoginEnabled) {
                this.isFacebookLoginEnabled = isFacebookLoginEnabled;
                return this;
            }

            public StarterModelBuilder setGoogleLoginEnabled(boolean isGoogleLoginEnabled) {
                this.isGoogleLoginEnabled = isGoogleLoginEnabled;
                return this;
            }

            public StarterModel build() {
                return new StarterModel(isUserLoggedIn, isGuestModeDisabled, isAutoConsumerCreationEnabled, isFacebookLoginEnabled, isGoogleLoginEnabled);
            }

            @Override
            public String toString() {
                return "BusinessStoreViewModel.StarterModel.StarterModelBuilder(isUserLoggedIn=" + this.isUserLoggedIn + ", isGuestModeDisabled=" + this.isGuestModeDisabled + ", isAutoConsumerCreationEnabled=" + this.isAutoConsumerCreationEnabled + ", isFacebookLoginEnabled=" + this.isFacebookLoginEnabled + ", isGoogleLoginEnabled=" + this.isGoogleLoginEnabled + ")";
            }
        }
    }
}
