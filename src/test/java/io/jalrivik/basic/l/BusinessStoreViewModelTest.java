/*
 * Tests BusinessStoreViewModel, which loads the business and its stores, saves them and switches
 * between stores. The business data in the backend is edited before each call, and the result is
 * checked both in the returned model and in what Preferences and BusinessHelper hold afterwards.
 * The last test uses the promo reservation key to show whether checkout state survives a store
 * change.
 */
package io.jalrivik.basic.l;

import com.google.gson.JsonObject;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.i.CheckoutRepository;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.helper.BusinessHelper;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BusinessStoreViewModelTest extends AppTest {

    private final BusinessStoreViewModel viewModel = app.getBusinessStoreViewModel();

    @Test
    public void loadStarterModelSavesBusinessAndReturnsLoginOptions() {
        // Appends GUEST_MODE_DISABLED to BIZ1's flags, which the model must report as guest mode
        // disabled.
        backend.business("BIZ1").getAsJsonArray("flags").add("GUEST_MODE_DISABLED");

        BusinessStoreViewModel.StarterModel model = viewModel.loadStarterModel().blockingGet();

        assertTrue(model.isFacebookLoginEnabled());
        assertFalse(model.isGoogleLoginEnabled());
        assertTrue(model.isGuestModeDisabled());
        assertEquals("BIZ1", BusinessHelper.getBusinessInfo(app).getBusinessId());
        // The business's country is saved under "country".
        assertEquals("US", Preferences.get(app).getString("country", null));
        // Once the business is saved, prices get the currency code and two decimals, so "3.5"
        // becomes "USD 3.50".
        assertEquals("USD 3.50", Preferences.formatPrice("3.5"));
    }

    @Test
    public void minimumVersionAbove180FailsWithUnsupportedVersion() {
        JsonObject android = backend.business("BIZ1").getAsJsonObject("clientAppStatuses").getAsJsonObject("android");
        android.addProperty("minimumVersion", "181");

        viewModel.loadStarterModel().test().assertErrorMessage(app.getString(R.string.error_unsupported_version));
        // A refused version saves nothing at all in Preferences.
        assertTrue(Preferences.get(app).getAll().isEmpty());
    }

    @Test
    public void loadStoresSavesOnlyASingleStore() {
        viewModel.loadStores().blockingGet();
        // With two stores, only the parent business id BIZ1 is saved.
        assertEquals("BIZ1", Preferences.getBusinessId(app));

        // Removes store BIZ1-S2 from the array, which leaves one store to load.
        backend.data.getAsJsonArray("businesses").remove(backend.business("BIZ1-S2"));
        viewModel.loadStores().blockingGet();

        assertEquals("BIZ1-S1", Preferences.getBusinessId(app));
        // A single store is saved as both the business id and the preferred business.
        assertEquals("BIZ1-S1", BusinessHelper.getPreferredBusinessInfo(app).getBusinessId());
    }

    @Test
    public void selectingAnotherStoreClearsCheckoutAndSelectingTheCurrentKeepsIt() {
        // Signed in, so the store choice is also sent to the backend as the consumer's
        // preferredBusinessId.
        app.getAuthViewModelFactory().get().signIn("ann@example.com", "Secret123").blockingGet();
        List<BusinessInfoResponse> stores = viewModel.loadStores().blockingGet().getStoredSummaries();
        CheckoutRepository checkout = new CheckoutRepository(app);

        savePromoReservation();
        // After loadStores the saved id is BIZ1, so store index 1, BIZ1-S2, counts as another
        // store and the saved promo reservation is cleared.
        viewModel.selectBusiness(stores.get(1)).blockingAwait();

        assertFalse(checkout.getSavedPromoCode().isPresent());
        assertEquals("BIZ1-S2", Preferences.getBusinessId(app));
        assertEquals("BIZ1-S2", backend.find("consumers", "email", "ann@example.com").get("preferredBusinessId").getAsString());

        savePromoReservation();
        // Selecting the store that is already saved keeps the reservation that was just saved
        // again.
        viewModel.selectBusiness(stores.get(1)).blockingAwait();

        assertTrue(checkout.getSavedPromoCode().isPresent());
    }

    // The state that CheckoutRepository keeps for a reserved promo code.
    private void savePromoReservation() {
        Preferences.get(app).edit().putString("promo_reservation_id", "R1").apply();
    }
}
