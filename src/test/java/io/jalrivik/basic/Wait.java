/*
 * Polling helpers that let the main looper and queued AsyncTasks make progress before a test
 * asserts something.
 */
package io.jalrivik.basic;

import android.os.AsyncTask;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the condition holds, while background work goes on (10 s at most).
 */
public final class Wait {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of at most 50 ms of sleep give the 10 s limit. The condition is checked right
        // after each idle, so a condition that already holds returns without any sleep.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Lets the AsyncTasks started so far end, so that none ends in the next test: the support
     * library's LocalBroadcastManager outlives each test's application.
     */
    public static void forTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch counts down only
        // after every task queued before it. Idling afterwards delivers their results on the main
        // thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        ShadowLooper.idleMainLooper();
    }
}
