/*
 * Stand-in for the club's match/news feed, com.galvoto.android.api.MLSApiService. Answers in the
 * keys of the app's models (com.galvoto.android.realm.* and com.galvoto.android.model.*: Game,
 * Team, BoxScore, Player, NewsArticle, FeaturedNewsArticle, Video, Standing), from these files:
 *   teams.json     [{id, optaId, name{full, short, abbreviation}, logo{original, ...}}]
 *   matches.json   [{id, date (ISO-8601), period, venue (name), home, away (team optaIds),
 *                    broadcastPartners[], goals[{side, player{first, last}, time}],
 *                    bookings[{side, player{first, last}, cardType, time}]}]; a match with a goals
 *                    array has been played and gets a score counted from its goals
 *   players.json   [{id, clubId, optaId, name{first, last}, jerseyNumber, position, height, weight,
 *                    headshot{...}, birth{...}, bio}]
 *   articles.json  [{id, title{full, short, sub}, body, updatedDate (ISO-8601), featuredPosition
 *                    (above 0 when featured), image{...}, webpageUrl}]
 *   videos.json    [{id, title{...}, updatedDate (ISO-8601), image{...}, assets{distribution, ...}}]
 *   standings.json [{season (year), groups[{name, records[{team (optaId), won, drawn, lost}]}]}];
 *                    played and points are counted and the records sorted by points
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.id;
import static stubserver.StubServer.load;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.toSeconds;

class ClubFeed implements StubServer.Api {
    private final Map<Long, JsonObject> teams = new HashMap<>();
    private final List<JsonObject> matches;
    private final List<JsonObject> players;
    private final List<JsonObject> articles;
    private final List<JsonObject> videos;
    private final List<JsonObject> standings;

    ClubFeed(File dataDir) {
        for (JsonObject team : objects(load(dataDir, "teams.json", new JsonArray()))) {
            teams.put(team.get("optaId").getAsLong(), team);
        }
        matches = objects(load(dataDir, "matches.json", new JsonArray()));
        players = objects(load(dataDir, "players.json", new JsonArray()));
        articles = objects(load(dataDir, "articles.json", new JsonArray()));
        videos = objects(load(dataDir, "videos.json", new JsonArray()));
        standings = objects(load(dataDir, "standings.json", new JsonArray()));
    }

    @Override
    public JsonElement serve(StubServer.Request r) {
        String[] p = r.segments;
        if (r.is("GET", 1) && p[0].equals("matches")) {
            String season = r.param("season");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject match : matches) {
                JsonObject game = game(match, new ArrayList<String>());
                if (season == null || year(game.get("date").getAsLong()) == Integer.parseInt(season)) {
                    list.add(game);
                }
            }
            return array(list);
        }
        if (r.is("GET", 2) && p[0].equals("matches")) {
            return game(find(matches, id(p[1]), "match"), r.params("include"));
        }
        if (r.is("GET", 1) && p[0].equals("players")) {
            String club = r.param("clubid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject player : players) {
                if (club == null || club.equals(player.get("clubId").getAsString())) {
                    list.add(player(player, false));
                }
            }
            return array(list);
        }
        if (r.is("GET", 2) && p[0].equals("players")) {
            return player(find(players, id(p[1]), "player"), r.params("include").contains("bio"));
        }
        if (r.is("GET", 1) && p[0].equals("articles")) {
            boolean featuredOnly = "featured".equals(r.param("mode"));
            boolean withBody = r.params("include").contains("body");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject article : articles) {
                JsonElement position = article.get("featuredPosition");
                if (!featuredOnly || (position != null && position.getAsInt() > 0)) {
                    JsonObject copy = copy(article);
                    toSeconds(copy, "updatedDate");
                    if (!withBody) {
                        copy.remove("body");
                    }
                    list.add(copy);
                }
            }
            return array(newestFirst(list));
        }
        if (r.is("GET", 1) && p[0].equals("videos")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject video : videos) {
                JsonObject copy = copy(video);
                toSeconds(copy, "updatedDate");
                list.add(copy);
            }
            return array(newestFirst(list));
        }
        if (r.is("GET", 1) && p[0].equals("standings")) {
            String season = r.param("season");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject standing : standings) {
                if (season == null || season.equals(standing.get("season").getAsString())) {
                    list.add(standing(standing));
                }
            }
            return array(list);
        }
        throw notFound("path " + r.path);
    }

    private static JsonObject find(List<JsonObject> list, long id, String what) {
        for (JsonObject object : list) {
            if (object.get("id").getAsLong() == id) {
                return object;
            }
        }
        throw notFound(what + " " + id);
    }

    private static int year(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC).getYear();
    }

    /** A Game; each side gets its goals or bookings when include names "home.goals" and so on. */
    private JsonObject game(JsonObject match, List<String> include) {
        JsonObject game = new JsonObject();
        game.add("id", match.get("id"));
        game.add("date", match.get("date"));
        toSeconds(game, "date");
        game.add("period", match.get("period"));
        JsonObject venue = new JsonObject();
        venue.add("name", match.get("venue"));
        game.add("venue", venue);
        if (match.has("broadcastPartners")) {
            game.add("broadcastPartners", match.get("broadcastPartners"));
        }
        JsonObject score = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            long optaId = match.get(side).getAsLong();
            JsonObject team = teams.containsKey(optaId) ? copy(teams.get(optaId)) : new JsonObject();
            team.addProperty("optaId", optaId);
            JsonArray goals = events(match, "goals", side);
            if (include.contains(side + ".goals")) {
                team.add("goals", goals);
            }
            if (include.contains(side + ".bookings")) {
                team.add("bookings", events(match, "bookings", side));
            }
            score.addProperty(side, goals.size());
            game.add(side, team);
        }
        if (match.has("goals")) {
            game.add("score", score);
        }
        return game;
    }

    /** The goals or bookings of one side, with the player as model.Player reads it. */
    private static JsonArray events(JsonObject match, String kind, String side) {
        JsonArray list = new JsonArray();
        for (JsonObject event : objects(match.get(kind))) {
            if (event.get("side").getAsString().equals(side)) {
                JsonObject copy = copy(event);
                copy.remove("side");
                JsonObject player = new JsonObject();
                player.add("name", event.get("player"));
                copy.add("player", player);
                list.add(copy);
            }
        }
        return list;
    }

    private static JsonObject player(JsonObject player, boolean withBio) {
        JsonObject copy = copy(player);
        if (!withBio) {
            copy.remove("bio");
        }
        return copy;
    }

    private JsonObject standing(JsonObject data) {
        JsonObject season = new JsonObject();
        season.addProperty("id", data.get("season").getAsString());
        JsonArray groups = new JsonArray();
        for (JsonObject group : objects(data.get("groups"))) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject row : objects(group.get("records"))) {
                int won = row.get("won").getAsInt();
                int drawn = row.get("drawn").getAsInt();
                int lost = row.get("lost").getAsInt();
                long optaId = row.get("team").getAsLong();
                JsonObject club = new JsonObject();
                club.addProperty("id", teams.containsKey(optaId) ? teams.get(optaId).get("id").getAsLong() : 0);
                club.addProperty("optaId", optaId);
                JsonObject record = new JsonObject();
                record.addProperty("won", won);
                record.addProperty("lost", lost);
                record.addProperty("drawn", drawn);
                record.addProperty("points", 3 * won + drawn);
                record.addProperty("played", won + drawn + lost);
                record.add("team", club);
                records.add(record);
            }
            records.sort(Comparator.comparingInt((JsonObject o) -> -o.get("points").getAsInt()));
            JsonObject copy = new JsonObject();
            copy.add("name", group.get("name"));
            copy.add("records", array(records));
            groups.add(copy);
        }
        JsonObject standing = new JsonObject();
        standing.add("season", season);
        standing.add("groups", groups);
        return standing;
    }

    /** The feed lists news and videos newest first, as the app's cache reads them back. */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> -o.get("updatedDate").getAsLong()));
        return list;
    }
}
