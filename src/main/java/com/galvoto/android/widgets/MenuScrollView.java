/*
 * Forwards every scroll change of a side-menu ScrollView to one optional listener, without passing
 * the scroll positions.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for the side menu that tells a listener each time it scrolls.
 */
public class MenuScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }

    private OnScrollChangedListener listener;

    public MenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (listener != null) {
            listener.onScrollChanged();
        }
    }
}
