package com.galvoto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.simonvt.menudrawer.MenuDrawer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): serves stubs/data from the stub server on a free loopback port and points the app at it
 * before Robolectric creates DynamoApplication; then starts LandingActivity, lets it load, prints the text it shows and
 * saves target/start.png. -Dmenu=ITEM (news, videos, schedule, scores, standings, roster, social, stadium_map, about)
 * opens that item through the side menu too and shows it the same way (target/start-ITEM.png). Not a test: surefire
 * runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(new File("stubs/data"), 0);
        String endpoint = "http://127.0.0.1:" + server.getPort();
        System.setProperty("mls.endpoint", endpoint);
        System.setProperty("instachai.endpoint", endpoint);
        System.setProperty("contexthub.endpoint", endpoint);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        load(); // the application's config refresh
        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        load();
        show(landing, "start");

        String menu = System.getProperty("menu");
        if (menu != null) {
            landing.findViewById(R.id.actionbar_menu).performClick();
            load();
            landing.findViewById(landing.getResources().getIdentifier("sliding_menu_" + menu, "id",
                    landing.getPackageName())).performClick();
            Intent intent = shadowOf(landing).getNextStartedActivity();
            Activity section = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            load();
            show(section, "start-" + menu);
        }
    }

    /** Runs the main looper while the background fetches finish. */
    private static void load() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root, null);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** Prints the texts on screen: none of a closed side menu or of a page scrolled out of sight. */
    private static void print(View view, View closedMenu) {
        if (view == closedMenu || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof MenuDrawer && ((MenuDrawer) view).getDrawerState() != MenuDrawer.STATE_OPEN) {
            closedMenu = ((MenuDrawer) view).getMenuView();
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), closedMenu);
            }
        }
    }
}
