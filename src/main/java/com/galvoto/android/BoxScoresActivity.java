/*
 * Shows one match in two passes. onCreate fills in the team names, the score and the date right
 * away from provider.getGame. It then shows progress and hands this activity to
 * provider.getBoxScore. When the teams arrive in onBoxScoreUpdated, progress is hidden, and
 * addEvents and addEvent append one TextView per goal and per card to the home and away columns.
 * Both column layouts are looked up once in onCreate and kept in fields so that the callback can
 * reach them.
 */
package com.galvoto.android;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.model.Card;
import com.galvoto.android.model.Goal;
import com.galvoto.android.model.Team;
import com.galvoto.android.realm.Game;
import com.galvoto.android.widgets.DynamoActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * One played match, by the "id" extra: the teams, score and date from the cache, then each team's
 * goals and cards from the box score feed.
 */
public class BoxScoresActivity extends DynamoActivity
{
    private LinearLayout homeEvents;
    private LinearLayout awayEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        homeEvents = (LinearLayout) findViewById(R.id.box_scores_home_events);
        awayEvents = (LinearLayout) findViewById(R.id.box_scores_away_events);

        // A missing extra gives 0, which is passed to getGame like any other id. When getGame
        // returns null, the header views keep whatever text the layout gives them.
        long id = getIntent().getLongExtra("id", 0);
        DynamoDataProvider provider = new DynamoDataProvider(this);

        Game game = provider.getGame(id);
        if (game != null)
        {
            ((TextView) findViewById(R.id.box_scores_home_name)).setText(game.getHome().getTeamName().getShortName());
            ((TextView) findViewById(R.id.box_scores_away_name)).setText(game.getAway().getTeamName().getShortName());
            ((TextView) findViewById(R.id.box_scores_home_score)).setText(String.valueOf(game.getScore().getHome()));
            ((TextView) findViewById(R.id.box_scores_away_score)).setText(String.valueOf(game.getScore().getAway()));

            // Formats the date as day, upper-case short US month, then year. A kick-off on 26
            // August 2015 shows as "26 AUG 2015", and the day has no zero padding.
            Calendar date = game.getGameDateTime();
            ((TextView) findViewById(R.id.box_scores_date)).setText(date.get(Calendar.DAY_OF_MONTH) + " "
                    + date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US) + " " + date.get(Calendar.YEAR));
        }

        // The spinner is hidden only in onBoxScoreUpdated, so that override has to be reached on a
        // failed fetch too, or the spinner stays up.
        showProgress();
        provider.getBoxScore(id, this);
    }

    /**
     * Both teams are null when the fetch failed; the match stays shown without events.
     */
    @Override
    public void onBoxScoreUpdated(Team home, Team away)
    {
        hideProgress();
        addEvents(homeEvents, home);
        addEvents(awayEvents, away);
    }

    private void addEvents(LinearLayout events, Team team)
    {
        // A null team, as after a failed fetch, adds nothing and leaves the column as laid out.
        if (team == null)
        {
            return;
        }

        // All goals go in before any card, so each column lists goals first and then cards, each
        // group in the order of its list, not merged by minute.
        for (Goal goal : team.getGoals())
        {
            addEvent(events, getString(R.string.box_score_goal, goal.getMinuteMark(), goal.getName()));
        }

        for (Card card : team.getCards())
        {
            // Red is tested before second yellow, and second yellow before yellow, so a card that
            // reports several of these gets the most severe label. A card that reports none maps
            // to 0.
            int format = card.isRedCard() ? R.string.box_score_red
                    : card.isDoubleYellowCard() ? R.string.box_score_second_yellow
                    : card.isYellowCard() ? R.string.box_score_yellow
                    : 0;
            // A card of no known kind (format 0) is skipped, so getString is never called with 0.
            if (format != 0)
            {
                addEvent(events, getString(format, card.getMinuteMark(), card.getName()));
            }
        }
    }

    private void addEvent(LinearLayout events, String text)
    {
        // Each event is a plain TextView built in code with opaque dark grey text, appended at the
        // bottom of its column.
        TextView tv = new TextView(this);
        tv.setTextColor(0xFF222222);
        tv.setText(text);
        events.addView(tv);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_box_scores;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "BOX SCORE";
    }

    @Override
    protected int getActionBarView()
    {
        return R.layout.actionbar_with_logo;
    }

    @Override
    protected boolean displayHomeAsUp()
    {
        return true;
    }
}
