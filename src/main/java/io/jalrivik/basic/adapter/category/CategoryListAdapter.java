/*
 * Shows cached categories as single-line text rows. A tap starts ProductListActivity with the
 * category's id and name as extras. The list can be swapped with setCategories, and taps can be
 * switched off with setClickEnabled.
 */
package io.jalrivik.basic.adapter.category;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.activity.ProductListActivity;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;

import java.util.ArrayList;

/**
 * The categories by name; a tap, while clicks are enabled, lists the category's products.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CategoryCache> categories = new ArrayList<>();
    /**
     * Rows respond to taps until a caller switches this off.
     */
    private boolean clickEnabled = true;

    public void setCategories(ArrayList<CategoryCache> categories) {
        // Replaces the list without telling the RecyclerView, so the caller must notify the
        // adapter to redraw.
        this.categories = categories;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryCache category = categories.get(position);
        ((TextView) holder.itemView).setText(category.getName());
        // The flag is checked when tapped, not when bound, so setClickEnabled also affects rows
        // already on screen.
        holder.itemView.setOnClickListener(v -> {
            if (clickEnabled) {
                // The extras use ProductListActivity's own keys, which it reads back to filter and
                // title its list.
                v.getContext().startActivity(new Intent(v.getContext(), ProductListActivity.class)
                        .putExtra(ProductListActivity.EXTRA_CATEGORY_ID, category.getCategoryId())
                        .putExtra(ProductListActivity.EXTRA_CATEGORY_NAME, category.getName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
