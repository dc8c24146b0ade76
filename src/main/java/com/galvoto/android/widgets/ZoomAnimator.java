/*
 * Runs the expand and collapse zoom of a thumbnail for an activity that supplies the expanded
 * ImageView and the container it fills. zoomImageFromThumb sets the bitmap and works out the start
 * bounds and scale. It then hides the thumbnail and animates position and scale up to full size.
 * It also installs a click listener that animates back down. Only one animation runs at a time,
 * because each new one cancels the set held in currentAnimator.
 */
package com.galvoto.android.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Zooms a thumbnail's bitmap from the thumbnail's bounds up to the whole container in the
 * activity's expanded image view; a tap on the expanded image zooms it back and hides it.
 */
public class ZoomAnimator {

    public interface ZoomAnimatingActivity {
        ImageView getExpandedImageView();

        View getContainer();
    }

    private ZoomAnimatingActivity zoomActivity;
    private int duration;
    /**
     * The set running now, or null. Cancelling a set also runs its end listener, which clears this
     * field.
     */
    private Animator currentAnimator;

    public ZoomAnimator(Activity activity, ZoomAnimatingActivity zoomActivity) {
        this.zoomActivity = zoomActivity;
        // The platform's short animation time, in milliseconds, used for both directions.
        duration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void zoomImageFromThumb(final View thumb, Bitmap bitmap) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        final ImageView expandedImageView = zoomActivity.getExpandedImageView();
        expandedImageView.setImageBitmap(bitmap);

        // Both bounds are taken relative to the container, where the expanded view lies.
        final Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        thumb.getGlobalVisibleRect(startBounds);
        zoomActivity.getContainer().getGlobalVisibleRect(finalBounds, globalOffset);
        // Shifting both rectangles by the container's screen offset turns screen coordinates into
        // container coordinates.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Keeps the start bounds at the final aspect ratio, widening the shorter side.
        float startScale;
        // Example: a final box of 1000x500 (ratio 2) and a thumb of 100x100 (ratio 1) take this
        // branch. startScale = 100/500 = 0.2 and the start width is 200. Left and right each move
        // out by 50, so the start box is 200x100, the same ratio as the final box.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            // Rect edges are ints, so these compound assignments drop the fractional part of the
            // shift.
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // The thumbnail is made transparent, not hidden, so layout stays put while the expanded
        // copy covers it.
        ViewHelper.setAlpha(thumb, 0f);
        expandedImageView.setVisibility(View.VISIBLE);
        // With the pivot at the top-left, scaling grows from the x and y the animators move, which
        // match the bounds' top-left corners.
        ViewHelper.setPivotX(expandedImageView, 0f);
        ViewHelper.setPivotY(expandedImageView, 0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, "x", startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, "y", startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, "scaleX", startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, "scaleY", startScale, 1f));
        // No views are passed, so when the zoom-in ends the thumbnail stays transparent and the
        // expanded view stays shown.
        start(set, null, null);

        // startBounds is already final. The scale needs this final copy to be used inside the
        // click listener.
        final float startScaleFinal = startScale;
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }

                AnimatorSet set = new AnimatorSet();
                // Single-value animators start from the view's current values. A collapse that
                // interrupts the zoom-in therefore begins where the zoom-in stopped.
                set.play(ObjectAnimator.ofFloat(expandedImageView, "x", startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView, "y", startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView, "scaleX", startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView, "scaleY", startScaleFinal));
                start(set, thumb, expandedImageView);
            }
        });
    }

    /**
     * Runs the set; when it ends or is cancelled, shows the thumbnail again and hides the expanded
     * view if they are given.
     */
    private void start(AnimatorSet set, final View thumb, final View expandedImageView) {
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the collapse passes views. Because cancelling also ends here, a collapse
                // cut short by a new zoom still restores the thumbnail and hides the expanded
                // view, and the new zoom then shows it again.
                if (thumb != null) {
                    ViewHelper.setAlpha(thumb, 1f);
                    expandedImageView.setVisibility(View.GONE);
                }
                currentAnimator = null;
            }
        });
        set.start();
        // Stored after start. Cancelling this set runs onAnimationEnd, which sets the field back
        // to null.
        currentAnimator = set;
    }
}
