/*
 * Shows finished games with their scores under sticky month headers. onActivityCreated finds the
 * list and empty views in the activity's layout, attaches ScoresAdapter and requests Game data. If
 * the request throws, the listener is called directly with null and false, so the error text
 * appears. The listener keeps only games earlier than now and adds them in reverse of the
 * provider's order. Rows alternate background colour and show both teams' logos, scores and names
 * plus a date. Tapping a row opens BoxScoresActivity with that game's id.
 */
package com.galvoto.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.Game;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScoresFragment extends SherlockFragment
{
    private TextView emptyView;
    private ScoresAdapter mAdapter;
    /**
     * listView and emptyView swap visibility so that the one holding the final state is shown.
     */
    private StickyListHeadersListView listView;

    /**
     * Called by the provider, possibly more than once; furtherUpdating true means more updates may
     * follow.
     */
    private DynamoDataProvider.DynamoUpdateListener<Game> listener = new DynamoDataProvider.DynamoUpdateListener<Game>()
    {
        @Override
        public void onUpdate(List<Game> games, boolean furtherUpdating)
        {
            if(!isAdded()) return;
            if(games == null || games.size() == 0)
            {
                // An empty result with more updates to come is ignored; only the last one shows
                // score_error.
                if(!furtherUpdating)
                {
                    emptyView.setText(getString(R.string.score_error));
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            else
            {
                // Clearing first makes each non-empty update replace, rather than extend, the
                // previous rows.
                mAdapter.clear();

                // Read once, so all games in this pass are compared with the same instant.
                Calendar todayDate = Calendar.getInstance();
                
                // Walks from the last element to the first; for provider games a, b, c the adapter
                // receives c, b, a.
                for(int i = games.size() - 1; i >= 0; i--)
                {
                    Game game = games.get(i);
                    // Only games strictly before now are kept, the complement of the after-now
                    // filter in SchedulesFragment.
                    if(game.getGameDateTime().before(todayDate))
                    {
                        mAdapter.add(game);
                    }
                }
                mAdapter.notifyDataSetChanged();

                // No game has been played yet, so the pre-season text is shown, and Linkify makes
                // any web address in it clickable.
                if(mAdapter.getCount() == 0)
                {
                    emptyView.setText(getString(R.string.pre_season_score));
                    Linkify.addLinks(emptyView, Linkify.WEB_URLS);
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sticky_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Get objects from view
        listView = (StickyListHeadersListView) getActivity().findViewById(R.id.fragment_sticky_listview);
        emptyView = (TextView) getActivity().findViewById(R.id.fragment_sticky_empty);

        mAdapter = new ScoresAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent(getActivity(), BoxScoresActivity.class);
                // BoxScoresActivity receives the tapped game's id under the key "id".
                i.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(i);
            }

        });

        DynamoDataProvider provider = new DynamoDataProvider(getActivity());

        try
        {
            provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, listener, Game.class);
        }
        catch(Exception e)
        {
            // A failed request becomes a final empty update, so the user sees score_error instead
            // of a blank screen.
            listener.onUpdate(null, false);
        }
    }

    private static String getMonthFromDate(Calendar iDate)
    {
        String month = iDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase(Locale.US);
        int year = iDate.get(Calendar.YEAR);

        return month + " " + year;
    }

    /**
     * Zero-pads the day and appends the short month; for example, day 7 of March gives "07 MAR".
     */
    private static String formatDate(Calendar cal)
    {
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        String strdate = (date < 10) ? "0" + date : date + "";

        return strdate + " " + month;

    }

    /**
     * The header id counts months from year 0; for example APRIL 2023 gives 2023 * 12 + 3, so all
     * of a month's rows share one header and no two months share one.
     */
    private static int getIDFromDate(Calendar iDate)
    {
        return iDate.get(Calendar.YEAR) * 12 + iDate.get(Calendar.MONTH);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        FlurryAgent.logEvent("Scores Event");
    }

    private class ScoresAdapter extends ArrayAdapter<Game> implements StickyListHeadersAdapter
    {
        public ScoresAdapter(Context context)
        {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_score, parent, false);
            }

            Game game = getItem(position);

            // Even and odd positions get different background colours, so rows alternate.
            if(position % 2 == 0)
            {
                convertView.setBackgroundColor(0x55555555);
            }
            else
            {
                convertView.setBackgroundColor(0x00000000);
            }

            // Home logo is resized to logo_width_height and centred inside; league_concacaf
            // replaces it if the load fails.
            Picasso.with(getActivity()).load(game.getHome().getLogo().getOriginal()).error(R.drawable.league_concacaf)
                    .resizeDimen(R.dimen.logo_width_height, R.dimen.logo_width_height).centerInside()
                    .into(((ImageView) convertView.findViewById(R.id.listitem_score_home_logo)));

            ((TextView) convertView.findViewById(R.id.listitem_score_home_score)).setText(String.valueOf(game.getScore().getHome()));

            ((TextView) convertView.findViewById(R.id.listitem_score_home_name)).setText(game.getHome().getTeamName().getShortName());

            // The same loading rules apply to the away logo.
            Picasso.with(getActivity()).load(game.getAway().getLogo().getOriginal()).error(R.drawable.league_concacaf)
                    .resizeDimen(R.dimen.logo_width_height, R.dimen.logo_width_height).centerInside()
                    .into(((ImageView) convertView.findViewById(R.id.listitem_score_away_logo)));

            ((TextView) convertView.findViewById(R.id.listitem_score_away_score)).setText(String.valueOf(game.getScore().getAway()));

            ((TextView) convertView.findViewById(R.id.listitem_score_away_name)).setText(game.getAway().getTeamName().getShortName());

            ((TextView) convertView.findViewById(R.id.listitem_score_date)).setText(formatDate(game.getGameDateTime()));

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent)
        {
            String strHeaderValue;

            if(convertView == null)
            {
                // Reuses the schedule header layout, which provides listheader_textview.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listheader_schedule, parent, false);
            }

            // With no items there is no game to read, so the current month labels the header.
            if(getCount() == 0)
            {
                strHeaderValue = getMonthFromDate(Calendar.getInstance());
            }
            else
            {
                strHeaderValue = getMonthFromDate(getItem(position).getGameDateTime());
            }

            ((TextView) convertView.findViewById(R.id.listheader_textview)).setText(strHeaderValue);

            return convertView;
        }

        @Override
        public long getHeaderId(int position)
        {
            // Returning 0 for an empty adapter matches the current-month fallback in
            // getHeaderView.
            return (getCount() == 0) ? 0 : getIDFromDate(getItem(position).getGameDateTime());
        }

    }
}
