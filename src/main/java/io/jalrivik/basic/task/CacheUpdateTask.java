/*
 * Runs as three AsyncTask phases. onPreExecute announces progress on the main thread.
 * doInBackground makes two blocking GET calls with the saved token and business id. onPostExecute,
 * back on the main thread, wraps the categories and rewrites Realm. The result array holds the
 * categories at index 0 and the product summaries at index 1, and null stands for any failure.
 * Each state goes out as a local broadcast whose action and extra are RealmDbUpdateReceiver's
 * constants.
 */
package io.jalrivik.basic.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.common.realm.RealmProvider;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches the business's categories and product summaries and replaces the cache with them in
 * one write, telling RealmDbUpdateReceiver its progress, then complete or failed.
 */
public class CacheUpdateTask extends AsyncTask<Void, Void, Object[]> {

    private final Context context;

    public CacheUpdateTask(Context context) {
        // The application context keeps the task from holding an Activity alive while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        broadcast(RealmDbUpdateReceiver.STATE_PROGRESS);
    }

    @Override
    protected Object[] doInBackground(Void... voids) {
        try {
            RestClient client = new RestClient(context);
            String token = Preferences.getAuthToken(context);
            String business = "/business/" + Preferences.getBusinessId(context);
            // The two calls run one after the other. If either throws, neither result is kept, so
            // the cache is never half updated from the network side.
            return new Object[]{
                    client.getObjectWithAuthorization(business + "/categories", token, CategoryCache[].class),
                    client.getObjectWithAuthorization(business + "/products/summary", token, ProductSummaryCache[].class)};
        } catch (Exception e) {
            // Catches IOExceptions carrying the backend's error code as well as runtime errors
            // from parsing; both become the null result.
            Log.d(CacheUpdateTask.class.getSimpleName(), "Cache update failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if (result == null) {
            // On failure the stored cache is left exactly as it was.
            broadcast(RealmDbUpdateReceiver.STATE_FAILED);
            return;
        }
        List<BusinessCategoryCache> categories = new ArrayList<>();
        for (CategoryCache category : (CategoryCache[]) result[0]) {
            categories.add(new BusinessCategoryCache(category));
        }
        Realm realm = RealmProvider.getRealm(context);
        // Deleting and inserting inside one transaction means readers never see an empty or
        // half-filled cache; if any step throws, Realm cancels the whole transaction.
        realm.executeTransaction(r -> {
            r.delete(BusinessCategoryCache.class);
            r.delete(ProductSummaryCache.class);
            r.insert(categories);
            r.insert(Arrays.asList((ProductSummaryCache[]) result[1]));
        });
        // executeTransaction is synchronous, so the instance can be closed once it returns and
        // before completion is announced.
        realm.close();
        broadcast(RealmDbUpdateReceiver.STATE_COMPLETE);
    }

    private void broadcast(String state) {
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(RealmDbUpdateReceiver.ACTION_DB_UPDATE).putExtra(RealmDbUpdateReceiver.EXTRA_STATE, state));
    }
}
