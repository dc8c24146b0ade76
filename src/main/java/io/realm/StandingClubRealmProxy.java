/*
 * Stores a StandingClub in one row of the "class_StandingClub" Realm table with two 64-bit INTEGER
 * columns, id and optaId. Each accessor validates the realm, finds its column index by class and
 * field name in Realm.columnIndices, and reads or writes that cell of the current row. Static
 * helpers create or check the table, read values from a JSONObject or a JsonReader into an object
 * through its setters, and copy or overwrite field values. Equality is by row location (realm
 * path, table name, row index).
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.StandingClub;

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

public class StandingClubRealmProxy extends StandingClub
{

    @Override
    public long getId() {
        realm.checkIfValid();
        // The column is 64-bit and so is the field, so values pass through without narrowing.
        return row.getLong(Realm.columnIndices.get("StandingClub").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingClub").get("id"), value);
    }

    @Override
    public long getOptaId() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("StandingClub").get("optaId"));
    }

    @Override
    public void setOptaId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("StandingClub").get("optaId"), value);
    }

    /**
     * If the table is absent, it is created with id and then optaId as INTEGER columns. An
     * existing table is returned without inspecting its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_StandingClub")) {
            Table table = transaction.getTable("class_StandingClub");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "optaId");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_StandingClub");
    }

    /**
     * A missing table is accepted. An existing table must have exactly two columns, id and optaId,
     * both INTEGER, or an IllegalStateException is thrown.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_StandingClub")) {
            Table table = transaction.getTable("class_StandingClub");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Keying by column name makes the checks below independent of column order; the bound
            // of 2 is safe only because of the count check before it.
            for (long i = 0; i < 2; i++) {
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

        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("id", "optaId");
    }


    /**
     * Absent keys and JSON nulls keep the current value; getLong throws JSONException on
     * non-numeric values.
     */
    public static void populateUsingJsonObject(StandingClub obj, JSONObject json) throws JSONException {
        if (obj.realm != null) {
        }

        if (json.has("id") && !json.isNull("id")) {
            // Android's JSONObject.getLong also coerces a numeric string, so "42" is stored as 42.
            obj.setId(json.getLong("id"));
        }

        if (json.has("optaId") && !json.isNull("optaId")) {
            obj.setOptaId(json.getLong("optaId"));
        }

    }

    public static void populateUsingJsonStream(StandingClub obj, JsonReader reader)
        throws IOException {
        if (obj.realm != null) {
        }
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            // Peeking for NULL keeps a JSON null away from nextLong; such a value, like any
            // unknown key, falls through to skipValue, and the field keeps its earlier value.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {

                // nextLong throws if the token cannot be read as a long without loss, for example
                // 1.5.
                obj.setId(reader.nextLong());

            } else if (name.equals("optaId") && reader.peek() != JsonToken.NULL) {

                obj.setOptaId(reader.nextLong());

            } else {

                reader.skipValue();

            }

        }
        reader.endObject();
    }

    /**
     * Each call adds a new row through copy.
     */
    public static StandingClub copyOrUpdate(Realm realm, StandingClub object, boolean update, Map<RealmObject, RealmObject> cache) {
        return
            copy(realm, object, update, cache);
    }

    /**
     * The new managed row is registered in cache under the source object, then both longs are
     * copied from the source.
     */
    public static StandingClub copy(Realm realm, StandingClub newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        StandingClub realmObject = realm.createObject(StandingClub.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        return realmObject;
    }

    static StandingClub update(Realm realm, StandingClub realmObject, StandingClub newObject, Map<RealmObject, RealmObject> cache) {

        // Both fields are overwritten from newObject.
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        return "StandingClub = [" +
                "{id:" + getId() +
                "},{optaId:" + getOptaId() +
                "}]";
    }

    /**
     * Mixes realm path, table name and row index with the 17/31 scheme. The index is folded by
     * XORing its high half into its low half, so for row 3 that term is 3.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // The exact class check means an unmanaged StandingClub never equals a proxy, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        StandingClubRealmProxy aStandingClub = (StandingClubRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStandingClub.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aStandingClub.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm and same table, so the row index alone decides equality.
        if (row.getIndex() != aStandingClub.row.getIndex()) return false;

        return true;
    }

}
