/*
 * Shows the store's top-level categories from the local Realm cache, with product search, a cart
 * button and banners for ongoing and curbside orders. When purchases are allowed, onCreateView
 * opens a Realm and a CacheRepository, builds the list from the theme controller, and attaches
 * change listeners so category and product data stay current. Otherwise a purchase-disabled
 * message replaces the list. Between onResume and onPause the fragment is the app's update
 * listener, so download progress blocks the list and completion refreshes it and fades the
 * overlay. onDestroyView removes the category listener and then closes the Realm.
 */
package io.jalrivik.basic.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.adapter.ProductSearchAdapter;
import io.jalrivik.basic.adapter.category.CategoryListAdapter;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.common.realm.CacheRepository;
import io.jalrivik.basic.common.realm.RealmProvider;
import io.jalrivik.basic.fragment.theme.controller.CategoryThemeController;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Implements UpdateListener so the app can report cache download progress. It is registered in
 * onResume only when purchases are allowed, and cleared in onPause.
 */
public class CategoryListFragment extends Fragment implements RealmDbUpdateReceiver.UpdateListener{

    /**
     * Each instance binds its own cart views in onCreateView, and onResume updates those.
     */
    private TextView cartItemCount;
    private FloatingActionButton cartFab;
    /**
     * Taken from the theme controller in setupRecyclerView, which runs only when purchases are
     * allowed. The update callbacks that use it are registered only in that same case.
     */
    CategoryListAdapter categoryAdapter;

    private RecyclerView categoriesList;

    private LinearLayout categoryLoadingView;

    private LinearLayout purchaseDisabledView;

    private TextView ongoingOrdersText;

    private TextView curbsideBannerText;

    private LinearLayout ongoingBanner;

    private LinearLayout curbsideBanner;

    private Button viewOrdersButton;

    private LinearLayout categoryMessageLayout;

    /**
     * Overlay shown while the cache is being downloaded or when no category data exists yet.
     * onUpdateComplete fades it out.
     */
    FrameLayout dbUpdateProgress;

    private Button retryButton;

    private CategoryThemeController themeController;
    private TextView categoryTitle, purchaseDisabledMessage;
    private View fabView;
    BusinessInfo businessInfo;
    /**
     * Its order head configs decide hasOngoingOrdersBanner in onCreateView.
     */
    private BusinessInfo preferredBusinessInfo;
    /**
     * Stays false unless a config named "HomePage.OngoingOrders.Banner.Enabled" has the value
     * "true". While false, onResume never starts PurchaseHistoryTask.
     */
    private boolean hasOngoingOrdersBanner;

    /**
     * Wraps this fragment's realm, so it is only usable between onCreateView and the close in
     * onDestroyView.
     */
    CacheRepository cacheRepository;

    /**
     * Null until the purchase-allowed branch of onCreateView creates it. loadProductSummaries
     * fills it, and productChangeListener refills it on every later change.
     */
    ArrayList<ProductSummaryCache> productSummaries = null;

    /**
     * Create and assign searchit auto complete view
     */
    private void setupSearchView(Menu menu) {
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();

        // The search view starts iconified, so only its icon shows until it is expanded.
        searchView.setVisibility(View.VISIBLE);
        // Ties the search view to the searchable configuration of the hosting activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setIconified(true);
        searchView.setQueryHint(getResources().getString(R.string.product_search_hint));

        AutoCompleteTextView autoCompleteTextView =
                searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        autoCompleteTextView.setThreshold(0);
        // Gives the suggestions drop-down a transparent background so the layout of each
        // suggestion row shows through.
        autoCompleteTextView.setDropDownBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_background));

        // Reuses the adapter built in onCreateView. The menu that reaches this method is inflated
        // only when purchases are allowed, the same condition that creates the adapter.
        searchView.setSuggestionsAdapter(searchSuggestionsAdapter);

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener(){
                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    CursorAdapter adapter = searchView.getSuggestionsAdapter();
                    Cursor cursor = adapter.getCursor();
                    // The cursor is moved to the tapped row before reading, so the product id
                    // matches the clicked suggestion.
                    cursor.moveToPosition(position);

                    // "productID" is one of the cursor columns listed in onCreateView.
                    // openProductDetail looks the id up again, so a suggestion whose product has
                    // left the cache shows a message instead.
                    String productId = cursor.getString(cursor.getColumnIndex("productID"));
                    openProductDetail(productId, searchView);

                    return true;
                }
            });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The submitted text goes straight to getProductSummary, the same lookup used
                    // for a product id. Only text that resolves to a valid cached summary opens a
                    // product. Returning true in every case tells SearchView the submit was
                    // handled.
                    ProductSummaryCache productSummaryCache = cacheRepository.getProductSummary(query);
                    if(productSummaryCache != null && productSummaryCache.isValid()){
                        openProductDetail(productSummaryCache.getProductId(), searchView);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returns true only when the trimmed text has two or more characters. For
                    // example, " a " trims to "a" (1) and gives false, while "ab" gives true.
                    return newText.trim().length() > 1;
                }
            });
    }

    /**
     * Open product details
     */
    final void openProductDetail(String productId, SearchView searchView){
        // The summary is fetched again here because a Realm object becomes invalid once it is
        // deleted or its Realm is closed. In that case only the message is shown and the search
        // view is left as it is.
        ProductSummaryCache productSummaryCache = cacheRepository.getProductSummary(productId);
        if(productSummaryCache == null || !productSummaryCache.isValid()){
            Preferences.showMessage(getString(R.string.realm_db_product_not_available), getActivity());
            return;
        }
        Intent intent = ProductDetailActivity.newIntent(getContext(), cacheRepository, productSummaryCache);
        // The search view is reset before leaving: the text is cleared without submitting (false),
        // the view collapses to its icon, and focus is dropped.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        searchView.clearFocus();
        getContext().startActivity(intent);
    }

    CursorAdapter searchSuggestionsAdapter;

    /**
     * Show realm database fetched categories to listview
     */
    private void showCategories(ArrayList<CategoryCache> categories) {
        // The whole category list is replaced and redrawn, so callers pass the complete set of
        // root categories.
        categoriesList.setVisibility(View.VISIBLE);
        categoryLoadingView.setVisibility(View.GONE);
        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    private void setListTouchesBlocked(boolean blocked){
        // Each call installs a new touch listener in place of the previous one. Returning true
        // consumes every touch, so the list cannot scroll or take taps; false lets touches
        // through. The update callbacks pair this with categoryAdapter.setClickEnabled.
        categoriesList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume touch events while the list is blocked
                return blocked;
            }
        });
    }
    /**
     * Opened in onCreateView and closed in onDestroyView. cacheRepository and every RealmResults
     * field depend on it.
     */
    private Realm realm;

    /**
     * The number of off-screen item views the list keeps before recycling them.
     */
    private int itemViewCacheSize = 10;

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    /**
     * Load rootCategories from realm database
     */
    private ArrayList<CategoryCache> getRootCategories(){
        // Reads categoryResults, so addCategoryListener must have set it first. Only categories
        // with no parent id are kept, in the order getCategoryList returns them. An empty result
        // gives an empty list.
        ArrayList<CategoryCache> rootCategories = new ArrayList<>();

        for (BusinessCategoryCache businessCategoryCache : cacheRepository.getCategoryList(categoryResults)){
            if(businessCategoryCache.getCategory().getParentCategoryId() == null) {
                rootCategories.add(businessCategoryCache.getCategory());
            }
        }

        return rootCategories;
    }

    /**
     * Same root filter as getRootCategories, but over a fresh query, so it does not depend on
     * categoryResults. onUpdateComplete uses it.
     */
    private ArrayList<CategoryCache> loadRootCategoriesFromRealm() {
        ArrayList<CategoryCache> rootCategories = new ArrayList<>();
        final RealmResults<BusinessCategoryCache> businessCategoryCaches = cacheRepository.getBusinessCategories();
        for (BusinessCategoryCache businessCategoryCache : cacheRepository.getCategoryList(businessCategoryCaches)){
            if(businessCategoryCache.getCategory().getParentCategoryId() == null) {
                rootCategories.add(businessCategoryCache.getCategory());
            }
        }

        return rootCategories;
    }

    private void setupRecyclerView() {
        // Layout manager, decoration and adapter all come from the theme controller, so the theme
        // string decides how the list looks. This must run before any showCategories call, because
        // it assigns categoryAdapter.
        categoriesList.setItemViewCacheSize(itemViewCacheSize);
        categoriesList.setDrawingCacheEnabled(true);
        categoriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        categoriesList.setLayoutManager(themeController.getLayoutManager());
        RecyclerView.ItemDecoration decoration = themeController.getItemDecoration();
        if (decoration != null) {
            categoriesList.addItemDecoration(decoration);
        }
        categoryAdapter = themeController.getAdapter();
        categoriesList.setAdapter(categoryAdapter);
    }

    /**
     * Remove listeners from business category results
     */
    private void removeCategoryListener() {
        // categoryResults is set only in the purchase-allowed branch, hence the null check.
        if (categoryResults != null) {
            categoryResults.removeAllChangeListeners();
        }
    }
    /**
     * A live query. Its listener re-renders the list whenever BusinessCategoryCache data changes.
     */
    private RealmResults<BusinessCategoryCache> categoryResults;
    private RealmResults<ProductSummaryCache> productResults;
    private RealmChangeListener productChangeListener;
    private void addCategoryListener() {
        Log.i(CategoryListFragment.class.getSimpleName(), "Added change listener to category results");
        // The listener handles later changes. The direct call after it renders what is already
        // cached without waiting for a change event.
        categoryResults = cacheRepository.getBusinessCategories();
        categoryResults.addChangeListener(results -> {
            Log.i(CategoryListFragment.class.getSimpleName(), "Received a realm change event for BusinessCategoryCache data");
            showCachedCategories();
        });
        showCachedCategories();
    }

    /**
     * Show cached categories, or the update progress when no business cache data exists
     */
    private void showCachedCategories(){
        Log.i(CategoryListFragment.class.getSimpleName(), "Attempting to load categories from realm data");
        // With no cached data the overlay is shown and the list is left as it is, until a change
        // event, a retry or onUpdateComplete arrives. With data, the overlay and loading view are
        // hidden and the root categories are shown.
        if(categoryResults.isEmpty()){
            Log.i(CategoryListFragment.class.getSimpleName(), "Business cache data not found.");
            dbUpdateProgress.setVisibility(View.VISIBLE);
        }
        else{
            Log.i(CategoryListFragment.class.getSimpleName(), "Business cache data found. Populating category list");
            dbUpdateProgress.setVisibility(View.GONE);
            categoryLoadingView.setVisibility(View.GONE);
            categoriesList.setVisibility(View.VISIBLE);
            showCategories(getRootCategories());
        }
    }

    private void loadProductSummaries() {
        // Needs productSummaries and productChangeListener to exist already, which onCreateView
        // arranges before calling. Rows present now are copied once; after that, the listener
        // clears and refills the list on each change.
        productResults = cacheRepository.getProductSummaries();
        productResults.addChangeListener(productChangeListener);

        if(productResults != null && productResults.isLoaded()){
            for(ProductSummaryCache productSummaryCache : productResults){
                productSummaries.add(productSummaryCache);
            }
        }
    }

    @Override
    public void onUpdateProgress() {
        Log.d(CategoryListFragment.class.getSimpleName(), "Realm Db Update Progress");
        // The null check covers a progress report that arrives before onCreateView has bound the
        // overlay. Clicks and touches are both blocked so the list cannot be used while its data
        // is being replaced.
        if(dbUpdateProgress != null) {
            dbUpdateProgress.setVisibility(View.VISIBLE);
            categoryAdapter.setClickEnabled(false);
            setListTouchesBlocked(true);
        }
    }

    @Override
    public void onUpdateFailed() {
        Log.d(CategoryListFragment.class.getSimpleName(), "Realm Db Update Failed");
        // Undoes the blocking from onUpdateProgress and shows the message layout in place of the
        // progress overlay.
        dbUpdateProgress.setVisibility(View.GONE);
        categoryAdapter.setClickEnabled(true);
        setListTouchesBlocked(false);
        categoryMessageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateComplete() {
        Log.d(CategoryListFragment.class.getSimpleName(), "Realm Db Update Complete");
        // The list is refreshed from a fresh query before the fade, so the new categories are
        // already under the fading overlay.
        categoryAdapter.setCategories(loadRootCategoriesFromRealm());
        categoryAdapter.notifyDataSetChanged();
        if(dbUpdateProgress != null){
            // Fades the overlay to alpha 0 over 1000 ms. translationY(0f) keeps it in its resting
            // position.
            dbUpdateProgress.animate()
                    .translationY(0f)
                    .alpha(0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The list is usable again once the update is complete; the
                            // overlay gets its opacity back for the next update.
                            dbUpdateProgress.setVisibility(View.GONE);
                            dbUpdateProgress.setAlpha(1f);
                            categoryAdapter.setClickEnabled(true);
                            setListTouchesBlocked(false);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu is added only when purchases are allowed, matching the branch in
        // onCreateView that builds the suggestions adapter.
        if(BusinessHelper.isPurchaseAllowed(getActivity().getApplicationContext())){
            inflater.inflate(R.menu.actionabar_action_search, menu);
            setupSearchView(menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The theme string resource picks the controller, which supplies the layout id, layout
        // manager, decoration and adapter.
        String theme = getResources().getString(R.string.category_view_theme);
        themeController = new CategoryThemeController(theme, this);
        View rootView = inflater.inflate(themeController.getLayoutId(), container, false);
        setHasOptionsMenu(true);
        themeController.bindView(rootView);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        preferredBusinessInfo = BusinessHelper.getPreferredBusinessInfo(getContext());
        realm = RealmProvider.getRealm(getContext());
        cacheRepository = new CacheRepository(realm);

        cartFab = rootView.findViewById(R.id.cartActionFab);
        cartItemCount = rootView.findViewById(R.id.cartItemCount);
        retryButton = rootView.findViewById(R.id.retryBtn);
        categoriesList = rootView.findViewById(R.id.categories);
        categoryLoadingView = rootView.findViewById(R.id.categoryLoadingView);
        purchaseDisabledView = rootView.findViewById(R.id.purchaseDisabledMessageArea);
        categoryTitle = rootView.findViewById(R.id.categoryTitle);

        purchaseDisabledMessage = rootView.findViewById(R.id.purchaseDisabledMessage);
        fabView = rootView.findViewById(R.id.fabView);
        dbUpdateProgress = rootView.findViewById(R.id.db_update_progress);
        categoryMessageLayout = rootView.findViewById(R.id.categoryLayoutMessage);
        ongoingOrdersText = rootView.findViewById(R.id.ongoingOrders);
        viewOrdersButton = rootView.findViewById(R.id.view_orders_btn);
        ongoingBanner = rootView.findViewById(R.id.ongoingBannerLayout);
        // Both banners start hidden. Only PurchaseHistoryTask makes them visible.
        ongoingBanner.setVisibility(View.GONE);

        curbsideBanner = rootView.findViewById(R.id.curbsideBannerMessageLayout);
        curbsideBannerText = rootView.findViewById(R.id.curbsideBannerMessageText);
        curbsideBanner.setVisibility(View.GONE);

        // Scans the configs for the first entry that has the banner name and the value "true",
        // comparing both case-insensitively. An entry with the banner name but another value does
        // not stop the scan.
        if(preferredBusinessInfo != null && preferredBusinessInfo.getOrderHeadConfigs() != null && !preferredBusinessInfo.getOrderHeadConfigs().isEmpty() ) {
            for (AdditionalInfo orderHeadConfig : preferredBusinessInfo.getOrderHeadConfigs()) {
                if(orderHeadConfig.getName().equalsIgnoreCase("HomePage.OngoingOrders.Banner.Enabled") && orderHeadConfig.getValue().equalsIgnoreCase("true")) {
                    hasOngoingOrdersBanner = true;
                    break;
                }
            }
        }

        if(BusinessHelper.isPurchaseAllowed(getContext())){
            setupRecyclerView();
            // A retry re-reads the local cache and shows the loading view. It does not start a new
            // download.
            retryButton.setOnClickListener(v -> {
                categoryLoadingView.setVisibility(View.VISIBLE);
                showCachedCategories();
            });

            addCategoryListener();
            // Assumes the fragment is hosted by MainActivity.
            cartFab.setOnClickListener(view -> ((MainActivity) getActivity()).openCart());
            // Created before the listener and loadProductSummaries, both of which write into it.
            productSummaries = new ArrayList<>();

            productChangeListener = new RealmChangeListener<RealmResults<ProductSummaryCache>>() {
                @Override
                public void onChange(RealmResults<ProductSummaryCache> element) {
                    productSummaries.clear();
                    for(ProductSummaryCache productSummaryCache : element){
                        productSummaries.add(productSummaryCache);
                    }
                }
            };

            loadProductSummaries();

            // Search suggestion data nad adapter
            String[] from = new String[]{"productName", "productImage", "productID"};
            // `from` has three columns but `to` has only two views. "productID" is not displayed;
            // onSuggestionClick reads it straight from the cursor.
            int[] to = new int[]{R.id.productName, R.id.productImage};

            // Starts with a null cursor. FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch
            // whatever cursor it is given later.
            searchSuggestionsAdapter = new ProductSearchAdapter(getActivity(), R.layout.product_search_item_results, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        }
        else{
            // With purchases disabled, the cart area and list are hidden and the configured
            // message is shown. Some theme layouts may have no title view, hence the null check.
            fabView.setVisibility(View.GONE);
            purchaseDisabledView.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.GONE);
            if(categoryTitle != null){
                categoryTitle.setVisibility(View.GONE);
            }
            BusinessHelper.StoreFrontConfigs configDetails = new BusinessHelper.StoreFrontConfigs();
            purchaseDisabledMessage.setText(configDetails.getPurchaseDisabledMessage(getActivity().getApplicationContext()));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the theme controller with the fragment; its view has already been torn down by
        // this point.
        themeController.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the Realm closes, because closing it invalidates the
        // results they are attached to.
        removeCategoryListener();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops update callbacks from reaching a paused fragment. onResume
        // registers it again.
        JalrivikApp.getInstance().setDbUpdateListener(null);
    }

    /**
     * Load data
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_home);
        // Runs on every resume while the banner is enabled, so the order counts are fetched again
        // each time the screen returns.
        if(hasOngoingOrdersBanner)
            new PurchaseHistoryTask(getContext(), ongoingOrdersText).execute(new String[]{""});
        if(BusinessHelper.isPurchaseAllowed(getActivity().getApplicationContext())) {
            JalrivikApp.getInstance().setDbUpdateListener(this);
        }
        if (cartFab != null) {
            int itemCount = CartHelper.getItemCount(getContext());
            // An empty cart hides the button, and the count label turns INVISIBLE (keeping its
            // space). With three items, the button shows and the label reads "3".
            if (itemCount == 0) {
                cartFab.setVisibility(View.GONE);
                cartItemCount.setVisibility(View.INVISIBLE);
            } else {
                cartFab.setVisibility(View.VISIBLE);
                cartItemCount.setText(String.valueOf(itemCount));
                cartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An inner class, so onPostExecute can reach the fragment's banner views and getActivity.
     */
    public class PurchaseHistoryTask extends AsyncTask<String, Activity, Object>{
        private Context context;
        private TextView ongoingOrdersText;

        public PurchaseHistoryTask(Context context, TextView ordersText) {
            this.context = context;
            this.ongoingOrdersText = ordersText;
        }

        @Override
        protected Object doInBackground(String... strings) {
            Object purchaseHistoryResponse = null;
            try {
                String token = Preferences.getAuthToken(context);
                // Requests the first 20 purchases (start 0, limit 20) of the stored business id
                // with the stored auth token. Any exception is logged and leaves the result null.
                String requestEndPoint = String.format("/business/%s/purchases/lookup/start/0/limit/20", Preferences.getBusinessId(context));
                purchaseHistoryResponse = new RestClient(context).getObjectWithAuthorization(requestEndPoint, token,
                        PurchaseHistoryResponse.class);

                Log.d("JSON", "JSON object recieved in Async Task  \n >> "+purchaseHistoryResponse.toString());
            } catch (Exception e) {
                Log.d("CategoryListFragment", e.getMessage(), e.fillInStackTrace());
            }
            return purchaseHistoryResponse;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The instanceof test also rejects null, so a failed request leaves the banners
            // unchanged.
            if (o == null || !(o instanceof PurchaseHistoryResponse)) {
                return;
            }
            PurchaseHistoryResponse purchaseHistoryResponse = (PurchaseHistoryResponse) o;
            if(purchaseHistoryResponse == null || purchaseHistoryResponse.getPurchases() == null){
                return;
            }
            // Counts purchases whose status is PENDING, ACCEPTED or READY, ignoring case, with
            // limit(10) capping the count. For example, 12 such orders show "10".
            String countText = String.valueOf(Stream.of(purchaseHistoryResponse.getPurchases()).filter(purchaseHistory -> purchaseHistory.getPurchaseStatus().equalsIgnoreCase("PENDING")
                    || purchaseHistory.getPurchaseStatus().equalsIgnoreCase("ACCEPTED")
                    || purchaseHistory.getPurchaseStatus().equalsIgnoreCase("READY")).limit(10L).count());
            // Uses the same status filter and cap as the count. It is true if any of those at most
            // ten orders has pickup subtype CURBSIDE; a null subtype counts as not curbside.
            boolean hasCurbside = Stream.of(purchaseHistoryResponse.getPurchases()).filter(purchaseHistory -> purchaseHistory.getPurchaseStatus().equalsIgnoreCase("PENDING")
                            || purchaseHistory.getPurchaseStatus().equalsIgnoreCase("ACCEPTED")
                            || purchaseHistory.getPurchaseStatus().equalsIgnoreCase("READY")).limit(10L)
                    .anyMatch(purchaseHistory -> {
                        return purchaseHistory.getPickupMethodSubtype() != null && purchaseHistory.getPickupMethodSubtype().equalsIgnoreCase("CURBSIDE") ;
                    });

            // A count of "0" leaves the ongoing banner hidden. The text goes to the fragment's own
            // view, which is also the view the task was given in onResume.
            if(!countText.equalsIgnoreCase("0")) {
                CategoryListFragment.this.ongoingOrdersText.setText(Html.fromHtml("You have <b>" + countText + " on-going orders.</b>"));
                viewOrdersButton.setOnClickListener(view -> {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.navigateToOrdersHistory();
                });
                ongoingBanner.setVisibility(View.VISIBLE);
            }
            // Unlike the ongoing banner, the curbside banner is hidden again when no curbside
            // order remains.
            if(hasCurbside) {
                curbsideBanner.setVisibility(View.VISIBLE);
                curbsideBannerText.setText(Html.fromHtml(context.getString(R.string.curbside_banner_text)));
            } else{
                curbsideBanner.setVisibility(View.GONE);
            }
        }
    }

}
