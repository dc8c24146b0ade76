/*
 * Shows league standings as a list grouped under sticky conference headers. onActivityCreated
 * connects the list and requests Standing data. The listener flattens the first Standing's groups
 * into StandingRecords and stamps each with a group index and group name. The adapter then uses
 * that index as the header id and that name as the header text, and one team's rows are drawn as
 * selected.
 */
package com.galvoto.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.api.MLSTeams;
import com.galvoto.android.realm.Standing;
import com.galvoto.android.realm.StandingGroup;
import com.galvoto.android.realm.StandingRecord;
import com.galvoto.android.widgets.DynamoActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.flurry.android.FlurryAgent;

import java.util.List;

public class StandingsFragment extends SherlockFragment {

   /**
    * getHeaderId and getHeaderView read the conference fields the listener stamps, so each record
    * must be tagged before it is added.
    */
   private class StandingsAdapter extends ArrayAdapter<StandingRecord> implements StickyListHeadersAdapter {

      public StandingsAdapter(Context context) {
         super(context, 0);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listitem_standing, parent, false);
         }
         // Shades rows by position: even rows are translucent grey and odd rows are transparent.
         if (position % 2 == 0) {
            convertView.setBackgroundColor(0x55555555);
         } else {
            convertView.setBackgroundColor(0x00000000);
         }

         StandingRecord record = getItem(position);
         // Rows of team 1897 are shown selected
         boolean selected = (record.getTeam().getOptaId() == 1897L);
         TextView tv = (TextView) convertView.findViewById(R.id.listitem_standing_teamname);
         tv.setText(MLSTeams.getTeamNameFromID(record.getTeam().getOptaId()));
         tv.setSelected(selected);

         tv = (TextView) convertView.findViewById(R.id.listitem_standing_games);
         tv.setText(String.valueOf(record.getPlayed()));
         tv.setSelected(selected);

         tv = (TextView) convertView.findViewById(R.id.listitem_standing_losses);
         tv.setText(String.valueOf(record.getLost()));
         tv.setSelected(selected);

         tv = (TextView) convertView.findViewById(R.id.listitem_standing_points);
         tv.setText(String.valueOf(record.getPoints()));
         tv.setSelected(selected);

         tv = (TextView) convertView.findViewById(R.id.listitem_standing_ties);
         tv.setText(String.valueOf(record.getDrawn()));
         tv.setSelected(selected);

         tv = (TextView) convertView.findViewById(R.id.listitem_standing_wins);
         tv.setText(String.valueOf(record.getWon()));
         tv.setSelected(selected);

         return convertView;
      }

      @Override
      public View getHeaderView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listheader_standing, parent, false);
         }

         // With an empty adapter there is no record to take a name from, so the header keeps
         // whatever text it already has.
         if (mAdapter.getCount() != 0) {
            String conference = getItem(position).getConferenceName();
            ((TextView) convertView.findViewById(R.id.listheader_standing_name)).setText(conference);
         }
         return convertView;
      }

      @Override
      public long getHeaderId(int position) {
         // With no records there is no item to ask, so a constant id is returned instead of
         // calling getItem.
         if (mAdapter.getCount() == 0) {
            return 2;
         }
         return getItem(position).getConferenceId();
      }
   }

   private StandingsAdapter mAdapter;
   private StickyListHeadersListView listView;
   private TextView emptyView;

   private DynamoDataProvider.DynamoUpdateListener<Standing> listener = new DynamoDataProvider.DynamoUpdateListener<Standing>() {

      @Override
      public void onUpdate(List<Standing> data, boolean furtherUpdating) {
         if (!isAdded()) return;
         // The last update hides the progress indicator, and any exception thrown while doing
         // so is ignored.
         if (!furtherUpdating) {
            try {
               ((DynamoActivity) getActivity()).hideProgress();
            } catch (Exception e) {
            }
         }
         if (data == null || data.size() == 0) {
            if (!furtherUpdating) {
               // Only an empty last update shows the error text and hides the list.
               emptyView.setText(getString(R.string.standings_error));
               emptyView.setVisibility(View.VISIBLE);
               listView.setVisibility(View.GONE);
            }
         } else {
            // Clears first so refreshed data replaces the old rows instead of being appended to
            // them.
            mAdapter.clear();
            // Only the first Standing in the result is shown.
            Standing s = data.get(0);

            List<StandingGroup> conferences = s.getGroups();
            // Walks the groups from last to first, so the last group's records are listed first,
            // and index i becomes the header id. With two groups, rows from index 1 come first
            // under header id 1, followed by rows from index 0 under id 0.
            for (int i = (conferences.size() - 1); i >= 0; --i) {
               StandingGroup c = conferences.get(i);
               for (StandingRecord r : c.getRecords()) {
                  r.setConferenceId(i);
                  r.setConferenceName(c.getName());
                  mAdapter.add(r);
               }
            }
            if (!furtherUpdating) {
               ((DynamoActivity) getActivity()).hideProgress();
            }
            mAdapter.notifyDataSetChanged();
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_sticky_list, container, false);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The views are looked up through the activity, so this needs the fragment's layout already
      // attached, which is the case once onActivityCreated runs.
      listView = (StickyListHeadersListView) getActivity().findViewById(R.id.fragment_sticky_listview);
      // A transparent selector keeps taps from painting over the alternating row backgrounds.
      listView.setSelector(android.R.color.transparent);
      emptyView = (TextView) getActivity().findViewById(R.id.fragment_sticky_empty);
      mAdapter = new StandingsAdapter(getActivity());
      listView.setAdapter(mAdapter);

      DynamoDataProvider provider = new DynamoDataProvider(getActivity());
      ((DynamoActivity) getActivity()).showProgress();
      provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, listener, Standing.class);
   }
   
   @Override
   public void onStart() {
      super.onStart();
      FlurryAgent.logEvent("Standings Event");
   }

}
