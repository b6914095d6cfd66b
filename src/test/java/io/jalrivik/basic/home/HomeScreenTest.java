/*
 * Drives MainActivity's home screen with Robolectric. The tests cover the cache update's progress,
 * the root category list and the products it opens, a failed update with retry, a refused app
 * version and a business that disallows purchases. Each test first edits the backend data, then
 * builds the activity and polls with Wait until the view in question appears. The static helpers
 * are also imported by SearchAndCartTest.
 */
package io.jalrivik.basic.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.Wait;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {


    /**
     * An id missing from the current layout gives null and counts as not shown instead of
     * throwing. isShown is true only when the view and all of its ancestors are visible and
     * attached.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    static String text(Activity activity, int id) {
        // Throws if the view is absent or is not a TextView, so callers use it only once the view
        // is known to be there.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView categories(Activity activity) {
        return activity.findViewById(R.id.categories);
    }

    /** Waits for the list, then lets the update's end animation finish. */
    static void waitForList(Activity activity) throws Exception {
        // Checks for null first, because the RecyclerView may not be inflated on the early polls.
        Wait.until(() -> categories(activity) != null && categories(activity).getChildCount() > 0);
        // Advances the main looper's clock by 2 s, so posted work that is due in that time, such
        // as the animation, runs before rows are counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    static ListView listOf(Activity activity) {
        // Assumes the activity's content is a single ListView that is the first child of
        // android.R.id.content, as for ProductListActivity and CartActivity here.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void emptyCacheShowsProgressThenRootCategoriesThatOpenTheirProducts() throws Exception {
        // The cache update waits here until the test lets it run.
        PausedExecutorService updates = new PausedExecutorService();
        // From here on, AsyncTasks go into updates and do not run until runAll, which holds the
        // screen in its updating state.
        ShadowPausedAsyncTask.overrideExecutor(updates);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The progress view can be seen only while the update is held. If it never appears,
        // Wait.until fails after 10 s.
        Wait.until(() -> shown(activity, R.id.db_update_progress));

        // Releases the held update, which lets the categories load.
        updates.runAll();
        waitForList(activity);
        assertFalse(shown(activity, R.id.db_update_progress));
        RecyclerView list = categories(activity);
        // The data file gives three root categories, and the third row reads Bakery.
        assertEquals(3, list.getChildCount());
        assertEquals("Bakery", ((TextView) list.getChildAt(2)).getText().toString());

        // Robolectric records the started intent rather than launching the activity, so the test
        // builds ProductListActivity from that intent itself.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        assertEquals(2, listOf(products).getCount());
        // Clicks position 1, the second of the two rows, whose product id is expected to be P2 in
        // the detail intent.
        listOf(products).performItemClick(null, 1, 1);
        assertEquals("P2", shadowOf(products).getNextStartedActivity().getStringExtra("PRODUCT_ID_INTENT"));
    }

    @Test
    public void failedUpdateShowsMessageWithRetry() throws Exception {
        // JsonObject.add replaces the existing businesses array with an empty one, so no business
        // can be found and the update fails.
        backend.data.add("businesses", new JsonArray());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> shown(activity, R.id.categoryLayoutMessage));
        assertFalse(shown(activity, R.id.db_update_progress));

        activity.findViewById(R.id.retryBtn).performClick();
        // Asserted with no wait, so the retry click must show the loading view and progress at
        // once, not after a background step.
        assertTrue(shown(activity, R.id.categoryLoadingView));
        assertTrue(shown(activity, R.id.db_update_progress));
    }

    @Test
    public void unsupportedVersionShowsItsMessageAndNoHomeScreen() throws Exception {
        // With a minimum version of 181 for android, the app refuses to run, as the assertion on
        // error_unsupported_version expects.
        backend.business("BIZ1").getAsJsonObject("clientAppStatuses").getAsJsonObject("android").addProperty("minimumVersion", "181");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> shown(activity, R.id.mainMessage));
        assertEquals(activity.getString(R.string.error_unsupported_version), text(activity, R.id.mainMessage));
        // An empty container means no home fragment was ever added.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void purchaseDisallowedShowsTheBusinessMessageAndNoList() throws Exception {
        JsonObject business = backend.business("BIZ1");
        business.addProperty("purchaseAllowed", false);
        business.addProperty("purchaseDisabledMessage", "Closed today");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> shown(activity, R.id.purchaseDisabledMessageArea));
        assertEquals("Closed today", text(activity, R.id.purchaseDisabledMessage));
        // The category list stays hidden while the purchase-disabled message is shown.
        assertFalse(shown(activity, R.id.categories));
    }
}
