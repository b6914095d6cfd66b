/*
 * Supplies search suggestions as a cursor. Each query opens its own Realm, scans every cached
 * product summary, and adds a row for each product whose lower-cased name contains the lower-cased
 * typed text. It closes the realm before returning the rows.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.widget.SimpleCursorAdapter;

import io.jalrivik.basic.common.realm.CacheRepository;
import io.jalrivik.basic.common.realm.RealmProvider;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.realm.Realm;

import java.util.Locale;

/**
 * Search suggestions: the cached products whose name contains the typed text, case aside.
 */
public class ProductSearchAdapter extends SimpleCursorAdapter {

    public ProductSearchAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The cursor adapter needs the "_id" column; the other three columns feed the suggestion
        // row and the tap handling.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "productName", "productImage", "productID"});
        // A null constraint becomes "", and every name contains "", so an empty query lists all
        // products. Locale.ROOT keeps lower-casing free of device-locale rules.
        String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        // Realm instances belong to the thread that opened them, so this background query opens
        // its own rather than sharing one.
        Realm realm = RealmProvider.getRealm(mContext);
        int id = 0;
        for (ProductSummaryCache product : new CacheRepository(realm).getProductSummaries()) {
            if (product.getName().toLowerCase(Locale.ROOT).contains(text)) {
                // id counts matching rows only, so the ids run 0, 1, 2 without gaps whatever
                // products were skipped.
                cursor.addRow(new Object[]{id++, product.getName(), product.getThumbImage(), product.getProductId()});
            }
        }
        // The cursor holds plain copied values, so it stays usable after the realm closes.
        realm.close();
        return cursor;
    }
}
