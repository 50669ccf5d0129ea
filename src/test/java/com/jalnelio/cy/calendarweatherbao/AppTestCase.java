/*
 * Base class for app tests. Before each test it copies the default reply folder into a temporary
 * folder, makes today's almanac reply from a fixed one, and starts DataServer on that copy; after
 * each test it stops the server. Subclasses start MainActivity with startMain and drive it with
 * click and waitFor, which run the main looper while requests go on in the background.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.os.Looper;
import android.view.View;

import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;
import com.jalnelio.cy.calendarweatherbao.utils.CalendarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stub.DataServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it, with the data stand-in answering from a copy of its replies that
 * holds today's almanac too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File replies;
    private DataServer server;

    @Before
    public void startServer() throws IOException {
        replies = tmp.newFolder();
        Path from = DataServer.DEFAULT_FOLDER.toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk gives each directory before its contents, so copying the directory first
            // creates the empty folder that its files are then copied into.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, replies.toPath().resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Today's almanac reply is copied from a fixed file, so the replies hold an almanac for
        // whatever day the test runs.
        almanac(Calendar.getInstance(), "2026-12-16");
        server = DataServer.start(replies);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes the reply of the given stand-in day the reply for day. */
    protected File almanac(Calendar day, String standInDay) throws IOException {
        File dir = new File(replies, "laohuangli/d");
        // The file is named with the day's key from CalendarUtil.getDay, so it matches the key the
        // app builds with the same method.
        File file = new File(dir, CalendarUtil.getDay(day) + ".json");
        // REPLACE_EXISTING lets a test call almanac again for a day that is already written; a
        // missing standInDay file makes Files.copy throw.
        Files.copy(new File(dir, standInDay + ".json").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A user's tap: xUtils drops a click that comes within 300 ms of the last. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread, while the requests go on in the background, until done. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. done is checked before each round, so a condition
        // that is already true returns at once, and the assert fails the test if done never
        // becomes true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
