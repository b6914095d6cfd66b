/*
 * Shows a cached product's name, category and price summary, and offers a button that adds it to
 * the cart. newIntent reads everything it needs from the cache and packs it into extras, so
 * onCreate does no database work. The button adds the product at its lowest price and closes the
 * screen.
 */
package io.jalrivik.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.common.realm.CacheRepository;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.helper.CartHelper;

/**
 * A product's name, category and price summary, with a button that adds it to the cart.
 */
public class ProductDetailActivity extends AppCompatActivity {

    /** The intent that opens a cached product's detail. */
    public static Intent newIntent(Context context, CacheRepository cacheRepository, ProductSummaryCache productSummaryCache) {
        // Only the lowest price feeds the summary. For example, lowest 4.0 becomes "4.0", then
        // "USD 4.00" through formatPrice, then the price_summary text.
        String priceSummaryString = Preferences.formatPrice(String.valueOf(productSummaryCache.getPrice().getLowest()));
        // The product must be in the cache: the repository finds its summary by id and then the
        // category entry whose category id matches.
        BusinessCategoryCache businessCategoryCache = cacheRepository.getCategoryOfProduct(productSummaryCache.getProductId());
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID_INTENT", productSummaryCache.getProductId());
        intent.putExtra("PRODUCT_NAME_INTENT", productSummaryCache.getName());
        intent.putExtra("PRODUCT_THUMBNAIL_INTENT", productSummaryCache.getThumbImage());
        intent.putExtra("CATEGORY_NAME_INTENT", businessCategoryCache.getCategory().getName());
        intent.putExtra("PRICE_SUMMARY_INTENT",
                Preferences.getPriceSummary(context, priceSummaryString));
        // Both bounds travel as doubles; onCreate reads only the lowest one back.
        intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", productSummaryCache.getPrice().getLowest());
        intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", productSummaryCache.getPrice().getHighest());
        // The new-task flag lets a caller holding a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Intent intent = getIntent();
        String name = intent.getStringExtra("PRODUCT_NAME_INTENT");
        ((TextView) findViewById(R.id.detailName)).setText(name);
        ((TextView) findViewById(R.id.detailCategory)).setText(intent.getStringExtra("CATEGORY_NAME_INTENT"));
        ((TextView) findViewById(R.id.detailPrice)).setText(intent.getStringExtra("PRICE_SUMMARY_INTENT"));
        findViewById(R.id.addToCart).setOnClickListener(v -> {
            // Adds at the lowest price. A missing extra falls back to 0.
            CartHelper.addItem(this, intent.getStringExtra("PRODUCT_ID_INTENT"), name,
                    intent.getDoubleExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", 0));
            // Closes the detail screen, returning to the screen below it, once the item is added.
            finish();
        });
    }
}
