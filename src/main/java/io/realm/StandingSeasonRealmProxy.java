/*
 * Backs StandingSeason objects with a single-column row of class_StandingSeason holding a string
 * id. The accessors check the realm and resolve the id column by name through Realm.columnIndices.
 * The static methods create or check the table, fill an object from a JSONObject or JsonReader,
 * and copy or update a stored row, writing the empty string literal in place of a null id.
 * Equality and hashing go by realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.StandingSeason;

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

public class StandingSeasonRealmProxy extends StandingSeason {

    /**
     * Each call checks the realm and looks up the id column by class and field name before
     * touching the row.
     */
    public String getId() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("StandingSeason").get("id"));
    }

    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("StandingSeason").get("id"), value);
    }

    /**
     * An existing table is returned as is. Only a new one gets its string id column.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_StandingSeason")) {
            table = transaction.getTable("class_StandingSeason");
            table.addColumn(ColumnType.STRING, "id");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_StandingSeason");
        }
        return table;
    }

    /**
     * Skipped when the table is missing. Otherwise the table must have exactly one column, named
     * id and of string type, or an IllegalStateException names the rule that failed.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_StandingSeason")) {
            Table table = transaction.getTable("class_StandingSeason");
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0 ; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("id");
    }

    /**
     * Only id is read, and an absent key leaves the current value in place.
     */
    public static void populateUsingJsonObject(StandingSeason obj, JSONObject json) throws JSONException {
        boolean isStandalone = obj.realm == null;
        // A present key holding JSON null is skipped, so getString never turns it into text.
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
    }

    /**
     * A non-null id is read with nextString. A null id value or any other name is consumed by
     * skipValue, which keeps the reader positioned for the next name.
     */
    public static void populateUsingJsonStream(StandingSeason obj, JsonReader reader) throws IOException {
        boolean isStandalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always delegates to copy, so a new row is created on every call whatever update holds.
     */
    public static StandingSeason copyOrUpdate(Realm realm, StandingSeason object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the new row in cache before writing, then stores the id with null replaced by the
     * empty string literal.
     */
    public static StandingSeason copy(Realm realm, StandingSeason newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        StandingSeason realmObject = realm.createObject(StandingSeason.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        return realmObject;
    }

    /**
     * Rewrites the id of an existing row using the same null replacement as copy.
     */
    static StandingSeason update(Realm realm, StandingSeason realmObject, StandingSeason newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object, before getId would call checkIfValid.
        if (!isValid()) {return "Invalid object";}
        StringBuilder stringBuilder = new StringBuilder("StandingSeason = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Folds realm path, table name and row index with 17/31. The long row index contributes its
     * high half XORed with its low half, so index 4294967297 adds 1 ^ 1 = 0.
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
     * Equal when both are StandingSeasonRealmProxy instances on the same row index of the
     * same-named table, in realms with the same path. The id value is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StandingSeasonRealmProxy aStandingSeason = (StandingSeasonRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStandingSeason.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aStandingSeason.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aStandingSeason.row.getIndex()) return false;

        return true;
    }

}
