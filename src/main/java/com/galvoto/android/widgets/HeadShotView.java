/*
 * An ImageView that rescales bitmap drawables to a requested height, keeping the aspect ratio,
 * before showing them. For example, a requested height of 200 and a 100x150 bitmap give a factor
 * of 1.333 and a 133x200 image.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeadShotView extends ImageView {

    static final String TAG = "HEADSHOT";
    /**
     * Zero until set, which turns off scaling.
     */
    private float requestedHeight;
    
    public HeadShotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeadShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadShotView(Context context) {
        super(context);
    }
    
    /**
     * Does not rescale the drawable already shown; it only affects later setImageDrawable calls.
     */
    public void setRequestedHeight(int requestedHeight) {
        this.requestedHeight = requestedHeight;
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Until a positive height is set, and for null drawables, the drawable is shown as given.
        if (requestedHeight > 0) {
            if (drawable != null) {
                // Assumes a BitmapDrawable; any other drawable type throws ClassCastException
                // here.
                Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                
                float bmpHeight = bmp.getHeight();
                float bmpWidth = bmp.getWidth();
                
                float factor = requestedHeight / bmpHeight;
                
                
                // Both sizes are truncated to whole pixels, and filtering is on for smoother
                // scaling.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int)(bmpWidth * factor), (int)(bmpHeight * factor), true);
                drawable = new BitmapDrawable(getContext().getResources(), scaledBitmap);  
            }
        }
        super.setImageDrawable(drawable);
    }
}
