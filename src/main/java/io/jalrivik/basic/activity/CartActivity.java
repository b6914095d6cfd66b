/*
 * Lists the cart's lines read from CartHelper, one text row per line, in a ListView built in code.
 * The rows are read once in onCreate, so changes made elsewhere appear only when the screen is
 * created again.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's lines: name, count and price.
 */
public class CartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_cart);
        List<String> rows = new ArrayList<>();
        for (CartHelper.CartLine line : CartHelper.getLines(this)) {
            // The shown amount is the line total, not the unit price. For example, price 2.5 with
            // count 3 gives "7.5", which formatPrice turns into "USD 7.50" when the saved currency
            // is USD.
            rows.add(line.getName() + "  x" + line.getCount() + "  "
                    + Preferences.formatPrice(String.valueOf(line.getPrice() * line.getCount())));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
