/*
 * Robolectric tests cover SeasonActivity's schedule, scores and standings tabs and
 * BoxScoresActivity, over teams and match or standings JSON served through Feeds. Each test serves
 * its files, open(tab) builds the activity on that tab and waits for rows or the empty view, and
 * row reads one row from the sticky list's adapter. Feeds.date places matches behind or ahead of
 * now by the sign of its argument, as the schedule and scores counts show. AsyncTasks run inline,
 * except in the last test, which holds them so it can switch tabs first.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvoto.android.realm.Game;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The season tabs and the box score, opened as the side menu and a score row open them, on the test's own feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonScreensTest {
    /**
     * Matches name teams by optaId, so the club is 1897 (id 1) and the other side is 2; rows show
     * their short names, Club and Rivals. The standings feed also names a team 5 that is not
     * listed here.
     */
    private static final String TEAMS = "[{'id': 1, 'optaId': 1897, 'name': {'short': 'Club'}, 'logo': {'original': 'L'}},"
            + " {'id': 2, 'optaId': 2, 'name': {'short': 'Rivals'}, 'logo': {'original': 'L'}}]";

    private Activity season;
    private StickyListHeadersListView list;
    private TextView empty;

    @BeforeClass
    public static void startFeeds() throws Exception {
        Feeds.start();
    }

    @AfterClass
    public static void stopFeeds() {
        Feeds.stop();
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A match: 'id, date, home optaId, away optaId' and, when played, its goals and bookings. */
    private static String match(int id, String date, int home, int away, String events) {
        // events is spliced in before the closing brace, so it must be empty or start with a
        // comma.
        return "{'id': " + id + ", 'date': '" + date + "', 'venue': 'Park', 'home': " + home + ", 'away': " + away + events + "}";
    }

    private void open(int tab) throws Exception {
        season = Robolectric.buildActivity(SeasonActivity.class, new Intent().putExtra("tab", tab)).setup().get();
        list = (StickyListHeadersListView) season.findViewById(R.id.fragment_sticky_listview);
        empty = (TextView) season.findViewById(R.id.fragment_sticky_empty);
        // Ending on either rows or a visible empty view lets the empty-feed cases return too.
        Feeds.await(() -> list.getAdapter().getCount() > 0 || empty.getVisibility() == View.VISIBLE);
    }

    private View row(int position) {
        // The sticky list's adapter draws rows inside the wrapped ListView, which is passed as the
        // parent.
        return list.getAdapter().getView(position, null, list.getWrappedList());
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleListsUpcomingMatchesUnderMonthHeadersStripedByHomeAndAway() throws Exception {
        // Match 1 is in the past. Matches 2 and 3 are club home games ahead, and 4 is an away game
        // ahead, with Rivals at home.
        Feeds.serve("teams.json", TEAMS, "matches.json", "[" + match(1, Feeds.date(-0.5), 1897, 2, "") + ","
                + match(2, Feeds.date(0.2), 1897, 2, "") + "," + match(3, Feeds.date(0.4), 1897, 2, "") + ","
                + match(4, Feeds.date(0.6), 2, 1897, "") + "]");
        open(SeasonActivity.TAB_SCHEDULE);

        StickyListHeadersAdapter adapter = list.getAdapter();
        // Three rows: the past match 1 is left out of the schedule.
        assertEquals(3, adapter.getCount());
        // Stripes follow the row position (even, odd, even for rows 0, 1, 2), while home or away
        // picks the drawable family. Row 2 is the away match, hence bg_awaygame_even.
        int[] backgrounds = {R.drawable.bg_homegame_even, R.drawable.bg_homegame_odd, R.drawable.bg_awaygame_even};
        for (int i = 0; i < 3; i++) {
            View row = row(i);
            assertEquals("Rivals", text(row, R.id.listitem_schedule_teamname));
            assertEquals(color(season.getDrawable(backgrounds[i])), color(row.getBackground()));
            Calendar date = ((Game) adapter.getItem(i)).getGameDateTime();
            // Each header shows the full month name in US capitals plus the year, taken from that
            // game's own date.
            assertEquals(date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase(Locale.US) + " "
                    + date.get(Calendar.YEAR), text(adapter.getHeaderView(i, null, list), R.id.listheader_textview));
        }
        // The away match, the latest, comes last, so rows run in date order.
        assertEquals(4, ((Game) adapter.getItem(2)).getId());

        list.getWrappedList().performItemClick(row(0), 0, 0);
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(season).getNextStartedActivity()).setup().get();
        // A schedule row opens BrowserActivity on the schedule_url string rather than on the match
        // itself.
        assertEquals(season.getString(R.string.schedule_url), shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());

        Feeds.serve("teams.json", TEAMS, "matches.json", "[" + match(1, Feeds.date(-0.5), 1897, 2, "") + "]");
        open(SeasonActivity.TAB_SCHEDULE);
        // With only a past match, the list is hidden and the empty text names the current year and
        // holds exactly one link.
        assertTrue(empty.getText().toString().contains(String.valueOf(DateUtils.getCurrentYear())));
        assertEquals(1, ((Spanned) empty.getText()).getSpans(0, empty.length(), URLSpan.class).length);
        assertEquals(View.GONE, list.getVisibility());
    }

    private static int color(android.graphics.drawable.Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void scoresListPlayedMatchesNewestFirstAndARowOpensItsBoxScore() throws Exception {
        // One goal per side and three bookings: a yellow and a second yellow for the same home
        // player, and a straight red for an away player.
        String goals = ", 'goals': [{'side': 'home', 'player': {'first': 'Ann', 'last': 'Lee'}, 'time': 12},"
                + " {'side': 'away', 'player': {'first': 'Bo', 'last': 'Ray'}, 'time': 80}], 'bookings': ["
                + "{'side': 'home', 'player': {'first': 'Cy', 'last': 'Dee'}, 'cardType': 'Yellow', 'time': 30},"
                + "{'side': 'home', 'player': {'first': 'Cy', 'last': 'Dee'}, 'cardType': 'SecondYellow', 'time': 70},"
                + "{'side': 'away', 'player': {'first': 'Di', 'last': 'Fox'}, 'cardType': 'StraightRed', 'time': 44}]";
        // Match 1 is played with Rivals at home and no goals. Match 2 is the club's home game with
        // the events above. Match 3 lies ahead and has no goals key.
        Feeds.serve("teams.json", TEAMS, "matches.json", "[" + match(1, Feeds.date(-0.6), 2, 1897, ", 'goals': []") + ","
                + match(2, Feeds.date(-0.3), 1897, 2, goals) + "," + match(3, Feeds.date(0.5), 1897, 2, "") + "]");
        open(SeasonActivity.TAB_SCORES);

        // Only the two played matches are listed; the future match 3 is not.
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(0);
        // Newest first, so row 0 is match 2, and one goal per side gives 1 1.
        assertEquals("Club 1 1 Rivals", text(newest, R.id.listitem_score_home_name) + " " + text(newest, R.id.listitem_score_home_score)
                + " " + text(newest, R.id.listitem_score_away_score) + " " + text(newest, R.id.listitem_score_away_name));
        assertEquals("Rivals", text(row(1), R.id.listitem_score_home_name));

        list.getWrappedList().performItemClick(newest, 0, 0);
        Intent intent = shadowOf(season).getNextStartedActivity();
        Activity box = Robolectric.buildActivity(BoxScoresActivity.class, intent).setup().get();
        ViewGroup home = (ViewGroup) box.findViewById(R.id.box_scores_home_events);
        ViewGroup away = (ViewGroup) box.findViewById(R.id.box_scores_away_events);
        // The event lists fill only after the box score loads, so reading them before this wait
        // could find them empty.
        Feeds.await(() -> home.getChildCount() > 0);
        assertEquals("Club 1 1 Rivals", text(box, R.id.box_scores_home_name) + " " + text(box, R.id.box_scores_home_score)
                + " " + text(box, R.id.box_scores_away_score) + " " + text(box, R.id.box_scores_away_name));
        // Each side lists its goals before its bookings rather than by minute: away shows 80' Goal
        // before 44' Red card. The card types Yellow, SecondYellow and StraightRed read Yellow
        // card, Second yellow and Red card.
        assertEquals("12' Goal: Ann Lee|30' Yellow card: Cy Dee|70' Second yellow: Cy Dee", events(home));
        assertEquals("80' Goal: Bo Ray|44' Red card: Di Fox", events(away));

        // The box score feed fails: the match stays, with no events.
        Feeds.serve();
        // Same intent with nothing served: the toast appears, the club name still shows, and no
        // events are added.
        box = Robolectric.buildActivity(BoxScoresActivity.class, intent).setup().get();
        Feeds.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(season.getString(R.string.could_not_fetch_box_scores), ShadowToast.getTextOfLatestToast());
        assertEquals("Club", text(box, R.id.box_scores_home_name));
        assertEquals(0, ((ViewGroup) box.findViewById(R.id.box_scores_home_events)).getChildCount());

        // Only an upcoming match: the scores tab shows the pre_season_score text and hides the
        // list.
        Feeds.serve("teams.json", TEAMS, "matches.json", "[" + match(3, Feeds.date(0.5), 1897, 2, "") + "]");
        open(SeasonActivity.TAB_SCORES);
        assertEquals(season.getString(R.string.pre_season_score), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String events(ViewGroup events) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < events.getChildCount(); i++) {
            text.append(i > 0 ? "|" : "").append(((TextView) events.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void standingsListBothConferencesWithTheClubSelected() throws Exception {
        // East holds team 2 at 3-1-0 (won-drawn-lost); West holds the club at 1-2-3 and team 5 at
        // 0-0-1.
        Feeds.serve("teams.json", TEAMS, "standings.json", "[{'season': " + DateUtils.getCurrentYear() + ", 'groups': ["
                + "{'name': 'East', 'records': [{'team': 2, 'won': 3, 'drawn': 1, 'lost': 0}]},"
                + "{'name': 'West', 'records': [{'team': 1897, 'won': 1, 'drawn': 2, 'lost': 3}, {'team': 5, 'won': 0, 'drawn': 0, 'lost': 1}]}]}]");
        open(SeasonActivity.TAB_STANDINGS);

        StickyListHeadersAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        String shown = "";
        for (int i = 0; i < 3; i++) {
            View row = row(i);
            TextView name = (TextView) row.findViewById(R.id.listitem_standing_teamname);
            shown += text(adapter.getHeaderView(i, null, list), R.id.listheader_standing_name) + " " + adapter.getHeaderId(i) + ": "
                    + text(row, R.id.listitem_standing_games) + " " + text(row, R.id.listitem_standing_wins) + " "
                    + text(row, R.id.listitem_standing_losses) + " " + text(row, R.id.listitem_standing_ties) + " "
                    + text(row, R.id.listitem_standing_points) + (name.isSelected() ? " selected" : "") + "|";
        }
        // Columns are games, wins, losses, ties and points, with games = won+drawn+lost and points
        // = 3×won+drawn. The club has 1+2+3 = 6 games and 3+2 = 5 points; Rivals have 3+1+0 = 4
        // games and 9+1 = 10 points. West, header id 1, comes before East, id 0, and only the
        // club's name is selected.
        assertEquals("West 1: 6 1 3 2 5 selected|West 1: 1 0 1 0 0|East 0: 4 3 0 1 10|", shown);
    }

    @Test
    public void aTabLeftBeforeItsFeedFailsDropsTheLateUpdate() throws Exception {
        // Both tab orders are tried. The first tab's fetches are held, the tab is switched, and
        // then the failing fetches run; the screen must still show its empty view.
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Feeds.serve();
        for (int[] tabs : new int[][]{{SeasonActivity.TAB_SCORES, SeasonActivity.TAB_STANDINGS}, {SeasonActivity.TAB_STANDINGS, SeasonActivity.TAB_SCORES}}) {
            SeasonActivity screen = Robolectric.buildActivity(SeasonActivity.class, new Intent().putExtra("tab", tabs[0])).setup().get();
            screen.getSupportActionBar().setSelectedNavigationItem(tabs[1]);
            Feeds.runHeld(fetches);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_sticky_empty).getVisibility());
        }
    }
}
