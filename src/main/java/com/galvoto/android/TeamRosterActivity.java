/*
 * Shows the team's players in a Carousel ordered by jersey number, skipping any id listed in the
 * roster configuration. onCreate requests players from the network only and loads
 * excludedPlayerIds. The listener then sorts the players, filters them and fills the carousel.
 */
package com.galvoto.android;

import android.os.Bundle;
import android.view.View;

import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.RosterConfig;
import com.galvoto.android.widgets.Carousel;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamRosterActivity extends DynamoActivity {

   private Carousel carousel;
   private List<Long> excludedPlayerIds;

   /**
    * Sorts by jersey number from high to low, and a number that cannot be read counts as 10000 so
    * that player comes first. Numbers 5, 12 and one unreadable sort as unreadable, 12, 5.
    */
   private class PlayerComparator implements Comparator<Player> {

      @Override
      public int compare(Player lhs, Player rhs) {
         int lhsNumber = 10000;
         try {
            lhsNumber = lhs.getJerseyNumber();
         } catch (Exception e) {
         }
         int rhsNumber = 10000;
         try {
            rhsNumber = rhs.getJerseyNumber();
         } catch (Exception e) {
         }
         if (lhsNumber < rhsNumber) {
            return 1;
         } else if (lhsNumber > rhsNumber) {
            return -1;
         }
         return 0;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      carousel = (Carousel) findViewById(R.id.team_roster);
      DynamoDataProvider dp = new DynamoDataProvider(this);
      dp.getData(DynamoDataProvider.Policy.NETWORK_ONLY, listener, Player.class);
      RosterConfig config = dp.getRosterConfig();
      // A missing roster configuration means no player is excluded.
      excludedPlayerIds = config != null ? config.getExcludedPlayerIds() : new ArrayList<Long>();
      showProgress();
   }

   @Override
   protected int getActionBarView() {
      return R.layout.actionbar_title;
   }

   @Override
   protected int getContentView() {
      return R.layout.activity_team_roster;
   }

   @Override
   protected String getActionBarTitle() {
      return "TEAM ROSTER";
   }

   DynamoDataProvider.DynamoUpdateListener<Player> listener = new DynamoDataProvider.DynamoUpdateListener<Player>() {

      @Override
      public void onUpdate(List<Player> data, boolean furtherUpdating) {
         if (!furtherUpdating) {
            try {
               hideProgress();
            } catch (Exception e) {
            }
         }
         // Only an empty last update swaps the carousel for the empty view.
         if (data == null || data.size() == 0) {
            if (!furtherUpdating) {
               findViewById(R.id.team_roster_empty).setVisibility(View.VISIBLE);
               carousel.setVisibility(View.GONE);
            }
         } else {
            findViewById(R.id.team_roster_empty).setVisibility(View.GONE);
            carousel.setVisibility(View.VISIBLE);
            if (data != null && data.size() > 0) {
               carousel.setVisibility(View.VISIBLE);
               // Clears before adding so each update replaces the carousel's contents.
               carousel.clear();
               List<Player> players = data;
               // Sorts the provider's list in place.
               Collections.sort(players, new PlayerComparator());
               for (Player p : players) {
                  // Leaves out players whose id is in excludedPlayerIds.
                  if (!excludedPlayerIds.contains(p.getId())) {
                     carousel.addPlayer(p);
                  }
               }
               // Notifies, then requests layout and a redraw so the carousel shows the new set.
               carousel.notifyDataSetChanged();
               carousel.requestLayout();
               carousel.invalidate();
            }
         }
      }
   };

   @Override
   public void onBackPressed() {
      // While a loaded carousel's scrolling is disabled, Back calls sendViewOutOfFocus instead of
      // leaving the screen.
      if (carousel.isLoaded && !carousel.isScrollEnabled()) {
         carousel.sendViewOutOfFocus();
      } else {
         super.onBackPressed();
      }
   }
   
   @Override
   protected void onStart() {
      super.onStart();
      // Starts the analytics session with the app key from resources; onStop ends it.
      FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
      FlurryAgent.logEvent("Team Event");
   }

   @Override
   protected void onStop() {
      super.onStop();
      FlurryAgent.onEndSession(this);
   }
}
