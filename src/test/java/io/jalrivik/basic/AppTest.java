/*
 * Base class for the app tests. Each test begins with the backend data reloaded and ends only
 * after the AsyncTasks queued so far have finished. Tests reach the app through the app field and
 * change data through the backend field before they start an activity.
 */
package io.jalrivik.basic;

import io.jalrivik.stub.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app under Robolectric against the backend stand-in, with its data as in the file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final JalrivikApp app = JalrivikApp.getInstance();
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // start builds the server only once per run and returns that same instance afterwards, so
        // this reload is what undoes the previous test's changes to data.
        backend.reset();
    }

    @After
    public void endTasks() throws Exception {
        Wait.forTasks();
    }
}
