/*
 * Hosts the schedule, scores and standings fragments behind three action-bar tabs. onCreate
 * creates one instance of each fragment, adds the tabs in the order of the TAB_ constants, and
 * then selects a tab from saved state or from the intent's "tab" extra. Selecting a tab replaces
 * the content of fragment_container with that tab's fragment. An analytics session runs from
 * onStart to onStop.
 */
package com.galvoto.android;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;

public class SeasonActivity extends DynamoActivity implements ActionBar.TabListener
{
    /**
     * These values must match the order of the addTab calls below, because onTabSelected switches
     * on the tab's position.
     */
    public static final int TAB_SCHEDULE = 0;
    public static final int TAB_SCORES = 1;
    public static final int TAB_STANDINGS = 2;

    /**
     * Each fragment is created once per activity and reused on every switch; when it is re-added
     * its onActivityCreated runs again and requests fresh data.
     */
    private SherlockFragment scheduleFragment;
    private SherlockFragment scoresFragment;
    private SherlockFragment standingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        scheduleFragment = new SchedulesFragment();
        scoresFragment = new ScoresFragment();
        standingsFragment = new StandingsFragment();
        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        // The first tab added in tab mode is selected by the action bar, so the schedule shows
        // unless a later selection overrides it.
        actionBar.addTab(actionBar.newTab().setText("SCHEDULE").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("SCORES").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("STANDINGS").setTabListener(this));

        // The restored tab is applied first. Any intent extras then override it, selecting the
        // "tab" value, or 0 when that key is missing.
        if(savedInstanceState != null)
            actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tabState"));
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int tab = extras.getInt("tab", 0);
            actionBar.setSelectedNavigationItem(tab);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the selected index under "tabState", which onCreate reads back.
        outState.putInt("tabState", actionBar.getSelectedNavigationIndex());
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_media;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "SEASON";
    }

    @Override
    protected int getActionBarView()
    {
        return R.layout.actionbar_title;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // Position 2, or any other unexpected value, falls through to standings.
        switch (tab.getPosition())
        {
            case TAB_SCHEDULE:
                // Each case commits its own new transaction; the supplied ft is not used.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,scheduleFragment).commit();
                break;
            case TAB_SCORES:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,scoresFragment).commit();
                break;
            default:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,standingsFragment).commit();
                break;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The session uses the API key from resources and is closed in onStop.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

}
