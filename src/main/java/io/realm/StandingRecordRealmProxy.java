/*
 * Backs StandingRecord objects with a row of the class_StandingRecord table. Each accessor
 * resolves its column index by class and field name in Realm.columnIndices and reads or writes the
 * row, and the team field is a link to a row of class_StandingClub. The static methods create or
 * check that table, fill an object from a JSONObject or a streaming JsonReader, and copy a
 * standalone object into a realm. copy and update share an identity cache with the club proxy, so
 * one source club object maps to one stored club row. Equality and hashing depend on realm path,
 * table name and row index, never on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.StandingClub;
import com.galvoto.android.realm.StandingRecord;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StandingRecordRealmProxy extends StandingRecord {

    /**
     * Each integer getter calls realm.checkIfValid before touching the row and looks up the column
     * index by name on every call. The stored value is read as a long and cast, so only its low 32
     * bits come back.
     */
    public int getWon() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("StandingRecord").get("won"));
    }

    /**
     * Each integer setter checks the realm first, then widens the int to long for storage, which
     * loses nothing.
     */
    public void setWon(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingRecord").get("won"), value);
    }

    public int getLost() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("StandingRecord").get("lost"));
    }

    public void setLost(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingRecord").get("lost"), value);
    }

    public int getDrawn() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("StandingRecord").get("drawn"));
    }

    public void setDrawn(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingRecord").get("drawn"), value);
    }

    public int getPoints() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("StandingRecord").get("points"));
    }

    public void setPoints(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingRecord").get("points"), value);
    }

    public int getPlayed() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("StandingRecord").get("played"));
    }

    public void setPlayed(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingRecord").get("played"), value);
    }

    /**
     * A null link yields null. Otherwise the linked row index is turned into a StandingClub
     * through realm.get. Unlike the integer accessors, no checkIfValid call runs first.
     */
    public StandingClub getTeam() {
        return row.isNullLink(Realm.columnIndices.get("StandingRecord").get("team")) ? null : realm.get(StandingClub.class, row.getLink(Realm.columnIndices.get("StandingRecord").get("team")));
    }

    /**
     * Null clears the link instead of pointing it anywhere. Otherwise the link stores the row
     * index of the given club's row, so that club must already have a row in the club table.
     */
    public void setTeam(StandingClub value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("StandingRecord").get("team"));
            return;
        }
        row.setLink(Realm.columnIndices.get("StandingRecord").get("team"), value.row.getIndex());
    }

    /**
     * An existing table is returned untouched. Only a fresh table gets its columns, added in the
     * order won, lost, drawn, points, played, team, which is the six-column layout validateTable
     * expects.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_StandingRecord")) {
            table = transaction.getTable("class_StandingRecord");
            table.addColumn(ColumnType.INTEGER, "won");
            table.addColumn(ColumnType.INTEGER, "lost");
            table.addColumn(ColumnType.INTEGER, "drawn");
            table.addColumn(ColumnType.INTEGER, "points");
            table.addColumn(ColumnType.INTEGER, "played");
            // The link column needs its target table, so the club table is created first when it
            // is missing.
            if (!transaction.hasTable("class_StandingClub")) {
                StandingClubRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "team", transaction.getTable("class_StandingClub"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_StandingRecord");
        }
        return table;
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException at the
     * first mismatch: a wrong column count, a missing column, a column of the wrong type, or a
     * missing club table behind team.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_StandingRecord")) {
            Table table = transaction.getTable("class_StandingRecord");
            if (table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");
            }
            // Names go into a map so the checks below do not depend on column order. The fixed
            // loop bound of 6 is only reached because the count was checked just above.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0 ; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("won")) {
                throw new IllegalStateException("Missing column 'won'");
            }
            if (columnTypes.get("won") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'won'");
            }

            if (!columnTypes.containsKey("lost")) {
                throw new IllegalStateException("Missing column 'lost'");
            }
            if (columnTypes.get("lost") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'lost'");
            }

            if (!columnTypes.containsKey("drawn")) {
                throw new IllegalStateException("Missing column 'drawn'");
            }
            if (columnTypes.get("drawn") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'drawn'");
            }

            if (!columnTypes.containsKey("points")) {
                throw new IllegalStateException("Missing column 'points'");
            }
            if (columnTypes.get("points") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'points'");
            }

            if (!columnTypes.containsKey("played")) {
                throw new IllegalStateException("Missing column 'played'");
            }
            if (columnTypes.get("played") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'played'");
            }

            if (!columnTypes.containsKey("team")) {
                throw new IllegalStateException("Missing column 'team'");
            }
            if (columnTypes.get("team") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'StandingClub' for column 'team'");
            }
            if (!transaction.hasTable("class_StandingClub")) {
                throw new IllegalStateException("Missing table 'class_StandingClub' for column 'team'");
            }
        }
    }

    /**
     * Lists the six persisted fields in the same order initTable adds them.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("won", "lost", "drawn", "points", "played", "team");
    }

    /**
     * isStandalone decides where a nested team goes: a plain new StandingClub when obj has no
     * realm, otherwise a new club row created in obj's realm.
     */
    public static void populateUsingJsonObject(StandingRecord obj, JSONObject json) throws JSONException {
        boolean isStandalone = obj.realm == null;
        // Absent keys and keys holding null leave the current value untouched.
        if (json.has("won") && !json.isNull("won")) {
            obj.setWon(json.getInt("won"));
        }
        if (json.has("lost") && !json.isNull("lost")) {
            obj.setLost(json.getInt("lost"));
        }
        if (json.has("drawn") && !json.isNull("drawn")) {
            obj.setDrawn(json.getInt("drawn"));
        }
        if (json.has("points") && !json.isNull("points")) {
            obj.setPoints(json.getInt("points"));
        }
        if (json.has("played") && !json.isNull("played")) {
            obj.setPlayed(json.getInt("played"));
        }
        // Every call with a non-null team builds a fresh club, even if an equal club is already
        // stored. For example, populating two records that name the same team gives two club rows.
        if (json.has("team") && !json.isNull("team")) {
            StandingClub teamObj;
            if (isStandalone) {
                teamObj = new StandingClub();
            } else {
                teamObj = obj.realm.createObject(StandingClub.class);
            }
            StandingClubRealmProxy.populateUsingJsonObject(teamObj, json.getJSONObject("team"));
            obj.setTeam(teamObj);
        }
    }

    /**
     * Reads one JSON object field by field. A known name with a non-null value is consumed by its
     * setter, while an unknown name or a null value falls through to skipValue, so the reader
     * stays aligned for the next name.
     */
    public static void populateUsingJsonStream(StandingRecord obj, JsonReader reader) throws IOException {
        boolean isStandalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("won") && reader.peek() != JsonToken.NULL) {
                obj.setWon(reader.nextInt());
            } else if (name.equals("lost") && reader.peek() != JsonToken.NULL) {
                obj.setLost(reader.nextInt());
            } else if (name.equals("drawn") && reader.peek() != JsonToken.NULL) {
                obj.setDrawn(reader.nextInt());
            } else if (name.equals("points") && reader.peek() != JsonToken.NULL) {
                obj.setPoints(reader.nextInt());
            } else if (name.equals("played") && reader.peek() != JsonToken.NULL) {
                obj.setPlayed(reader.nextInt());
            } else if (name.equals("team") && reader.peek() != JsonToken.NULL) {
                StandingClub teamObj;
                if (isStandalone) {
                    teamObj = new StandingClub();
                } else {
                    teamObj = obj.realm.createObject(StandingClub.class);
                }
                // The nested call consumes the whole team object, from its opening to its closing
                // brace, before the loop reads the next name.
                StandingClubRealmProxy.populateUsingJsonStream(teamObj, reader);
                obj.setTeam(teamObj);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always delegates to copy, so every call creates a new record row. The update flag is only
     * forwarded to the team copy.
     */
    public static StandingRecord copyOrUpdate(Realm realm, StandingRecord object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh row, registers it in cache, then copies the five counts and the team.
     */
    public static StandingRecord copy(Realm realm, StandingRecord newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        StandingRecord realmObject = realm.createObject(StandingRecord.class);
        // Registering before the team is copied means any lookup of this same source during that
        // copy finds this row instead of creating another.
        cache.put(newObject, realmObject);
        realmObject.setWon(newObject.getWon());
        realmObject.setLost(newObject.getLost());
        realmObject.setDrawn(newObject.getDrawn());
        realmObject.setPoints(newObject.getPoints());
        realmObject.setPlayed(newObject.getPlayed());

        StandingClub teamObj = newObject.getTeam();
        // A null team is not written, so the new row's link keeps its initial state. A team
        // already in cache reuses that stored club: two source records sharing one club object end
        // up linked to a single copied club row.
        if (teamObj != null) {
            StandingClub cacheteam = (StandingClub) cache.get(teamObj);
            if (cacheteam != null) {
                realmObject.setTeam(cacheteam);
            } else {
                realmObject.setTeam(StandingClubRealmProxy.copyOrUpdate(realm, teamObj, update, cache));
            }
        }

        return realmObject;
    }

    /**
     * Overwrites an existing managed record from newObject. Unlike copy, a null team explicitly
     * clears the link, and a club not yet cached is copied with update set to true.
     */
    static StandingRecord update(Realm realm, StandingRecord realmObject, StandingRecord newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setWon(newObject.getWon());
        realmObject.setLost(newObject.getLost());
        realmObject.setDrawn(newObject.getDrawn());
        realmObject.setPoints(newObject.getPoints());
        realmObject.setPlayed(newObject.getPlayed());

        StandingClub teamObj = newObject.getTeam();
        if (teamObj != null) {
            StandingClub cacheteam = (StandingClub) cache.get(teamObj);
            if (cacheteam != null) {
                realmObject.setTeam(cacheteam);
            } else {
                realmObject.setTeam(StandingClubRealmProxy.copyOrUpdate(realm, teamObj, true, cache));
            }
        } else {
            realmObject.setTeam(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns early, before any getter that would call checkIfValid.
        if (!isValid()) {return "Invalid object";}
        StringBuilder stringBuilder = new StringBuilder("StandingRecord = [");
        stringBuilder.append("{won:");
        stringBuilder.append(getWon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lost:");
        stringBuilder.append(getLost());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drawn:");
        stringBuilder.append(getDrawn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{points:");
        stringBuilder.append(getPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{played:");
        stringBuilder.append(getPlayed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{team:");
        // Only whether a team is present is shown, not its contents.
        stringBuilder.append(getTeam() != null ? "StandingClub" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Folds realm path, table name and row index with the 17/31 scheme. The long row index
     * contributes its high half XORed with its low half, so index 5 adds 5, while index 4294967297
     * (2^32+1) adds 1 ^ 1 = 0.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same-named table, in realms with the same path. Field values never enter the comparison,
     * which keeps it consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StandingRecordRealmProxy aStandingRecord = (StandingRecordRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStandingRecord.realm.getPath();
        // A null path equals only another null path, and the same rule applies to the table names
        // below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aStandingRecord.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aStandingRecord.row.getIndex()) return false;

        return true;
    }

}
