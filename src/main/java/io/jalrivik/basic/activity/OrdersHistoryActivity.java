/*
 * Fetches the current business's purchases for the saved token on an I/O thread. It lists each
 * purchase as tracking number, status and formatted total. A failure shows its message as a toast
 * and leaves the list empty. The request is disposed in onDestroy, so a late result is dropped.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in consumer's purchases at the current store, one line each.
 */
public class OrdersHistoryActivity extends AppCompatActivity {

    private ListView ordersList;
    private Disposable ordersLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_orders);
        ordersList = new ListView(this);
        ordersList.setId(android.R.id.list);
        setContentView(ordersList);
        // Paging is fixed at start 0 and limit 20, so only the first twenty purchases appear. For
        // example, business id "b1" gives /business/b1/purchases/lookup/start/0/limit/20.
        String endPoint = String.format("/business/%s/purchases/lookup/start/0/limit/20", Preferences.getBusinessId(this));
        // The RestClient is built inside the callable, so the client is created and the call made
        // only on subscription, on the I/O thread.
        ordersLoad = Single.fromCallable(() -> new RestClient(this).getObjectWithAuthorization(endPoint,
                        Preferences.getAuthToken(this), PurchaseHistoryResponse.class))
                .subscribeOn(Schedulers.io())
                .observeOn(JalrivikApp.mainThread())
                .subscribe(this::showOrders, error -> Preferences.showMessage(error.getMessage(), this));
    }

    private void showOrders(PurchaseHistoryResponse response) {
        List<String> lines = new ArrayList<>();
        // An empty purchase list gives an empty adapter, not an error.
        for (PurchaseHistory purchase : response.getPurchases()) {
            lines.add(purchase.getTrackingNumber() + "  " + purchase.getPurchaseStatus() + "  "
                    + Preferences.formatPrice(purchase.getTotal()));
        }
        // Each line's total goes through formatPrice, so it must parse as a number.
        ordersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the request if it is still running when the screen goes away.
        ordersLoad.dispose();
    }
}
