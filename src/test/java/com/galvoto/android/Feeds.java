package com.galvoto.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevel.contexthub.sdk.ContextHub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The screen tests' feeds: a stub server on one loopback port that the app is pointed at before it is created (call
 * start from @BeforeClass); serve restarts it on that port with a test's own files.
 */
class Feeds {
    private static StubServer server;
    static int port;

    static void start() throws IOException {
        server = StubServer.start(Files.createTempDirectory("feeds").toFile(), 0);
        port = server.getPort();
        for (String api : new String[]{"mls", "instachai", "contexthub"}) {
            System.setProperty(api + ".endpoint", url(""));
        }
    }

    /** Also drops the SDK's instance, which keeps this server's address, so later tests start their own. */
    static void stop() {
        server.stop();
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
    }

    /** Serves the files given as name, JSON (with ' for ") pairs; the app's cached feeds go stale. */
    static void serve(String... files) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("feeds").toFile();
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(dir, files[i]).toPath(), files[i + 1].replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        // Requests the app sent when it started (the config refresh) finish first: a stop cuts answers short.
        Thread.sleep(200);
        server.stop();
        server = StubServer.start(dir, port);
        RuntimeEnvironment.getApplication().getSharedPreferences("DynamoPrefs", 0).edit().clear().commit();
    }

    static String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** An ISO-8601 time this year (the season the app asks for): part (-1 to 1) of the way from now back to its start or on to its end. */
    static String date(double part) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime start = now.withDayOfYear(1).truncatedTo(ChronoUnit.DAYS);
        long span = Duration.between(now, part < 0 ? start : start.plusYears(1)).getSeconds();
        return now.plusSeconds((long) (Math.abs(part) * span)).toInstant().toString();
    }

    /** Runs the main looper for the given time, its clock moving on with it, while background work finishes. */
    static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the fetch tasks held back (an AsyncTask executor of fetches::add), then their answers on the main looper. */
    static void runHeld(List<Runnable> fetches) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Runnable> held = new ArrayList<>(fetches);
        fetches.clear();
        for (Runnable fetch : held) {
            fetch.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done or five seconds have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
