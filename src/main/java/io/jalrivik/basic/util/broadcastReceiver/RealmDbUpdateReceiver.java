/*
 * Receives the DB_UPDATE broadcasts that CacheUpdateTask sends, reads the state extra, and calls
 * the matching method on whatever listener JalrivikApp holds at that moment. The action, extra and
 * state strings are shared with the sender, so changing one side means changing the other.
 */
package io.jalrivik.basic.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.jalrivik.basic.JalrivikApp;

/**
 * Hands the cache update's progress, failure and completion to the app's update listener.
 */
public class RealmDbUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION_DB_UPDATE = "io.jalrivik.basic.DB_UPDATE";
    public static final String EXTRA_STATE = "state";
    public static final String STATE_PROGRESS = "progress";
    public static final String STATE_FAILED = "failed";
    public static final String STATE_COMPLETE = "complete";

    public interface UpdateListener {
        void onUpdateProgress();

        void onUpdateFailed();

        void onUpdateComplete();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UpdateListener listener = JalrivikApp.getInstance().getDbUpdateListener();
        // With no listener set, the broadcast is dropped, not queued, so a listener set later
        // misses earlier states.
        if (listener == null) {
            return;
        }
        String state = intent.getStringExtra(EXTRA_STATE);
        if (STATE_PROGRESS.equals(state)) {
            listener.onUpdateProgress();
        } else if (STATE_FAILED.equals(state)) {
            listener.onUpdateFailed();
        } else {
            listener.onUpdateComplete();
        }
    }
}
