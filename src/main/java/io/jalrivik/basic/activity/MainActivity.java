/*
 * Asks the shared BusinessStoreViewModel for the starter model on an I/O thread, and only then
 * shows the home screen. A success, or any failure other than the unsupported-version error, calls
 * start. start sets started, puts CategoryListFragment in the container and runs CacheUpdateTask.
 * The unsupported-version case instead shows the error text and leaves the menu empty.
 * onCreateOptionsMenu reads started, so show rebuilds the menu after every fragment swap.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.e.VersionErrors;
import io.jalrivik.basic.home.CategoryListFragment;
import io.jalrivik.basic.home.ContactUsFragment;
import io.jalrivik.basic.task.CacheUpdateTask;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the starter model, then shows the home screen and updates the cache.
 */
public class MainActivity extends AppCompatActivity {

    private Disposable starterModelLoad;
    /**
     * Stays false until start runs; it decides whether the options menu is inflated.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Results are observed on the main thread because both callbacks touch views and the
        // fragment manager.
        starterModelLoad = JalrivikApp.getInstance().getBusinessStoreViewModel().loadStarterModel()
                .subscribeOn(Schedulers.io())
                .observeOn(JalrivikApp.mainThread())
                .subscribe(starterModel -> start(), this::onStarterModelFailed);
    }

    /**
     * Without the backend the home screen still shows the cache; an unsupported version stops here.
     */
    private void onStarterModelFailed(Throwable error) {
        // The failure is recognised by message text: a freshly built unsupportedVersion error is
        // compared with the received one. A failure with a null message compares unequal and so
        // goes on to start.
        if (VersionErrors.unsupportedVersion(this).getMessage().equals(error.getMessage())) {
            TextView message = findViewById(R.id.mainMessage);
            message.setText(error.getMessage());
            message.setVisibility(View.VISIBLE);
        } else {
            start();
        }
    }

    private void start() {
        started = true;
        show(CategoryListFragment.newInstance());
        // Runs once per successful start. The home fragment is already committed when the cache
        // update begins.
        new CacheUpdateTask(this).execute();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Rebuilds the menu so onCreateOptionsMenu sees the current value of started.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load still in flight, so neither callback runs against a destroyed activity.
        starterModelLoad.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before start runs, the menu stays empty, so home and contact-us can't replace the
        // container early.
        if (started) {
            getMenuInflater().inflate(R.menu.main_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_home) {
            show(CategoryListFragment.newInstance());
            return true;
        } else if (item.getItemId() == R.id.nav_contact_us) {
            show(ContactUsFragment.newInstance());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    public void navigateToOrdersHistory() {
        startActivity(new Intent(this, OrdersHistoryActivity.class));
    }
}
