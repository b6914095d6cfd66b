/*
 * Every call reads the whole cart JSON from preferences into CartLine objects, and addItem writes
 * the whole list back. No cart is held in memory, so the stored string is the only state the
 * methods share.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import com.google.gson.Gson;

import io.jalrivik.basic.common.Preferences;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cart, kept in the app's preferences as JSON so that it outlives the app.
 */
public class CartHelper {

    private static final String KEY_CART = "cart";

    @Data
    @AllArgsConstructor
    public static class CartLine {
        private String productId;
        private String name;
        private int count;
        private double price;
    }

    public static List<CartLine> getLines(Context context) {
        // "[]" as the default makes an empty list before the first add.
        String json = Preferences.get(context).getString(KEY_CART, "[]");
        // Copied into an ArrayList because Arrays.asList is fixed-size and addItem appends to the
        // result.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, CartLine[].class)));
    }

    /** One more of the product: a new line, or a higher count on its line. */
    public static void addItem(Context context, String productId, String name, double price) {
        List<CartLine> lines = getLines(context);
        CartLine found = null;
        for (CartLine line : lines) {
            // Lines match by productId only; a later add never changes the stored name or price of
            // an existing line.
            if (line.getProductId().equals(productId)) {
                found = line;
            }
        }
        if (found == null) {
            lines.add(new CartLine(productId, name, 1, price));
        } else {
            // An existing line with count 2 becomes 3, and nothing else about it changes.
            found.setCount(found.getCount() + 1);
        }
        Preferences.get(context).edit().putString(KEY_CART, new Gson().toJson(lines)).apply();
    }

    public static int getItemCount(Context context) {
        int count = 0;
        for (CartLine line : getLines(context)) {
            // Sums quantities, so lines with counts 2 and 3 give 5, not the line count 2.
            count += line.getCount();
        }
        return count;
    }
}
