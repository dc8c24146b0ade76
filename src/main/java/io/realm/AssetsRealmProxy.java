/*
 * Backs the Assets model with a row of the table class_Assets, so each getter and setter reads or
 * writes one string column of that row through the inherited realm and row fields. initTable
 * creates the table with its four string columns when it is absent, and validateTable checks that
 * an existing table has exactly those columns and types. The JSON helpers and copy fill an object
 * through the same setters, and copy records each source object in the caller's cache. Equality
 * and hashing depend on the realm path, table name and row index, not on the stored values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Assets;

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

public class AssetsRealmProxy extends Assets{

    /**
     * Each accessor calls checkIfValid on the owning realm before touching the row, then resolves
     * the column index through Realm.columnIndices, keyed first by class name and then by field
     * name; every accessor below follows this pattern.
     */
    @Override
    public String getDistribution() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Assets").get("distribution"));
    }

    @Override
    public void setDistribution(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Assets").get("distribution"), value);
    }

    @Override
    public String getIos() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Assets").get("ios"));
    }

    @Override
    public void setIos(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Assets").get("ios"), value);
    }

    @Override
    public String getAppletv() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Assets").get("appletv"));
    }

    @Override
    public void setAppletv(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Assets").get("appletv"), value);
    }

    @Override
    public String getWp7() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Assets").get("wp7"));
    }

    @Override
    public void setWp7(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Assets").get("wp7"), value);
    }

    /**
     * Adds the four string columns only when the table is first created; an existing table is
     * returned unchanged, so any mismatch in its layout is left for validateTable to detect.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Assets")) {
            Table table = transaction.getTable("class_Assets");
            table.addColumn(ColumnType.STRING, "distribution");
            table.addColumn(ColumnType.STRING, "ios");
            table.addColumn(ColumnType.STRING, "appletv");
            table.addColumn(ColumnType.STRING, "wp7");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Assets");
    }

    /**
     * Does nothing when the table is absent. Otherwise it requires exactly four columns, collects
     * their names and types by index into a map, and checks that each expected name exists with
     * type STRING, throwing IllegalStateException on the first failure. Because names are looked
     * up rather than positions, column order does not matter; a duplicated name collapses in the
     * map, leaving an expected name absent, and is reported as a missing column.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Assets")) {
            Table table = transaction.getTable("class_Assets");
            if(table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("distribution")) {
                throw new IllegalStateException("Missing column 'distribution'");
            }
            if (columnTypes.get("distribution") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'distribution'");
            }

            if (!columnTypes.containsKey("ios")) {
                throw new IllegalStateException("Missing column 'ios'");
            }
            if (columnTypes.get("ios") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'ios'");
            }

            if (!columnTypes.containsKey("appletv")) {
                throw new IllegalStateException("Missing column 'appletv'");
            }
            if (columnTypes.get("appletv") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'appletv'");
            }

            if (!columnTypes.containsKey("wp7")) {
                throw new IllegalStateException("Missing column 'wp7'");
            }
            if (columnTypes.get("wp7") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'wp7'");
            }
        }
    }

    /**
     * Field names in the same order as the columns added by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("distribution", "ios", "appletv", "wp7");
    }

    /**
     * Copies only keys that are present and not JSON null; an absent or null key leaves that
     * field's current value untouched.
     */
    public static void populateUsingJsonObject(Assets obj, JSONObject json) throws JSONException {
        if (obj.realm != null) {
        }
        if (json.has("distribution") && !json.isNull("distribution")) {
            obj.setDistribution(json.getString("distribution"));
        }
        if (json.has("ios") && !json.isNull("ios")) {
            obj.setIos(json.getString("ios"));
        }
        if (json.has("appletv") && !json.isNull("appletv")) {
            obj.setAppletv(json.getString("appletv"));
        }
        if (json.has("wp7") && !json.isNull("wp7")) {
            obj.setWp7(json.getString("wp7"));
        }
    }

    /**
     * Assigns the four known fields by name and passes any other key to skipValue. A known key
     * whose value is null also falls through to skipValue, which consumes the null so the reader
     * stays aligned for the next name. A repeated key overwrites the earlier value.
     */
    public static void populateUsingJsonStream(Assets obj, JsonReader reader) throws IOException {
        if (obj.realm != null) {
        }
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("distribution") && reader.peek() != JsonToken.NULL) {
                obj.setDistribution(reader.nextString());
            } else if (name.equals("ios") && reader.peek() != JsonToken.NULL) {
                obj.setIos(reader.nextString());
            } else if (name.equals("appletv") && reader.peek() != JsonToken.NULL) {
                obj.setAppletv(reader.nextString());
            } else if (name.equals("wp7") && reader.peek() != JsonToken.NULL) {
                obj.setWp7(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Delegates to copy, so each call creates a new row.
     */
    public static Assets copyOrUpdate(Realm realm, Assets object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed Assets through realm.createObject and records it in cache, keyed by
     * the source object, before the fields are copied. A null string from the source is stored as
     * an empty string.
     */
    public static Assets copy(Realm realm, Assets newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Assets realmObject = realm.createObject(Assets.class);
        cache.put(newObject, realmObject);
        realmObject.setDistribution(newObject.getDistribution() != null ? newObject.getDistribution() : "");
        realmObject.setIos(newObject.getIos() != null ? newObject.getIos() : "");
        realmObject.setAppletv(newObject.getAppletv() != null ? newObject.getAppletv() : "");
        realmObject.setWp7(newObject.getWp7() != null ? newObject.getWp7() : "");
        return realmObject;
    }

    /**
     * Overwrites all four fields of an existing object from newObject, using the same
     * null-to-empty-string rule as copy.
     */
    static Assets update(Realm realm, Assets realmObject, Assets newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setDistribution(newObject.getDistribution() != null ? newObject.getDistribution() : "");
        realmObject.setIos(newObject.getIos() != null ? newObject.getIos() : "");
        realmObject.setAppletv(newObject.getAppletv() != null ? newObject.getAppletv() : "");
        realmObject.setWp7(newObject.getWp7() != null ? newObject.getWp7() : "");
        return realmObject;
    }

    /**
     * Returns a fixed text for an object that fails isValid, so no getter runs on it; otherwise
     * the output looks like Assets = [{distribution:x},{ios:y},{appletv:z},{wp7:w}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Assets = [");
        stringBuilder.append("{distribution:");
        stringBuilder.append(getDistribution());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ios:");
        stringBuilder.append(getIos());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appletv:");
        stringBuilder.append(getAppletv());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wp7:");
        stringBuilder.append(getWp7());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes row identity rather than content. Starting at 17, the path, table name and row index
     * are each folded in with multiplier 31, a null contributing 0, and the long index is reduced
     * to an int by XOR of its two halves. Example: null path, null name and index 5 give 31*17 =
     * 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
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
     * Equal only for the same class, realm path, table name and row index, the same inputs
     * hashCode uses, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssetsRealmProxy aAssets = (AssetsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAssets.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAssets.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aAssets.row.getIndex()) return false;

        return true;
    }

}
