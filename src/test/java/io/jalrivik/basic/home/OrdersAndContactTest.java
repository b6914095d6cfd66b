/*
 * Tests the home screen's ongoing-order banners, the orders list they lead to and the contact
 * screen. Sign-in goes through the app's auth view model and is awaited before any activity is
 * built, so the token is already stored when home starts. startHome waits until
 * CategoryListFragment is resumed and the queued tasks are done before banners are checked.
 * openContactUs opens the screen through the navigation menu and waits for its text. Links are
 * checked through the intents that Robolectric records.
 */
package io.jalrivik.basic.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.Wait;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.OrdersHistoryActivity;
import io.jalrivik.basic.l.BusinessStoreViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ongoing-orders banners and the orders list; the contact screen. */
public class OrdersAndContactTest extends AppTest {


    private void signIn() {
        // blockingGet makes the sign-in finish here, so the token is saved before the activity
        // reads it. The credentials match a consumer in the backend data.
        app.getAuthViewModelFactory().get().signIn("ann@example.com", "Secret123").blockingGet();
    }

    // The home screen, once resumed and its AsyncTasks (run one after another) are done.
    private static MainActivity startHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> {
            Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return home instanceof CategoryListFragment && home.isResumed();
        });
        // Banners are asserted right after this returns, so any results still queued after the
        // fragment resumed must be delivered first.
        Wait.forTasks();
        return activity;
    }

    private static boolean bannerShown(MainActivity activity) {
        // Either banner counts, so false means that both are hidden.
        return activity.findViewById(R.id.ongoingBannerLayout).isShown()
                || activity.findViewById(R.id.curbsideBannerMessageLayout).isShown();
    }

    @Test
    public void signedInConsumerSeesOngoingOrdersAndTheirList() throws Exception {
        signIn();
        MainActivity activity = startHome();
        // A signed-in consumer with the data file's orders gets both banners.
        assertTrue(activity.findViewById(R.id.ongoingBannerLayout).isShown()
                && activity.findViewById(R.id.curbsideBannerMessageLayout).isShown());
        // contains is used because the label may hold more text around the count.
        assertTrue(((TextView) activity.findViewById(R.id.ongoingOrders)).getText().toString().contains("3 on-going orders"));

        activity.findViewById(R.id.view_orders_btn).performClick();
        ListView list = Robolectric.buildActivity(OrdersHistoryActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.list);
        // The adapter is set only after the orders load, so it is polled for.
        Wait.until(() -> list.getAdapter() != null);
        // The list holds four orders. Each item is a string of tracking number, status and price
        // separated by two spaces.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("T1001  PENDING  USD 7.00", list.getAdapter().getItem(0));
    }

    @Test
    public void bannerFlagOffShowsNoBanners() throws Exception {
        // The test relies on the first orderHeadConfigs entry of store BIZ1-S1 being the banner
        // flag. Setting its value to "false" must hide both banners.
        backend.business("BIZ1-S1").getAsJsonArray("orderHeadConfigs").get(0).getAsJsonObject().addProperty("value", "false");
        signIn();
        assertFalse(bannerShown(startHome()));
    }

    // A guest who picked the store: the lookup is refused, and home goes on without banners.
    @Test
    public void guestSeesNoBanners() throws Exception {
        BusinessStoreViewModel stores = app.getBusinessStoreViewModel();
        // Picks the first stored summary with no sign-in, so home starts as a guest.
        stores.selectBusiness(stores.loadStores().blockingGet().getStoredSummaries().get(0)).blockingAwait();
        assertFalse(bannerShown(startHome()));
    }

    // Opens the contact screen from the menu and waits for its contact details.
    private static MainActivity openContactUs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any fragment is waited for before the menu is clicked, so the activity is fully set up
        // when the menu item is used.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        shadowOf(activity).clickMenuItem(R.id.nav_contact_us);
        Wait.until(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return fragment instanceof ContactUsFragment && fragment.isResumed()
                    && ((TextView) activity.findViewById(R.id.contactDetails)).length() > 0;
        });
        return activity;
    }

    private static String tap(MainActivity activity, int icon) {
        activity.findViewById(icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void showsLinksAndDetailsAndOpensLinks() throws Exception {
        MainActivity activity = openContactUs();
        assertEquals("Contact us", activity.getTitle().toString());
        // Address, phone and email come from the business data, one per line.
        assertEquals("12 Harbour Street, Portland\n+1 207 555 0100\nhello@harbourdeli.test",
                ((TextView) activity.findViewById(R.id.contactDetails)).getText().toString());
        assertTrue(activity.findViewById(R.id.findUsFacebook).isShown()
                && activity.findViewById(R.id.findUsTwitter).isShown());

        assertEquals(Intent.ACTION_VIEW + " https://twitter.com/harbourdeli", tap(activity, R.id.findUsTwitter));
        assertEquals(Intent.ACTION_VIEW + " https://www.facebook.com/harbourdeli", tap(activity, R.id.findUsFacebook));
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        assertEquals(Intent.ACTION_VIEW + " fb://facewebmodal/f?href=https://www.facebook.com/harbourdeli",
                tap(activity, R.id.findUsFacebook));
    }

    @Test
    public void businessWithoutLinksHidesTheRow() throws Exception {
        // With an empty socialMediaLinks array, the whole find-us row is hidden, not only the
        // icons.
        backend.business("BIZ1").add("socialMediaLinks", new JsonArray());
        assertFalse(openContactUs().findViewById(R.id.findUsView).isShown());
    }
}
