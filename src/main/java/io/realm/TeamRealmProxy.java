/*
 * Backs a Team object with a row in class_Team: two integer columns are read and written directly,
 * and two link columns point at rows of class_Image and class_TeamName, returned as objects on
 * read and stored as row indices on write. initTable creates each linked table first when absent,
 * because a link column needs its target table, and validateTable checks all four columns plus
 * both target tables. The populate methods build nested Image and TeamName objects through their
 * own proxies before linking them, and copy and update follow the links using a cache shared
 * across the object graph.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

/**
 * Overrides the getters and setters so that every field access on a proxy goes to the row it is
 * bound to.
 */
public class TeamRealmProxy extends com.galvoto.android.realm.Team {

    @Override
    public long getId() {
        // The Realm is checked before the row is read; the other integer accessors below repeat
        // the same check.
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Team").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        // The column index is looked up by class and field name on each call, so column order in
        // the table does not matter.
        row.setLong(Realm.columnIndices.get("Team").get("id"), value);
    }

    @Override
    public long getOptaId() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Team").get("optaId"));
    }

    @Override
    public void setOptaId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Team").get("optaId"), value);
    }

    @Override
    public com.galvoto.android.realm.Image getLogo() {
        // A null link yields null; otherwise the stored row index is turned back into an Image
        // object through realm.get.
        return (row.isNullLink(Realm.columnIndices.get("Team").get("logo")) ? null : realm.get(com.galvoto.android.realm.Image.class, row.getLink(Realm.columnIndices.get("Team").get("logo"))));
    }

    @Override
    public void setLogo(com.galvoto.android.realm.Image value) {
        // Null clears the link instead of storing an index.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Team").get("logo"));
            return;
        }
        // Only the target's row index is stored, so value must already be bound to a row; getLogo
        // reads that index back as a row of class_Image.
        row.setLink(Realm.columnIndices.get("Team").get("logo"), value.row.getIndex());
    }

    @Override
    public com.galvoto.android.realm.TeamName getTeamName() {
        // Same pattern as getLogo, reading the stored index as a row of class_TeamName.
        return (row.isNullLink(Realm.columnIndices.get("Team").get("teamName")) ? null : realm.get(com.galvoto.android.realm.TeamName.class, row.getLink(Realm.columnIndices.get("Team").get("teamName"))));
    }

    @Override
    public void setTeamName(com.galvoto.android.realm.TeamName value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Team").get("teamName"));
            return;
        }
        // The stored row index is later read back by getTeamName as a row of class_TeamName.
        row.setLink(Realm.columnIndices.get("Team").get("teamName"), value.row.getIndex());
    }

    /**
     * On an empty file one call creates class_Team, class_Image and class_TeamName; when
     * class_Team already exists nothing is created or checked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Team")) {
            table = transaction.getTable("class_Team");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "optaId");
            // A link column needs its target table, so a missing Image table is created through
            // its proxy before the link is added.
            if (!transaction.hasTable("class_Image")) {
                io.realm.ImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "logo", transaction.getTable("class_Image"));
            if (!transaction.hasTable("class_TeamName")) {
                io.realm.TeamNameRealmProxy.initTable(transaction);
            }
            // getTable is safe to use here because the TeamName table was created just above if it
            // was missing.
            table.addColumnLink(ColumnType.LINK, "teamName", transaction.getTable("class_TeamName"));
            table.setPrimaryKey("");
            return table;
        } else {
            table = transaction.getTable("class_Team");
        }
        return table;
    }

    /**
     * Applies the same exact-count and per-name type checks as the TeamName proxy, with four
     * columns; each link column also requires its target table to exist, though the target's own
     * columns are not checked here.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Team")) {
            return;
        }
        Table table = transaction.getTable("class_Team");
        if (table.getColumnCount() != 4) {
            throw new IllegalStateException("Column count does not match");
        }

        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects names against types so that the checks below do not depend on column order.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("optaId")) {
            throw new IllegalStateException("Missing column 'optaId'");
        }
        if (columnTypes.get("optaId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'optaId'");
        }
        if (!columnTypes.containsKey("logo")) {
            throw new IllegalStateException("Missing column 'logo'");
        }
        if (columnTypes.get("logo") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Image' for column 'logo'");
        }
        // A link column of the right type is still rejected when the table it points to is
        // missing.
        if (!transaction.hasTable("class_Image")) {
            throw new IllegalStateException("Missing table 'class_Image' for column 'logo'");
        }
        if (!columnTypes.containsKey("teamName")) {
            throw new IllegalStateException("Missing column 'teamName'");
        }
        if (columnTypes.get("teamName") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'TeamName' for column 'teamName'");
        }
        if (!transaction.hasTable("class_TeamName")) {
            throw new IllegalStateException("Missing table 'class_TeamName' for column 'teamName'");
        }

    }

    public static List<String> getFieldNames() {
        return Arrays.asList("id", "optaId", "logo", "teamName");
    }

    public static void populateUsingJsonObject(com.galvoto.android.realm.Team obj, JSONObject json) throws JSONException {
        // standalone decides how nested objects are made: an object outside any Realm gets plain
        // new instances, while an attached one gets rows created in its own Realm, so the link can
        // store a row index.
        boolean standalone = obj.realm == null;

        if (json.has("id") && !json.isNull("id")) {
            // id and optaId are applied only when present and non-null, so an absent id leaves the
            // current value in place.
            obj.setId(json.getLong("id"));
        }
        if (json.has("optaId") && !json.isNull("optaId")) {
            obj.setOptaId(json.getLong("optaId"));
        }
        // The nested object is populated before it is linked; a JSON null creates none.
        if (json.has("logo") && !json.isNull("logo")) {
            com.galvoto.android.realm.Image logoObj;

            if (standalone) {
                logoObj = new com.galvoto.android.realm.Image();
            } else {
                logoObj = obj.realm.createObject(com.galvoto.android.realm.Image.class);
            }

            // The nested JSON object is filled with the same present-and-non-null rule, so
            // {"logo":{}} still creates and links an empty Image.
            io.realm.ImageRealmProxy.populateUsingJsonObject(logoObj, json.getJSONObject("logo"));
            obj.setLogo(logoObj);
        }
        if (json.has("teamName") && !json.isNull("teamName")) {
            com.galvoto.android.realm.TeamName teamNameObj;

            if (standalone) {
                teamNameObj = new com.galvoto.android.realm.TeamName();
            } else {
                teamNameObj = obj.realm.createObject(com.galvoto.android.realm.TeamName.class);
            }

            // As with logo, a nested object is created and linked whenever the key holds a
            // non-null value, even if all its fields are missing.
            io.realm.TeamNameRealmProxy.populateUsingJsonObject(teamNameObj, json.getJSONObject("teamName"));
            obj.setTeamName(teamNameObj);
        }
    }

    /**
     * Nested objects are read from the same reader: the Image or TeamName proxy consumes the whole
     * nested object and leaves the reader at this object's next name. A null logo or teamName is
     * skipped and does not clear an existing link.
     */
    public static void populateUsingJsonStream(com.galvoto.android.realm.Team obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("optaId") && reader.peek() != JsonToken.NULL) {
                obj.setOptaId(reader.nextLong());
            } else if (name.equals("logo") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Image logoObj;

                if (standalone) {
                    logoObj = new com.galvoto.android.realm.Image();
                } else {
                    logoObj = obj.realm.createObject(com.galvoto.android.realm.Image.class);
                }

                io.realm.ImageRealmProxy.populateUsingJsonStream(logoObj, reader);
                obj.setLogo(logoObj);
            } else if (name.equals("teamName") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.TeamName teamNameObj;

                if (standalone) {
                    teamNameObj = new com.galvoto.android.realm.TeamName();
                } else {
                    teamNameObj = obj.realm.createObject(com.galvoto.android.realm.TeamName.class);
                }

                io.realm.TeamNameRealmProxy.populateUsingJsonStream(teamNameObj, reader);
                obj.setTeamName(teamNameObj);
            } else {
                // Skipping unknown names keeps the reader aligned for the next name, including
                // names whose values are whole nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always forwards to copy, so a new Team row is created whatever the update flag holds.
     */
    public static com.galvoto.android.realm.Team copyOrUpdate(Realm realm, com.galvoto.android.realm.Team object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * The new row enters the cache before links are followed, so an object already copied with
     * this cache is reused: two Teams sharing one TeamName, copied with one cache, both end up
     * linked to a single new row.
     */
    public static com.galvoto.android.realm.Team copy(Realm realm, com.galvoto.android.realm.Team newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        com.galvoto.android.realm.Team realmObject = realm.createObject(com.galvoto.android.realm.Team.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        com.galvoto.android.realm.Image logoObj = newObject.getLogo();
        // A null link in the source leaves the link of the new row unset.
        if (logoObj != null) {
            // The cache is keyed by source object, so a lookup succeeds only for the very instance
            // copied before.
            com.galvoto.android.realm.Image cachelogo = (com.galvoto.android.realm.Image) cache.get(logoObj);
            if (cachelogo != null) {
                realmObject.setLogo(cachelogo);
            } else {
                // An Image not copied yet is copied recursively with the same cache, and the
                // update flag is passed on unchanged.
                realmObject.setLogo(io.realm.ImageRealmProxy.copyOrUpdate(realm, logoObj, update, cache));
            }
        }
        com.galvoto.android.realm.TeamName teamNameObj = newObject.getTeamName();
        if (teamNameObj != null) {
            com.galvoto.android.realm.TeamName cacheteamName = (com.galvoto.android.realm.TeamName) cache.get(teamNameObj);
            if (cacheteamName != null) {
                realmObject.setTeamName(cacheteamName);
            } else {
                realmObject.setTeamName(io.realm.TeamNameRealmProxy.copyOrUpdate(realm, teamNameObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Differs from copy in two ways: a null link in the source clears the existing link, and
     * linked objects not yet in the cache are copied with update forced to true.
     */
    static com.galvoto.android.realm.Team update(Realm realm, com.galvoto.android.realm.Team realmObject, com.galvoto.android.realm.Team newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        com.galvoto.android.realm.Image logoObj = newObject.getLogo();
        if (logoObj != null) {
            com.galvoto.android.realm.Image cachelogo = (com.galvoto.android.realm.Image) cache.get(logoObj);
            if (cachelogo != null) {
                realmObject.setLogo(cachelogo);
            } else {
                realmObject.setLogo(io.realm.ImageRealmProxy.copyOrUpdate(realm, logoObj, true, cache));
            }
        } else {
            // Clearing here makes the stored row mirror a missing logo in newObject instead of
            // keeping the old link.
            realmObject.setLogo(null);
        }
        com.galvoto.android.realm.TeamName teamNameObj = newObject.getTeamName();
        if (teamNameObj != null) {
            com.galvoto.android.realm.TeamName cacheteamName = (com.galvoto.android.realm.TeamName) cache.get(teamNameObj);
            if (cacheteamName != null) {
                realmObject.setTeamName(cacheteamName);
            } else {
                realmObject.setTeamName(io.realm.TeamNameRealmProxy.copyOrUpdate(realm, teamNameObj, true, cache));
            }
        } else {
            realmObject.setTeamName(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed marker instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Linked objects are shown by type name only, e.g. Team =
        // [{id:1},{optaId:2},{logo:Image},{teamName:null}], so linked rows are never read.
        StringBuilder stringBuilder = new StringBuilder("Team = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optaId:");
        stringBuilder.append(getOptaId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(getLogo() != null ? "Image" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teamName:");
        stringBuilder.append(getTeamName() != null ? "TeamName" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses the same path, table and row-index scheme as the TeamName proxy, so the hash
        // depends on which row is bound, not on field values.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a proxy never equals a plain Team instance, even one holding the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        TeamRealmProxy aTeam = (TeamRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTeam.realm.getPath();
        // Two null paths count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aTeam.row.getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // Proxies in the same Realm and table are equal only when they are bound to the same row
        // index.
        if (row.getIndex() != aTeam.row.getIndex()) return false;

        return true;
    }

}
