/*
 * Maps the Game model onto the realm table "class_Game", whose eight columns are id, date, period,
 * venue, home, away, score and television. The overridden accessors read and write the row this
 * proxy is bound to, and they look up each column index by name on every call. The static helpers
 * run the rest of the object's life: initTable and validateTable create or check the schema, the
 * populate methods fill an object from JSON, and copy or update write a detached Game into a
 * realm. Venue, Team and Score links are handed to their own proxies' matching methods, and the
 * copy path shares one identity cache across those nested calls.
 */
package io.realm;

import android.util.JsonToken;

import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.Score;
import com.galvoto.android.realm.Team;
import com.galvoto.android.realm.Venue;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

/**
 * Subclass of Game whose inherited realm and row fields bind each instance to one realm row, so
 * every getter and setter goes to storage rather than to Java fields.
 */
public class GameRealmProxy extends Game {

    @Override
    public long getId() {
        // Confirms the realm is still usable before touching the row, so a closed realm fails here
        // and not inside the row call.
        realm.checkIfValid();
        // The column index comes from the shared per-class map keyed by "Game" and then by field
        // name, so these accessors depend on that map being filled for this class first.
        return row.getLong(Realm.columnIndices.get("Game").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Game").get("id"), value);
    }

    @Override
    public long getDate() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Game").get("date"));
    }

    @Override
    public void setDate(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Game").get("date"), value);
    }

    @Override
    public String getPeriod() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Game").get("period"));
    }

    @Override
    public void setPeriod(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Game").get("period"), value);
    }

    @Override
    public Venue getVenue() {
        // A null link reads as null; otherwise realm.get builds a Venue object for the linked row
        // index, so each call returns a new wrapper around the same row.
        return row.isNullLink(Realm.columnIndices.get("Game").get("venue")) ? null  : realm.get(Venue.class, row.getLink(Realm.columnIndices.get("Game").get("venue")));
    }

    @Override
    public void setVenue(Venue value) {
        // Passing null clears the link, and the Venue row it pointed at is left in place.
        if (value == null) {
                row.nullifyLink(Realm.columnIndices.get("Game").get("venue"));
        } else {
            // Only the row index of the given Venue is stored, so value must already be backed by
            // a row in the Venue table.
            row.setLink(Realm.columnIndices.get("Game").get("venue"), value.row.getIndex());
        }
    }

    @Override
    public Team getHome() {
        // Same lookup as the venue link, but it resolves against the Team table; home and away are
        // separate columns that point at the same table.
        return row.isNullLink(Realm.columnIndices.get("Game").get("home")) ? null  : realm.get(Team.class, row.getLink(Realm.columnIndices.get("Game").get("home")));
    }

    @Override
    public void setHome(Team value) {
        // Passing null clears the home link; otherwise the Team's row index is stored, so the Team
        // must already live in the realm.
        if (value == null) {
                row.nullifyLink(Realm.columnIndices.get("Game").get("home"));
        } else {
            row.setLink(Realm.columnIndices.get("Game").get("home"), value.row.getIndex());
        }
    }

    @Override
    public Team getAway() {
        return row.isNullLink(Realm.columnIndices.get("Game").get("away")) ? null  : realm.get(Team.class, row.getLink(Realm.columnIndices.get("Game").get("away")));
    }

    @Override
    public void setAway(Team value) {
        if (value == null) {
                row.nullifyLink(Realm.columnIndices.get("Game").get("away"));
        } else {
            row.setLink(Realm.columnIndices.get("Game").get("away"), value.row.getIndex());
        }
    }

    @Override
    public Score getScore() {
        return row.isNullLink(Realm.columnIndices.get("Game").get("score")) ? null  : realm.get(Score.class, row.getLink(Realm.columnIndices.get("Game").get("score")));
    }

    @Override
    public void setScore(Score value) {
        if (value == null) {
                row.nullifyLink(Realm.columnIndices.get("Game").get("score"));
        } else {
            row.setLink(Realm.columnIndices.get("Game").get("score"), value.row.getIndex());
        }
    }

    @Override
    public String getTelevision() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Game").get("television"));
    }

    @Override
    public void setTelevision(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Game").get("television"), value);
    }

    /**
     * Builds the Game table the first time the schema is set up and returns it; when the table
     * already exists it is returned unchanged, with no columns added or checked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Game")) {
            Table table = transaction.getTable("class_Game");
            // The order in which columns are added here fixes their positions in the table, and
            // getFieldNames lists the same eight names in the same order.
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "date");
            table.addColumn(ColumnType.STRING, "period");
            // A link column needs its target table to exist, so each linked class's table is
            // created before the link column that refers to it.
            if (!transaction.hasTable("class_Venue")) {
                VenueRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "venue", transaction.getTable("class_Venue"));
            if (!transaction.hasTable("class_Team")) {
                TeamRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "home", transaction.getTable("class_Team"));
            if (!transaction.hasTable("class_Team")) {
                TeamRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "away", transaction.getTable("class_Team"));
            if (!transaction.hasTable("class_Score")) {
                ScoreRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "score", transaction.getTable("class_Score"));
            table.addColumn(ColumnType.STRING, "television");
            table.setPrimaryKey("");
            return table;
        }
        // Existing table path; to make sure its layout matches this class, call validateTable,
        // since nothing here looks at its columns.
        return transaction.getTable("class_Game");
    }

    /**
     * Checks an existing Game table against this class and throws IllegalStateException on the
     * first mismatch; if the table is absent the method returns without error.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Game")) {
            Table table = transaction.getTable("class_Game");
            // The count must be exactly eight, so an extra column fails here even when all eight
            // expected names are present with the right types.
            if (table.getColumnCount() != 8) {
                throw new IllegalStateException("Column count does not match");
            }
            java.util.Map<String, ColumnType> columnTypes = new java.util.HashMap<String, ColumnType>();
            // Collects name-to-type pairs for columns zero to seven; the count check above
            // guarantees these indices exist, and each name below is then looked up in this map.
            for (long i = 0; i < 8; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }

            if (!columnTypes.containsKey("date")) {
                throw new IllegalStateException("Missing column 'date'");
            }
            if (columnTypes.get("date") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'date'");
            }

            if (!columnTypes.containsKey("period")) {
                throw new IllegalStateException("Missing column 'period'");
            }
            if (columnTypes.get("period") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'period'");
            }

            if (!columnTypes.containsKey("venue")) {
                throw new IllegalStateException("Missing column 'venue'");
            }
            if (columnTypes.get("venue") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Venue' for column 'venue'");
            }
            // For link columns the type check alone is not enough, so the target table must also
            // be present in the same transaction.
            if (!transaction.hasTable("class_Venue")) {
                throw new IllegalStateException("Missing table 'class_Venue' for column 'venue'");
            }

            if (!columnTypes.containsKey("home")) {
                throw new IllegalStateException("Missing column 'home'");
            }
            if (columnTypes.get("home") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Team' for column 'home'");
            }
            if (!transaction.hasTable("class_Team")) {
                throw new IllegalStateException("Missing table 'class_Team' for column 'home'");
            }

            if (!columnTypes.containsKey("away")) {
                throw new IllegalStateException("Missing column 'away'");
            }
            if (columnTypes.get("away") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Team' for column 'away'");
            }
            if (!transaction.hasTable("class_Team")) {
                throw new IllegalStateException("Missing table 'class_Team' for column 'away'");
            }

            if (!columnTypes.containsKey("score")) {
                throw new IllegalStateException("Missing column 'score'");
            }
            if (columnTypes.get("score") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Score' for column 'score'");
            }
            if (!transaction.hasTable("class_Score")) {
                throw new IllegalStateException("Missing table 'class_Score' for column 'score'");
            }

            if (!columnTypes.containsKey("television")) {
                throw new IllegalStateException("Missing column 'television'");
            }
            if (columnTypes.get("television") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'television'");
            }
        }
    }

    /**
     * Returns the persisted field names in column order; the list is fixed-size because it comes
     * from Arrays.asList.
     */
    public static java.util.List<String> getFieldNames() {
        return java.util.Arrays.asList("id", "date", "period", "venue", "home", "away", "score", "television");
    }

    /**
     * Only keys present in the JSON are written; absent keys and JSON nulls leave the current value. A
     * linked key always makes a new object rather than reusing an existing one.
     */
    public static void populateUsingJsonObject(com.galvoto.android.realm.Game obj, org.json.JSONObject json)
        throws org.json.JSONException {
        // Linked objects are created inside the realm unless the target object is standalone
        boolean standalone = (obj.realm == null);
        // Both checks are needed: has() guards against absent keys and isNull() against explicit
        // JSON nulls, so either case leaves the current id as it is.
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (json.has("date") && !json.isNull("date")) {
            obj.setDate(json.getLong("date"));
        }
        if (json.has("period") && !json.isNull("period")) {
                obj.setPeriod(json.getString("period"));
        }
        // The Venue is created first, either as a plain object or as a new realm row, then filled
        // from the nested JSON object, and only then linked to this Game.
        if (json.has("venue") && !json.isNull("venue")) {
            com.galvoto.android.realm.Venue venueObj;
            if (standalone) {
                venueObj = new com.galvoto.android.realm.Venue();
            } else {
                venueObj = obj.realm.createObject(com.galvoto.android.realm.Venue.class);
            }
            // A nested value that is not a JSON object makes getJSONObject throw JSONException,
            // and any fields already set on obj by then stay set.
            VenueRealmProxy.populateUsingJsonObject(venueObj, json.getJSONObject("venue"));
            obj.setVenue(venueObj);
        }
        if (json.has("home") && !json.isNull("home")) {
            com.galvoto.android.realm.Team teamObj;
            if (standalone) {
                teamObj = new com.galvoto.android.realm.Team();
            } else {
                teamObj = obj.realm.createObject(com.galvoto.android.realm.Team.class);
            }
            TeamRealmProxy.populateUsingJsonObject(teamObj, json.getJSONObject("home"));
            obj.setHome(teamObj);
        }
        if (json.has("away") && !json.isNull("away")) {
            com.galvoto.android.realm.Team teamObj;
            if (standalone) {
                teamObj = new com.galvoto.android.realm.Team();
            } else {
                teamObj = obj.realm.createObject(com.galvoto.android.realm.Team.class);
            }
            TeamRealmProxy.populateUsingJsonObject(teamObj, json.getJSONObject("away"));
            obj.setAway(teamObj);
        }
        if (json.has("score") && !json.isNull("score")) {
            com.galvoto.android.realm.Score scoreObj;
            if (standalone) {
                scoreObj = new com.galvoto.android.realm.Score();
            } else {
                scoreObj = obj.realm.createObject(com.galvoto.android.realm.Score.class);
            }
            ScoreRealmProxy.populateUsingJsonObject(scoreObj, json.getJSONObject("score"));
            obj.setScore(scoreObj);
        }
        if (json.has("television") && !json.isNull("television")) {
                obj.setTelevision(json.getString("television"));
        }
    }

    /**
     * Streaming version of the JSON fill. It consumes exactly one JSON object from the reader, so
     * the reader must be positioned at that object's opening brace.
     */
    public static void populateUsingJsonStream(com.galvoto.android.realm.Game obj, android.util.JsonReader reader)
        throws java.io.IOException {
        // Linked objects are created inside the realm unless the target object is standalone
        boolean standalone = (obj.realm == null);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A key whose value is JSON null fails every branch and falls through to skipValue,
            // which consumes the null; so {"id":null} leaves the id as it was.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("date") && reader.peek() != JsonToken.NULL) {
                obj.setDate(reader.nextLong());
            } else if (name.equals("period") && reader.peek() != JsonToken.NULL) {
                obj.setPeriod(reader.nextString());
            } else if (name.equals("venue") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Venue venueObj;
                if (standalone) {
                    venueObj = new com.galvoto.android.realm.Venue();
                } else {
                    venueObj = obj.realm.createObject(com.galvoto.android.realm.Venue.class);
                }
                // The nested proxy consumes the whole nested object from the same reader, so when
                // it returns, the reader is at the next key of this Game.
                VenueRealmProxy.populateUsingJsonStream(venueObj, reader);
                obj.setVenue(venueObj);
            } else if (name.equals("home") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Team teamObj;
                if (standalone) {
                    teamObj = new com.galvoto.android.realm.Team();
                } else {
                    teamObj = obj.realm.createObject(com.galvoto.android.realm.Team.class);
                }
                TeamRealmProxy.populateUsingJsonStream(teamObj, reader);
                obj.setHome(teamObj);
            } else if (name.equals("away") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Team teamObj;
                if (standalone) {
                    teamObj = new com.galvoto.android.realm.Team();
                } else {
                    teamObj = obj.realm.createObject(com.galvoto.android.realm.Team.class);
                }
                TeamRealmProxy.populateUsingJsonStream(teamObj, reader);
                obj.setAway(teamObj);
            } else if (name.equals("score") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Score scoreObj;
                if (standalone) {
                    scoreObj = new com.galvoto.android.realm.Score();
                } else {
                    scoreObj = obj.realm.createObject(com.galvoto.android.realm.Score.class);
                }
                ScoreRealmProxy.populateUsingJsonStream(scoreObj, reader);
                obj.setScore(scoreObj);
            } else if (name.equals("television") && reader.peek() != JsonToken.NULL) {
                obj.setTelevision(reader.nextString());
            } else {
                // Unknown keys and null values are skipped with their whole value, including
                // nested objects and arrays, which keeps the reader in step for the next nextName.
                reader.skipValue();
            }
        }
        // Closes the object opened above; this call fails if the loop stopped before consuming
        // every key.
        reader.endObject();
    }

    /**
     * Always delegates to copy, so a new Game row is made whatever update says; the flag is only
     * passed down to the linked objects' copyOrUpdate calls.
     */
    public static com.galvoto.android.realm.Game copyOrUpdate(io.realm.Realm realm, com.galvoto.android.realm.Game object, boolean update, java.util.Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new Game row, copies the scalar fields, and resolves each link either from cache
     * or through the linked class's copyOrUpdate. The cache maps source objects to their realm
     * copies for the whole copy operation.
     */
    public static com.galvoto.android.realm.Game copy(io.realm.Realm realm, com.galvoto.android.realm.Game newObject, boolean update, java.util.Map<RealmObject,RealmObject> cache) {
        com.galvoto.android.realm.Game realmObject = realm.createObject(com.galvoto.android.realm.Game.class);
        // The mapping is recorded before the links are walked, so a nested copy that reaches this
        // same Game again finds the new row in cache instead of making a second one.
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setDate(newObject.getDate());
        // A null period is stored as an empty string rather than null; television gets the same
        // treatment below.
        realmObject.setPeriod(newObject.getPeriod() != null ? newObject.getPeriod() : "");
        com.galvoto.android.realm.Venue venueObj = newObject.getVenue();
        // A null source link is skipped and the new row keeps its default, unset link.
        if (venueObj != null) {
            // If home and away refer to one source Team and the first copy put it into cache, the
            // second lookup returns that realm Team, so both links point at one row.
            com.galvoto.android.realm.Venue cachevenue = (com.galvoto.android.realm.Venue) cache.get(venueObj);
            if (cachevenue != null) {
                realmObject.setVenue(cachevenue);
            }
            else {
                realmObject.setVenue(VenueRealmProxy.copyOrUpdate(realm, venueObj, update, cache));
            }
        }
        com.galvoto.android.realm.Team homeObj = newObject.getHome();
        if (homeObj != null) {
            com.galvoto.android.realm.Team cachehome = (com.galvoto.android.realm.Team) cache.get(homeObj);
            if (cachehome != null) {
                realmObject.setHome(cachehome);
            }
            else {
                realmObject.setHome(TeamRealmProxy.copyOrUpdate(realm, homeObj, update, cache));
            }
        }
        com.galvoto.android.realm.Team awayObj = newObject.getAway();
        if (awayObj != null) {
            com.galvoto.android.realm.Team cacheaway = (com.galvoto.android.realm.Team) cache.get(awayObj);
            if (cacheaway != null) {
                realmObject.setAway(cacheaway);
            }
            else {
                realmObject.setAway(TeamRealmProxy.copyOrUpdate(realm, awayObj, update, cache));
            }
        }
        com.galvoto.android.realm.Score scoreObj = newObject.getScore();
        if (scoreObj != null) {
            com.galvoto.android.realm.Score cachescore = (com.galvoto.android.realm.Score) cache.get(scoreObj);
            if (cachescore != null) {
                realmObject.setScore(cachescore);
            }
            else {
                realmObject.setScore(ScoreRealmProxy.copyOrUpdate(realm, scoreObj, update, cache));
            }
        }
        realmObject.setTelevision(newObject.getTelevision() != null ? newObject.getTelevision() : "");
        return realmObject;
    }

    /**
     * Overwrites an existing Game row with the values of newObject. Unlike copy, a null link on
     * the source clears the matching link on the target, and linked objects are always passed on
     * with update set to true.
     */
    static com.galvoto.android.realm.Game update(io.realm.Realm realm, com.galvoto.android.realm.Game realmObject, com.galvoto.android.realm.Game newObject, java.util.Map<RealmObject,RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setDate(newObject.getDate());
        realmObject.setPeriod(newObject.getPeriod() != null ? newObject.getPeriod() : "");
        com.galvoto.android.realm.Venue venueObj = newObject.getVenue();
        if (venueObj != null) {
            com.galvoto.android.realm.Venue cachevenue = (com.galvoto.android.realm.Venue) cache.get(venueObj);
            if (cachevenue != null) {
                realmObject.setVenue(cachevenue);
            }
            else {
                realmObject.setVenue(VenueRealmProxy.copyOrUpdate(realm, venueObj, true, cache));
            }
        } else {
            // Clearing is explicit here because the target row may already hold a venue link from
            // before, which would survive if null were skipped.
            realmObject.setVenue(null);
        }
        com.galvoto.android.realm.Team homeObj = newObject.getHome();
        if (homeObj != null) {
            com.galvoto.android.realm.Team cachehome = (com.galvoto.android.realm.Team) cache.get(homeObj);
            if (cachehome != null) {
                realmObject.setHome(cachehome);
            }
            else {
                realmObject.setHome(TeamRealmProxy.copyOrUpdate(realm, homeObj, true, cache));
            }
        } else {
            realmObject.setHome(null);
        }
        com.galvoto.android.realm.Team awayObj = newObject.getAway();
        if (awayObj != null) {
            com.galvoto.android.realm.Team cacheaway = (com.galvoto.android.realm.Team) cache.get(awayObj);
            if (cacheaway != null) {
                realmObject.setAway(cacheaway);
            }
            else {
                realmObject.setAway(TeamRealmProxy.copyOrUpdate(realm, awayObj, true, cache));
            }
        } else {
            realmObject.setAway(null);
        }
        com.galvoto.android.realm.Score scoreObj = newObject.getScore();
        if (scoreObj != null) {
            com.galvoto.android.realm.Score cachescore = (com.galvoto.android.realm.Score) cache.get(scoreObj);
            if (cachescore != null) {
                realmObject.setScore(cachescore);
            }
            else {
                realmObject.setScore(ScoreRealmProxy.copyOrUpdate(realm, scoreObj, true, cache));
            }
        } else {
            realmObject.setScore(null);
        }
        // A null television on the source is written as an empty string, so update never stores
        // null in this column.
        realmObject.setTelevision(newObject.getTelevision() != null ? newObject.getTelevision() : "");
        return realmObject;
    }

    /**
     * Returns "Invalid object" once the row is no longer valid; otherwise it builds a summary like
     * Game = [{id:7},{date:...},...] from the live getters.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Game = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{period:");
        stringBuilder.append(getPeriod());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue:");
        // Linked objects are shown only by type name or "null", so the output does not include the
        // linked objects' own fields.
        stringBuilder.append(getVenue() != null ? "Venue" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{home:");
        stringBuilder.append(getHome() != null ? "Team" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{away:");
        stringBuilder.append(getAway() != null ? "Team" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(getScore() != null ? "Score" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{television:");
        stringBuilder.append(getTelevision());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the realm file path, table name and row index, matching the three tests in
     * equals, so two proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; for index 5
        // the high half is zero, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and sit on the same row index of the
     * same-named table in the same realm path, even if they are different Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameRealmProxy aGame = (GameRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGame.realm.getPath();
        // Null-safe comparison: two null paths count as equal, and one null path against a
        // non-null path makes the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGame.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last; it is the part that tells apart different Games in one
        // table.
        if (row.getIndex() != aGame.row.getIndex()) return false;

        return true;
    }

}
