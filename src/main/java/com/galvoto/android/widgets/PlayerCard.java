/*
 * Shows one player as a two-sided card in a carousel. loadPlayer binds a player and fills both
 * sides at once, except for the bio. loadImage, called separately, starts the headshot download
 * through the shared DrawableManager. flip turns the card with a rotation animation. On the first
 * turn to the back for a bound player, flip also asks DynamoDataProvider for the bio. The isBack
 * flag alone decides which side showSide makes visible.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvoto.android.R;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.PlayerBirth;
import com.galvoto.android.realm.RosterConfig;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One roster card: the front shows the headshot, name, number and position; the back the bio,
 * birth place and date, height and weight. The bio is fetched when the back is first shown.
 */
public class PlayerCard extends FrameLayout {

    /**
     * Milliseconds for the whole turn, as the angle runs from 0 to 180 degrees.
     */
    private static final int FLIP_DURATION = 200;
    /**
     * Converted to pixels with the display density in the constructor. At density 2.0 the headshot
     * asks for 480 px.
     */
    private static final int HEADSHOT_HEIGHT_DP = 240;

    /**
     * True while the back is the side meant to be seen. flip toggles it before the animation
     * reaches the halfway point.
     */
    public boolean isBack = false;
    private RosterConfig rosterConfig;
    private DrawableManager drawableManager;
    private Player player;
    private int cardIndex;
    /**
     * loadPlayer resets this so a rebound card fetches its new player's bio. It is set only when
     * the answer for the current player arrives.
     */
    private boolean bioLoaded;
    private View front, back;
    private HeadShotView headShot;

    public PlayerCard(Context context, RosterConfig rosterConfig) {
        super(context);
        this.rosterConfig = rosterConfig;
        LayoutInflater.from(context).inflate(R.layout.player_card, this, true);
        front = findViewById(R.id.player_card_front);
        back = findViewById(R.id.player_card_back);
        headShot = (HeadShotView) findViewById(R.id.player_card_headshot);
        headShot.setRequestedHeight((int) (HEADSHOT_HEIGHT_DP * getResources().getDisplayMetrics().density));
    }

    /**
     * A card takes all the room the carousel offers, whatever it shows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * Must be set before loadImage, which calls the manager without a null check.
     */
    public void setDrawableManager(DrawableManager drawableManager) {
        this.drawableManager = drawableManager;
    }

    /**
     * Binds the card to a player and turns it to the front; the headshot waits for loadImage.
     */
    public void loadPlayer(Player player, int index) {
        this.player = player;
        cardIndex = index;
        bioLoaded = false;
        isBack = false;
        // Shows the front straight away, with no animation.
        showSide();
        // Clearing the tag lets loadImage fetch again. A download still running for the old player
        // then fails DrawableManager's tag check, so its image is dropped.
        headShot.setTag(null);
        // Resource 0 clears the previous player's headshot until the new one arrives.
        headShot.setImageResource(0);

        setText(R.id.player_card_name, getPlayerName());
        setText(R.id.player_card_number, "#" + player.getJerseyNumber());
        setText(R.id.player_card_position, player.getPosition());
        setText(R.id.player_card_bio, "");
        PlayerBirth birth = player.getBirth();
        List<String> place = new ArrayList<String>();
        // Null or empty parts are skipped, so a birth record with only a city and a country reads
        // "Born in Austin, USA". With no birth record the line is just "Born in ".
        if (birth != null) {
            for (String part : new String[]{birth.getCity(), birth.getState(), birth.getCountry()}) {
                if (!TextUtils.isEmpty(part)) {
                    place.add(part);
                }
            }
        }
        setText(R.id.player_card_birth_place, "Born in " + TextUtils.join(", ", place));
        // With no birth record, the date after the label is left blank.
        setText(R.id.player_card_birth_date, "Born on " + (birth != null ? birth.getBirthDate() : ""));
        setText(R.id.player_card_height, "Height: " + player.getHeight());
        setText(R.id.player_card_weight, "Weight: " + player.getWeight());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public int getCardIndex() {
        return cardIndex;
    }

    /**
     * Loads the headshot from the roster config's player images endpoint, once per bound player.
     */
    public void loadImage() {
        // A non-null tag means a fetch for this player has already started, because
        // fetchDrawableOnThread tags the view; loadPlayer clears the tag.
        if (player == null || rosterConfig == null || headShot.getTag() != null) {
            return;
        }
        // The URL is the endpoint followed by the player id and ".png". For example, endpoint E
        // and id 42 give E + "42.png".
        drawableManager.fetchDrawableOnThread(rosterConfig.getPlayerImagesEndpoint() + player.getId() + ".png", headShot);
    }

    public String getPlayerName() {
        // Joins first and last name with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
        return player.getPlayerName().getFirst() + " " + player.getPlayerName().getLast();
    }

    public boolean isCardShowingBack() {
        return isBack;
    }

    public void flip() {
        flip(false);
    }

    /**
     * Turns the card over around its vertical axis, swapping sides halfway.
     */
    public void flip(boolean goesLeft) {
        // The flag changes before the animation. isCardShowingBack therefore reports the new side
        // while the old side is still drawn during the first half.
        isBack = !isBack;
        // The bio is requested only while it is missing. Flipping back and forth after it arrives
        // makes no further requests.
        if (isBack && !bioLoaded) {
            loadBio();
        }
        // goesLeft gives negative angles, so the card turns the other way.
        final float direction = goesLeft ? -1 : 1;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 180);
        animator.setDuration(FLIP_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Sides swap once the card is edge-on at 90 degrees, where neither side can be
                // seen. Later frames repeat the same visibility.
                if (value >= 90) {
                    showSide();
                }
                // Below 90 the angle runs from 0 to 90. After that, value - 180 runs from -90 to
                // 0, so the new side turns in from the far edge and ends flat instead of mirrored.
                // For example, value 135 sets -45, or 45 when going left.
                ViewHelper.setRotationY(PlayerCard.this, direction * (value < 90 ? value : value - 180));
            }
        });
        animator.start();
    }

    private void showSide() {
        front.setVisibility(isBack ? View.INVISIBLE : View.VISIBLE);
        back.setVisibility(isBack ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadBio() {
        final long id = player.getId();
        // A new provider is made for each request, and its answer may arrive after the card has
        // been rebound.
        new DynamoDataProvider(getContext()).getPlayer(id, new DynamoDataProvider.PlayerUpdateListener() {
            @Override
            public void onPlayerUpdated(Player updated) {
                // The card may have been rebound to another player meanwhile.
                if (player.getId() == id) {
                    // Marked loaded only when the answer matches, so a late answer for an earlier
                    // player leaves the new player to fetch its own bio.
                    bioLoaded = true;
                    setText(R.id.player_card_bio, updated.getBio());
                }
            }
        });
    }
}
