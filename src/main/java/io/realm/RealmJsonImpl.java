/*
 * Fills a Realm model object from JSON by working out the object's model class name and handing
 * the object to that class's proxy. There are two entry points, one for an org.json JSONObject
 * tree and one for an Android JsonReader stream. Both derive the class name the same way and walk
 * the same chain of name comparisons over the same 27 model classes. The proxy then sets the
 * fields on the object passed in, so nothing new is returned. A class that matches no branch stops
 * the call with a RealmException before any field is touched.
 */
package io.realm;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so an instance holds no state between calls. Each call depends only on the object
 * and the JSON passed in. A model class added to only one of the two chains would be accepted for
 * one input form and rejected for the other.
 */
class RealmJsonImpl implements io.realm.internal.RealmJson {

    /**
     * Field rules such as skipping null or absent keys, or creating linked elements, live in each
     * proxy's own populateUsingJsonObject, not here.
     */
    @Override
    public <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json) throws JSONException {
        // An object attached to a Realm is an instance of a proxy subclass, so the model class is
        // its superclass. For example, an attached object of RosterConfigRealmProxy yields
        // RosterConfig. A standalone object is the model class itself, so its own name is used. A
        // standalone instance of some other subclass of a model class would produce a name that
        // matches no branch.
        String modelClassName = obj.realm != null ? obj.getClass().getSuperclass().getName() : obj.getClass().getName();
        // Exact string equality on fully qualified names is tested branch by branch, and the first
        // match wins. A class near the end of the chain, such as Player, costs up to 27
        // comparisons.
        if (modelClassName.equals(com.galvoto.android.realm.Assets.class.getName())) {
            // The cast succeeds because the matched name means obj is either this model class or
            // its proxy subclass.
            AssetsRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Assets)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Game.class.getName())) {
            GameRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Game)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.NewsArticle.class.getName())) {
            NewsArticleRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.NewsArticle)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.RosterConfig.class.getName())) {
            // For RosterConfig, the proxy also builds ExcludedPlayer elements and fills each
            // through ExcludedPlayerRealmProxy. A single call here can therefore populate nested
            // objects.
            RosterConfigRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.RosterConfig)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.InstaImage.class.getName())) {
            InstaImageRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.InstaImage)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.TeamName.class.getName())) {
            TeamNameRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.TeamName)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingRecord.class.getName())) {
            StandingRecordRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.StandingRecord)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Venue.class.getName())) {
            VenueRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Venue)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Score.class.getName())) {
            ScoreRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Score)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.PlayerBirth.class.getName())) {
            PlayerBirthRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.PlayerBirth)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Tweet.class.getName())) {
            TweetRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Tweet)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.PlayerName.class.getName())) {
            PlayerNameRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.PlayerName)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.InstaImageLocation.class.getName())) {
            InstaImageLocationRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.InstaImageLocation)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.TweetUser.class.getName())) {
            TweetUserRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.TweetUser)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Image.class.getName())) {
            ImageRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Image)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.SocialConfig.class.getName())) {
            SocialConfigRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.SocialConfig)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.ExcludedPlayer.class.getName())) {
            ExcludedPlayerRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.ExcludedPlayer)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.MobileAppConfig.class.getName())) {
            MobileAppConfigRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.MobileAppConfig)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Standing.class.getName())) {
            StandingRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Standing)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Video.class.getName())) {
            VideoRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Video)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingSeason.class.getName())) {
            StandingSeasonRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.StandingSeason)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Title.class.getName())) {
            TitleRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Title)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingGroup.class.getName())) {
            StandingGroupRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.StandingGroup)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Team.class.getName())) {
            TeamRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Team)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingClub.class.getName())) {
            StandingClubRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.StandingClub)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.FeaturedNewsArticle.class.getName())) {
            FeaturedNewsArticleRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.FeaturedNewsArticle)obj, json);
        } else if (modelClassName.equals(com.galvoto.android.realm.Player.class.getName())) {
            // Player is the last class tested, so this branch runs only after every earlier name
            // has failed to match.
            PlayerRealmProxy.populateUsingJsonObject((com.galvoto.android.realm.Player)obj, json);
        } else {
            // Reached when the derived name matches none of the listed model classes. The message
            // carries the name that was tried, which shows whether the proxy-or-standalone choice
            // picked the expected class.
            throw new io.realm.exceptions.RealmException("Could not find the generated proxy class for " + modelClassName);
        }
    }

    /**
     * Same dispatch as the JSONObject method, but the proxy pulls tokens from the shared reader.
     * The reader's position after the call therefore depends on the proxy consuming exactly one
     * JSON object.
     */
    @Override
    public <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader) throws IOException{
        // Uses the same rule as the JSONObject path. Attached objects resolve through
        // getSuperclass, and standalone objects resolve through their own class.
        String modelClassName = obj.realm != null ? obj.getClass().getSuperclass().getName() : obj.getClass().getName();
        // Dispatch order and matching mirror the JSONObject method, so a class is resolved
        // identically by both input forms.
        if (modelClassName.equals(com.galvoto.android.realm.Assets.class.getName())) {
            AssetsRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Assets)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Game.class.getName())) {
            GameRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Game)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.NewsArticle.class.getName())) {
            NewsArticleRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.NewsArticle)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.RosterConfig.class.getName())) {
            // RosterConfigRealmProxy calls beginObject itself. The reader must therefore sit just
            // before the object's opening brace, not inside it.
            RosterConfigRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.RosterConfig)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.InstaImage.class.getName())) {
            InstaImageRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.InstaImage)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.TeamName.class.getName())) {
            TeamNameRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.TeamName)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingRecord.class.getName())) {
            StandingRecordRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.StandingRecord)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Venue.class.getName())) {
            VenueRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Venue)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Score.class.getName())) {
            ScoreRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Score)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.PlayerBirth.class.getName())) {
            PlayerBirthRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.PlayerBirth)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Tweet.class.getName())) {
            TweetRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Tweet)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.PlayerName.class.getName())) {
            PlayerNameRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.PlayerName)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.InstaImageLocation.class.getName())) {
            InstaImageLocationRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.InstaImageLocation)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.TweetUser.class.getName())) {
            TweetUserRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.TweetUser)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Image.class.getName())) {
            ImageRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Image)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.SocialConfig.class.getName())) {
            SocialConfigRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.SocialConfig)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.ExcludedPlayer.class.getName())) {
            ExcludedPlayerRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.ExcludedPlayer)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.MobileAppConfig.class.getName())) {
            MobileAppConfigRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.MobileAppConfig)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Standing.class.getName())) {
            StandingRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Standing)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Video.class.getName())) {
            VideoRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Video)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingSeason.class.getName())) {
            StandingSeasonRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.StandingSeason)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Title.class.getName())) {
            TitleRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Title)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingGroup.class.getName())) {
            StandingGroupRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.StandingGroup)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Team.class.getName())) {
            TeamRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Team)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.StandingClub.class.getName())) {
            StandingClubRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.StandingClub)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.FeaturedNewsArticle.class.getName())) {
            FeaturedNewsArticleRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.FeaturedNewsArticle)obj, reader);
        } else if (modelClassName.equals(com.galvoto.android.realm.Player.class.getName())) {
            // Last branch of the chain, reached only when no earlier model name matched.
            PlayerRealmProxy.populateUsingJsonStream((com.galvoto.android.realm.Player)obj, reader);
        } else {
            // Thrown before anything is read, so the reader is left where the caller put it.
            throw new io.realm.exceptions.RealmException("Could not find the generated proxy class for " + modelClassName);
        }
    }
}
