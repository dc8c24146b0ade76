/*
 * Backs PlayerName objects with a row of a Realm table named class_PlayerName, which holds two
 * string columns, first and last. Each accessor checks that the realm is still valid, looks up the
 * column index by class and field name in Realm.columnIndices, and then reads or writes the bound
 * row. The static helpers create or check the schema, fill an object from a JSONObject or a
 * JsonReader through the setters, and copy an unmanaged object into a new managed row. Identity
 * comes from the realm path, table name and row index, not from the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.PlayerName;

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

public class PlayerNameRealmProxy extends PlayerName {


    @Override
    public String getFirst() {
        realm.checkIfValid();
        // The index is looked up on every call through two map lookups, so Realm.columnIndices
        // must already hold a PlayerName entry with both field names.
        return (row.getString(Realm.columnIndices.get("PlayerName").get("first")));
    }

    @Override
    public void setFirst(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("PlayerName").get("first"), value);
    }

    @Override
    public String getLast() {
        realm.checkIfValid();
        return (row.getString(Realm.columnIndices.get("PlayerName").get("last")));
    }

    @Override
    public void setLast(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("PlayerName").get("last"), value);
    }

    /**
     * Adds the two string columns only when the table is absent. An existing table is returned
     * without any column checks; validateTable does those.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if(!transaction.hasTable("class_PlayerName")) {
            table = transaction.getTable("class_PlayerName");
            table.addColumn(ColumnType.STRING, "first");
            table.addColumn(ColumnType.STRING, "last");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_PlayerName");
        }
        return table;
    }

    /**
     * Does nothing when the table is absent. Otherwise it first requires exactly two columns, then
     * maps each column name to its type, so the checks do not depend on column order. For example,
     * string columns ordered last, first still pass.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_PlayerName")) {
            Table table = transaction.getTable("class_PlayerName");
            if(table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 2; i++) {
                 columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("first")) {
                throw new IllegalStateException("Missing column 'first'");
            }
            if (columnTypes.get("first") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'first'");
            }
            if (!columnTypes.containsKey("last")) {
                throw new IllegalStateException("Missing column 'last'");
            }
            if (columnTypes.get("last") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'last'");
            }
        }
    }

    /**
     * The names follow the order in which initTable adds the columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("first", "last");
    }

            
            public static void populateUsingJsonObject(PlayerName obj, JSONObject json) throws JSONException {
                if(obj.realm == null) {}
                // Insert each value of the JSONObject into the realm object, accordingly
                if (json.has("first") && !json.isNull("first")) {
                    obj.setFirst(json.getString("first"));
                }
                if (json.has("last") && !json.isNull("last")) {
                    obj.setLast(json.getString("last"));
                }
            }
    
            public static void populateUsingJsonStream(PlayerName obj, JsonReader reader) throws IOException {
                if(obj.realm == null) {}
                // loop through all keys and insert values
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("first") && reader.peek() != JsonToken.NULL) {
                        obj.setFirst(reader.nextString());
                    } else if (name.equals("last") && reader.peek() != JsonToken.NULL) {
                        obj.setLast(reader.nextString());
                    } else {
                        // Unknown keys and null values are consumed here so the reader stays
                        // positioned at the next name. A null first or last therefore leaves that
                        // field unchanged.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }
    
    public static PlayerName copyOrUpdate(Realm realm, PlayerName object, boolean update, Map<RealmObject, RealmObject> cache) {
        // Delegates to copy, which creates a new row on each call.
        return copy(realm, object, update, cache);
    }

    public static PlayerName copy(Realm realm, PlayerName newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        PlayerName realmObject = realm.createObject(PlayerName.class);
        // Records the mapping from the source object to its managed copy before the fields are
        // filled.
        cache.put(newObject, realmObject);
                        // Null names are stored as empty strings, so a row written here never
                        // holds null in either column.
                        realmObject.setFirst(newObject.getFirst() != null ? newObject.getFirst() : "");
                        realmObject.setLast(newObject.getLast() != null ? newObject.getLast() : "");
        return realmObject;
    }

    /**
     * Overwrites both fields of an already managed object in place, using the same null
     * replacement as copy. The cache is not used.
     */
    static PlayerName update(Realm realm, PlayerName realmObject, PlayerName newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setFirst(newObject.getFirst() != null ? newObject.getFirst() : "");
        realmObject.setLast(newObject.getLast() != null ? newObject.getLast() : "");
        return realmObject;
    }

    @Override 
    public String toString() {
        if (!isValid()) return "Invalid object";
        // A valid object prints as, for example, PlayerName = [{first:Ann},{last:Lee}].
        StringBuilder stringBuilder = new StringBuilder("PlayerName = [");
            stringBuilder.append("{first:");
        stringBuilder.append(getFirst());
        stringBuilder.append("}");
                        stringBuilder.append(",");
                    stringBuilder.append("{last:");
        stringBuilder.append(getLast());
        stringBuilder.append("}");
                stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses the 17/31 scheme over realm path, table name and row index, so two proxies for the
        // same row of the same file hash alike whatever their names are.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PlayerNameRealmProxy can be equal; a plain PlayerName with the same names
        // is not.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerNameRealmProxy aPlayerName = (PlayerNameRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPlayerName.realm.getPath();
        // Two null paths count as equal. The same null-tolerant check is applied to the table
        // names below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

            String tableName = row.getTable().getName();
            String otherTableName = aPlayerName.row.getTable().getName();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Requires path, table and row index to all match, which keeps equals consistent with
        // hashCode.
        if (row.getIndex() != aPlayerName.row.getIndex()) return false;

        return true;
    }

}
