/*
 * Shows players as a horizontally scrolling 3D ring made of just five PlayerCard children, which
 * are recycled over a longer player list. onLayout places each card by the inherited scroll
 * offset, wrapped into a fixed strip. When a card wraps around, it gets the player five positions
 * away and the children are reordered so child 4 is always the front card. A focus animation
 * drives viewFocusProgress from 0 to 100: it centres the front card, removes its rotation and
 * depth, moves the other cards off screen, and turns scrolling off. Taps and flings then flip or
 * unfocus the card. Callers add players and then call notifyDataSetChanged; with fewer than five
 * players the ring stays unloaded and does not scroll.
 */
package com.galvoto.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Transformation;

import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.RosterConfig;
import com.flurry.android.FlurryAgent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;

public class Carousel extends ScrollingView {

    static final String TAG = "CAROUSEL";
    /**
     * Degrees of Y rotation applied to each card while not focused.
     */
    private static final int ROTATION = 12;
    /**
     * Camera depth is this value minus a card's left edge, so the depth offset is zero for a card
     * whose left is at 175.
     */
    private static final int minZoom = 175;
    /**
     * Pixels over which a card's alpha falls from 1 to 0 near the end of the strip.
     */
    private static final int FADE_LENGTH = 50;
    private static final int VIEW_COUNT = 5;
    private static final int VIEW_PADDING = 75;
    private static final int FOCUS_ANIMATION_DURATION = 300;
    private static final float SIZE_MULTIPLIER = 0.9f;

    ObjectAnimator viewFocusAnimator;
    /**
     * Width of the strip that card positions wrap within: 5 * 75 = 375.
     */
    private int totalViewWidth = VIEW_COUNT * VIEW_PADDING;
    private int startX = -300;
    /**
     * Left position, relative to the centring margin, where fading starts: -300 + 375 - 50 = 25.
     */
    private int fadeStartPoint = startX + totalViewWidth - FADE_LENGTH;
    private int mPlayerCount;
    private DrawableManager drawableManager;
    private int viewHeightMargin, viewWidthMargin;
    private int viewWidth, viewHeight;
    /**
     * 0 means the plain carousel and 100 means the front card is fully focused; the animator sets
     * it through setViewFocusProgress.
     */
    private int viewFocusProgress = 0;
    private int totalHeight;
    private int totalWidth;

    private Camera mCamera = new Camera();
    private ArrayList<Player> players;
    private RosterConfig rosterConfig;
    /**
     * Becomes true only in initViews, once at least five players have been loaded; taps and flings
     * are ignored until then.
     */
    public boolean isLoaded = false;

    private PlayerCard[] views;
    private Point size;

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * Does not refresh the cards; notifyDataSetChanged has to follow.
     */
    public void addPlayer(Player player) {
        players.add(player);
        mPlayerCount = players.size();
    }
    
    /**
     * The cards keep showing their old players until initViews runs again.
     */
    public void clear() {
        players.clear();
        mPlayerCount = 0;
        isLoaded = false;
    }
    
    public void notifyDataSetChanged() {
        initViews();
        requestLayout();
    }

    private void init() {
        DynamoDataProvider dataProvider = new DynamoDataProvider(getContext());
        // The roster config is read once and shared by every card created in addViews.
        rosterConfig = dataProvider.getRosterConfig();

        size = new Point();

        players = new ArrayList<Player>();

        // Needed so the framework asks getChildStaticTransformation for each child's alpha and 3D
        // matrix.
        setStaticTransformationsEnabled(true);
        
        drawableManager = new DrawableManager();

        // The start and end values are reset before every start, in bringViewToFocus and
        // sendViewOutOfFocus.
        viewFocusAnimator = ObjectAnimator.ofInt(this, "viewFocusProgress", viewFocusProgress, 100);
        viewFocusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Every animation frame triggers a relayout, so onLayout can blend the card
                // positions by the current progress.
                requestLayout();
            }
        });
        viewFocusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scrolling being off is also the signal that onLayout and transformView use to
                // apply the focus blending.
                setScrollEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scrolling comes back only when the animation has ended at 0, so after focusing
                // in it stays off.
                if (viewFocusProgress == 0) {
                    setScrollEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (viewFocusProgress == 0) {
                    setScrollEnabled(true);
                }
            }
        });

        addViews();
        initViews();
    }

    private void addViews() {
        views = new PlayerCard[VIEW_COUNT];
        for (int i = 0; i < VIEW_COUNT; i++) {
            PlayerCard view = new PlayerCard(getContext(), rosterConfig);
            view.setDrawableManager(drawableManager);
            // The tag keeps the creation order even after the children are reordered.
            view.setTag(i);
            addView(view);
            views[i] = view;
        }
    }

    private void initViews() {
        // Five cards cannot be filled from fewer than five players, so the ring stays static and
        // unloaded.
        if (mPlayerCount < VIEW_COUNT) {
            this.setScrollEnabled(false);
            isLoaded = false;
        } else {
            isLoaded = true;
            this.setScrollEnabled(true);
            int counter = 0;
            // Loads the last five players: with 8 players, i runs from 3 to 7 into cards 0 to 4,
            // so the front card holds the last player.
            for (int i = mPlayerCount - VIEW_COUNT; i < mPlayerCount; i++) {
                views[counter].loadPlayer(players.get(i), i);
                views[counter].loadImage();
                counter++;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the display size and not from the measure spec; only the height
        // comes from the spec.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            totalWidth = size.x;
            totalHeight = size.y;
        } else {
            totalWidth = display.getWidth();
            totalHeight = display.getHeight();
        }

        setMeasuredDimension(totalWidth, MeasureSpec.getSize(heightMeasureSpec));

        viewWidth = (int) (totalWidth * SIZE_MULTIPLIER);
        // Uses the height from the last layout pass, not the incoming spec.
        viewHeight = (int) (getHeight() * SIZE_MULTIPLIER);

        for (int i = 0; i < VIEW_COUNT; i++) {
            View view = views[i];
            measureChild(view, MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST));
        }

        // Every card is later laid out with the first card's measured size.
        viewWidth = views[0].getMeasuredWidth();
        viewHeight = views[0].getMeasuredHeight();

        // These margins centre one card horizontally and vertically.
        viewWidthMargin = (totalWidth - viewWidth) / 2;
        viewHeightMargin = (getHeight() - viewHeight) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < VIEW_COUNT; i++) {
            View view = views[i];

            // Example: margin 30, left 0, card 2, offset 0 gives (30 + 0 + 150) % 375 = 180.
            // Java's % keeps the sign of a negative offset, so the next step brings x back into 0
            // to 374.
            int x = (viewWidthMargin + left + i * VIEW_PADDING + offset) % totalViewWidth;
            int y = top;

            if (x < 0) {
                x += totalViewWidth;
            }

            // Shifts the range 0..374 to -300..74.
            x += startX;

            if (!this.isScrollEnabled()) {
                // Blends linearly from the scrolled x to the centring margin. With x -100, margin
                // 30 and progress 50: 50 * -100 / 100 + 30 * 50 / 100 = -35.
                x = (int) (((100 - viewFocusProgress) * x / 100f) + (viewWidthMargin * viewFocusProgress / 100f));
                // At full focus, every card except child 4 is pushed down by the screen height,
                // which takes it off screen.
                if (viewFocusProgress == 100 && view != getChildAt(4)) {
                    y += totalHeight;
                }
            }

            view.layout(x, viewHeightMargin + y, x + viewWidth, viewHeightMargin + y + viewHeight);
            view.invalidate();
        }

        // When child 4 has wrapped to the left of child 0, one card is recycled. sendFirstViewBack
        // runs if child 4 is also left of child 3; otherwise bringLastViewForward runs.
        if (isLoaded && getChildAt(4).getLeft() < getChildAt(0).getLeft()) {
            if (getChildAt(4).getLeft() < getChildAt(3).getLeft()) {
                sendFirstViewBack();
            } else {
                bringLastViewForward();
            }
        }
    }

    private void sendFirstViewBack() {
        PlayerCard item = (PlayerCard) getChildAt(4);
        // Goes five players back, wrapping once. With 10 players, card index 2 becomes -3 and then
        // 7.
        int index = item.getCardIndex() - VIEW_COUNT;
        if (index < 0) {
            index += mPlayerCount;
        }

        Player player = players.get(index);

        item.loadPlayer(player, index);
        // Moving child 0 to the end four times rotates [a,b,c,d,e] into [e,a,b,c,d], so the
        // recycled card becomes child 0 and the old child 3 becomes the front.
        for (int i = 0; i < VIEW_COUNT - 1; i++) {
            bringChildToFront(getChildAt(0));
        }
        invalidate();
    }

    protected void bringLastViewForward() {
        View item = getChildAt(0);
        PlayerCard playerCard = (PlayerCard) item;

        // Goes five players forward with wraparound. With 10 players, index 8 becomes 3.
        int index = (playerCard.getCardIndex() + VIEW_COUNT) % mPlayerCount;

        Player player = players.get(index);
        playerCard.loadPlayer(player, index);
        // The recycled card moves to the end of the children and becomes child 4, the front card.
        bringChildToFront(item);
        invalidate();
    }

    @Override
    protected boolean getChildStaticTransformation(View c, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        // Example: left minus margin 50 gives alpha 1 - 25 / 50 = 0.5, and at 75 alpha reaches 0.
        if (c.getLeft() - viewWidthMargin > fadeStartPoint) {
            float alpha = 1 - ((c.getLeft() - viewWidthMargin - fadeStartPoint) / (float) FADE_LENGTH);
            t.setAlpha(alpha);
        }

        transformView(c, t);
        // Returning true makes the framework apply the alpha and matrix set above.
        return true;
    }

    private void transformView(View child, Transformation t) {
        // save and restore keep this child's translation and rotation from adding up on the shared
        // camera.
        mCamera.save();
        Matrix matrix = t.getMatrix();

        float dist = minZoom - child.getLeft();
        float rotation = ROTATION;
        if (!this.isScrollEnabled()) {
            // Depth and rotation shrink linearly with focus progress and are both zero at 100,
            // which shows the card flat.
            dist *= (100 - viewFocusProgress) / 100f;
            rotation = ((100 - viewFocusProgress) / 100f) * ROTATION;
        }
        mCamera.translate(0, 0, dist);
        mCamera.rotateY(rotation);
        mCamera.getMatrix(matrix);
        // The pre and post translations make the rotation and depth act around the card's centre
        // instead of its top-left corner.
        matrix.preTranslate(-(viewWidth / 2), -(viewHeight / 2));
        matrix.postTranslate((viewWidth / 2), (viewHeight / 2));
        mCamera.restore();
    }

    @Override
    protected void onSingleTap(float x, float y) {
        if (!isLoaded) {
            return;
        }

        // Scrolling is also off while a focus animation runs, so taps during that time count as
        // the focused state.
        if (this.isScrollEnabled()) {
            bringViewToFocus();
        } else {
            // A tap inside the centred card's bounds flips it; a tap anywhere else unfocuses it.
            if (x > viewWidthMargin && x < viewWidthMargin + viewWidth && y > viewHeightMargin && y < viewHeightMargin + viewHeight) {
                PlayerCard item = (PlayerCard) getChildAt(4);
                item.flip();
            } else {
                sendViewOutOfFocus();
            }
        }
    }

    @Override
    protected void onFlingInFocusState(boolean goesLeft) {
        if (!isLoaded) {
            return;
        }

        if (this.isScrollEnabled()) {
            bringViewToFocus();
        } else {
            PlayerCard item = (PlayerCard) getChildAt(4);
            if (item.isCardShowingBack()) {
                // While the back is showing, the flip direction is reversed.
                goesLeft = !goesLeft;
            }
            item.flip(goesLeft);
        }
    }

    @Override
    protected int getDesiredCenterOffset() {
        int currentSelectedItemLeft = getChildAt(4).getLeft();
        // Since startX is -300, this works out to just the centring margin.
        int desiredLeft = startX + viewWidthMargin + 300;

        // Example: margin 30 and a front card at left 100 gives 70 > 50, so child 3 is used as the
        // card to centre.
        if (currentSelectedItemLeft - desiredLeft > FADE_LENGTH) {
            currentSelectedItemLeft = getChildAt(VIEW_COUNT - 2).getLeft();
        }

        int currentItemDiff = desiredLeft - currentSelectedItemLeft;

        // Adds the gap to the current offset, giving the scroll offset that would put the chosen
        // card at the centre.
        return currentItemDiff + offset;
    }

    @Override
    protected int getCurrentSelectedItem() {
        int currentSelectedItemLeft = getChildAt(4).getLeft();
        int desiredLeft = startX + viewWidthMargin + 300;

        // Uses the same 50-pixel rule as getDesiredCenterOffset, so both pick the same child.
        if (currentSelectedItemLeft - desiredLeft > FADE_LENGTH) {
            return 3;
        } else {
            return 4;
        }
    }

    public void sendViewOutOfFocus() {
        PlayerCard item = (PlayerCard) getChildAt(4);
        int delay = 0;
        if (item.isBack) {
            // If the back is showing, the card first flips to the front, and the unfocus animation
            // waits 300 * 2 / 3 = 200 ms.
            delay = FOCUS_ANIMATION_DURATION * 2 / 3;
            item.flip(true);
        }

        viewFocusAnimator.setIntValues(viewFocusProgress, 0);
        viewFocusAnimator.setDuration(FOCUS_ANIMATION_DURATION).setStartDelay(delay);
        viewFocusAnimator.start();
    }

    /**
     * Logs which player was viewed, then animates into focus from 0 with no start delay.
     */
    private void bringViewToFocus() {
        PlayerCard item = (PlayerCard) getChildAt(4);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("player", item.getPlayerName());
        FlurryAgent.logEvent("PlayerViewedEvent", params);

        viewFocusProgress = 0;
        viewFocusAnimator.setIntValues(viewFocusProgress, 100);
        // This delay has to be cleared because sendViewOutOfFocus may have left it at 200 ms.
        viewFocusAnimator.setStartDelay(0);
        viewFocusAnimator.setDuration(FOCUS_ANIMATION_DURATION).start();
    }

    /**
     * The animator finds this setter and the getter below by the property name
     * "viewFocusProgress", so renaming them breaks the animation.
     */
    public void setViewFocusProgress(int value) {
        viewFocusProgress = value;
    }

    public int getViewFocusProgress() {
        return viewFocusProgress;
    }

    @Override
    protected void onScrollStop() {
        super.onScrollStop();
        for (PlayerCard view : views) {
            // Reloads the images of all five cards once scrolling stops.
            view.loadImage();
        }
    }
}
