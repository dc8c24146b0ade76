/*
 * Draws one circle per page, centred across the view's width, and redraws whenever the page count
 * or the current page changes.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager, one per page; the current page's dot is white, the others grey.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and centres are three radii apart, leaving a gap
        // of one radius. For example, height 20, width 100 and 3 pages give radius 5 and step 15.
        // The first centre is (100 - 30) / 2 = 35, so the dots sit at 35, 50 and 65.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (pageCount - 1)) / 2;
        // A current page outside 0 to pageCount - 1 leaves every dot grey.
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
