/*
 * Shows upcoming games grouped under sticky month headers. onActivityCreated finds the list and
 * empty views in the activity's layout, attaches SchedulesAdapter and requests Game data.
 * scheduleUpdateListener keeps only games later than the current moment and switches between the
 * list and the empty view. Each row's background reflects home or away and position parity, and
 * the row shows the opponent's logo, name, date and venue. Header ids group rows by calendar
 * month. Tapping a row opens BrowserActivity with no extras.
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
import java.util.TimeZone;

public class SchedulesFragment extends SherlockFragment
{
	private SchedulesAdapter mAdapter;
	private StickyListHeadersListView listView;
	/**
	 * listView and emptyView are toggled together so that exactly one of them is visible after
	 * each final update.
	 */
	private TextView emptyView;

	/**
	 * Called by the provider, possibly several times; furtherUpdating true means more updates may
	 * follow.
	 */
	private DynamoDataProvider.DynamoUpdateListener<Game> scheduleUpdateListener = 
	new DynamoDataProvider.DynamoUpdateListener<Game>()
	{
		@Override
		public void onUpdate(List<Game> games, boolean furtherUpdating)
		{
			if(! isAdded()) return;
			if(games == null || games.size() == 0)
			{
				// An empty result with more updates to come is ignored, leaving the current
				// content; only a final empty result shows schedule_error.
				if(! furtherUpdating)
				{
					emptyView.setText(getString(R.string.schedule_error));
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				mAdapter.clear();

				// Taken once per update, so every game in this pass is compared against the same
				// instant; games keep the provider's order.
				Calendar todayDate = Calendar.getInstance();
				for(Game game : games)
				{
					// Add to the adapter if it's > today
					if(game.getGameDateTime().after(todayDate))
					{
						mAdapter.add(game);
					}
				}

				mAdapter.notifyDataSetChanged();

				// Every game was in the past: the season-over text is shown with the current year,
				// and Linkify turns any web address in it into a link.
				if (mAdapter.getCount() == 0)
				{
					emptyView.setText(getString(R.string.season_over_schedule, DateUtils.getCurrentYear()));
					Linkify.addLinks(emptyView, Linkify.WEB_URLS);
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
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
		// Both lookups go through the activity, not the fragment's own view, so they find these
		// ids anywhere in the activity's layout.
		emptyView = (TextView) getActivity().findViewById(R.id.fragment_sticky_empty);

		mAdapter = new SchedulesAdapter(getActivity());
		listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tapped game is not passed on; BrowserActivity starts with no extras.
                Intent i = new Intent(getActivity(),BrowserActivity.class);
                startActivity(i);
            }
        });

		DynamoDataProvider schedulesProvider = new DynamoDataProvider(getActivity());

			// An exception from the request is swallowed, so the list stays empty and the empty
			// view is left unchanged.
			try
			{
				schedulesProvider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, scheduleUpdateListener, Game.class);
			}
			catch(Exception e)
			{

			}
	}

	/**
	 * Builds day, short month, 12-hour time, AM/PM and the default zone's short name; for example,
	 * 3:05 PM on 7 March gives "7 MAR - 03:05PM" followed by the zone abbreviation.
	 */
	private static String convertDateToString(Calendar cal)
	{
		String month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.HOUR runs from 0 to 11, so single digits get a leading zero, e.g. 3 becomes
		// "03".
		String hour = cal.get(Calendar.HOUR) < 10 ? "0" + String.valueOf(cal.get(Calendar.HOUR)) : String.valueOf(cal.get(Calendar.HOUR));
		String minutes = cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) + "" : cal.get(Calendar.MINUTE) + "";
		String ampm = cal.getDisplayName(Calendar.AM_PM, Calendar.LONG, Locale.US);
		// HOUR is 0 from noon to 12:59 PM, so PM times in that hour show "12" instead of "00"; AM
		// times in the same hour keep "00".
		hour = (ampm.equalsIgnoreCase("PM") && cal.get(Calendar.HOUR) == 0) ? "12" : hour;

		// The zone abbreviation uses its daylight form only when the game's own time falls in
		// daylight time.
		boolean isDST = TimeZone.getDefault().inDaylightTime(cal.getTime());
		String timezone = TimeZone.getDefault().getDisplayName(isDST, TimeZone.SHORT);

		return day + " " + month + " - " + hour + ":" + minutes + ampm + " " + timezone;
	}

	/**
	 * Header label such as "MARCH 2024", built from the full month name in upper case.
	 */
	private static String getMonthFromDate(Calendar iDate)
	{
		String month = iDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase(Locale.US);
		int year = iDate.get(Calendar.YEAR);

		return month + " " + year;
	}

	/**
	 * The months since year 0 are used as the header id; for example MARCH 2024 gives
	 * 2024 * 12 + 2. Rows of the same month get the same id, so they share one sticky header.
	 */
	private static int getIDFromDate(Calendar iDate)
	{
		return iDate.get(Calendar.YEAR) * 12 + iDate.get(Calendar.MONTH);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		FlurryAgent.logEvent("ScheduleEvent");
	}

	private class SchedulesAdapter extends ArrayAdapter<Game> implements StickyListHeadersAdapter
	{
		public SchedulesAdapter(Context context)
		{
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_schedule, parent, false);
			}

			Game game = getItem(position);

			// A game counts as a home game when the home team's Opta id equals 1897; the logo and
			// name below then come from whichever team is the opponent.
			boolean isHomeGame = game.getHome().getOptaId() == 1897;

			if(isHomeGame)
			{
				// There are four backgrounds: home or away, each alternating between even and odd
				// positions.
				convertView.setBackgroundResource((position % 2 == 0) ? R.drawable.bg_homegame_even : R.drawable.bg_homegame_odd);
			}
			else
			{
				convertView.setBackgroundResource((position % 2 == 0) ? R.drawable.bg_awaygame_even : R.drawable.bg_awaygame_odd);
			}

			// Loads the opponent's logo resized to logo_width_height and centred inside;
			// league_concacaf replaces it if the load fails.
			Picasso.with(getActivity()).load(isHomeGame ? game.getAway().getLogo().getOriginal() : game.getHome().getLogo().getOriginal()).error(R.drawable.league_concacaf)
					.resizeDimen(R.dimen.logo_width_height, R.dimen.logo_width_height).centerInside().into(((ImageView) convertView.findViewById(R.id.listitem_schedule_teamlogo)));

			((TextView) convertView.findViewById(R.id.listitem_schedule_date)).setText(convertDateToString(game.getGameDateTime()));

			((TextView) convertView.findViewById(R.id.listitem_schedule_location)).setText(game.getVenue().getName());

			((TextView) convertView.findViewById(R.id.listitem_schedule_teamname))
					.setText(isHomeGame ? game.getAway().getTeamName().getShortName() : game.getHome().getTeamName().getShortName());

			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent)
		{
			String strHeaderValue;

			if(convertView == null)
			{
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
