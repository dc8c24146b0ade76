/*
 * Round-trips the app's model classes through a Realm on the Robolectric application: Gson-parsed
 * games, standings and the app config are copied in with their nested links, partly cleared and
 * rewritten, and read back from a new instance. The other tests check edge cases of the generated
 * code: a column of the wrong type fails table validation, JSON for a class without a generated
 * proxy throws, and JSON nulls neither overwrite fields nor create linked rows.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.galvoto.android.model.MobileAppConfigResponse;
import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.Image;
import com.galvoto.android.realm.RosterConfig;
import com.galvoto.android.realm.SocialConfig;
import com.galvoto.android.realm.Standing;
import com.galvoto.android.realm.StandingClub;
import com.galvoto.android.realm.StandingGroup;
import com.galvoto.android.realm.StandingRecord;
import com.galvoto.android.realm.Team;
import com.galvoto.android.realm.TeamName;
import com.galvoto.android.realm.Title;
import com.google.gson.Gson;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmTest {

    private final Gson gson = new Gson();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesGsonListsWithTheirLinksAndKeepsThemAcrossInstances() {
        // Game 1 has only an id and date; game 2 links home and away teams, a logo, a venue and a
        // score, so its copy makes linked rows.
        List<Game> games = Arrays.asList(gson.fromJson("[{id:1,date:3000},{id:2,date:1500,"
                + "home:{id:9,name:{short:'HOU'},logo:{original:'h.png'}},away:{id:8,name:{short:'LA'}},"
                + "venue:{name:'BBVA'},score:{home:2,away:1}}]", Game[].class));
        // One season with two groups, West holding two records, to check that list order survives
        // storage.
        List<Standing> standings = Arrays.asList(gson.fromJson("[{season:{id:'2015'},groups:["
                + "{name:'East',records:[{points:9,team:{optaId:1897}}]},"
                + "{name:'West',records:[{points:4,team:{optaId:1903}},{points:1,team:{optaId:1616}}]}]}]", Standing[].class));
        // The config sets stadium map, social and roster fields; createRealmObjects writes it as
        // rows, including the SocialConfig and RosterConfig read back below.
        MobileAppConfigResponse config = gson.fromJson("{stadiumMapUrl:'map.pdf',social:{twitterUserName:'club'},"
                + "roster:{teamId:4,playersExcluded:[7,11]}}", MobileAppConfigResponse.class);

        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        // copyToRealm takes the whole list and follows each object's links, as the nested logo
        // read back below shows.
        realm.copyToRealm(games);
        realm.copyToRealm(standings);
        config.createRealmObjects(realm);
        realm.commitTransaction();

        Game held = realm.where(Game.class).equalTo("id", 2).findFirst();
        assertEquals("h.png", held.getHome().getLogo().getOriginal());
        // Sorted by date with false for descending: game 1 (3000) comes before game 2 (1500).
        RealmResults<Game> byDate = realm.allObjectsSorted(Game.class, "date", false);
        assertEquals(1, byDate.get(0).getId());
        assertEquals(2, byDate.get(1).getId());

        // As DynamoDataProvider refreshes: clear rows, then add new ones in the same transaction.
        realm.beginTransaction();
        realm.where(Game.class).equalTo("id", 1).findAll().clear();
        // The config rows are cleared before createRealmObjects runs again, which keeps exactly
        // one RosterConfig row below.
        realm.where(SocialConfig.class).findAll().clear();
        realm.where(RosterConfig.class).findAll().clear();
        config.createRealmObjects(realm);
        realm.commitTransaction();
        assertEquals(1, realm.where(Game.class).findAll().size());
        // held, read before the rewrite, still resolves its links after another game's row was
        // cleared.
        assertEquals("LA", held.getAway().getTeamName().getShortName());
        realm.close();

        // A new instance opened after close sees everything committed before it.
        Realm reopened = Realm.getInstance(context);
        assertNull(reopened.where(Game.class).equalTo("id", 1).findFirst());
        Game game = reopened.where(Game.class).equalTo("id", 2).findFirst();
        assertEquals(1500, game.getDate());
        assertEquals("HOU", game.getHome().getTeamName().getShortName());
        assertEquals("BBVA", game.getVenue().getName());
        assertEquals(2, game.getScore().getHome());
        Standing standing = reopened.where(Standing.class).findFirst();
        assertEquals("2015", standing.getSeason().getId());
        StandingGroup west = standing.getGroups().get(1);
        assertEquals("West", west.getName());
        assertEquals(1616, west.getRecords().get(1).getTeam().getOptaId());
        assertEquals(1, reopened.where(RosterConfig.class).findAll().size());
        // Excluded player ids come back as longs, in their JSON order.
        assertEquals(Arrays.asList(7L, 11L), reopened.where(RosterConfig.class).findFirst().getExcludedPlayerIds());
        assertEquals("club", reopened.where(SocialConfig.class).findFirst().getTwitterUserName());
        reopened.close();
    }

    @Test
    public void validateTableRejectsAColumnOfTheWrongType() {
        // Creates class_Venue with an integer 'name' column, where the Venue proxy expects a
        // string.
        ImplicitTransaction transaction = new ImplicitTransaction();
        transaction.getTable("class_Venue").addColumn(ColumnType.INTEGER, "name");

        IllegalStateException e = assertThrows(IllegalStateException.class, () -> VenueRealmProxy.validateTable(transaction));
        assertEquals("Invalid type 'String' for column 'name'", e.getMessage());
    }

    /**
     * A RealmObject subclass with no generated proxy class.
     */
    static class Unknown extends RealmObject {
    }

    @Test
    public void jsonForAClassWithoutAProxyThrows() {
        RealmException e = assertThrows(RealmException.class,
                () -> new RealmJsonImpl().populateUsingJsonObject(new Unknown(), new JSONObject()));
        assertEquals("Could not find the generated proxy class for " + Unknown.class.getName(), e.getMessage());
    }

    @Test
    public void jsonNullsLeaveFieldsAsTheyWereAndAddNoRows() throws Exception {
        RealmJsonImpl json = new RealmJsonImpl();
        Title title = new Title();
        title.setFull("Final");
        // On an unmanaged Title, a JSON null leaves the earlier 'Final' in place while a present
        // value is still set.
        json.populateUsingJsonObject(title, new JSONObject("{full: null, subtitle: 'Cup'}"));
        assertEquals("Final", title.getFull());
        assertEquals("Cup", title.getSubtitle());

        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        // Null link fields on managed objects create no Image, TeamName or StandingClub rows, as
        // the zero counts below check.
        json.populateUsingJsonObject(realm.createObject(Team.class), new JSONObject("{id: 3, logo: null, teamName: null}"));
        json.populateUsingJsonObject(realm.createObject(StandingRecord.class), new JSONObject("{points: 7, team: null}"));
        realm.commitTransaction();
        assertEquals(3, realm.where(Team.class).findFirst().getId());
        assertEquals(7, realm.where(StandingRecord.class).findFirst().getPoints());
        assertEquals(0, realm.where(Image.class).findAll().size());
        assertEquals(0, realm.where(TeamName.class).findAll().size());
        assertEquals(0, realm.where(StandingClub.class).findAll().size());
        realm.close();
    }
}
