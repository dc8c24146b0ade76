/*
 * Backs the Venue model with a row in the Realm table "class_Venue", which holds one string
 * column, "name". The accessors validate the realm, look up the column index through
 * Realm.columnIndices, and then read or write the row. The static methods handle schema and
 * import: initTable creates the table, validateTable checks an existing one, the populate methods
 * fill an object from JSON, and copy and update move a standalone object's data into managed rows.
 * Identity in equals and hashCode is the realm path, the table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Venue;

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

public class VenueRealmProxy extends Venue {

    @Override
    public String getName() {
        // Validates the owning realm before the row is read. The column index is resolved by model
        // name and then field name on every call.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Venue").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // Uses the same index lookup as getName and writes the value straight into this row.
        row.setString(Realm.columnIndices.get("Venue").get("name"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // When the table does not exist yet, the table returned by getTable is given its one
        // column. Otherwise the existing table is returned unchanged, and its shape is left to
        // validateTable.
        if (!transaction.hasTable("class_Venue")) {
            Table table = transaction.getTable("class_Venue");
            table.addColumn(ColumnType.STRING, "name");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Venue");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Venue")) {
            Table table = transaction.getTable("class_Venue");
            // Exactly one column is expected, so an extra or missing column fails here before any
            // name is checked.
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException(
                        "Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Collects name-to-type pairs so the checks below find "name" by name rather than by
            // position.
            for (long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
        }
    }

    /**
     * Field names in the same order as the columns added by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("name");
    }

    /**
     * Copies "name" only when the key is present. An absent key or a JSON null leaves the
     * current value.
     */
    public static void populateUsingJsonObject(Venue obj, JSONObject json) throws JSONException {
        if (obj.realm == null) { }
        if (json.has("name") && !json.isNull("name")) {
            obj.setName(json.getString("name"));
        }
    }

    public static void populateUsingJsonStream(Venue obj, JsonReader reader) throws IOException {
        if (obj.realm == null) { }
        // Consumes the whole object from beginObject to endObject, leaving the reader positioned
        // after it.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName(reader.nextString());
            }
            else {
                // Any other key, or a "name" whose value is JSON null, is skipped so the reader
                // stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static Venue copyOrUpdate(Realm realm, Venue object, boolean update, Map<RealmObject, RealmObject> cache) {
        // Delegates to copy with the same arguments.
        return copy(realm, object, update, cache);
    }

    public static Venue copy(Realm realm, Venue newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // Create the managed object and put it in the cache
        com.galvoto.android.realm.Venue realmObject = realm.createObject(com.galvoto.android.realm.Venue.class);
        // The mapping lets a copy of another object that refers to this Venue reuse this managed
        // row instead of creating another. A null name is stored as an empty string.
        cache.put(newObject, realmObject);

        // Add all non-"object reference" fields
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");

        return realmObject;
    }

    static com.galvoto.android.realm.Venue update(Realm realm, com.galvoto.android.realm.Venue realmObject, com.galvoto.android.realm.Venue newObject, Map<RealmObject, RealmObject> cache) {
        // Overwrites the managed name with the new one, and null becomes "" as it does in copy.
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text without touching the row. Otherwise the result
        // looks like "Venue = [{name:Hall}]", with "null" shown for a null name.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Venue = [");
            stringBuilder.append("{name:");
            stringBuilder.append(getName());
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves, so index 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another Venue proxy can be equal, so a standalone Venue never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        VenueRealmProxy aVenue = (VenueRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aVenue.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aVenue.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same realm path, table and row index mean both proxies refer to one stored row, and
        // these are the same fields hashCode mixes.
        if (row.getIndex() != aVenue.row.getIndex()) return false;

        return true;
    }

}
