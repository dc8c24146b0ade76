package com.galvoto.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galvoto.android.R;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.PlayerName;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scrolling rules the roster rests on: a released drag settles the nearest card in front, and the cards it passes
 * are bound to the next players; an empty carousel lays out on any screen; a headshot shows any image it is
 * given.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
    private Carousel carousel;

    /** A carousel filling a screen, with players of these jersey numbers in this order. */
    private void show(int... numbers) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        carousel = new Carousel(activity, null);
        for (int number : numbers) {
            Player player = new Player();
            player.setId(number);
            player.setJerseyNumber(number);
            PlayerName name = new PlayerName();
            name.setFirst("P" + number);
            name.setLast("L");
            player.setPlayerName(name);
            carousel.addPlayer(player);
        }
        carousel.notifyDataSetChanged();
        activity.setContentView(carousel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String cards() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(((TextView) carousel.getChildAt(i).findViewById(R.id.player_card_number)).getText()).append(" ");
        }
        return text.toString().trim();
    }

    @Test
    public void aReleasedDragSettlesTheNearestCardInFrontAndRebindsTheCardItPassed() {
        show(6, 5, 4, 3, 2, 1);
        assertEquals("#5 #4 #3 #2 #1", cards()); // the last five, the last in front
        int centre = (carousel.getWidth() - carousel.getChildAt(4).getWidth()) / 2;
        assertEquals(centre, carousel.getChildAt(4).getLeft());
        assertEquals(carousel.getHeight(), carousel.getMeasuredHeightAndState());

        long time = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 3; i++) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_MOVE, 160, 100, 0)); // no fling
        carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 160, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("#6 #5 #4 #3 #2", cards()); // the old front card went to the back with the first player
        assertEquals(centre, carousel.getChildAt(4).getLeft());
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-xhdpi") // the cards' first places overlap the wrap point
    public void anEmptyCarouselLaysOutOnAWideScreen() {
        show();
        assertEquals("", cards().trim());
    }

    @Test
    public void aHeadshotShowsAnImageBeforeItsHeightIsSetAndCanBeCleared() {
        HeadShotView headShot = new HeadShotView(Robolectric.buildActivity(Activity.class).setup().get());
        Drawable unscaled = new ColorDrawable(0xff336699);
        headShot.setImageDrawable(unscaled);
        assertSame(unscaled, headShot.getDrawable());

        headShot.setRequestedHeight(50);
        headShot.setImageDrawable(new BitmapDrawable(headShot.getResources(), Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(10, ((BitmapDrawable) headShot.getDrawable()).getBitmap().getWidth());
        headShot.setImageDrawable(null);
        assertNull(headShot.getDrawable());
    }
}
