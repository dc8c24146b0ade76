/*
 * Backs a TeamName object with a row in the class_TeamName table: each accessor checks the Realm,
 * then reads or writes one string column whose index is looked up by name in Realm.columnIndices.
 * initTable creates the three string columns when the table is absent, and validateTable rejects
 * an existing table whose column count, names or types differ. The populate methods fill an object
 * from a JSONObject or a streaming JsonReader, while copy creates a new row in a Realm, copies the
 * three values into it and records the pairing in a cache. Equality and hashing use the Realm
 * path, table name and row index, never field values.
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
public class TeamNameRealmProxy extends com.galvoto.android.realm.TeamName {

    @Override
    public String getFull() {
        // The Realm is checked before the row is touched; each accessor in this class repeats the
        // same check first.
        realm.checkIfValid();
        // The column index is resolved on every call through two map lookups, class name then
        // field name, so the accessor does not depend on where the column sits in the table.
        return row.getString(Realm.columnIndices.get("TeamName").get("full"));
    }

    @Override
    public void setFull(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TeamName").get("full"), value);
    }

    @Override
    public String getShortName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TeamName").get("shortName"));
    }

    @Override
    public void setShortName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TeamName").get("shortName"), value);
    }

    @Override
    public String getAbbreviation() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TeamName").get("abbreviation"));
    }

    @Override
    public void setAbbreviation(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TeamName").get("abbreviation"), value);
    }

    /**
     * Columns are added only when the table is first created; an existing table is returned as it
     * is, and checking its columns is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_TeamName")) {
            // getTable is reached here only after hasTable reported the table absent, and the
            // columns are then added to the new table in the order full, shortName, abbreviation.
            table = transaction.getTable("class_TeamName");
            table.addColumn(ColumnType.STRING, "full");
            table.addColumn(ColumnType.STRING, "shortName");
            table.addColumn(ColumnType.STRING, "abbreviation");
            table.setPrimaryKey("");
            return table;
        } else {
            table = transaction.getTable("class_TeamName");
        }
        return table;
    }

    /**
     * A missing table passes silently, so only a table that already exists must match the expected
     * schema.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TeamName")) {
            return;
        }
        Table table = transaction.getTable("class_TeamName");
        // The count is checked first so that the loop below reads exactly indices 0 to 2; a table
        // with three columns where one is renamed passes this test and fails on the name checks
        // below.
        if (table.getColumnCount() != 3) {
            throw new IllegalStateException("Column count does not match");
        }

        // Columns are collected by name, so their order in the table does not matter:
        // abbreviation, full, shortName in that order still passes.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("full")) {
            throw new IllegalStateException("Missing column 'full'");
        }
        if (columnTypes.get("full") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'full'");
        }
        if (!columnTypes.containsKey("shortName")) {
            throw new IllegalStateException("Missing column 'shortName'");
        }
        if (columnTypes.get("shortName") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'shortName'");
        }
        if (!columnTypes.containsKey("abbreviation")) {
            throw new IllegalStateException("Missing column 'abbreviation'");
        }
        if (columnTypes.get("abbreviation") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'abbreviation'");
        }

    }

    /**
     * The names are listed in the same order in which initTable adds the columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("full", "shortName", "abbreviation");
    }

    /**
     * Only keys that are present with a non-null value are applied; a missing key or a JSON null
     * leaves the current value unchanged, so {"full":"A"} sets full alone.
     */
    public static void populateUsingJsonObject(com.galvoto.android.realm.TeamName obj, JSONObject json) throws JSONException {
        boolean standalone = obj.realm == null;

        if (json.has("full") && !json.isNull("full")) {
            obj.setFull(json.getString("full"));
        }
        if (json.has("shortName") && !json.isNull("shortName")) {
            obj.setShortName(json.getString("shortName"));
        }
        if (json.has("abbreviation") && !json.isNull("abbreviation")) {
            obj.setAbbreviation(json.getString("abbreviation"));
        }
    }

    /**
     * Consumes exactly one JSON object: unknown names and null values are passed over with
     * skipValue, so the reader ends just after the closing brace and a caller reading an enclosing
     * object can continue. For example, {"full":null,"x":1} leaves both fields as they were.
     */
    public static void populateUsingJsonStream(com.galvoto.android.realm.TeamName obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("full") && reader.peek() != JsonToken.NULL) {
                obj.setFull(reader.nextString());
            } else if (name.equals("shortName") && reader.peek() != JsonToken.NULL) {
                obj.setShortName(reader.nextString());
            } else if (name.equals("abbreviation") && reader.peek() != JsonToken.NULL) {
                obj.setAbbreviation(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * No existing row is looked up; a new row is always created through copy, whatever the update
     * flag holds.
     */
    public static com.galvoto.android.realm.TeamName copyOrUpdate(Realm realm, com.galvoto.android.realm.TeamName object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * The source object is put in the cache before its fields are set, so a caller copying a
     * larger object graph with the same cache can reuse this row.
     */
    public static com.galvoto.android.realm.TeamName copy(Realm realm, com.galvoto.android.realm.TeamName newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        com.galvoto.android.realm.TeamName realmObject = realm.createObject(com.galvoto.android.realm.TeamName.class);
        cache.put(newObject, realmObject);
        // A null source field is written as an empty string, so a row produced by copy never holds
        // null in these columns.
        realmObject.setFull(newObject.getFull() != null ? newObject.getFull() : "");
        realmObject.setShortName(newObject.getShortName() != null ? newObject.getShortName() : "");
        realmObject.setAbbreviation(newObject.getAbbreviation() != null ? newObject.getAbbreviation() : "");
        return realmObject;
    }

    /**
     * Overwrites the three fields of an existing object in place, applying the same
     * null-to-empty-string rule as copy; the cache argument is not read.
     */
    static com.galvoto.android.realm.TeamName update(Realm realm, com.galvoto.android.realm.TeamName realmObject, com.galvoto.android.realm.TeamName newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setFull(newObject.getFull() != null ? newObject.getFull() : "");
        realmObject.setShortName(newObject.getShortName() != null ? newObject.getShortName() : "");
        realmObject.setAbbreviation(newObject.getAbbreviation() != null ? newObject.getAbbreviation() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed marker instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds text such as TeamName = [{full:A},{shortName:B},{abbreviation:C}].
        StringBuilder stringBuilder = new StringBuilder("TeamName = [");
        stringBuilder.append("{full:");
        stringBuilder.append(getFull());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortName:");
        stringBuilder.append(getShortName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{abbreviation:");
        stringBuilder.append(getAbbreviation());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines the Realm path, table name and row index in the 17/31 scheme; the index's upper
        // and lower 32 bits are XORed, so rows differing only in the high bits still hash
        // differently.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a proxy never equals a plain TeamName instance, even one holding
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        TeamNameRealmProxy aTeamName = (TeamNameRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTeamName.realm.getPath();
        // Two null paths count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aTeamName.row.getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (row.getIndex() != aTeamName.row.getIndex()) return false;

        return true;
    }

}
