/*
 * Drives the whole app under Robolectric in one test method: it starts Backend, builds
 * MainActivity through its lifecycle, waits for each screen to settle, and dumps the visible text.
 * Waiting relies on conditions that the app's own asynchronous work eventually makes true.
 */
package io.jalrivik.basic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.home.ContactUsFragment;
import io.jalrivik.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the Android host. It starts the backend stand-in, launches the
 * app as Android would (the manifest's application, then its launcher activity) and prints the
 * visible texts of the home screen, then of the contact screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // && binds tighter than ||, so the home screen counts as ready once the categories list
        // has children or the main message is visible.
        Wait.until(() -> activity.findViewById(R.id.categories) != null
                && ((ViewGroup) activity.findViewById(R.id.categories)).getChildCount() > 0
                || activity.findViewById(R.id.mainMessage).isShown());
        print("Home screen", activity);
        shadowOf(activity).clickMenuItem(R.id.nav_contact_us);
        // The contact screen is ready only when ContactUsFragment fills the container and
        // ContactDetailsTask has written non-empty text.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactUsFragment
                && ((TextView) activity.findViewById(R.id.contactDetails)).length() > 0);
        print("Contact screen", activity);
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order. A view that is not shown is skipped together with its whole
     * subtree, and only TextViews with non-empty text are printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
