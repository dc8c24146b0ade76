/*
 * Base activity for the app's screens. It sets up a custom action bar view with a title from the
 * subclass, puts the subclass layout inside a left slide-out menu drawer, and routes the drawer
 * rows to the other screens. Subclasses supply the content layout and title, and may override
 * displayHomeAsUp and getActionBarView. A drawer row for a screen that has tabs switches the tab
 * in place when the current activity is already that screen. Otherwise the row starts the target
 * activity and finishes the current one, unless the current one is the landing screen. A counter
 * lets overlapping showProgress and hideProgress calls share a single progress indicator.
 */
package com.galvoto.android.widgets;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.galvoto.android.AboutActivity;
import com.galvoto.android.LandingActivity;
import com.galvoto.android.MediaActivity;
import com.galvoto.android.PdfViewActivity;
import com.galvoto.android.R;
import com.galvoto.android.SeasonActivity;
import com.galvoto.android.SocialActivity;
import com.galvoto.android.TeamRosterActivity;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.model.Team;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public abstract class DynamoActivity extends SherlockFragmentActivity implements
        View.OnClickListener, DynamoDataProvider.BoxScoreUpdateListener {

    protected ActionBar actionBar;
    protected MenuDrawer mMenuDrawer;

    /**
     * Number of showProgress calls not yet matched by hideProgress.
     */
    private int networkActivityCount = 0;

    protected abstract int getContentView();
    protected abstract String getActionBarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, so this comes ahead of the
        // drawer's setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        actionBar = getSupportActionBar();
        int actionBarDisplayOptions = ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME;
        actionBar.setDisplayOptions(actionBarDisplayOptions);

        View actionBarView = LayoutInflater.from(this).inflate(getActionBarView(), null);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_title);

        // Custom action bar layouts from getActionBarView do not need to contain a title view.
        if (title != null) {
            title.setText(getActionBarTitle());
        }

        actionBar.setCustomView(actionBarView);

        // The drawer wraps the window, so the subclass layout is set through the drawer and not
        // through setContentView.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
        mMenuDrawer.setContentView(getContentView());
        mMenuDrawer.setMenuView(R.layout.menu_scrollview);
        MenuScrollView msv = (MenuScrollView) mMenuDrawer.getMenuView();

        MenuScrollView.OnScrollChangedListener listener = new MenuScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Redraws the drawer whenever the menu scrolls.
                mMenuDrawer.invalidate();
            }
        };
        msv.setOnScrollChangedListener(listener);

        // These rows come from the menu layout set just above, and all of them send their clicks
        // to onClick.
        findViewById(R.id.sliding_menu_dynamo).setOnClickListener(this);

        findViewById(R.id.sliding_menu_about).setOnClickListener(this);
        findViewById(R.id.sliding_menu_news).setOnClickListener(this);
        findViewById(R.id.sliding_menu_roster).setOnClickListener(this);
        findViewById(R.id.sliding_menu_schedule).setOnClickListener(this);
        findViewById(R.id.sliding_menu_scores).setOnClickListener(this);
        findViewById(R.id.sliding_menu_social).setOnClickListener(this);
        findViewById(R.id.sliding_menu_standings).setOnClickListener(this);
        findViewById(R.id.sliding_menu_videos).setOnClickListener(this);
        findViewById(R.id.sliding_menu_stadium_map).setOnClickListener(this);

        // view home button
        View viewHome = findViewById(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.abs__home);
        // getParent is the container of the home icon; the icon itself is replaced by a one-pixel
        // transparent image in both cases.
        if (displayHomeAsUp()) {
            // if displayHomeAsUp true, hide the home button's container
            ((View)viewHome.getParent()).setVisibility(View.GONE);
        }
        // hide the actionbar icon
        ((ImageView)viewHome).setImageResource(R.drawable.one_transparent_pixel);

        setActionbarBackground();
        setSupportProgressBarIndeterminateVisibility(false);
    }

    private void setActionbarBackground() {
        // Only below Ice Cream Sandwich is the background bitmap tiled, repeating across and
        // clamped down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_actionbar_repeatx);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            getSupportActionBar().setBackgroundDrawable(bd);
        }
    }

    protected boolean displayHomeAsUp() {
        return false;
    }

    protected int getActionBarView() {
        return R.layout.actionbar_dynamo;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home toggles the drawer by default; subclasses that return true from
                // displayHomeAsUp finish instead.
                if (!displayHomeAsUp()) {
                    mMenuDrawer.toggleMenu();
                } else {
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        final int drawerState = mMenuDrawer.getDrawerState();
        // While the drawer is open or opening, Back only closes it and does not leave the
        // activity.
        if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
            mMenuDrawer.closeMenu();
            return;
        }

        super.onBackPressed();
    }

    public void showMenu(View v) {
        final int drawerState = mMenuDrawer.getDrawerState();
        // Opens the drawer when it is closed or closing, and closes it when it is open or opening.
        if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
            mMenuDrawer.closeMenu();
        } else {
            mMenuDrawer.openMenu();
        }
    }

    public void showProgress() {
        networkActivityCount++;
        setSupportProgressBarIndeterminateVisibility(true);
    }

    public void hideProgress() {
        networkActivityCount--;
        // The indicator is hidden only once the count falls to zero or below, so one hide call
        // does not end another pending load.
        if (networkActivityCount <= 0) {
            setSupportProgressBarIndeterminateVisibility(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped row is marked active and the drawer closed before any navigation.
        mMenuDrawer.setActiveView(v);
        mMenuDrawer.closeMenu();

        switch (v.getId()) {
            case R.id.sliding_menu_dynamo:
                // Any screen other than the landing screen returns there by finishing itself.
                if (!(this instanceof LandingActivity)) {
                    finish();
                }
                break;
            case R.id.sliding_menu_news:
                // Already on the media screen, so only the tab changes and no new activity starts.
                if (this instanceof MediaActivity) {
                    actionBar.setSelectedNavigationItem(MediaActivity.TAB_NEWS);
                } else {
                    Intent mediaIntent = new Intent(this, MediaActivity.class);
                    mediaIntent.putExtra("tab", MediaActivity.TAB_NEWS);
                    startActivity(mediaIntent);
                    // The landing screen stays on the back stack; any other screen is replaced by
                    // the new one.
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_videos:
                if (this instanceof MediaActivity) {
                    actionBar.setSelectedNavigationItem(MediaActivity.TAB_VIDEOS);
                } else {
                    Intent mediaIntent = new Intent(this, MediaActivity.class);
                    mediaIntent.putExtra("tab", MediaActivity.TAB_VIDEOS);
                    startActivity(mediaIntent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_schedule:
                if (this instanceof SeasonActivity) {
                    actionBar.setSelectedNavigationItem(SeasonActivity.TAB_SCHEDULE);
                } else {
                    Intent intent = new Intent(this, SeasonActivity.class);
                    intent.putExtra("tab", SeasonActivity.TAB_SCHEDULE);
                    startActivity(intent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_scores:
                if (this instanceof SeasonActivity) {
                    actionBar.setSelectedNavigationItem(SeasonActivity.TAB_SCORES);
                } else {
                    Intent intent = new Intent(this, SeasonActivity.class);
                    intent.putExtra("tab", SeasonActivity.TAB_SCORES);
                    startActivity(intent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_standings:
                if (this instanceof SeasonActivity) {
                    actionBar.setSelectedNavigationItem(SeasonActivity.TAB_STANDINGS);
                } else {
                    Intent intent = new Intent(this, SeasonActivity.class);
                    intent.putExtra("tab", SeasonActivity.TAB_STANDINGS);
                    startActivity(intent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_roster:
                // Choosing roster while already on the roster screen does nothing.
                if (!(this instanceof TeamRosterActivity)) {
                    Intent rosterIntent = new Intent(this, TeamRosterActivity.class);
                    startActivity(rosterIntent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_social:
                if (!(this instanceof SocialActivity)) {
                    Intent socialIntent = new Intent(this, SocialActivity.class);
                    startActivity(socialIntent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_stadium_map:
                if (!(this instanceof PdfViewActivity)) {
                    Intent intent = new Intent(this, PdfViewActivity.class);
                    // PdfViewActivity receives the asset name through its extra.
                    intent.putExtra(PdfViewActivity.EXTRA_FILE_NAME, "stadium_map.pdf");
                    startActivity(intent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            case R.id.sliding_menu_about:
                if (!(this instanceof AboutActivity)) {
                    Intent intent = new Intent(this, AboutActivity.class);
                    startActivity(intent);
                    if (!(this instanceof LandingActivity)) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

	public void backClicked(View v) {
		finish();
	}

	/**
	 * Empty by default, so only subclasses that use box score updates need to override it.
	 */
	@Override
	public void onBoxScoreUpdated(Team home, Team visitor) {
	}
}
