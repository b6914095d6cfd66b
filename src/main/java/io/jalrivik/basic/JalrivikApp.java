/*
 * Builds the app-wide objects once, when the process starts. onCreate creates four repositories on
 * the application context and hands them to three view model factories through suppliers; it
 * builds the one BusinessStoreViewModel directly and keeps it. Screens reach all of these through
 * the static instance, so getInstance and every getter return null until onCreate has run.
 * onCreate also registers a RealmDbUpdateReceiver for database-update broadcasts. The listener
 * slot is set and read by other code through setDbUpdateListener and getDbUpdateListener.
 */
package io.jalrivik.basic;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import io.jalrivik.basic.i.AuthRepository;
import io.jalrivik.basic.i.BusinessStoreRepository;
import io.jalrivik.basic.i.CheckoutRepository;
import io.jalrivik.basic.i.SignInRepository;
import io.jalrivik.basic.k.GuestModeSettings;
import io.jalrivik.basic.l.AuthViewModelFactory;
import io.jalrivik.basic.l.BusinessStoreViewModel;
import io.jalrivik.basic.l.CheckoutViewModelFactory;
import io.jalrivik.basic.l.MobileVerificationViewModelFactory;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates the repositories once and hands them to the view model factories.
 */
public class JalrivikApp extends Application {

    /**
     * Set in onCreate. Android creates the Application before any activity, so screens can rely on
     * it being filled.
     */
    private static JalrivikApp instance;

    private RealmDbUpdateReceiver.UpdateListener dbUpdateListener;
    private AuthViewModelFactory authViewModelFactory;
    private MobileVerificationViewModelFactory mobileVerificationViewModelFactory;
    private CheckoutViewModelFactory checkoutViewModelFactory;
    private BusinessStoreViewModel businessStoreViewModel;

    public static JalrivikApp getInstance() {
        return instance;
    }

    /** Runs the work that screens observe on the main thread. */
    public static Scheduler mainThread() {
        // Each call returns a new Scheduler that posts its tasks to the main looper's Handler.
        // Work observed on it therefore runs on the UI thread, in posting order.
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so code reached from the constructors below that calls
        // getInstance already finds this object.
        instance = this;
        SignInRepository signInRepository = new SignInRepository(this);
        AuthRepository authRepository = new AuthRepository(this);
        BusinessStoreRepository businessStoreRepository = new BusinessStoreRepository(this);
        CheckoutRepository checkoutRepository = new CheckoutRepository(this);
        // The suppliers return the same repository every time. Every view model built from them
        // shares the one instance created above.
        authViewModelFactory = AuthViewModelFactory.create(() -> signInRepository, () -> this);
        mobileVerificationViewModelFactory = MobileVerificationViewModelFactory.create(() -> this, () -> authRepository);
        checkoutViewModelFactory = CheckoutViewModelFactory.create(() -> this, () -> checkoutRepository);
        // Built eagerly and held for the whole process, so every screen that asks for it gets this
        // same object.
        businessStoreViewModel = new BusinessStoreViewModel(this, businessStoreRepository, checkoutRepository,
                authRepository, new GuestModeSettings());
        // Only broadcasts sent through this app's LocalBroadcastManager with ACTION_DB_UPDATE
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(new RealmDbUpdateReceiver(),
                new IntentFilter(RealmDbUpdateReceiver.ACTION_DB_UPDATE));
    }

    public void setDbUpdateListener(RealmDbUpdateReceiver.UpdateListener dbUpdateListener) {
        this.dbUpdateListener = dbUpdateListener;
    }

    public RealmDbUpdateReceiver.UpdateListener getDbUpdateListener() {
        return dbUpdateListener;
    }

    public AuthViewModelFactory getAuthViewModelFactory() {
        return authViewModelFactory;
    }

    public MobileVerificationViewModelFactory getMobileVerificationViewModelFactory() {
        return mobileVerificationViewModelFactory;
    }

    public CheckoutViewModelFactory getCheckoutViewModelFactory() {
        return checkoutViewModelFactory;
    }

    public BusinessStoreViewModel getBusinessStoreViewModel() {
        return businessStoreViewModel;
    }
}
