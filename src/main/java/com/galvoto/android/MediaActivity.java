/*
 * Media screen with two action bar tabs, NEWS and VIDEOS, each backed by a list fragment created
 * in onCreate. Selecting a tab puts the matching fragment into fragment_container. The intent's
 * "tab" extra picks the starting tab, and a "newsArticleID" extra also launches
 * FeaturedNewsArticleActivity on top. A Flurry session is opened in onStart and ended in onStop.
 */
package com.galvoto.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListFragment;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;

/**
 * Hosts the news and videos tabs in fragment_container. A "newsArticleID" extra also opens that
 * featured article.
 */
public class MediaActivity extends DynamoActivity implements ActionBar.TabListener
{
    /**
     * Tab positions follow the order the tabs are added in onCreate, and a "tab" extra is read
     * against them.
     */
    public static final int TAB_NEWS = 0;
    public static final int TAB_VIDEOS = 1;

    /**
     * Created once per onCreate and reused, so switching back to a tab shows the same fragment
     * instance.
     */
    private SherlockListFragment newsFragment;
    private SherlockListFragment videosFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        newsFragment = new NewsListFragment();
        videosFragment = new VideosListFragment();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Adding the first tab with a listener selects it and runs onTabSelected, which is why
        // both fragments are created above this line.
        actionBar.addTab(actionBar.newTab().setText("NEWS").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("VIDEOS").setTabListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "tab" key selects position 0, the news tab.
            actionBar.setSelectedNavigationItem(extras.getInt("tab", 0));

            // Only on first creation, so a recreated screen does not open the article again.
            if (savedInstanceState == null && extras.containsKey("newsArticleID")) {
                Intent i = new Intent(this, FeaturedNewsArticleActivity.class);
                i.putExtra("newsArticleID", extras.getLong("newsArticleID"));
                startActivity(i);
            }
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_media;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "MEDIA";
    }

    @Override
    protected int getActionBarView()
    {
        return R.layout.actionbar_title;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // Any position other than TAB_VIDEOS shows newsFragment. replace removes whichever
        // fragment held the container before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                tab.getPosition() == TAB_VIDEOS ? videosFragment : newsFragment).commit();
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

        // The session key comes from string resources. Pairing this call with onEndSession in
        // onStop ends each session when the screen stops being visible.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }
}
