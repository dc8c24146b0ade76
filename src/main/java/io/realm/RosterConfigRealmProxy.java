/*
 * Maps the RosterConfig model onto a Realm table with an int teamId, a String playerImagesEndpoint
 * and a link list excludedPlayers of ExcludedPlayer rows. Instances of the proxy read and write
 * the current row through column indices looked up by name in Realm.columnIndices. Static helpers
 * create or check the table schema, fill an object from JSON, and copy or update standalone
 * objects into a Realm. initTable creates the ExcludedPlayer table first when it is missing,
 * because the link column needs its target table. copy and update share a cache that maps each
 * source object to its Realm copy, so an object reached twice is copied once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter and setter acts on the row behind this proxy, so reads and writes go straight to the
 * stored data rather than to Java fields.
 */
public class RosterConfigRealmProxy extends com.galvoto.android.realm.RosterConfig {

    @Override
    public int getTeamId() {
        realm.checkIfValid();
        // The column stores a long, and the cast keeps its low 32 bits. A value written through
        // setTeamId(int), such as -3, therefore reads back unchanged.
        return (int) row.getLong(Realm.columnIndices.get("RosterConfig").get("teamId"));
    }

    @Override
    public void setTeamId(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("RosterConfig").get("teamId"), value);
    }

    @Override
    public String getPlayerImagesEndpoint() {
        realm.checkIfValid();
        // The string is read from the row on every call, so a later write to the same row is seen
        // at once.
        return row.getString(Realm.columnIndices.get("RosterConfig").get("playerImagesEndpoint"));
    }

    @Override
    public void setPlayerImagesEndpoint(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RosterConfig").get("playerImagesEndpoint"), value);
    }

    /**
     * Builds a new RealmList wrapper over the row's link list on each call. Adding to the returned
     * list writes links into the row. Unlike the scalar accessors, this method does not call
     * checkIfValid first.
     */
    @Override
    public RealmList<com.galvoto.android.realm.ExcludedPlayer> getExcludedPlayers() {
        return new RealmList<com.galvoto.android.realm.ExcludedPlayer>(com.galvoto.android.realm.ExcludedPlayer.class, row.getLinkList(Realm.columnIndices.get("RosterConfig").get("excludedPlayers")), realm);
    }

    @Override
    public void setExcludedPlayers(RealmList<com.galvoto.android.realm.ExcludedPlayer> value) {
        // The link list is fetched before the null test, so a null value changes nothing and the
        // links already present stay in place.
        LinkView links = row.getLinkList(Realm.columnIndices.get("RosterConfig").get("excludedPlayers"));
        if (value == null)
            return;
        for (RealmObject linkedObject : value) {
            // Stores the element's row index, so every element must already be a row in this
            // Realm. Links already in the list are kept, and each index in value is added after
            // them.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * The table is only built when absent. An existing table is returned as it is, without
     * checking its columns, which is the job of validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RosterConfig")) {
            Table table = transaction.getTable("class_RosterConfig");
            table.addColumn(ColumnType.INTEGER, "teamId");
            table.addColumn(ColumnType.STRING, "playerImagesEndpoint");
            // addColumnLink needs the target table, so ExcludedPlayer's table is created first
            // when it does not exist yet.
            if (!transaction.hasTable("class_ExcludedPlayer")) {
                ExcludedPlayerRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "excludedPlayers", transaction.getTable("class_ExcludedPlayer"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RosterConfig");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // When the table is absent the method returns without error. Only a table that exists is
        // checked.
        if (transaction.hasTable("class_RosterConfig")) {
            Table table = transaction.getTable("class_RosterConfig");
            // Exactly three columns are expected. An extra column fails here even if the three
            // named columns are correct.
            if (table.getColumnCount() != 3) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Collects the name-to-type pairs for all three columns, so the checks below do not
            // depend on column order.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("teamId")) {
                throw new IllegalStateException("Missing column 'teamId'");
            }
            if (columnTypes.get("teamId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'teamId'");
            }
            if (!columnTypes.containsKey("playerImagesEndpoint")) {
                throw new IllegalStateException("Missing column 'playerImagesEndpoint'");
            }
            if (columnTypes.get("playerImagesEndpoint") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'playerImagesEndpoint'");
            }
            if (!columnTypes.containsKey("excludedPlayers")) {
                throw new IllegalStateException("Missing column 'excludedPlayers'");
            }
            if (columnTypes.get("excludedPlayers") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'ExcludedPlayer' for column 'excludedPlayers'");
            }
            // The link list's target table must exist as well, or links in excludedPlayers would
            // have nothing to point to.
            if (!transaction.hasTable("class_ExcludedPlayer")) {
                throw new IllegalStateException("Missing table 'class_ExcludedPlayer' for column 'excludedPlayers'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // The order matches the order in which initTable adds the columns.
        return Arrays.asList("teamId", "playerImagesEndpoint", "excludedPlayers");
    }

    public static void populateUsingJsonObject(com.galvoto.android.realm.RosterConfig obj, JSONObject json) throws JSONException {
        // Standalone objects are plain model instances with no Realm. Their elements are then
        // created as plain objects too, while attached objects get elements created in the same
        // Realm.
        final boolean isStandalone = obj.realm == null;
        // Keys that are absent or hold JSON null are left unchanged.
        if (json.has("teamId") && !json.isNull("teamId")) {
            obj.setTeamId(json.getInt("teamId"));
        }
        if (json.has("playerImagesEndpoint") && !json.isNull("playerImagesEndpoint")) {
            obj.setPlayerImagesEndpoint(json.getString("playerImagesEndpoint"));
        }
        if (json.has("excludedPlayers") && !json.isNull("excludedPlayers")) {
            // A standalone object gets a fresh empty list before elements are added. For an
            // attached object the elements are added to the existing link list.
            if (isStandalone) {
                obj.setExcludedPlayers(new RealmList<com.galvoto.android.realm.ExcludedPlayer>());
            }
            JSONArray array = json.getJSONArray("excludedPlayers");
            // Each element is created, filled from its own JSON object, and then added. An empty
            // array adds nothing, but a standalone object still ends up with an empty list.
            for (int i = 0; i < array.length(); i++) {
                com.galvoto.android.realm.ExcludedPlayer item = null;
                if (isStandalone) {
                    item = new com.galvoto.android.realm.ExcludedPlayer();
                } else {
                    item = obj.realm.createObject(com.galvoto.android.realm.ExcludedPlayer.class);
                }
                ExcludedPlayerRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                // getExcludedPlayers is called again for each element. For an attached object that
                // builds a fresh wrapper over the same link list every time.
                obj.getExcludedPlayers().add(item);
            }
        }
    }

    public static void populateUsingJsonStream(com.galvoto.android.realm.RosterConfig obj, JsonReader reader) throws IOException {
        // Like the JSONObject path, the stream path skips keys whose value is null. That null is
        // then consumed by skipValue, which keeps the reader aligned.
        final boolean isStandalone = obj.realm == null;
        reader.beginObject();
        com.galvoto.android.realm.ExcludedPlayer item = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // When a key's value is null the condition fails and control falls to skipValue, which
            // consumes the null.
            if (name.equals("teamId") && reader.peek() != JsonToken.NULL) {
                obj.setTeamId(reader.nextInt());
            } else if (name.equals("playerImagesEndpoint") && reader.peek() != JsonToken.NULL) {
                obj.setPlayerImagesEndpoint(reader.nextString());
            } else if (name.equals("excludedPlayers") && reader.peek() != JsonToken.NULL) {
                // For a standalone object, the list is replaced with an empty one after the array
                // opens. Elements from the stream are then appended to it.
                reader.beginArray();
                if (isStandalone) {
                    obj.setExcludedPlayers(new RealmList<com.galvoto.android.realm.ExcludedPlayer>());
                }
                while (reader.hasNext()) {
                    item = null;
                    if (isStandalone) {
                        item = new com.galvoto.android.realm.ExcludedPlayer();
                    } else {
                        item = obj.realm.createObject(com.galvoto.android.realm.ExcludedPlayer.class);
                    }
                    // The element's proxy opens and closes its own object, so the reader is back
                    // at the array level for the next hasNext test.
                    ExcludedPlayerRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getExcludedPlayers().add(item);
                }
                reader.endArray();
            } else {
                // Consumes any unknown key's value, including nested objects or arrays, so the
                // loop stays in step with the stream.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Does not look up an existing row; it always delegates to copy, which creates a new row.
     */
    public static com.galvoto.android.realm.RosterConfig copyOrUpdate(Realm realm, com.galvoto.android.realm.RosterConfig object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    public static com.galvoto.android.realm.RosterConfig copy(Realm realm, com.galvoto.android.realm.RosterConfig newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        com.galvoto.android.realm.RosterConfig realmObject = realm.createObject(com.galvoto.android.realm.RosterConfig.class);
        // The source object is cached before its list is copied. A second reference to the same
        // source object during this copy then resolves to this row instead of creating another.
        cache.put(newObject, realmObject);
        realmObject.setTeamId(newObject.getTeamId());
        // A null endpoint is stored as an empty string, so a null does not round-trip through a
        // copy.
        realmObject.setPlayerImagesEndpoint(newObject.getPlayerImagesEndpoint() != null ? newObject.getPlayerImagesEndpoint() : "");
        RealmList<com.galvoto.android.realm.ExcludedPlayer> excludedPlayersList = newObject.getExcludedPlayers();
        if (excludedPlayersList != null) {
            RealmList<com.galvoto.android.realm.ExcludedPlayer> excludedPlayersRealmList = realmObject.getExcludedPlayers();
            for (int i = 0; i < excludedPlayersList.size(); i++) {
                com.galvoto.android.realm.ExcludedPlayer excludedPlayersItem = excludedPlayersList.get(i);
                // Elements already copied earlier in this copy, for example one ExcludedPlayer
                // listed twice, reuse the cached row. Others are copied recursively with the same
                // cache.
                com.galvoto.android.realm.ExcludedPlayer cacheexcludedPlayers = (com.galvoto.android.realm.ExcludedPlayer) cache.get(excludedPlayersItem);
                if (cacheexcludedPlayers != null) {
                    excludedPlayersRealmList.add(cacheexcludedPlayers);
                } else {
                    excludedPlayersRealmList.add(ExcludedPlayerRealmProxy.copyOrUpdate(realm, excludedPlayersList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    static com.galvoto.android.realm.RosterConfig update(Realm realm, com.galvoto.android.realm.RosterConfig realmObject, com.galvoto.android.realm.RosterConfig newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setTeamId(newObject.getTeamId());
        realmObject.setPlayerImagesEndpoint(newObject.getPlayerImagesEndpoint() != null ? newObject.getPlayerImagesEndpoint() : "");
        RealmList<com.galvoto.android.realm.ExcludedPlayer> excludedPlayersList = newObject.getExcludedPlayers();
        RealmList<com.galvoto.android.realm.ExcludedPlayer> excludedPlayersRealmList = realmObject.getExcludedPlayers();
        // Clears existing links before re-adding, so the list ends up holding exactly the new
        // object's elements. A null source list leaves it empty.
        excludedPlayersRealmList.clear();
        if (excludedPlayersList != null) {
            for (int i = 0; i < excludedPlayersList.size(); i++) {
                com.galvoto.android.realm.ExcludedPlayer excludedPlayersItem = excludedPlayersList.get(i);
                com.galvoto.android.realm.ExcludedPlayer cacheexcludedPlayers = (com.galvoto.android.realm.ExcludedPlayer) cache.get(excludedPlayersItem);
                if (cacheexcludedPlayers != null) {
                    excludedPlayersRealmList.add(cacheexcludedPlayers);
                } else {
                    // The element is copied with update forced to true, whatever flag the caller
                    // of copyOrUpdate passed.
                    excludedPlayersRealmList.add(ExcludedPlayerRealmProxy.copyOrUpdate(realm, excludedPlayersList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override 
    public String toString() {
        // Checks validity before any getter runs, because the getters call checkIfValid.
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("RosterConfig = [");
        stringBuilder.append("{teamId:");
        stringBuilder.append(getTeamId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playerImagesEndpoint:");
        stringBuilder.append(getPlayerImagesEndpoint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excludedPlayers:");
        // Only the list size is printed, so a large list does not expand the output.
        stringBuilder.append("RealmList<ExcludedPlayer>[").append(getExcludedPlayers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash combines Realm path, table name and row index, the same three values equals
        // compares. Two proxies for one row therefore hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves. A row index of 5 has a
        // zero high half and contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a plain RosterConfig never equals a proxy, even one with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;
        RosterConfigRealmProxy aRosterConfig = (RosterConfigRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRosterConfig.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRosterConfig.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Objects match only when the path, the table name and the row index are all equal. Field
        // values are never compared.
        if (row.getIndex() != aRosterConfig.row.getIndex()) return false;

        return true;
    }

}
