/*
 * Maps a Standing object onto a Realm table row that holds a single link to a StandingSeason row
 * and a link list of StandingGroup rows. The accessors read and write those link columns directly,
 * looking up column indexes by class and field name in Realm.columnIndices. The static methods
 * manage the schema: initTable creates the table and its linked tables, and validateTable checks
 * an existing one. They also load objects, from a JSONObject or a streaming JsonReader, and copy
 * them into a Realm. Nested season and group objects are handed to their own proxies' methods of
 * the same name, and copy and update share one identity cache so each source object maps to a
 * single row.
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
 * Proxy for attached Standing objects: a link to the StandingSeason row and a link list of
 * StandingGroup rows.
 */
public class StandingRealmProxy extends com.galvoto.android.realm.Standing {

    /**
     * Returns null when the link is empty; otherwise it wraps the linked row, by its index, as a
     * StandingSeason of the same Realm.
     */
    @Override
    public com.galvoto.android.realm.StandingSeason getSeason() {
        return row.isNullLink(Realm.columnIndices.get("Standing").get("season")) ? null  : realm.get(com.galvoto.android.realm.StandingSeason.class, row.getLink(Realm.columnIndices.get("Standing").get("season")));
    }

    /**
     * Stores the row index of the given object, so a non-null value must already be attached to a
     * row of this Realm. Passing null clears the link.
     */
    @Override
    public void setSeason(com.galvoto.android.realm.StandingSeason value) {
        if (value == null) {
                row.nullifyLink(Realm.columnIndices.get("Standing").get("season"));
        } else {
            row.setLink(Realm.columnIndices.get("Standing").get("season"), value.row.getIndex());
        }
    }

    @Override
    public RealmList<com.galvoto.android.realm.StandingGroup> getGroups() {
        // Each call wraps the live link list in a new RealmList.
        return new RealmList<com.galvoto.android.realm.StandingGroup>(com.galvoto.android.realm.StandingGroup.class, row.getLinkList(Realm.columnIndices.get("Standing").get("groups")), realm);
    }

    /**
     * A null argument changes nothing, so this cannot empty the list.
     */
    @Override
    public void setGroups(RealmList<com.galvoto.android.realm.StandingGroup> value) {
        LinkView links = row.getLinkList(Realm.columnIndices.get("Standing").get("groups"));
        if (value == null)
            return;
        // Links are appended to what the list already holds; each element must already be
        // attached.
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Builds the table only when it is absent, and otherwise returns the existing one without
     * checking it. A linked table that does not exist yet is set up first by its own proxy. This
     * way each link column is created against a table whose columns that proxy defined.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Standing")) {
            Table table = transaction.getTable("class_Standing");
            if (!transaction.hasTable("class_StandingSeason")) {
                StandingSeasonRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "season", transaction.getTable("class_StandingSeason"));
            if (!transaction.hasTable("class_StandingGroup")) {
                StandingGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "groups", transaction.getTable("class_StandingGroup"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Standing");
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException at the
     * first mismatch, testing in order the column count, each column's presence, its link type and
     * its target table.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Standing")) {
            Table table = transaction.getTable("class_Standing");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The count check above guarantees exactly two columns, so indexes 0 and 1 cover the
            // whole table.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("season")) {
                throw new IllegalStateException("Missing column 'season'");
            }
            if (columnTypes.get("season") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'StandingSeason' for column 'season'");
            }
            if (!transaction.hasTable("class_StandingSeason")) {
                throw new IllegalStateException("Missing table 'class_StandingSeason' for column 'season'");
            }
            if (!columnTypes.containsKey("groups")) {
                throw new IllegalStateException("Missing column 'groups'");
            }
            if (columnTypes.get("groups") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'StandingGroup' for column 'groups'");
            }
            if (!transaction.hasTable("class_StandingGroup")) {
                throw new IllegalStateException("Missing table 'class_StandingGroup' for column 'groups'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("season", "groups");
    }

    /**
     * A standalone object (realm null) receives plain new nested objects. An attached one gets new
     * rows created in its own Realm for the season and for each group. A key that is missing or
     * JSON null leaves that field as it was.
     */
    public static void populateUsingJsonObject(com.galvoto.android.realm.Standing obj, JSONObject json) throws JSONException {
        final boolean isStandalone = obj.realm == null;
        if (json.has("season") && !json.isNull("season")) {
            com.galvoto.android.realm.StandingSeason standingSeasonObj;
            if (isStandalone) {
                standingSeasonObj = new com.galvoto.android.realm.StandingSeason();
            } else {
                standingSeasonObj = obj.realm.createObject(com.galvoto.android.realm.StandingSeason.class);
            }
            StandingSeasonRealmProxy.populateUsingJsonObject(standingSeasonObj, json.getJSONObject("season"));
            obj.setSeason(standingSeasonObj);
        }
        if (json.has("groups") && !json.isNull("groups")) {
            // A standalone object is given a fresh empty list first, so the getGroups().add calls
            // below have a list to add to.
            if (isStandalone) {
                obj.setGroups(new RealmList<com.galvoto.android.realm.StandingGroup>());
            }
            JSONArray array = json.getJSONArray("groups");
            for (int i = 0; i < array.length(); i++) {
                com.galvoto.android.realm.StandingGroup item = null;
                if (isStandalone) {
                    item = new com.galvoto.android.realm.StandingGroup();
                } else {
                    item = obj.realm.createObject(com.galvoto.android.realm.StandingGroup.class);
                }
                StandingGroupRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                // For an attached object this appends to the live link list. Existing groups stay,
                // and each array element adds one more row, so three elements give three new
                // links.
                obj.getGroups().add(item);
            }
        }
    }

    /**
     * The reader must be positioned just before the Standing object, and it is left just after
     * that object's closing brace.
     */
    public static void populateUsingJsonStream(com.galvoto.android.realm.Standing obj, JsonReader reader) throws IOException {
        final boolean isStandalone = obj.realm == null;
        reader.beginObject();
        com.galvoto.android.realm.StandingGroup item = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null for season or groups fails this test and falls through to skipValue,
            // which consumes the null and leaves the field unchanged.
            if (name.equals("season") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.StandingSeason standingSeasonObj;
                if (isStandalone) {
                    standingSeasonObj = new com.galvoto.android.realm.StandingSeason();
                } else {
                    standingSeasonObj = obj.realm.createObject(com.galvoto.android.realm.StandingSeason.class);
                }
                // The nested call consumes the whole season object, so the next loop round starts
                // at the following name.
                StandingSeasonRealmProxy.populateUsingJsonStream(standingSeasonObj, reader);
                obj.setSeason(standingSeasonObj);
            } else if (name.equals("groups") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                if (isStandalone) {
                    obj.setGroups(new RealmList<com.galvoto.android.realm.StandingGroup>());
                }
                while (reader.hasNext()) {
                    item = null;
                    if (isStandalone) {
                        item = new com.galvoto.android.realm.StandingGroup();
                    } else {
                        item = obj.realm.createObject(com.galvoto.android.realm.StandingGroup.class);
                    }
                    StandingGroupRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getGroups().add(item);
                }
                reader.endArray();
            } else {
                // Unknown names are skipped with their whole value, so extra JSON fields do not
                // break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * The update flag is not acted on here. Every call creates a new row through copy, and the
     * flag is only passed on to the nested proxies.
     */
    public static com.galvoto.android.realm.Standing copyOrUpdate(Realm realm, com.galvoto.android.realm.Standing object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    public static com.galvoto.android.realm.Standing copy(Realm realm, com.galvoto.android.realm.Standing newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Always creates a new row, even when an equal object was copied earlier, unless a caller
        // has found it in the cache first.
        com.galvoto.android.realm.Standing realmObject = realm.createObject(com.galvoto.android.realm.Standing.class);
        // The new row is cached before any links are followed. If the graph leads back to this
        // source object, it then resolves to this row instead of being copied again.
        cache.put(newObject, realmObject);
        com.galvoto.android.realm.StandingSeason seasonObj = newObject.getSeason();
        if (seasonObj != null) {
            com.galvoto.android.realm.StandingSeason cacheseason = (com.galvoto.android.realm.StandingSeason) cache.get(seasonObj);
            if (cacheseason != null) {
                realmObject.setSeason(cacheseason);
            }
            else {
                realmObject.setSeason(StandingSeasonRealmProxy.copyOrUpdate(realm, seasonObj, update, cache));
            }
        }
        RealmList<com.galvoto.android.realm.StandingGroup> groupsList = newObject.getGroups();
        if (groupsList != null) {
            RealmList<com.galvoto.android.realm.StandingGroup> groupsRealmList = realmObject.getGroups();
            // Elements are added in source order. An element already in the cache links to its
            // existing copy, so an object listed twice is not copied twice.
            for (int i = 0; i < groupsList.size(); i++) {
                com.galvoto.android.realm.StandingGroup groupsItem = groupsList.get(i);
                com.galvoto.android.realm.StandingGroup cachegroups = (com.galvoto.android.realm.StandingGroup) cache.get(groupsItem);
                if (cachegroups != null) {
                    groupsRealmList.add(cachegroups);
                } else {
                    groupsRealmList.add(StandingGroupRealmProxy.copyOrUpdate(realm, groupsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites an existing row's links from newObject. A null season clears the link, and the
     * group list is always emptied first. A null source list therefore leaves the row with no
     * groups.
     */
    static com.galvoto.android.realm.Standing update(Realm realm, com.galvoto.android.realm.Standing realmObject, com.galvoto.android.realm.Standing newObject, Map<RealmObject, RealmObject> cache) {
        com.galvoto.android.realm.StandingSeason seasonObj = newObject.getSeason();
        if (seasonObj != null) {
            com.galvoto.android.realm.StandingSeason cacheseason = (com.galvoto.android.realm.StandingSeason) cache.get(seasonObj);
            if (cacheseason != null) {
                realmObject.setSeason(cacheseason);
            }
            else {
                // Passes update as true, so nested objects go through their proxies' update path.
                realmObject.setSeason(StandingSeasonRealmProxy.copyOrUpdate(realm, seasonObj, true, cache));
            }
        } else {
            realmObject.setSeason(null);
        }
        RealmList<com.galvoto.android.realm.StandingGroup> groupsList = newObject.getGroups();
        RealmList<com.galvoto.android.realm.StandingGroup> groupsRealmList = realmObject.getGroups();
        groupsRealmList.clear();
        if (groupsList != null) {
            for (int i = 0; i < groupsList.size(); i++) {
                com.galvoto.android.realm.StandingGroup groupsItem = groupsList.get(i);
                com.galvoto.android.realm.StandingGroup cachegroups = (com.galvoto.android.realm.StandingGroup) cache.get(groupsItem);
                if (cachegroups != null) {
                    groupsRealmList.add(cachegroups);
                } else {
                    groupsRealmList.add(StandingGroupRealmProxy.copyOrUpdate(realm, groupsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Linked objects are shown only by type name or null, and the list only by size. A row with no
     * season and three groups gives "Standing =
     * [{season:null},{groups:RealmList<StandingGroup>[3]}]".
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Standing = [");
        stringBuilder.append("{season:");
        stringBuilder.append(getSeason() != null ? "StandingSeason" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groups:");
        stringBuilder.append("RealmList<StandingGroup>[").append(getGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares: Realm path, table name and row index.
     * Equal proxies therefore get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half. For index
        // 5 the high half is zero, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a proxy never equals a plain standalone Standing, even one
        // with the same contents.
        if (o == null || getClass() != o.getClass()) return false;
        StandingRealmProxy aStanding = (StandingRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStanding.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aStanding.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aStanding.row.getIndex()) return false;

        return true;
    }

}
