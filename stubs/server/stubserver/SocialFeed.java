/*
 * Stand-in for the social feed, com.galvoto.android.api.InstaChaiApiService. Answers in the keys of
 * the app's models (model.InstaImageResponse with realm.InstaImage, realm.Tweet with TweetUser,
 * model.PlayerImageEndpoint), from social.json:
 *   {playerImagesEndpoint,
 *    instagram {account: [{id, creationDate (ISO-8601), standard, low, thumb, caption,
 *                          location{id, latitude, longitude, locationName}}]},
 *    twitterLists {"account/list": [member screen names]},
 *    tweets [{createdAt, text, user{screenName, displayName, profileImageUrl}}]}
 * A timeline holds the tweets whose user is that account; a list the tweets of its members.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.load;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.toSeconds;

class SocialFeed implements StubServer.Api {
    private final JsonObject data;

    SocialFeed(File dataDir) {
        data = load(dataDir, "social.json", new JsonObject()).getAsJsonObject();
    }

    @Override
    public JsonElement serve(StubServer.Request r) {
        String[] p = r.segments;
        if (r.is("GET", 3) && p[0].equals("instagram") && p[2].equals("feed")) {
            JsonObject accounts = section("instagram");
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject image : objects(accounts.get(p[1]))) {
                JsonObject copy = copy(image);
                toSeconds(copy, "creationDate");
                images.add(copy);
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", images.size());
            response.add("images", array(images));
            return response;
        }
        if (r.is("GET", 4) && p[0].equals("twitter") && p[1].equals("list")) {
            JsonElement members = section("twitterLists").get(p[2] + "/" + p[3]);
            if (members == null) {
                throw notFound("twitter list " + p[2] + "/" + p[3]);
            }
            List<String> names = new ArrayList<>();
            for (JsonElement name : members.getAsJsonArray()) {
                names.add(name.getAsString().toLowerCase());
            }
            return tweetsBy(names);
        }
        if (r.is("GET", 3) && p[0].equals("twitter") && p[1].equals("timeline")) {
            List<String> names = new ArrayList<>();
            names.add(p[2].toLowerCase());
            return tweetsBy(names);
        }
        if (r.is("GET", 2) && p[0].equals("player") && p[1].equals("endpoint")) {
            if (!data.has("playerImagesEndpoint")) {
                throw notFound("player images endpoint");
            }
            JsonObject response = new JsonObject();
            response.add("endpoint", data.get("playerImagesEndpoint"));
            return response;
        }
        throw notFound("path " + r.path);
    }

    private JsonObject section(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    private JsonArray tweetsBy(List<String> screenNames) {
        JsonArray tweets = new JsonArray();
        for (JsonObject tweet : objects(data.get("tweets"))) {
            String author = tweet.getAsJsonObject("user").get("screenName").getAsString().toLowerCase();
            if (screenNames.contains(author)) {
                tweets.add(tweet);
            }
        }
        return tweets;
    }
}
