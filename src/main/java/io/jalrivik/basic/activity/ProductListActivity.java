/*
 * Opens a Realm for the screen's lifetime and scans all cached product summaries. It keeps those
 * whose category id equals the one passed in the intent and shows their names. products and names
 * are filled in step, so a tapped position indexes the same product in both lists. The
 * CacheRepository captured by the click listener uses this realm, which onDestroy closes.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.jalrivik.basic.common.realm.CacheRepository;
import io.jalrivik.basic.common.realm.RealmProvider;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's cached products; a tap opens the product's detail.
 */
public class ProductListActivity extends AppCompatActivity {

    /**
     * Keys that CategoryListAdapter uses to pass the category to this screen.
     */
    public static final String EXTRA_CATEGORY_ID = "CATEGORY_ID_INTENT";
    public static final String EXTRA_CATEGORY_NAME = "CATEGORY_NAME_INTENT";

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        String categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        realm = RealmProvider.getRealm(this);
        CacheRepository cacheRepository = new CacheRepository(realm);
        List<ProductSummaryCache> products = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ProductSummaryCache product : cacheRepository.getProductSummaries()) {
            // Calling equals on the intent's id means products whose category id is null never
            // match.
            if (categoryId.equals(product.getCategoryId())) {
                products.add(product);
                names.add(product.getName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(ProductDetailActivity.newIntent(this, cacheRepository, products.get(position))));
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the realm opened in onCreate; the cached objects read through it can't be used
        // after this.
        realm.close();
    }
}
