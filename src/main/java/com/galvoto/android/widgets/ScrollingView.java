/*
 * Turns touch gestures into a horizontal offset that subclasses read when they lay out. A drag
 * moves the offset directly. A fling hands it to a Scroller, which scrollStep advances once per
 * animation frame. When either ends, the offset animates to getDesiredCenterOffset and
 * onScrollStop is called. With scrolling disabled, drags are ignored and flings go to
 * onFlingInFocusState instead. Taps always reach onSingleTap.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A ViewGroup that scrolls a horizontal offset with the finger, flings it, then settles it on the
 * offset the subclass asks for. Subclasses lay their children out by offset.
 */
public abstract class ScrollingView extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    /**
     * Grows as content moves right. A finger moving right gives a negative distanceX in onScroll,
     * and that value is subtracted.
     */
    protected int offset = 0;
    private boolean scrollEnabled = true;
    /**
     * True from the first drag step until release or a fling. It tells onTouchEvent that a release
     * without a fling still needs a settle.
     */
    private boolean dragging = false;
    /**
     * Lets scrollStep tell a settle from a fling once the scroller finishes. A finished fling
     * leads to settle, and a finished settle leads to onScrollStop.
     */
    private boolean settling = false;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    /**
     * While the scroller has work, each frame copies its position into offset, asks for layout and
     * schedules the next frame.
     */
    private Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrX();
                requestLayout();
                ViewCompat.postOnAnimation(ScrollingView.this, this);
            } else if (settling) {
                settling = false;
                onScrollStop();
            } else {
                // A finished fling starts a settle, which posts this runnable again. The next
                // finish then ends in onScrollStop.
                settle();
            }
        }
    };

    public ScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrollEnabled) {
                    return false;
                }
                // Stops any running fling or settle so the finger takes over the offset.
                stopScroller();
                dragging = true;
                offset -= (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!scrollEnabled) {
                    // velocityX < 0 means a leftward fling.
                    onFlingInFocusState(velocityX < 0);
                    return true;
                }
                dragging = false;
                settling = false;
                // The fling is unbounded in x and pinned to 0 in y. Only the later settle decides
                // where the offset finally rests.
                scroller.fling(offset, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                ViewCompat.postOnAnimation(ScrollingView.this, scrollStep);
                return true;
            }
        });
        // Every tap counts as a single tap, however quick or long.
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. A fling detected on release therefore clears
        // dragging before the check below, so no second settle starts.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A drag released without a fling settles at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            settle();
        }
        // Consumes every event, including ones the detector ignores.
        return true;
    }

    private void stopScroller() {
        // forceFinished alone would leave a queued step that sees a finished scroller and calls
        // settle. Removing the callback prevents that.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        settling = false;
    }

    private void settle() {
        settling = true;
        // Animates over the gap to the target. For example, offset 130 and target 100 scroll by
        // -30 over 250 ms.
        scroller.startScroll(offset, 0, getDesiredCenterOffset() - offset, 0, SETTLE_DURATION);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    /**
     * Called after each settle finishes; it does nothing unless a subclass overrides it.
     */
    protected void onScrollStop() {
    }

    protected abstract int getDesiredCenterOffset();

    protected abstract int getCurrentSelectedItem();

    protected abstract void onSingleTap(float x, float y);

    protected abstract void onFlingInFocusState(boolean goesLeft);
}
