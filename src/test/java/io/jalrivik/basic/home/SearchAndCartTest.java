/*
 * Tests product search from the home toolbar and adding to the cart. Both tests wait for the
 * category list first, so the cache holds the products that the search and the detail intent read.
 * Search suggestions come back as a cursor on the SearchView's adapter. The chosen suggestion or
 * the cart button starts an activity, and the test builds that activity from the recorded intent.
 */
package io.jalrivik.basic.home;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AutoCompleteTextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.Wait;
import io.jalrivik.basic.activity.CartActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.common.realm.CacheRepository;
import io.jalrivik.basic.common.realm.RealmProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static io.jalrivik.basic.home.HomeScreenTest.listOf;
import static io.jalrivik.basic.home.HomeScreenTest.text;
import static io.jalrivik.basic.home.HomeScreenTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchAndCartTest extends AppTest {

    @Test
    public void twoLettersSuggestMatchingProductsAndChoosingOneOpensItsDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForList(activity);
        // performIdentifierAction expands the search item, which makes its SearchView shown.
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        assertTrue(search.isShown());
        // false sets the text without submitting. Two letters are enough to query, and "LA" is
        // expected to match exactly two products.
        search.setQuery("LA", false);
        Wait.until(() -> search.getSuggestionsAdapter().getCursor() != null
                && search.getSuggestionsAdapter().getCursor().getCount() == 2);
        Cursor cursor = search.getSuggestionsAdapter().getCursor();
        // Position 1 is Flat White, so position 0, the one clicked below, is Latte.
        cursor.moveToPosition(1);
        assertEquals("Flat White", cursor.getString(cursor.getColumnIndex("productName")));

        ((AutoCompleteTextView) search.findViewById(R.id.search_src_text)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The listener was called with null views and position 0, so it must find the product from
        // the position alone.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals("Latte", text(detail, R.id.detailName));
        assertEquals("Coffee", text(detail, R.id.detailCategory));
        // The price carries a "From" prefix and the currency code, with two decimals.
        assertEquals("From USD 3.50", text(detail, R.id.detailPrice));
    }

    @Test
    public void addToCartShowsCountOnHomeAndTheCartListsIt() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        waitForList(activity);
        // Reads P1 from the Realm cache so that the detail intent matches the one the app builds
        // itself.
        CacheRepository cache = new CacheRepository(RealmProvider.getRealm(activity));
        Intent intent = ProductDetailActivity.newIntent(activity, cache, cache.getProductSummary("P1"));
        Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get().findViewById(R.id.addToCart).performClick();

        // A second home screen binds its own cart views, not this one's.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and resuming makes the first activity refresh its cart count in its own views,
        // which the next line reads.
        home.pause().resume();
        assertEquals("1", text(activity, R.id.cartItemCount));
        activity.findViewById(R.id.cartActionFab).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One latte gives the row "Latte  x1  USD 3.50", with two spaces between fields.
        assertEquals("Latte  x1  USD 3.50", listOf(cart).getAdapter().getItem(0));
    }
}
