/*
 * Chooses the home screen's look from a theme string: either a two-column grid or a titled
 * vertical list with dividers. The fragment asks it for the layout, binds the root view through
 * it, and takes its layout manager, item decoration and adapter. destroy drops the fragment
 * reference, after which the context-based getters can't be used.
 */
package io.jalrivik.basic.fragment.theme.controller;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.adapter.category.CategoryListAdapter;
import io.jalrivik.basic.home.CategoryListFragment;

/**
 * The home screen's look, picked by the category_view_theme string: "grid" shows the categories
 * in two columns, any other value as a titled list.
 */
public class CategoryThemeController {

    private final boolean grid;
    private CategoryListFragment fragment;

    public CategoryThemeController(String theme, CategoryListFragment fragment) {
        // Comparing from the literal means a null theme simply selects the list.
        this.grid = "grid".equals(theme);
        this.fragment = fragment;
    }

    public int getLayoutId() {
        return grid ? R.layout.fragment_category_grid : R.layout.fragment_category_list;
    }

    public void bindView(View rootView) {
        if (!grid) {
            ((TextView) rootView.findViewById(R.id.categoryTitle)).setText(R.string.title_categories);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // For example, the theme "grid" gives two columns; any other value gives one vertical
        // column.
        return grid ? new GridLayoutManager(fragment.getContext(), 2) : new LinearLayoutManager(fragment.getContext());
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // The grid returns null and so gets no divider; the caller has to allow for null.
        return grid ? null : new DividerItemDecoration(fragment.getContext(), DividerItemDecoration.VERTICAL);
    }

    public CategoryListAdapter getAdapter() {
        // Each call returns a new, empty adapter.
        return new CategoryListAdapter();
    }

    public void destroy() {
        fragment = null;
    }
}
