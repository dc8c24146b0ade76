/*
 * Provides the shared setup for SDK tests that run against a local stub server. Before each test
 * every SDK singleton is cleared. start then writes the data files, tees standard output into a
 * buffer, starts the server on a free port and initialises ContextHub. served and awaitEvent read
 * the server's one-line-per-request log from that buffer, and await polls conditions while running
 * the main looper. A test must call start before it reads the log, and stopServer undoes start's
 * changes afterwards.
 */
package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.manifest.ElementManifestProvider;
import com.bratevel.contexthub.sdk.manifest.ElementServiceLocator;
import com.bratevel.contexthub.sdk.push.Push;
import com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the SDK against the stub server on data files the test writes; the server's log of the
 * requests it served (one line each on standard output) tells what reached it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ContextHubTestCase {
    /**
     * A new temporary folder is made for each test, so data files never carry over between tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected Application app;
    private StubServer server;
    private PrintStream out;
    /**
     * Written by whichever thread prints and read by the test thread, so every access synchronizes
     * on this buffer.
     */
    private final ByteArrayOutputStream served = new ByteArrayOutputStream();

    /**
     * Each listed class keeps its singleton in a static field named instance. Nulling it makes the
     * next getInstance build an object for this test's Application.
     */
    @Before
    public void resetSingletons() {
        for (Class<?> type : new Class<?>[]{ContextHub.class, SensorPipeline.class, ElementManifestProvider.class,
                ElementServiceLocator.class, LocationService.class, ProximityService.class, LocationAuthorizationService.class,
                BluetoothAuthorizationService.class, SubscriptionChangeHandler.class, LocalStorageUtils.class, Push.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    /** Writes the data files (name, JSON, ...), starts the server and ContextHub against it. */
    protected ContextHub start(String... files) throws IOException {
        // Arguments come in pairs, an even index for the file name and the next for its JSON. An
        // odd count leaves the last name unpaired, and files[i + 1] then throws.
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data.getRoot(), files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // The original stream is kept both to echo every byte to and to restore in stopServer.
        out = System.out;
        // Each byte goes into the log buffer and also to the real output, so logs still appear in
        // the console.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (served) {
                    served.write(b);
                }
                out.write(b);
            }
        }, true));
        // Port 0 lets the server pick a free port, and getPort returns the one it chose.
        server = StubServer.start(data.getRoot(), 0);
        // Set before ContextHub.init, so initialisation already has this run's port available.
        System.setProperty("contexthub.endpoint", "http://127.0.0.1:" + server.getPort());
        ContextHub.init(app);
        return ContextHub.getInstance(app);
    }

    @After
    public void stopServer() {
        // The server is null when a test never called start. In that case standard output was
        // never replaced, and there is nothing to restore.
        if (server != null) {
            server.stop();
            System.setOut(out);
        }
    }

    /** Keeps what a callback is given. */
    protected static class Result<T> implements Callback<T> {
        /**
         * Volatile because callbacks may run on another thread while await polls these fields from
         * the test thread.
         */
        volatile T value;
        volatile Exception error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailure(Exception exception) {
            error = exception;
        }

        /**
         * Returns the value or rethrows the reported failure. A success that delivers null leaves
         * both fields null, so the wait runs until the ten-second limit fails the test.
         */
        T await() throws Exception {
            ContextHubTestCase.await(() -> value != null || error != null);
            if (error != null) {
                throw error;
            }
            return value;
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the deadline, so one that already holds returns at once.
        // Each round then runs queued main-looper work and sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The JSON bodies the server was sent with a request line such as "POST /events". */
    protected List<JSONObject> served(String request) throws JSONException {
        // The buffer is copied under the lock and parsed afterwards, so printing threads are not
        // blocked during the JSON parsing.
        List<JSONObject> bodies = new ArrayList<>();
        String log;
        synchronized (served) {
            log = new String(served.toByteArray(), StandardCharsets.UTF_8);
        }
        // The last line may still be being written.
        for (String line : log.substring(0, log.lastIndexOf('\n') + 1).split("\n")) {
            // The space after the request text stops "POST /events" from matching a longer path.
            // The rest of the line is the JSON body.
            if (line.startsWith(request + " ")) {
                bodies.add(new JSONObject(line.substring(request.length() + 1)));
            }
        }
        return bodies;
    }

    /** Waits for an event of this name to reach the server's /events and gives it. */
    protected JSONObject awaitEvent(final String name) throws Exception {
        // A one-element array lets the lambda hand its result out. The loop does not stop at the
        // first match, so the last logged event of that name is returned.
        final JSONObject[] event = new JSONObject[1];
        await(() -> {
            for (JSONObject body : served("POST /events")) {
                if (body.getJSONObject("event").getString("name").equals(name)) {
                    event[0] = body.getJSONObject("event");
                }
            }
            return event[0] != null;
        });
        return event[0];
    }
}
